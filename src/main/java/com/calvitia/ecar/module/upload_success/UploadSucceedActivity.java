/*
 * Result screen shown after a submission. The "params_type" extra selects a SubmitSucceedProvider,
 * which supplies the title, tip text, button label and hint visibility. The hint text itself is
 * fetched asynchronously and rendered as HTML. The button lets the provider finish its target
 * activity and then closes this screen. The trade id is also passed to customer service as the
 * system number.
 */
package com.calvitia.ecar.module.upload_success;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedProvider;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class UploadSucceedActivity extends BaseActivity {

    TitleBar mTitleBar;
    @BindView(R.id.tv_tid)
    TextView tv_tid;
    @BindView(R.id.tvPause_back)
    TextView tvPause_back;
    @BindView(R.id.bg_view)
    ScrollView bg_view;
    @BindView(R.id.tv_item)
    TextView mTvItem;

    private String tradeId;

    private SubmitSucceedProvider mSucceedProvider;
    @BindView(R.id.tvHint)
    TextView mTvHint;

    /**
     * Both extras are read back in initView; a missing type falls back to 0 there.
     */
    public static void into(Context context, int type, String tradeId) {
        Intent goIntent = new Intent(context, UploadSucceedActivity.class);
        goIntent.putExtra(PARAMS_TYPE, type);
        goIntent.putExtra("tradeId", tradeId);
        context.startActivity(goIntent);
    }

    public static final String PARAMS_TYPE = "params_type";

    @Override
    protected Integer getContentId() {
        return R.layout.activity_price_reconsider_submited;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        Intent i = getIntent();
        int type = i.getIntExtra(PARAMS_TYPE, 0);
        tradeId = i.getStringExtra("tradeId");
        // The provider decides all screen texts and the close behaviour, so a new result type only
        // needs a new provider.
        mSucceedProvider = SubmitSucceedFactory.getProvider(type);

        mTitleBar.setMiddleTitleText(mSucceedProvider.getTitle());
        mTvItem.setText(mSucceedProvider.getTipsTitle());
        bg_view.setVisibility(mSucceedProvider.isShowHint() ? View.VISIBLE : View.INVISIBLE);
        tvPause_back.setText(mSucceedProvider.getBtnName());
        // Gives the provider the trade id read from the intent.
        mSucceedProvider.setData(tradeId);
        mTitleBar.setLeftIcon(0);

    }

    @Override
    protected void initData() {
        mSucceedProvider.getMarkedWords(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The provider returns HTML markup, which is rendered rather than shown as raw
                // tags. On error the hint keeps its layout text.
                mTvHint.setText(Html.fromHtml(data));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    @OnClick(R.id.tvPause_back)
    public void onViewClicked() {
        // The provider's target activity is finished before this one, so the user does not land
        // back on the submitted page.
        mSucceedProvider.finishTargetAct();
        finish();
    }

    /**
     * 获取额外的发送数据  订单状态与系统号
     */
    @Override
    protected Map<String, String> getCustomerServiceSendData() {
        // Order status is always sent empty. The system number is the trade id, or empty when it
        // is blank.
        Map<String, String> sendData = new HashMap<>();
        sendData.put("订单状态", "");
        sendData.put("系统号", StringUtils.isBlank(tradeId) ? "" : tradeId);

        return sendData;
    }
}
