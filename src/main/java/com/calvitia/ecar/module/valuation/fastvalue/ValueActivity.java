/*
 * Shows the quick valuation form: editable mileage plus text fields for car type, registration
 * date and city, each filled from a picker. Clicks, the launch intent and every activity result go
 * to ValuePresenter. The presenter reads the form back through the getters as strings. The car
 * type picker is started for a result with the current series text as the "fullname" extra. A text
 * watcher rewrites the mileage as it is typed, keeping leading zeros and values above 9999 out.
 */
package com.calvitia.ecar.module.valuation.fastvalue;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.module.valuation.carcity.CarCityActivity;
import com.calvitia.ecar.module.valuation.cartype.CarTypeActivity;
import com.calvitia.ecar.module.valuation.history.ValueHistoryActivity;
import com.calvitia.ecar.utils.NetworkUtils;
import com.calvitia.ecar.view.TitleBar;

import butterknife.BindView;
import butterknife.OnClick;

public class ValueActivity extends BaseActivity<ValuePresenter> implements ValueContract.View {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvMile_value)
    EditText tvMileValue;
    @BindView(R.id.tvSeries_value)
    TextView tvSeriesValue;
    @BindView(R.id.tvDate_value)
    TextView tvDateValue;
    @BindView(R.id.tvCiyt_value)
    TextView tvCiytValue;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_value;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // The history icon in the title bar opens the valuation history screen.
        titleBar.setRightIcon(R.mipmap.icon_history)
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ValueHistoryActivity.inTo( activity );
                    }
                });
    }

    @Override
    protected void initData() {
        // Lets the presenter act on the launch extras. It may open the type picker straight away
        // or load a model's details.
        mPresenter.getIntentData(getIntent());
    }

    @Override
    protected void initListener() {
        tvMileValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Calling setText inside this method fires the watcher again. Each rewrite either
                // returns or leaves text that the next pass accepts; for example, typing "." gives
                // "0.", and "05" gives "5".
                String res = s.toString();
                /**
                 * 防止第一个是空
                 */
                if (TextUtils.isEmpty(res)) {
                    // Changes only the local copy, not the field. This keeps parseFloat below from
                    // failing on empty text.
                    res = "0";
                }
                /**
                 * 防止第一个是.
                 */
                if (res.startsWith(".")) {
                    // There is no return, so this pass continues with "." and the last check skips
                    // parsing. The new text "0." is checked on the next pass.
                    tvMileValue.setText("0.");
                    tvMileValue.setSelection(2);
                }
                /**
                 * 防止只输入数字0，变成00
                 */
                if ("00".equalsIgnoreCase(res)) {
                    tvMileValue.setText("0");
                    tvMileValue.setSelection(1);
                    return;
                }

                /**
                 * 如果第一个是 0，不是0.开头那么从第二个字符开始显示，因为第一个0没用。
                 */
                if (!res.startsWith("0.") && res.length() > 1 && res.startsWith("0")) {
                    // Drops the leading zero and puts the cursor at the end. For example, "07"
                    // (length 2) becomes "7" with the cursor at 1.
                    tvMileValue.setText(res.substring(1));
                    tvMileValue.setSelection(res.length() - 1);
                    return;
                }

                /**
                 * 不是.开头时，大于9999则截取前4位。
                 */
                if (!res.startsWith(".") && Float.parseFloat(res) > 9999) {
                    tvMileValue.setText(res.substring(0, 4));
                    tvMileValue.setSelection(4);
                }

            }
        });
    }


    public static void inTo(Activity activity) {
        Intent intent = new Intent(activity, ValueActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.viewSeries_value, R.id.viewDate_value, R.id.viewCity_value, R.id.tvFast_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewSeries_value:
                // The type picker is not opened when the network check fails.
                if (!NetworkUtils.checkNetworkConnected(getMyActivity())) return;
                Intent intent = new Intent( ValueActivity.this, CarTypeActivity.class);
                // Passes the currently shown car type, which may be empty, as the "fullname" extra
                // for the picker.
                intent.putExtra("fullname", tvSeriesValue.getText());
                startActivityForResult(intent, AppConstant.Valuestion.carType_requestCode);
                break;
            case R.id.viewDate_value:
                mPresenter.getCardTime();
                break;
            case R.id.viewCity_value:
                CarCityActivity.inTo(this);
                break;
            case R.id.tvFast_value:
                // The presenter validates all four fields before submitting.
                mPresenter.calcAll();
                break;
        }
    }

    @Override
    public void goIntoCarType() {
        // Used when the launch extra car_page_type is 0. It opens the picker without a "fullname"
        // extra.
        Intent intent = new Intent( ValueActivity.this, CarTypeActivity.class);
        intent.putExtra("car_page_type", 0);
        startActivityForResult(intent, AppConstant.Valuestion.carType_requestCode);

    }

    @Override
    public void setCartypeText(String name) {
        tvSeriesValue.setText(name);
    }

    @Override
    public void showAreatext(String text) {
        tvCiytValue.setText(text);
    }

    @Override
    public String getMileage() {
        return tvMileValue.getText().toString();
    }

    @Override
    public String getCarType() {
        return tvSeriesValue.getText().toString();
    }

    @Override
    public String getCardTime() {
        return tvDateValue.getText().toString();
    }

    @Override
    public String getArea() {
        return tvCiytValue.getText().toString();
    }

    @Override
    public void setCardTimeText(String data) {
        tvDateValue.setText(data);
    }

    @Override
    public void cleanMiles() {
        // Empty text passes through the mileage watcher, which treats it as 0 and leaves the field
        // empty.
        tvMileValue.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded. The presenter tells the city, date and type pickers apart by
        // their request and result code pairs.
        mPresenter.onActivityResult(requestCode,resultCode , data );
    }
}
