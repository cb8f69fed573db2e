/*
 * Shows a grid of HomeFuncWrapper entries, each cell holding a badge icon, a label and a spacer
 * view. attachToRecyclerView installs the adapter and registers a one-shot layout listener. After
 * the first layout pass, that listener stretches spacer heights on narrow screens and sets every
 * cell width to a quarter of the RecyclerView width. Positions that have no holder at that moment
 * are only re-bound with notifyItemChanged. Clicks on enabled entries pass the cell's label text
 * to OnFuncClickListener.
 */
package com.calvitia.ecar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.HomeFuncWrapper;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.view.NotifyImageView;

import java.util.List;

/**
 * 功能项
 */
public class FuncListAdapter extends RecyclerView.Adapter<FuncListAdapter.FuncHolder> {
    /**
     * Screen width-to-height ratio below which adapterHeight scales spacer heights up.
     */
    public static final float ORIGINAL_RATIO = 0.56f;
    public static final float STANDARD = 2.3f;

    private List<HomeFuncWrapper> mFuncList;
    private RecyclerView mRecyclerView;
    private OnFuncClickListener mOnFuncClickListener;
    /**
     * Applied to the icon's top and right point margins only when above 0; at 0 the icon's own
     * values are left in place.
     */
    private int mPointMargin =0;

    public FuncListAdapter(List<HomeFuncWrapper> funcList) {
        mFuncList = funcList;
    }
    public FuncListAdapter(List<HomeFuncWrapper> funcList,int pointMargin) {
        this(funcList);
        mPointMargin=pointMargin;
    }


    @Override
    public FuncHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_func_sub, parent, false);
        return new FuncHolder(view);
    }

    @Override
    public void onBindViewHolder(final FuncHolder holder, final int position) {
        HomeFuncWrapper homeFuncWrapper=mFuncList.get(position);
        // Empty placeholder entries stay in the grid as INVISIBLE cells, so they still take up
        // their slot. The else branch restores visibility because holders are recycled.
        if(homeFuncWrapper.isEmpty()) {
            holder.funcImg.setVisibility(View.INVISIBLE);
            holder.funcTv.setVisibility(View.INVISIBLE);
            holder.itemView.setVisibility(View.INVISIBLE);

        }else{
            holder.funcImg.setVisibility(View.VISIBLE);
            holder.funcTv.setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // The badge is updated even for empty entries so a recycled cell cannot keep a stale dot.
        showRedDot(holder,homeFuncWrapper);

        holder.funcImg.setImageResource(mFuncList.get(position).getFuncResId());
        if (mPointMargin > 0) {
            holder.funcImg.setPointMarginTop(mPointMargin);
            holder.funcImg.setPointMarginRight(mPointMargin);
        }
        holder.funcTv.setText(mFuncList.get(position).getFuncName());
        // The listener uses the position captured at bind time and reports the displayed label
        // text, not an id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled entries ignore clicks; so does any entry while no listener is set.
                if (mOnFuncClickListener != null && mFuncList.get(position).isEnable()) {
                    mOnFuncClickListener.onFuncClick(holder.funcTv.getText().toString());
                }
            }
        });
    }

    /**
     * A count above 0 shows it as text. A visible dot with count 0 or less shows the badge with
     * empty content.
     */
    private void showRedDot(FuncHolder holder,HomeFuncWrapper homeFuncWrapper) {
        if (!homeFuncWrapper.isVisibleRedDot()) {
            holder.funcImg.setNotifyVisible(false);
        } else if (homeFuncWrapper.getRedDotNum() > 0) {
            holder.funcImg.setNotifyVisible(true);
            holder.funcImg.setNotifyContent(homeFuncWrapper.getRedDotNum() + "");
        }else if(homeFuncWrapper.isVisibleRedDot()){
            holder.funcImg.setNotifyVisible(true);
            holder.funcImg.setNotifyContent("");
        }else{
            holder.funcImg.setNotifyVisible(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of throwing.
        return mFuncList == null ? 0 : mFuncList.size();
    }

    /**
     * Must run before perNotify, which dereferences mRecyclerView. The adapter is set first so
     * items exist during the layout pass the listener waits for.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
        perNotify();
    }

    public void detachToRecyclerView() {
        // After this call, perNotify, adapterHeight and adapterWidth must not run, since each one
        // dereferences mRecyclerView.
        mRecyclerView = null;
    }


    public void perNotify() {
        // Resize the items once after the first layout pass
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so resizing runs once. Otherwise each
                // setLayoutParams would trigger another layout pass and another resize.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adapterHeight();
                adapterWidth();
            }
        });
    }

    public void adapterHeight() {
        int screenWidth = ScreenUtils.getScreenWidthPx(AppUtils.getApplication());
        int screenHeight = ScreenUtils.getScreenHeightPx(AppUtils.getApplication());
        // Example: 1080x2340 gives about 0.4615, below 0.56, so tempRatio = 1.288 / 0.4615 ≈ 2.79.
        // At 1080x1920 the ratio is 0.5625 and nothing changes.
        float addRatio = (float) screenWidth / screenHeight;

        if (addRatio < ORIGINAL_RATIO) {
            float tempRatio = 1.288f / addRatio;
            for (int i = 0; i < mFuncList.size(); i++) {
                FuncListAdapter.FuncHolder viewHolder = (FuncListAdapter.FuncHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    ViewGroup.LayoutParams itemLayoutParams = viewHolder.space.getLayoutParams();
                    // Scales the spacer's current height, so each call multiplies it again. With a
                    // ratio of 2.79, a height of 20 becomes (int)(55.81 + 0.5) = 56.
                    itemLayoutParams.height = (int) (itemLayoutParams.height * tempRatio + 0.5f);
                    viewHolder.space.setLayoutParams(itemLayoutParams);
                } else {
                    // Positions with no attached holder are only re-bound; onBindViewHolder itself
                    // sets no sizes.
                    notifyItemChanged(i);
                }
            }
        }
    }


    private void adapterWidth() {
        int screenWidthPx = mRecyclerView.getWidth();
        // The Java integer division happens first; a 1000 px wide view gives 250 px per cell, and
        // 1002 px also gives 250.
        int itemWidthPx = (int) (screenWidthPx / 4 + 0.5);
        for (int i = 0; i < mFuncList.size(); i++) {
            FuncHolder viewHolder = (FuncHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                ViewGroup.LayoutParams itemLayoutParams = viewHolder.layoutRoot.getLayoutParams();
                itemLayoutParams.width = itemWidthPx;
                viewHolder.layoutRoot.setLayoutParams(itemLayoutParams);
            } else {
                notifyItemChanged(i);
            }
        }

    }

    /**
     * The fields are package-private so the binding class can assign them; they are filled by
     * ButterKnife.bind in the constructor.
     */
    class FuncHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        View layoutRoot;
        @BindView(R.id.func_img)
        NotifyImageView funcImg;
        @BindView(R.id.func_tv)
        TextView funcTv;
        @BindView(R.id.space)
        View space;

        FuncHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener is read on each click, so it can be set or replaced at any time; null disables
     * click reporting.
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
