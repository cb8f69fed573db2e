/*
 * Shows an order that is stored on the device. It reads an order gid from the launching intent,
 * loads the CarOrder and its task files through an RxJava chain, then adds the refuse-reason,
 * basic-info and media fragments. The shared layout is reused with its price and car-type views
 * hidden. mCarOrder is written inside the chain and read later by initFragments and
 * getCustomerServiceSendData, so both depend on the load having succeeded. into() is the way to
 * start this screen with the extra it needs.
 */
package com.calvitia.ecar.module.orderdetail.localorderdetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.orderdetail.OrderMediaFragment;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.FragmentHelper;
import com.calvitia.ecar.utils.app.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地订单详情页
 */
public class LocalOrderDetailActivity extends BaseActivity {

    /**
     * The intent key that into() writes and initData reads.
     */
    private static final String EXTRA_CAR_ORDER_GID = "EXTRA_CAR_ORDER_GID";

    /**
     * Null until the load chain has run its second map step.
     */
    private CarOrder mCarOrder;
    private List<TaskFile> mTaskFileList;

    private Disposable mDisposable;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // 只显示部分内容
        findViewById(R.id.price_layout).setVisibility(View.GONE);
        findViewById(R.id.price_tv).setVisibility(View.GONE);
        findViewById(R.id.car_type_tv).setVisibility(View.GONE);
        findViewById(R.id.divider).setVisibility(View.GONE);
        findViewById(R.id.cl_car_type).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The gid is turned into a CarOrder from OrderDatabase, then into its task files. The
        // second map stores mCarOrder as a side effect before the list reaches the success
        // consumer. When the gid is empty the source completes without emitting, so neither map
        // runs and no fragment is ever added.
        mDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String carOrderGid = getIntent().getStringExtra(EXTRA_CAR_ORDER_GID);
                if (!TextUtils.isEmpty(carOrderGid))
                    emitter.onNext(carOrderGid);
                else
                    emitter.onComplete();
            }
        })
                .map(new Function<String, CarOrder>() {
                    @Override
                    public CarOrder apply(String carOrderGid) throws Exception {
                        // RxJava 2 rejects a null from map, so a gid with no stored order ends in
                        // the error consumer rather than the next step.
                        return Injector.provideRepository(OrderDatabase.class).getEntityByGid(carOrderGid);
                    }
                })
                .map(new Function<CarOrder, List<TaskFile>>() {
                    @Override
                    public List<TaskFile> apply(CarOrder carOrder) throws Exception {
                        mCarOrder = carOrder;
                        // Files are looked up by the gid of the loaded order. A null list here
                        // would also end in the error consumer.
                        return TaskFile.getEntitys(carOrder.getGid());
                    }
                })
                .compose(RxUtils.io2main())
                .subscribe(new Consumer<List<TaskFile>>() {
                    @Override
                    public void accept(List<TaskFile> taskFiles) throws Exception {
                        mTaskFileList = taskFiles;
                        initFragments();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 订单不存在或读取失败时不显示内容
                    }
                })
        ;
    }

    /**
     * mCarOrder is re-checked here in addition to the chain reaching its success consumer.
     */
    private void initFragments() {
        if (mCarOrder == null)
            return;

        // 拒评原因
        if (mCarOrder.getIstate() == OrderState.ServiceState.CARTRADE_STATE_REFUSE) {
            // The refuse-reason header is added only for orders in the refused state.
            FragmentHelper.addFragment(this, R.id.info_header_container, RefuseReasonFragment.newInstance(mCarOrder.getRefusereason()), null, 0, 0);
        }
        // 订单基本信息
        FragmentHelper.addFragment(this, R.id.detail_container, LocalOrderInfoFragment.newInstance(mCarOrder), null, 0, 0);
        // 图片和视频
        if (mTaskFileList == null)
            return;
        // Each task file becomes one media entry. Video files get type 2 and every other file gets
        // type 1.
        ArrayList<OrderDetail.MediaFileInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < mTaskFileList.size(); i++) {
            OrderDetail.MediaFileInfo mediaFileInfo = new OrderDetail.MediaFileInfo();
            TaskFile taskFile = mTaskFileList.get(i);
            if (taskFile.getType().equals(TaskFile.Type.FILE_TYPE_VIDEO))
                mediaFileInfo.setIType(2);
            else
                mediaFileInfo.setIType(1);
            // The same local file path serves as both thumbnail and full-size source.
            mediaFileInfo.setMinUrl(taskFile.getFilePath());
            mediaFileInfo.setTag(taskFile.getName());
            mediaFileInfo.setUrl(taskFile.getFilePath());
            imageInfoList.add(mediaFileInfo);
        }
        FragmentHelper.addFragment(this, R.id.media_container, OrderMediaFragment.newInstance("", imageInfoList, false), null, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the load chain, so its consumers cannot touch this activity after it is
        // destroyed.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    /**
     * Builds labelled order fields for customer service. It reads mCarOrder directly, so it relies
     * on the order having been loaded.
     */
    @Override
    protected Map<String, String> getCustomerServiceSendData() {
        Map<String, String> data = new HashMap<>();
        // The refuse-reason key is always present and only filled in for refused orders. The
        // evaluation price is always sent empty.
        data.put("拒评原因", "");
        String orderStatus;
        // Submitted and assessor-assigned orders share one label. It is "预审中" when trade type is 1
        // and "预评中" for any other value.
        if (mCarOrder.getIstate() == OrderState.ServiceState.CARTRADE_STATE_SUBMIT_END || mCarOrder.getIstate() == OrderState.ServiceState.CARTRADE_STATE_ASSESS_ALLOTED) {
            orderStatus = mCarOrder.getTradeType() == 1 ? "预审中" : "预评中";
        } else if (mCarOrder.getIstate() == OrderState.ServiceState.CARTRADE_STATE_REFUSE) {
            data.put("拒评原因", mCarOrder.getRefusereason());
            orderStatus = "拒评";
        } else {
            orderStatus = "评估中";
        }
        data.put("订单状态", orderStatus);
        data.put("贷款产品", mCarOrder.getLoanTypeName());
        data.put("车型", mCarOrder.getBrandModel());
        // The stored submit time is a millisecond value and is formatted as date and time.
        data.put("上传时间", DateUtils.long2String(mCarOrder.getSubmitTime(), "yyyy-MM-dd HH:mm:ss"));
        data.put("评估价格", "");
        data.put("系统号", mCarOrder.getTradeId());
        return data;
    }

    /**
     * Starts this screen for the locally stored order with the given gid.
     */
    public static void into(Context context, String carOrderGid) {
        Intent intent = new Intent(context, LocalOrderDetailActivity.class);
        intent.putExtra(EXTRA_CAR_ORDER_GID, carOrderGid);
        context.startActivity(intent);
    }
}
