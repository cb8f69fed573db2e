/*
 * Bottom sheet for picking one of two payment rows and confirming the amount. The constructor
 * inflates the layout, and onCreate attaches it, docks the window full-width at the bottom, wires
 * one shared click listener to both rows and the pay text, and fills in the price and optional
 * title. Picking a row updates payWay and swaps the check icons; the pay text passes the price and
 * payWay to DialogClicklisenter when one is set, then dismisses.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;

/**
 * 微信或者支付宝支付
 */
public class PayChooseDialog extends Dialog {

    private Context context;
    /**
     * Only read in onCreate; this class never assigns it, so it stays false.
     */
    private boolean iscancelable;
    private View view;
    private DialogClicklisenter dialogClicklisenter;

    /**
     * The rl_weichat row sets 13 and the rl_alipay row sets 23; 13 applies until a row is tapped.
     */
    private int payWay = 13;//默认微信
    private String mPrice = "0.00";//订单总金额
    private ImageView ivWeiChat;
    private ImageView ivAlipay;
    private String mTitle;

    public PayChooseDialog(Context context, String price) {
        super(context, R.style.bottomDialog);
        this.context = context;
        this.mPrice = price;
        // Inflated in the constructor so the view exists by the time onCreate attaches it.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_pay_layout, null, false);
    }

    public PayChooseDialog(Context context, String price,String title) {
        super(context, R.style.bottomDialog);
        this.context = context;
        this.mPrice = price;
        this.mTitle = title;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_pay_layout, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Width and height are applied through the window attributes after the content view is
        // set.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        view.findViewById(R.id.rl_weichat).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_alipay).setOnClickListener(clickListener);
        TextView textView = (TextView) view.findViewById(R.id.tv_pay);
        textView.setOnClickListener(clickListener);
        textView.setOnClickListener(clickListener);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        // Shows the price string as given with a 元 suffix, e.g. "12.50" becomes "12.50元".
        tvPrice.setText(mPrice+"元");
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(mTitle)){
            tv_title.setText(mTitle);
        }
        ivWeiChat = (ImageView) view.findViewById(R.id.iv_weichat);
        ivAlipay = (ImageView) view.findViewById(R.id.iv_alipay);
    }

    /**
     * One listener serves both rows and the pay text, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_weichat:
                    payWay = 13;
                    ivWeiChat.setImageResource(R.mipmap.icon_check);
                    ivAlipay.setImageResource(R.mipmap.icon_uncheck);
                    break;
                case R.id.rl_alipay:
                    payWay = 23;
                    ivAlipay.setImageResource(R.mipmap.icon_check);
                    ivWeiChat.setImageResource(R.mipmap.icon_uncheck);
                    break;
                case R.id.tv_pay:
                    if (dialogClicklisenter != null) {
                        dialogClicklisenter.pay(mPrice,payWay);
                    }
                    // Dismisses even when no listener is registered.
                    dismiss();
                    break;
            }

        }
    };

    /**
     * Returns the dialog for chaining.
     */
    public PayChooseDialog setDialogClicklisenter(DialogClicklisenter dialogClicklisenter) {
        this.dialogClicklisenter = dialogClicklisenter;
        return this;
    }

    public interface DialogClicklisenter {
        void pay(String price, int payway);
    }

}
