/*
 * Loads the tire details for one car order and sends the user on to the photo step. The order is
 * found by the intent's "gid" extra. initData fills the shared tireInfos list from the first
 * source that has items: rows saved locally for that gid, then templates copied from the account,
 * then a repository fetch. It also starts a countdown to the order's end time. onStart must run
 * before initData, and initData before the other methods, because they rely on the repositories
 * and on carOrder. next() checks required items and saves them; intoShot resolves example images;
 * gotoShotAct and toShot open the picture list.
 */
package com.calvitia.ecar.module.tireinfo;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ExamplesCache;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TireInfoPresenter extends TireInfoContract.Presenter {

    /**
     * Set in onStart; used to look up the order by gid.
     */
    private OrderDatabase orderDatabase;
    /**
     * Holds the items shown and edited on screen; next() saves this list, so each entry must carry
     * the order's gid.
     */
    private List<TireInfo> tireInfos;
    private CarOrder carOrder;
    /**
     * Read from the "entrance" extra (0 if absent) and passed on unchanged to PicListActivity.
     */
    private int entrance;

    private CarOrderRepository mCarOrderRepository;

    @Override
    protected void onStart() {
        mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);

        orderDatabase = Injector.provideRepository(OrderDatabase.class);
    }

    @Override
    public void initData() {
        Intent intent = mView.getMyActivity().getIntent();
        String gid = intent.getStringExtra("gid");
        carOrder = orderDatabase.getEntityByGid(gid);
        entrance = intent.getIntExtra("entrance", 0);
        // Items already saved for this order win, so a revisit shows earlier input instead of
        // fresh templates.
        tireInfos = TireInfo.getEntitys(TireInfoDao.Properties.Gid.eq(gid));
        if (tireInfos != null && tireInfos.size() > 0) {
            mView.setData(tireInfos);
        } else {
            //从账户信息获取轮胎数据，没有则从服务器获取
            List<TireInfo> tireInfos1 = AccountManager.getAccount().getTireInfos();
            if (tireInfos1 != null && tireInfos1.size() > 0) {
                for (TireInfo tire : tireInfos1) {
                    // Only the template fields are copied, so content starts empty and the user
                    // fills it in; the gid ties each copy to this order.
                    TireInfo tire1 = new TireInfo();
                    tire1.setGid(carOrder.getGid());
                    tire1.setInput_type(tire.getInput_type());
                    tire1.setItem_name(tire.getItem_name());
                    tire1.setSubmit_field(tire.getSubmit_field());
                    tire1.setValue_required(tire.getValue_required());
                    // Appends to the list returned by the query above, which is empty on this
                    // branch.
                    this.tireInfos.add(tire1);
                }
                mView.setData(this.tireInfos);
            } else {
                LoadingDialogUtils.show(mView.getMyActivity());
                mCarOrderRepository.getTireData(new EmptyDataCallback<List<TireInfo>>() {
                    @Override
                    public void onSuccess(List<TireInfo> data) {
                        // Server data is used only while no items have been loaded yet. Otherwise
                        // the view is handed the current list unchanged.
                        if (data != null && data.size() > 0 && (tireInfos == null || tireInfos.size() <= 0)) {
                            tireInfos = data;
                            for (TireInfo tire : tireInfos) {
                                tire.setGid(carOrder.getGid());
                            }
                        }
                        mView.setData(tireInfos);
                        LoadingDialogUtils.dismiss(mView.getMyActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingDialogUtils.dismiss(mView.getMyActivity());
                    }
                });
            }
        }
        // Remaining time in milliseconds: an end time 10 minutes after now gives 600000. A past
        // end time gives a negative value, which is passed as is.
        mView.startCountDown(carOrder.getEndTime() - System.currentTimeMillis());
    }

    /**
     * 提交资料
     */
    @Override
    public void next() {
        // Nothing is saved and the screen stays put until every required item has content.
        if (checkComplete()) {
            if (tireInfos != null) {
                // Writes all items in one transaction, replacing earlier rows for the same
                // entities.
                TireInfo.insertOrReplaceInTx(tireInfos);
            }
            //进入拍摄资料页面
            mView.intoShot();
        }
    }

    /**
     * Treats an item as missing only when its required flag is true and its content is blank; a
     * null flag counts as optional. For A (required, empty), B (required, "x") and C (required, "
     * "), the toast lists "A，C" and the method returns false.
     */
    private boolean checkComplete() {
        boolean isComplete = true;
        List<String> unCompleteItems = new ArrayList<>();
        for (TireInfo info : tireInfos) {
            Boolean isRequire = info.getValue_required();
            if (isRequire != null && isRequire && StringUtils.isBlank(info.getContent())) {
                unCompleteItems.add(info.getItem_name());
                isComplete = false;
            }
        }
        if (unCompleteItems.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("咕咕鸽提醒您，您还有以下资料未完善哦~请完善后再提交: ");
            for (int i = 0; i < unCompleteItems.size(); i++) {
                sb.append(unCompleteItems.get(i));
                if (i < unCompleteItems.size() - 1) {
                    sb.append("，");
                }
            }
            ToastUtils.showShort(mView.getMyActivity(),sb.toString(), R.mipmap.icon_fail);
        }
        return isComplete;
    }

    @Override
    public void intoShot() {
        // Example images are skipped when the order has no car type ids or the login model is not
        // online.
        if (StringUtils.isBlank(carOrder.getCarTypeIds()) || AccountManager.getLoginModel() != Account.LOGIN_MODEL_ONLINE) {
            gotoShotAct(null);
            return;
        }
        // Cached examples are keyed by the raw carTypeIds string, so a repeat visit for the same
        // type makes no request.
        ArrayList<ExamplesImg> cache = ExamplesCache.getCache(carOrder.getCarTypeIds());
        if (cache == null) {
            try {
                // carTypeIds must be a JSON object with firstID and secondID. On a parse error
                // the stack trace is printed and the flow goes on without examples.
                JSONObject obj = new JSONObject(carOrder.getCarTypeIds());
                mCarOrderRepository.getExample(obj.getString("firstID"), obj.getString("secondID"), carOrder.getPlanid(), new DataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Parses the JSON array of examples and caches it, so later calls with the
                        // same carTypeIds reuse it.
                        ArrayList<ExamplesImg> list = GsonUtils.getInstance().fromJson(data, new TypeToken<List<ExamplesImg>>() {
                        }.getType());
                        ExamplesCache.addCache(carOrder.getCarTypeIds(), list);
                        gotoShotAct(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        gotoShotAct(null);
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog shown here is dismissed in toShot, which every path
                        // ends in unless the time dialog is shown.
                        LoadingDialogUtils.show(mView.getMyActivity());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                gotoShotAct(null);
            }
        } else {
            gotoShotAct(cache);
        }
    }

    @Override
    public void toShot(ArrayList<ExamplesImg> list) {
        LoadingDialogUtils.dismiss(mView.getMyActivity());
        // The examples list may be null when none were found. This activity then finishes, so back
        // does not return here.
        PicListActivity.into(mView.getMyActivity(), carOrder.getGid(), entrance, list);
        mView.getMyActivity().finish();
    }


    /**
     * Calendar.MONTH is zero-based, so months 1–10 (February–November) go straight on. In January
     * and December, only hours 7–16 skip the time dialog. January at 10:00 opens the picture list;
     * January at 18:00 shows the dialog and hands it the examples.
     */
    private void gotoShotAct(ArrayList<ExamplesImg> list) {
        Calendar calendar = Calendar.getInstance();
        int mouth = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if ((mouth >= 1 && mouth < 11) || (hour > 6 && hour < 17)) {
            toShot(list);
        } else {
            mView.showTimeDialog(list);
        }
    }
}
