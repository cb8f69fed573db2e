/*
 * Home screen after login. It checks that the application holds a user and shows that user's
 * company name and logo. On every resume it counts the user's local task records by status and
 * writes the counts into four labels. Tapping a tile opens the new-task screen or switches a tab
 * on the shared Main view, while the top buttons log out or open a popup menu. The activity
 * registers with the application on create and unregisters on destroy.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.utils.AppConfig;
import com.synedex.utils.DbCommonUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FrontActivity extends Activity {

	//注入组件
	@ViewInject(R.id.top_btn_btnSet) Button top_btn_btnSet;
	@ViewInject(R.id.top_center_text) TextView top_title;
	@ViewInject(R.id.top_btn_login_out) Button btn_loginOut;
	@ViewInject(R.id.newtask) LinearLayout newtask;
	@ViewInject(R.id.penddone) LinearLayout penddone;
	@ViewInject(R.id.needupload) LinearLayout needupload;
	@ViewInject(R.id.uploaded) LinearLayout uploaded;
	@ViewInject(R.id.overrule) LinearLayout overrule;
	@ViewInject(R.id.txt_penddone) TextView txt_penddone;
	@ViewInject(R.id.txt_needupload) TextView txt_needupload;
	@ViewInject(R.id.txt_uploaded) TextView txt_uploaded;
	@ViewInject(R.id.txt_overrule) TextView txt_overrule;
	
	@ViewInject(R.id.company_name) TextView company_name;
	@ViewInject(R.id.company_logo) ImageView company_logo;
	
	AppApplication application;

	private DbUtils dbUtils;
	//上次按返回键的时间
	long lastclick_time = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//窗口引入
		setContentView(R.layout.front_avtivity);
		//窗口组建注入
		ViewUtils.inject(this);
		AppApplication.getInstance().pushActivity(this);
		application = (AppApplication) getApplication();
		top_title.setText("首 页");
		
		// Without a user the company data and task counts cannot be read, so the screen sends the
		// user to Login and returns before dbUtils or the logo are set up.
		if (application!=null&&application.getUserInfo()!=null) {
		}else{
			Toast.makeText(this, "您未登录或帐号数据异常,请重新登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(FrontActivity.this, Login.class);
		    startActivity(intent);
		    finish();
		    return;
		}
		// A blank company name is shown as an empty label.
		String companyName = StringUtils.isBlank(application.getUserInfo().getCompanyname())? ""  :application.getUserInfo().getCompanyname();
		company_name.setText(companyName);
		dbUtils = AppConfig.getDbUtils(getBaseContext());
		
		BitmapUtils bitmapUtils = new BitmapUtils(FrontActivity.this);
		bitmapUtils.display(company_logo, AppConfig.getCompanyLogo(application.getUserInfo().getLogourl()));
	}
	
	/**
	 * 统一的按钮点击事件
	 */
	@OnClick({R.id.newtask,R.id.penddone,R.id.needupload,R.id.uploaded,R.id.top_btn_login_out,R.id.overrule,R.id.top_btn_btnSet})
	public void onClick(View v){
		// Views are compared by identity with the injected fields, whose ids match those listed in
		// the OnClick annotation.
		if(v==newtask){
			Intent it =new Intent(getBaseContext(),NewTaskActivity.class);
			startActivity(it);
		}else if(v==penddone){
			// Tabs 1 to 4 of Main.mainView are pending, need-upload, uploaded and overruled, the
			// same order as the counts in loadData.
			Main.mainView.setCurrTab(1);
		}else if(v==needupload){
			Main.mainView.setCurrTab(2);
		}else if(v==uploaded){
			Main.mainView.setCurrTab(3);
		}else if(v==btn_loginOut){
			loginOut();
		}else if(v==overrule){
			Main.mainView.setCurrTab(4);
		}else if(v==top_btn_btnSet){
			MorePopWindow morePopWindow = new MorePopWindow(FrontActivity.this);
			morePopWindow.showPopupWindow(top_btn_btnSet);
		}
	}
	
	
	public void loginOut(){
		// PREFERENCE_NAME is a static field, so it is set before the writes to direct them into
		// the "appsetting" store; autoLogin false and userid -1 overwrite the saved login.
		PreferencesUtils.PREFERENCE_NAME = "appsetting";
		PreferencesUtils.putBoolean(this, "autoLogin", false);
		PreferencesUtils.putInt(this, "userid", -1);
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
		//退出
		FrontActivity.this.finish();
	}
	
	public void modifyPassword(){
		ModifyPassword m=new ModifyPassword(this);
		m.show();
	}

	
	/**
	 * 按 carmaininfo.orderStatusValue 统计各类任务数量并显示
	 */
	private void loadData(){
		int pendnum, needuploadnum, uploadnum, overrulenum;
		// The first %s takes a comma list of status values and the second takes the user id, so
		// "4,6" yields "orderStatusValue in(4,6)". The order by clause does not change a count.
		String sql = "select count(*) from carmaininfo where  "
				+ " orderStatusValue in(%s) and userId=%s "
				+ " order by endDate desc";
		
		String sqlpenddone = String.format(sql, "2",application.getUserId_2());
		pendnum = DbCommonUtils.getCount(dbUtils,sqlpenddone);
		String t_penddone = getResourceString(R.string.t_penddone);
		// The resource text is used as a format pattern and the count is filled into it.
		txt_penddone.setText(String.format(t_penddone, pendnum));
		
		String sqlneedupload = String.format(sql, "3",application.getUserId_2());
		needuploadnum = DbCommonUtils.getCount(dbUtils,sqlneedupload);
		String t_needupload = getResourceString(R.string.t_needupload);
		txt_needupload.setText(String.format(t_needupload, needuploadnum));
		
		// The uploaded tile counts two statuses together.
		String sqluploaded = String.format(sql, "4,6",application.getUserId_2());
		uploadnum = DbCommonUtils.getCount(dbUtils,sqluploaded);
		String t_uploaded = getResourceString(R.string.t_uploaded);
		txt_uploaded.setText(String.format(t_uploaded, uploadnum));
		
		String sqlovaruled = String.format(sql, "5",application.getUserId_2());
		overrulenum = DbCommonUtils.getCount(dbUtils,sqlovaruled);
		String t_overrule = getResourceString(R.string.t_overrule);
		txt_overrule.setText(String.format(t_overrule, overrulenum));
	}
	
	
	/**
	 * 得到全局的String
	 */
	public String getResourceString(int id){
		return getResources().getString(id);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts are rebuilt on every resume, so they reflect changes made on other screens or
		// tabs.
		loadData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
		long currentTimeMillis = System.currentTimeMillis();
			// Example: the first press compares against -1, the gap exceeds 2000 ms, and a toast
			// is shown with the time recorded. A second press 1500 ms later falls in the else
			// branch and ends the process.
			if((currentTimeMillis-lastclick_time)>2000)
			{
				Toast.makeText(FrontActivity.this, "再点击一次退出系统", Toast.LENGTH_SHORT).show();
				lastclick_time = System.currentTimeMillis(); //记录时间
			}else{
				android.os.Process.killProcess(android.os.Process.myPid());
				   super.finish();
				   FrontActivity.this.onDestroy();
                   System.exit(0);
			}
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with pushActivity in onCreate, so the application's activity list drops this
		// screen.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
