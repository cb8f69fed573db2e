/*
 * Hosts the app's five-tab main screen and, once a logged-in user is present, asks the server for
 * counts of new rejected and newly completed tasks. prepare builds the TabItem list, and the
 * TabHostView callbacks for title, id, intent and count all read that list by index, so tab
 * positions 3 and 4 are the ones the icon methods swap. The two update methods read a last-update
 * time from shared preferences, call UpdateTask, and on a -1 reply reschedule themselves a minute
 * later. The static mainView and AppApplication.selectMainTab let other screens reach this
 * activity and choose the tab shown on the next resume.
 */
package com.synedex.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.dao.UpdateTask;
import com.synedex.utils.DateUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.synedex.widget.TabHostView;
import com.synedex.widget.TabItem;
import com.calvitia.ecar.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Main extends TabHostView {

	AppApplication application;
	/**
	 * Points at the most recently created instance, set in onCreate, so other code can call
	 * methods such as setCurrTab or setOverruleIcon.
	 */
	public static Main mainView;
	TabItem overrule;
	List<TabItem> mItems;
	private LayoutInflater mLayoutInflater;
	/**
	 * Time of the last back press in milliseconds; the initial -1 makes the first press always
	 * take the warning branch, since now minus -1 exceeds 2000.
	 */
	long lastclick_time = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		application = (AppApplication) getApplication();

		mainView = this;
		// Without a logged-in user the screen hands over to Login and closes itself, so neither
		// count query runs and no tab is selected here.
		if (application == null || application.getUserInfo() == null) {
			Intent i = new Intent(this, Login.class);
			startActivity(i);
			this.finish();
		} else {
			setCurrentTab(0);
			updateOverruleTaskCount();
			updateUploadDoneTaskCount();
		}

	}

	@Override
	protected void prepare() {
		TabItem home = new TabItem("首页", R.drawable.icon_home,
				R.drawable.tab_item_bg, new Intent(this, FrontActivity.class));

		TabItem penddone = new TabItem("待完成", R.drawable.icon_penddone,
				R.drawable.tab_item_bg, new Intent(this, CarTaskListActivity.class).putExtra("orderStatus", 2));

		TabItem needupload = new TabItem("待上传", R.drawable.icon_needupload,
				R.drawable.tab_item_bg, new Intent(this, CarTaskListActivity.class).putExtra("orderStatus", 3));

		TabItem uploaded = new TabItem("已完成", R.drawable.icon_uploaded,
				R.drawable.tab_item_bg, new Intent(this, TaskUploadDoneActivity.class).putExtra("orderStatus", 4));

		overrule = new TabItem("被驳回", R.drawable.icon_overrule,
				R.drawable.tab_item_bg, new Intent(this, CarTaskListActivity.class).putExtra("orderStatus", 5));

		// The order of the adds below fixes each tab's index: 0 home, 1 pending, 2 to upload, 3
		// completed, 4 rejected; the icon methods and selectMainTab rely on these positions. The
		// task-list tabs share activities and differ only by the orderStatus extra.
		mItems = new ArrayList<TabItem>();

		mItems.add(home);
		mItems.add(penddone);
		mItems.add(needupload);
		mItems.add(uploaded);
		mItems.add(overrule);

		getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		// Kept for getTop, which inflates the header through it.
		mLayoutInflater = getLayoutInflater();
	}

	@Override
	protected void setTabItemTextView(TextView textView, int index) {
		textView.setPadding(3, 3, 3, 3);
		textView.setTextColor(Color.WHITE);
		textView.setText(mItems.get(index).getTitle());
		textView.setBackgroundResource(mItems.get(index).getBg());
		textView.setCompoundDrawablesWithIntrinsicBounds(0,
				mItems.get(index).getIcon(), 0, 0);
	}

	@Override
	protected String getTabItemId(int index) {
		return mItems.get(index).getTitle();
	}

	@Override
	protected Intent getTabItemIntent(int index) {
		return mItems.get(index).getIntent();
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}

	@Override
	protected View getTop() {
		return mLayoutInflater.inflate(R.layout.example_top, null);
	}
	public void setCurrTab(int currTab){
		this.setCurrentTab(currTab);
	}
	/**
	 * 图标动画效果
	 * @param show
	 */
	public void setOverruleIcon(boolean show) {
		if (show) {
			// Index 4 is the rejected tab, the last item added in prepare.
			setTabViewIndicator(4, R.drawable.icon_has_overrule);
		}else {
			setTabViewIndicator(4, R.drawable.icon_overrule);
		}
	}
	/**
	 * 图标动画效果
	 * @param show
	 */
	public void setUploadedIcon(boolean show) {
		if (show) {
			// Index 3 is the completed tab added in prepare.
			setTabViewIndicator(3, R.drawable.icon_uploaded_visit);
		}else {
			setTabViewIndicator(3, R.drawable.icon_uploaded);
		}
	}
	/**
	 * 任务驳回提示
	 */
	public void updateOverruleTaskCount() {
		// PREFERENCE_NAME is static state shared by all PreferencesUtils callers, so it is set
		// right before each read to make the value come from the appsetting store whatever another
		// caller set it to.
		PreferencesUtils.PREFERENCE_NAME = "appsetting";
		String lastUpdateTime = PreferencesUtils.getString(application, "lastUpateTime");
		// With no stored time the query falls back to a date built from now and 10 by
		// DateUtils.getDateBefore, formatted as a date string.
		if (lastUpdateTime == null || StringUtils.isBlank(lastUpdateTime)) {
			lastUpdateTime = DateUtils.date2String(DateUtils.getDateBefore(new Date(), 10), DateUtils.DATE_FORMAT_DATE);
		}
		// Prefixing an empty string turns a null login name into the text null instead of passing
		// null.
		UpdateTask.getNewOverruleTaskCount("" + application.getLoginName(),lastUpdateTime, new UpdateTask.IGetNewOverruleTaskCount() {
			@Override
			public void onGetOverruleTaskCount(int count) {
				// A positive count is saved on the application so onPostResume can restore the
				// badge; -1 retries after 60000 ms, one minute, by calling this method again; -2
				// shows a network warning; zero or any other value leaves the icon unchanged.
				if (count > 0) {
					application.setOverruleCount(count);
					setOverruleIcon(true);
				}else if (count == -1) {//延时获取
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							 updateOverruleTaskCount();
						}
					}, 60000);
				}else if (count == -2) {
					Toast.makeText(getBaseContext(), "当前网络较差，获取数据失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * 任务已完成提示
	 */
	public void updateUploadDoneTaskCount() {
		PreferencesUtils.PREFERENCE_NAME = "appsetting";
		String lastUpdateTime = PreferencesUtils.getString(application, "lastuploadEndUpdateTime");
		if (lastUpdateTime == null || StringUtils.isBlank(lastUpdateTime)) {
			lastUpdateTime = DateUtils.date2String(DateUtils.getDateBefore(new Date(), 10), DateUtils.DATE_FORMAT_DATE);
		}
		// Same flow as updateOverruleTaskCount but with its own preference key, so the two queries
		// track separate last-update times.
		UpdateTask.getUploadDoneCount("" + application.getLoginName(),lastUpdateTime, new UpdateTask.IGetNewUploadDoneCount() {
			@Override
			public void onGetNewUploadDoneCount(int count) {
				if (count > 0) {
					setUploadedIcon(true);
					application.setUploadDoneCount(count);
				}else if (count == -1) {//延时获取
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							 updateUploadDoneTaskCount();
						}
					}, 60000);
				}else if (count == -2) {
					Toast.makeText(getBaseContext(), "当前网络较差，获取数据失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
   /**
    * 按返回键时退出当前应用程序
    */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 2000 ms after the last, only warns and records the
			// time; e.g. presses at 10000 and 11500 ms are 1500 ms apart, so the second one ends
			// the process.
			if (System.currentTimeMillis()-lastclick_time>2000) {
				Toast.makeText(Main.this, "再点击一次退出系统", Toast.LENGTH_SHORT).show();
				lastclick_time = System.currentTimeMillis();
			}else {
				Process.killProcess(Process.myPid());  
			    finish();
			    onDestroy();
			    System.exit(0);
			}
		}
		// Returns false for every key, so the event is not marked as handled here.
		return false;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// selectMainTab is a one-shot request: it is applied and then reset to -1 so later resumes
		// keep the user's tab; values of 0 or below are ignored, so tab 0 cannot be requested this
		// way.
		if (AppApplication.getInstance().selectMainTab > 0) {
			setCurrentTab(AppApplication.getInstance().selectMainTab);
			AppApplication.getInstance().selectMainTab = -1;
			
			// Re-shows the rejected badge from the count stored by updateOverruleTaskCount, which
			// only this branch restores.
			if (application.getOverruleCount() > 0) {
				setOverruleIcon(true);
			}
		}
	}

}
