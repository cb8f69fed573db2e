/*
 * Binds each valuation result to one list row. It shows the location, the registration date, the
 * mileage rounded to whole units of ten thousand kilometres, the date part of the report time and
 * the appraisal price in units of ten thousand. `convert` gets the mileage from `preKm` and
 * formats the price with `doubleNum2TwoDecimal`.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ValueResultListInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

// 估值结果列表适配器
public class ValueResultAdapter extends BaseQuickAdapter<ValueResultListInfo, BaseViewHolder> {


    public ValueResultAdapter(List<ValueResultListInfo> list) {
        super(R.layout.item_valueresult, list);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ValueResultListInfo info) {
        // Mileage is always a whole number here, so for example 25000 km is shown as 3万公里.
        Integer km = preKm(info);
        String[] stringArray = new String[0];
        if (!StringUtils.isBlank(info.getReportdate())) {
            // Only the text before the first space is kept. A report time of the form "D T" shows
            // as "D评估完成"; a blank value leaves the array empty and the label empty.
            stringArray = info.getReportdate().split(" ");
        }

        String appraisalPrice = info.getAppraisalPrice();

        // The stock place is appended after a hyphen only when it is not blank. The appraisal
        // price must be numeric text, because `parseDouble` throws otherwise. For example "123456"
        // becomes 12.3456 and is shown as "12.35万".
        baseViewHolder.setText(R.id.carnoplace, info.getCarnoplace()+(StringUtils.isBlank(info.getStockplace())?"":"-"+info.getStockplace()))
                      .setText(R.id.car_regdate, info.getCar_regdate())
                      .setText(R.id.car_km, km + "万公里")
                      .setText(R.id.reportdate, stringArray != null && stringArray.length > 0 ? stringArray[0] + "评估完成" : "")
                      .setText(R.id.appraisalPrice, doubleNum2TwoDecimal(Double.parseDouble(appraisalPrice) / 10000) + "万");

    }

    /**
     * A parsed value below 10000 always gives 1. A larger value is divided by 10000 and rounded
     * half up, so 25000 gives 2.5 and then 3. Text that is null or not a number throws inside the
     * try and leaves the default 0.
     */
    private Integer preKm(ValueResultListInfo info) {

        Integer km = 0;
        try {
            Float kmStr = Float.parseFloat(info.getCar_km());
            if (kmStr < 10000) {
                km = 1;
            } else {
                float km1 = kmStr / 10000;
                BigDecimal km1Bd = new BigDecimal(km1).setScale(0, BigDecimal.ROUND_HALF_UP);
                km = Math.round(Float.valueOf(km1Bd.floatValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return km;
    }

    /**
     * double保留两位小数
     */
    public static String doubleNum2TwoDecimal(double num) {
        // The pattern keeps at least one integer digit and exactly two decimals, so 0.5 becomes
        // "0.50". `DecimalFormat` rounds half-even by default.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }
}
