/*
 * Shows a price evaluation form with two price-level radio buttons, a price field, a remark field
 * and a submit button. The presenter reads the evaluation passed in the launching intent. If that
 * evaluation already has a justified price, setData fills in the saved values and makes the whole
 * form read-only. Otherwise the user fills in the form, and on submit the presenter reads the
 * values back through the getters.
 */
package com.calvitia.ecar.module.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.EvaluateEntity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.utils.StringUtils;

public class EvaluateActivity extends BaseActivity<EvaluatePresenter> implements EvaluateContract.View {

    @BindView(R.id.rb_up)
    RadioButton rb_up;
    @BindView(R.id.rb_down)
    RadioButton rb_down;
    @BindView(R.id.et_evaluate)
    EditText et_evaluate;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        // Posting delays the default selection of the up button until the current main-thread work
        // has run.
        rb_up.post(() -> rb_up.setChecked(true));
    }

    @Override
    protected void initData() {
        mPresenter.processData();
    }

    @Override
    protected void initListener() {
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Limits the price to at most two decimals and a maximum of 9999.99. Calling setText
            // here fires this listener again with the corrected text, which then passes the
            // checks.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String temp = s.toString();
                    if (!StringUtils.isBlank(temp)) {
                        // split drops trailing empty parts, so "12." gives one part and is
                        // accepted while typing. "12.345" gives two parts, fails the pattern and
                        // is cut back to "12", with the cursor at its end.
                        String[] strings = temp.split("\\.");
                        if (strings.length > 1 && !temp.matches("^[0-9]+(.[0-9]{1,2})?$")) {
                            et_price.setText(strings[0]);
                            et_price.setSelection(strings[0].length());
                            showToast("请输入至多2位小数", R.mipmap.icon_fail);
                            return;
                        }
                        // Capping rewrites the field; for example, 10000 becomes 9999.99.
                        if (Float.parseFloat(temp) > 9999.99f) {
                            et_price.setText("9999.99");
                        }
                    }
                } catch (Exception e) {
                    // Input that still cannot be parsed, such as a lone ".", ends up here and
                    // resets the field to 0.
                    e.printStackTrace();
                    et_price.setText("0");
                    showToast("输入异常，请重新输入", R.mipmap.icon_fail);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.submit();
            }
        });
    }

    @Override
    public void setData(EvaluateEntity evaluateEntity) {
        // Level 1 selects down and level 2 selects up; a null or any other value leaves the
        // current selection.
        if (evaluateEntity.getPriceLevel() != null) {
            switch (evaluateEntity.getPriceLevel()) {
                case 1:
                    rb_down.setChecked(true);
                    break;
                case 2:
                    rb_up.setChecked(true);
                    break;
            }
        }
        et_price.setText(evaluateEntity.getJustifiedPrice());
        et_evaluate.setText(evaluateEntity.getRemark());
        // Disabling every input and hiding submit turns the screen into a view of an evaluation
        // that was already saved.
        rb_down.setEnabled(false);
        rb_up.setEnabled(false);
        et_price.setEnabled(false);
        et_evaluate.setEnabled(false);
        tv_submit.setVisibility(View.GONE);
    }

    @Override
    public int getPriceLevel() {
        // This reverses setData's mapping: down gives 1, anything else gives 2.
        return rb_down.isChecked() ? 1 : 2;
    }

    @Override
    public String getPrice() {
        return et_price.getText().toString();
    }

    @Override
    public String getRemark() {
        return et_evaluate.getText().toString();
    }

    public static void into(Activity activity, EvaluateEntity evaluateEntity) {
        Intent intent = new Intent(activity, EvaluateActivity.class);
        // The extra key must match the one the presenter reads in processData.
        intent.putExtra("evaluateEntity", evaluateEntity);
        activity.startActivity(intent);
    }
}
