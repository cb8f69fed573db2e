/*
 * Shows HomeFuncWrapper entries as icon-and-label cells, each half as tall as the RecyclerView,
 * with a badge text kept per position in mFuncOrderCntCache. attachToRecyclerView records the view
 * size and listens to layout passes until that size changes. At that point it resizes visible
 * cells and re-binds the rest, and later binds read the stored height. setItemNotifyCnt updates a
 * visible holder's badge at once and caches the text, so any re-bind of that position restores it.
 */
package com.calvitia.ecar.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.HomeFuncWrapper;
import com.calvitia.ecar.view.NotifyImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能项
 */
public class MainFuncAdapter extends RecyclerView.Adapter<MainFuncAdapter.FuncHolder> {

    private List<HomeFuncWrapper> mFuncList;

    private RecyclerView mRecyclerView;

    private OnFuncClickListener mOnFuncClickListener;

    /**
     * Both stay -1 until attach. While the stored height is 0 or less, onBindViewHolder leaves the
     * cell height as inflated.
     */
    private int mLastRecyclerViewWidth = -1;
    private int mLastRecyclerViewHeight = -1;

    /**
     * Badge text of each position, applied on every bind of that position; a count of 0 removes it.
     */
    private Map<Integer, String> mFuncOrderCntCache = new HashMap<>();

    public MainFuncAdapter(List<HomeFuncWrapper> funcList) {
        mFuncList = funcList;
    }

    @Override
    public FuncHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_func, parent, false);
        return new FuncHolder(view);
    }

    @Override
    public void onBindViewHolder(final FuncHolder holder, final int position) {

        HomeFuncWrapper func = mFuncList.get(position);

        holder.funcImg.setImageResource(func.getFuncResId());
        holder.funcTv.setText(func.getFuncName());

        // Each cell gets half the view height, so two stacked rows fill it; 800 px gives 400 px
        // cells.
        if (mLastRecyclerViewHeight > 0) {
            ViewGroup.LayoutParams itemLayoutParams = holder.contentView.getLayoutParams();
            itemLayoutParams.height = mLastRecyclerViewHeight / 2;
            holder.contentView.setLayoutParams(itemLayoutParams);
        }

        ImageView imageView = holder.itemView.findViewById(R.id.func_img);

        // The click uses the position captured at bind time and reports the label text; disabled
        // entries or a missing listener make it do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFuncClickListener != null && mFuncList.get(position).isEnable()) {
                    mOnFuncClickListener.onFuncClick(
                            holder.funcTv.getText().toString());
                }
            }
        });

        //订单车辆数目
        holder.funcImg.setNotifyVisible(false);
        // The badge is hidden first on every bind. setNotifyContent runs only if the cache holds
        // non-empty text for this position. The cache is keyed by position, not by entry.
        if (mFuncOrderCntCache.containsKey(position)) {
            String notifyContent = mFuncOrderCntCache.get(position);
            if (!TextUtils.isEmpty(notifyContent)) {
                holder.funcImg.setNotifyContent(notifyContent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return mFuncList == null ? 0 : mFuncList.size();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
        // These may be 0 when the view is not laid out yet; the listener below compares later
        // sizes against them.
        mLastRecyclerViewWidth = mRecyclerView.getWidth();
        mLastRecyclerViewHeight = mRecyclerView.getHeight();

        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int tempWidth = mRecyclerView.getWidth();
                int tempHeight = mRecyclerView.getHeight();
                // Layout passes with an unchanged size return early and the listener stays
                // registered. The first size change removes it, so later size changes are not
                // tracked.
                if (mLastRecyclerViewWidth == tempWidth
                        && mLastRecyclerViewHeight == tempHeight) {
                    return;
                }

                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mLastRecyclerViewWidth = tempWidth;
                mLastRecyclerViewHeight = tempHeight;
                updateItemSize();
            }
        });
    }

    /**
     * 更新条目高度
     */
    private void updateItemSize() {
        // Does nothing if called before attachToRecyclerView.
        if (mRecyclerView != null) {
            for (int i = 0; i < mFuncList.size(); i++) {
                FuncHolder viewHolder = (MainFuncAdapter.FuncHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    ViewGroup.LayoutParams itemLayoutParams = viewHolder.contentView.getLayoutParams();
                    itemLayoutParams.height = mLastRecyclerViewHeight / 2;
                    viewHolder.contentView.setLayoutParams(itemLayoutParams);
                } else {
                    // Positions with no attached holder are re-bound, and onBindViewHolder applies
                    // the new height from mLastRecyclerViewHeight.
                    notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * 设置条目未读消息数目
     *
     * @param isAdd     true：表示增量显示，并带有正号
     */
    public void setItemNotifyCnt(int pos, int notifyCnt, boolean isAdd) {
        // With an out-of-range pos or no RecyclerView, only the cache is updated, in the else
        // branch below.
        if (pos >= 0 && pos < getItemCount() && mRecyclerView != null) {
            // Looks the holder up by layout position, while the resize code uses adapter position.
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (viewHolder != null
                    && viewHolder instanceof MainFuncAdapter.FuncHolder) {
                // A count of 0 hides the badge on the holder and drops the cached text.
                if (notifyCnt == 0) {
                    ((FuncHolder) viewHolder).funcImg.setNotifyVisible(false);
                    mFuncOrderCntCache.remove(pos);
                } else {
                    // A count of 3 shows "+3" when isAdd is true and "3" when it is false. In this
                    // branch a negative count is also shown and cached, for example "-2".
                    if (isAdd) {
                        ((FuncHolder) viewHolder).funcImg.setNotifyContent("+" + notifyCnt);
                    } else {
                        ((FuncHolder) viewHolder).funcImg.setNotifyContent(String.valueOf(notifyCnt));
                    }
                    mFuncOrderCntCache.put(pos, isAdd ? "+" + notifyCnt : String.valueOf(notifyCnt));
                }
            } else {
                // With no visible holder, only positive counts are cached; 0 clears the entry and
                // a negative count changes nothing.
                if (notifyCnt > 0) {
                    if (isAdd) {
                        mFuncOrderCntCache.put(pos, "+" + notifyCnt);
                    } else {
                        mFuncOrderCntCache.put(pos, String.valueOf(notifyCnt));
                    }
                } else if (notifyCnt == 0) {
                    mFuncOrderCntCache.remove(pos);
                }
            }
        } else {
            // Even an out-of-range pos is cached here when the count is positive; for example pos
            // 10 in a 5-item list.
            if (notifyCnt > 0) {
                if (isAdd) {
                    mFuncOrderCntCache.put(pos, "+" + notifyCnt);
                } else {
                    mFuncOrderCntCache.put(pos, String.valueOf(notifyCnt));
                }
            } else if (notifyCnt == 0) {
                mFuncOrderCntCache.remove(pos);
            }
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching binding class; they stay
     * package-private so it can assign them.
     */
    @SuppressWarnings("ConstantConditions")
    class FuncHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentView)
        ViewGroup contentView;
        @BindView(R.id.func_img)
        NotifyImageView funcImg;

        @BindView(R.id.func_tv)
        TextView funcTv;

        FuncHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener is read on each click, so null disables click reporting.
     */
    public void setOnFuncClickListener(OnFuncClickListener onFuncClickListener) {
        this.mOnFuncClickListener = onFuncClickListener;
    }

    public interface OnFuncClickListener {
        /**
         * Receives the label text of the clicked cell.
         */
        void onFuncClick(String funcName);
    }
}
