/*
 * Drop-down menu that shows the logged-in name and offers password change and logout, both
 * forwarded to the hosting FrontActivity. The constructor inflates the layout, wires both entries
 * to one listener, and sets up a focusable, outside-touchable window with wrap-content size and a
 * transparent background; showPopupWindow toggles it under an anchor view.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvitia.ecar.R;

public class MorePopWindow extends PopupWindow {
	private View conentView;
	private Activity mActivity;
	private AppApplication appApplication;
	private TextView loginUserName;
	private View login_out;
	private View modify_password;

	@SuppressWarnings("deprecation")
	public MorePopWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.set_more, null);
		mActivity = context;
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		appApplication = (AppApplication) context.getApplication();
		
		loginUserName = (TextView) conentView.findViewById(R.id.login_username);
		login_out = conentView.findViewById(R.id.login_out);
		modify_password = conentView.findViewById(R.id.modify_password);
		modify_password.setOnClickListener(clickListener);
		login_out.setOnClickListener(clickListener);
		loginUserName.setText(appApplication.getLoginName());
		
		setContentView(conentView);
		// 设置弹出窗体的宽和高
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// 设置弹出窗体可点击
		setFocusable(true);
		setOutsideTouchable(true);

		update();

		// Alpha 0 makes the window background fully transparent, so only the inflated layout is
		// visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);

	}
	
	 public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast requires the window to have been built with a FrontActivity; any other
			// Activity throws ClassCastException on the first click.
			FrontActivity activity = (FrontActivity) mActivity;
			switch (v.getId()) {
			case R.id.modify_password:
				activity.modifyPassword();
				break;
			case R.id.login_out:
				activity.loginOut();
				break;
			}
		}
	};

	public void showPopupWindow(View parent) {
		// Calling this again while the menu is open closes it instead of showing it twice.
		if (!this.isShowing()) {
			// The x offset is half the anchor's layout-param width; for MATCH_PARENT (-1) or
			// WRAP_CONTENT (-2) integer division gives 0 or -1, so only a fixed width shifts it
			// noticeably. The y offset is 10 pixels.
			showAsDropDown(parent, parent.getLayoutParams().width / 2, 10);
		} else {
			this.dismiss();
		}
	}

}
