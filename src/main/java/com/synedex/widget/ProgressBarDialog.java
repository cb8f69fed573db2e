/*
 * A modal wait dialog showing a spinning ProgressBar next to a message, laid out in code in
 * onCreate. The message is kept in a field so it can be set before the view exists. setMessageText
 * updates that field, and also the TextView once onCreate has created it.
 */
package com.synedex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.ecar.R;

/**
 * 带转圈进度和提示文字的等待对话框
 */
public class ProgressBarDialog extends Dialog {

	private String message;
	private TextView messageView;

	public ProgressBarDialog(Context context, String message) {
		super(context, R.style.MyDialogStyle);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView at the end of onCreate, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside do not dismiss the dialog. Cancelling with back is not changed here.
		setCanceledOnTouchOutside(false);
		// 16 dp converted to pixels, for example 32 px at density 2.
		int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(getContext()));
		messageView = new TextView(getContext());
		messageView.setTextSize(16);
		messageView.setPadding(padding, 0, 0, 0);
		messageView.setText(message);
		layout.addView(messageView);
		setContentView(layout);
	}

	/**
	 * 更换提示文字, 对话框显示前后都可调用
	 */
	public void setMessageText(String message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}
}
