/*
 * Shows a refuse reason taken from the fragment arguments in a single TextView. The text is set in
 * initView rather than initData, and the other lifecycle hooks are empty.
 */
package com.calvitia.ecar.module.orderdetail.localorderdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseFragment;

import butterknife.BindView;

/**
 * 拒评原因
 */

public class RefuseReasonFragment extends BaseFragment {

    private static final String EXTRA_REFUSE_REASON = "EXTRA_REFUSE_REASON";

    @BindView(R.id.refuse_reason_tv)
    TextView mRefuseReasonTv;

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_refuse_reason;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            String refuseReason = getArguments().getString(EXTRA_REFUSE_REASON);
            mRefuseReasonTv.setText(refuseReason);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh() {

    }

    /**
     * The reason is stored exactly as given. A null reason leaves the TextView showing empty text.
     */
    public static RefuseReasonFragment newInstance(String refuseReason) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REFUSE_REASON, refuseReason);
        RefuseReasonFragment fragment = new RefuseReasonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
