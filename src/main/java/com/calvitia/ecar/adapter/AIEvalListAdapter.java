/*
 * Binds AI evaluation orders to list rows, choosing the badge icon, date line and price fields
 * from the order's istate. convert first resets shared fields: it sets edit and report button
 * visibility and removes the VIN and price views. The switch then turns on what each state needs,
 * so a recycled row does not keep views shown for an earlier order. getEndStr builds the date
 * line. Price visibility for pending states depends on whether the loan type's AIConfigEntity
 * lists the order's ai_type.
 */
package com.calvitia.ecar.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.AIConfigEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AIEvalListAdapter extends BaseQuickAdapter<SpeedOrderDetail, BaseViewHolder> {
    public AIEvalListAdapter(List<SpeedOrderDetail> data) {
        super(R.layout.item_aievaluation_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedOrderDetail item) {

        // setGone(id, flag) shows the view when flag is true and removes it from layout otherwise.
        // The edit button therefore appears only for fuyi orders, and the report button only when
        // a report exists and the order is not overdue.
        helper.setText(R.id.tv_aieval_sign, item.getId())
                .setText(R.id.tv_aieval_type, item.getLoantype())
                .setText(R.id.tv_aieval_subtime, format(item.getApply_time()))
                .setText(R.id.tv_aieval_preevalDate, getEndStr(item))
                .setTextColor(R.id.tv_aieval_sign, getTxtColor(item))
                .setTextColor(R.id.tv_aieval_type, getTxtColor(item))
                .setTextColor(R.id.tv_aieval_subtime, getTxtColor(item))
                .setVisible(R.id.tv_aieval_preevalDate, true)
                .setGone(R.id.tv_aieval_edit, isFuyi(item))
                .setGone(R.id.tv_checkReport, isCheckReport(item))
                .setGone(R.id.tv_vin, false)
                .setGone(R.id.tv_vinInfo, false)
                .setGone(R.id.tv_estimateprice, false)
                .setGone(R.id.tv_estimatepriceinfo, false)
                .setGone(R.id.tv_price, false)
                .setGone(R.id.tv_price_content, false)
                .addOnClickListener(R.id.tv_aieval_edit)
                .addOnClickListener(R.id.tv_checkReport)
                .addOnClickListener(R.id.rl_linearout);


        // Handles -2, -1, 2, 4, 1 and 3; any other istate keeps the defaults set above and sets no
        // badge icon.
        switch (item.getIstate()) {
            case -2://拒评
                // Overdue orders show the outdate icon instead of the state icon. The date line is
                // made visible again because states 2, 4, 1 and 3 may have hidden it on a recycled
                // row.
                helper.setImageResource(R.id.ivOutDate_aieval, item.isOverTime() ? R.mipmap.icon_outdate : R.mipmap.icon_ai_refuse);
                helper.getView(R.id.tv_aieval_preevalDate).setVisibility(View.VISIBLE);

                break;
            case -1://驳回
                helper.setImageResource(R.id.ivOutDate_aieval, item.isOverTime() ? R.mipmap.icon_outdate : R.mipmap.icon_ai_reject);
                helper.getView(R.id.tv_aieval_preevalDate).setVisibility(View.VISIBLE);


                break;
            case 2://完成
            case 4://精评完成

                // States 2 and 4 show VIN and price. The label comes from getPriceType, and the
                // amount is red and prefixed with ￥; a blank appraisalprice leaves only the sign.
                helper.setImageResource(R.id.ivOutDate_aieval, item.isOverTime() ? R.mipmap.icon_outdate : R.mipmap.icon_ai_evalua_finish)
                        .setVisible(R.id.tv_vinInfo, true)
                        .setVisible(R.id.tv_vin, true)
                        .setVisible(R.id.tv_price, true)
                        .setVisible(R.id.tv_price_content, true)
                        .setTextColor(R.id.tv_price_content, mContext.getResources().getColor(R.color.colorRed))
                        .setText(R.id.tv_price, getPriceType(item.getIstate()))
                        .setText(R.id.tv_price_content, "￥" + (StringUtils.isBlank(item.getAppraisalprice()) ? "" : item.getAppraisalprice()))
                        .setText(R.id.tv_vinInfo, item.getCar_Vin());



                // For completed orders the date line stays only when the account's is_ai_finish
                // flag is on; states 1 and 3 check is_ai_expect instead.
                if (!AccountManager.getAccount().getIs_ai_finish())
                    helper.getView(R.id.tv_aieval_preevalDate).setVisibility(View.GONE);


                break;
            case 1://预评
                // Pending evaluation never uses the overdue icon; the estimated price pair is
                // shown, filled with pre_sale_price in red, only when isCheckPriceVisible is true.
                helper.setImageResource(R.id.ivOutDate_aieval, R.mipmap.icon_pre_review)
                        .setGone(R.id.tv_estimateprice, isCheckPriceVisible(item))
                        .setGone(R.id.tv_estimatepriceinfo, isCheckPriceVisible(item));

                if (!AccountManager.getAccount().getIs_ai_expect())
                    helper.getView(R.id.tv_aieval_preevalDate).setVisibility(View.GONE);

                if (isCheckPriceVisible(item))
                    helper.setText(R.id.tv_estimatepriceinfo,item.getPre_sale_price())
                            .setTextColor(R.id.tv_estimatepriceinfo,helper.itemView.getContext().getResources().getColor(R.color.colorRed));


                break;
            case 3://精评
                helper.setImageResource(R.id.ivOutDate_aieval, R.mipmap.icon_accurate)
                        .setGone(R.id.tv_estimateprice, isCheckPriceVisible(item))
                        .setGone(R.id.tv_estimatepriceinfo, isCheckPriceVisible(item));

                if (!AccountManager.getAccount().getIs_ai_expect())
                    helper.getView(R.id.tv_aieval_preevalDate).setVisibility(View.GONE);

                if (isCheckPriceVisible(item))
                    helper.setText(R.id.tv_estimatepriceinfo,item.getPre_sale_price())
                            .setTextColor(R.id.tv_estimatepriceinfo,helper.itemView.getContext().getResources().getColor(R.color.colorRed));


                break;


        }
        GlideUtils.loadImgNoCache(item.getFirstImageUrl(), (ImageView) helper.getView(R.id.ivIcon_aieval_item));
    }

    private boolean isCheckReport(SpeedOrderDetail item) {
        // Both a non-blank report and a non-overdue order are required.
        return !StringUtils.isBlank(item.getAppraisalReport()) && !item.isOverTime();
    }

    private boolean isCheckPriceVisible(SpeedOrderDetail item) {
        // The config is looked up by loan type id. A null entity, a null or empty
        // is_show_preprice, or no entry equal to ai_type gives false. For example, [1, 3] with
        // ai_type 3 gives true.
        AIConfigEntity entity = SpeedOrderUtils.getEntity(item.getLoantypeid());

        if (entity != null && entity.getIs_show_preprice()!=null && entity.getIs_show_preprice().length>0) {
            for (Integer integer : entity.getIs_show_preprice()) {
                if (integer != null && integer.equals(item.getAi_type()))
                    return true;
            }

        }
        return false;
    }

    private boolean isFuyi(SpeedOrderDetail item) {
        // Fuyi means is_fy equals "1", ignoring case; a null is_fy counts as false.
        return item.getIs_fy()!=null && item.getIs_fy().equalsIgnoreCase("1");
    }

    private Spanned getEndStr(SpeedOrderDetail item) {

         // State 2 shows 完成时间 from report_time, grey when overdue. 1 shows expect_time as 预计完成时间.
         // -1 and -2 show reject_time. 3 shows expect_time as 预计精评完成时间. 4 shows report_time like
         // state 2. Any other state shows an empty line.
         return Html.fromHtml(orderTypeIsComplete(item) ?
                        (item.isOverTime() ? "完成时间: <font color='#999999'>" + format(item.getReport_time()) + "</font>" : "完成时间: <font color='#47ADFF'>" + format(item.getReport_time()) + "</font>") :
                        ((item).getIstate() == 1 ? "预计完成时间: <font color='#47ADFF'>" + getTime(item) + "</font>" :
                                (item.getIstate() == -1? "驳回时间: <font color='#47ADFF'>" + format(item.getReject_time()) + "</font>" :
                                 (item.getIstate() == -2? "拒评时间: <font color='#47ADFF'>" + format(item.getReject_time()) + "</font>" :
                                 (item.getIstate() == 3 ? "预计精评完成时间: <font color='#47ADFF'>" + getTime(item) + "</font>" :
                                (item.getIstate() == 4 ? (item.isOverTime() ?
                                        "精评完成时间: <font color='#999999'>" + format(item.getReport_time()) + "</font>" :
                                        "精评完成时间: <font color='#47ADFF'>" + format(item.getReport_time()) + "</font>")
                                        : "" ))))));

    }

    private String format(String report_time) {
       // The string is parsed and re-printed through DateUtils with yyyy-MM-dd as both input and
       // output pattern.
       return DateUtils.long2String(DateUtils.string2long(report_time, "yyyy-MM-dd"), "yyyy-MM-dd");
    }


    /**
     * expect_time goes through the same yyyy-MM-dd parse-and-format round trip as format.
     */
    private String getTime(SpeedOrderDetail item) {
        return DateUtils.long2String(DateUtils.string2long(item.getExpect_time(), "yyyy-MM-dd"),
                "yyyy-MM-dd");
    }

    private boolean orderTypeIsComplete(SpeedOrderDetail item) {
        return item.getIstate() == 2;
    }

    private int getTxtColor(SpeedOrderDetail item) {
        return item.isOverTime() ? mContext.getResources().getColor(R.color.text_999) : mContext.getResources().getColor(R.color.text_5050);
    }



    /**
     * Only state 4 is labelled 评估价; state 2 and every other value fall through to 预评价.
     */
    private String getPriceType(int istate) {

        switch (istate) {
            case 4://精评完成
                return "评 估 价  :";
        }
        return "预 评 价  :";
    }

}
