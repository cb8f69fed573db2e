/*
 * Renders home-screen function buttons as an icon and a name, each with a notification badge on a
 * NotifyImageView. Badge state lives in map, keyed by the function name followed by the text of
 * getIsAi. setItemNotifyCnt stores a new BtnState and then refreshes the first row whose key
 * matches, ignoring case. convert reads the same map on each bind, so the badge follows the latest
 * state stored for that key.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.HomeFuncWrapper;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.view.NotifyImageView;

import java.util.HashMap;
import java.util.List;

public class MainBtnAdapter extends BaseQuickAdapter<HomeFuncWrapper, BaseViewHolder> {

    public HashMap<String, BtnState> map = new HttpMap<>();

    public MainBtnAdapter(List<HomeFuncWrapper> data) {
        super(R.layout.item_home_func, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFuncWrapper item) {
        helper.setImageResource(R.id.func_img, item.getFuncResId())
                .setText(R.id.func_tv, item.getFuncName())
                .addOnClickListener(R.id.contentView);

        NotifyImageView notifyImageView = helper.getView(R.id.func_img);

        // With no entry for this key, the badge is hidden.
        BtnState btnState = map.get(item.getFuncName() + item.getIsAi());
        // The badge is reset first so that a recycled view never keeps a badge from another row.
        notifyImageView.setNotifyVisible(false);
        if (btnState != null) {
            // Red mode shows the badge with empty content and ignores the count and isAdd.
            if (btnState.isRed) {
                notifyImageView.setNotifyVisible(true);
                notifyImageView.setNotifyContent("");
            } else {
                // A count of 0 hides the badge. Otherwise the content is "+5" when isAdd is set
                // and "5" when it is not.
                if (btnState.notifyCnt == 0)
                    notifyImageView.setNotifyVisible(false);
                else
                    if (btnState.isAdd) {
                        notifyImageView.setNotifyContent("+" + btnState.notifyCnt);
                    } else {
                        notifyImageView.setNotifyContent(btnState.notifyCnt + "");
                    }
            }
        }
    }

    public void setItemNotifyCnt(final String funcName, int cnt, boolean isAdd, boolean isRed) {
        map.put(funcName, new BtnState(cnt, isAdd, isRed));

        // The posted runnable runs later from the RecyclerView's message queue instead of inside
        // this call. getRecyclerView needs the adapter to be attached.
        getRecyclerView().post(() -> {
            for (int i = 0; i < getData().size(); i++) {
                HomeFuncWrapper homeFuncWrapper = getData().get(i);
                if (funcName.equalsIgnoreCase(homeFuncWrapper.getFuncName() + homeFuncWrapper.getIsAi())) {
                    notifyItemChanged(i);
                    break;
                }
            }
        });
    }


    public interface OnFuncClickListener {
        void onFuncClick(String idx, HomeFuncWrapper item);
    }


    /**
     * Badge settings for one function: a count, whether to prefix it with "+", and a red mode that
     * overrides the count.
     */
    public class BtnState {
        public int notifyCnt;
        public boolean isAdd;
        public boolean isRed;

        public BtnState(int cnt, boolean isadd, boolean isRed) {
            this.notifyCnt = cnt;
            this.isAdd = isadd;
            this.isRed = isRed;
        }
    }


}
