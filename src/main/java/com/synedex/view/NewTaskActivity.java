/*
 * Form screen for creating or editing a CarMainInfo task: a positive carId intent extra loads the
 * stored record and locks the application number and car source, otherwise a blank record is
 * built. On the next button, validation runs first. A new task then has its prefixed application
 * number checked through UpdateTask, and only after a positive answer is it saved locally and
 * uploaded, while an edit is saved and uploaded directly. The upload response decides what
 * follows: a new task stores its serverId and moves on to ImageListActivity, a rejected new task
 * is deleted locally, and an accepted edit closes the screen.
 */
package com.synedex.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.dao.UpdateTask;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.Carsource;
import com.synedex.utils.AppConfig;
import com.synedex.utils.DateUtils;
import com.synedex.utils.NetworkUtils;
import com.synedex.widget.ProgressBarDialog;
import com.calvitia.ecar.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class NewTaskActivity extends BaseActivity {

	@ViewInject(R.id.top_center_text)
	TextView top_title;

	@ViewInject(R.id.btn_nextphoto)
	private Button btn_next;
	@ViewInject(R.id.orderprefix)
	TextView orderprefix;
	@ViewInject(R.id.edit_applyNo)
	EditText edit_applyNo;
	@ViewInject(R.id.storeAddress)
	EditText edit_storeAddress;
	@ViewInject(R.id.undertakeCompany)
	EditText edit_undertakeCompany;
	@ViewInject(R.id.secondhandPrice)
	EditText edit_secondhandPrice;
	@ViewInject(R.id.Sp_carSource)
	private Spinner sp_carSource;
	@ViewInject(R.id.Sp_loanProducts)
	private Spinner sp_loanProducts;

	/**
	 * Intent extra: values above 0 mean edit mode and 0 means a new task, and setViewText,
	 * saveTaskInfo's caller and onNextPhotoClick branch on it.
	 */
	private int carId = 0;
	private ArrayAdapter adapter;
	/**
	 * Car source options built from the user's photo plan ids; position i here is position i in
	 * the car-source spinner.
	 */
	private List<Carsource> photoPlanList;
	/**
	 * Record being created or edited; after onCreate it is never null, since both branches and
	 * loadData's fallback assign one.
	 */
	private CarMainInfo carMainInfo = null;
	private DbUtils dbUtils;
	private ProgressBarDialog progressBarDialog;
	/**
	 * Loan product spinner entries; the selected position, 0 or 1, is stored directly as
	 * loanProducts.
	 */
	private static final String[] loanProductsArray =new String[] {"常规产品","车抵贷"};
	private ArrayAdapter loanProductsAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newtask_activity);
		ViewUtils.inject(this);

		dbUtils = AppConfig.getDbUtils(getBaseContext());
		AppApplication.getInstance().pushActivity(this);
		carId = getIntent().getIntExtra("carId", 0);
		photoPlanList = getPhotoPlanNameArray(appApplication.getUserInfo().getPhotoplan());
		adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, getCarSourceTitles());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_carSource.setAdapter(adapter);
		
		loanProductsAdapter =new ArrayAdapter(this, android.R.layout.simple_spinner_item, loanProductsArray);
		loanProductsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_loanProducts.setAdapter(loanProductsAdapter);
		setViewText();
		// Set before loadData so that setEditTextValues can strip this prefix from the stored
		// application number.
		orderprefix.setText(appApplication.getUserInfo().getOrderprefix());
		if (carId > 0) {
			edit_applyNo.setEnabled(false);
			sp_carSource.setEnabled(false);
			orderprefix.setVisibility(View.GONE);
			loadData(carId);
		} else {
			carMainInfo = new CarMainInfo();
		}
		// The loan product choice is locked for users whose order prefix is ht in any letter case.
		if(appApplication.getUserInfo().getOrderprefix().equalsIgnoreCase("ht")){
			sp_loanProducts.setEnabled(false);
		}else{
			sp_loanProducts.setEnabled(true);
		}
		
	}

	/**
	 * 加载数据
	 * 
	 * @param carId2
	 */
	private void loadData(int carId2) {
		try {
			// findById may return null for a missing row; setEditTextValues then does nothing, and
			// the fallback below supplies an empty record.
			carMainInfo = this.dbUtils.findById(CarMainInfo.class, carId2);
			setEditTextValues();
			btn_next.setVisibility(View.VISIBLE);
		} catch (DbException e) {
			e.printStackTrace();

		}
		if (carMainInfo == null) {
			carMainInfo = new CarMainInfo();
		}
	}

	/**
	 * 设置编辑框内容
	 */
	private void setEditTextValues() {
		if (carMainInfo != null) {
			// replaceAll treats the prefix as a regular expression and removes every match, e.g.
			// stored AB123 with prefix AB shows 123; getTextApplyNo puts the prefix back when
			// saving.
			edit_applyNo.setText(carMainInfo.getApplyNo().toString().replaceAll(orderprefix.getText().toString(), ""));
			edit_storeAddress.setText(carMainInfo.getStockArea());
			edit_undertakeCompany.setText(carMainInfo.getUndertakeCompany());
			edit_secondhandPrice.setText(carMainInfo.getSecondhandPrice());
			// A stored 3 has no entry in loanProductsArray, so it is reset to position 0 before
			// selecting.
			if(carMainInfo.getLoanProducts()==3){//数据不合法的
				carMainInfo.setLoanProducts(0);
			}
			sp_carSource.setSelection(getPlanIndex(carMainInfo.getCarSource().intValue()), true);
			sp_loanProducts.setSelection(carMainInfo.getLoanProducts(), true);
		}

	}

	@OnClick(R.id.btn_nextphoto)
	public void onNextPhotoClick(View view) {
		if (validation()) {
			// Only new tasks have their number checked on the server; in edit mode the number
			// field is disabled.
			if (carId < 1) {//新任务入口
				progressBarDialog = new ProgressBarDialog(this, "单号验证中,请稍后...");
				progressBarDialog.setCancelable(true);
				progressBarDialog.show();//弹出验证对话框；
				//检查申请编号的格式和唯一性
				UpdateTask.checkApplyNoExits(getTextApplyNo(), new UpdateTask.ICheckApplyNoCallback() {
					
					@Override
					public void onCheckApplyNo(boolean result, String msg) {
						progressBarDialog.dismiss();
						if (result) {
							// saveBindingId writes the new row before the upload, so the upload
							// callback can later update or delete that same row.
							saveTaskInfo();//申请编号子合法之后保存本地数据
							uploadTask(carMainInfo, false);//上传数据到服务器
						} else {
							//申请编号非法，输入框获取焦点，弹出提示
							edit_applyNo.requestFocus();
							printInfo(msg);
						}
					}
				});

			} else {//编辑任务入口
				saveTaskInfo();
				uploadTask(carMainInfo, true);
			}

		}
	}

	@OnClick(R.id.top_back)
	public void onBackClick(View view) {
		this.finish();
	}


	/**
	 * 保存任务到数据库
	 */
	public boolean saveTaskInfo() {
		boolean result = true;
		String applyNo = getTextApplyNo();
		String storeAddress = edit_storeAddress.getText().toString().trim();
		String undertakeCompany = edit_undertakeCompany.getText().toString().trim();
		String secondhandPrice = edit_secondhandPrice.getText().toString().trim();

		// A missing or non-positive carId marks a record not yet in the database; only then are
		// the registration date and initial status 2 set, so edits keep their originals.
		if (carMainInfo.getCarId() == null || carMainInfo.getCarId().intValue() < 1) {
			carMainInfo.setRegDate(DateUtils.getNowDateStr());
			carMainInfo.setOrderStatusValue(2);
		}
		carMainInfo.setUserId(appApplication.getUserId_2());
		carMainInfo.setApplyNo(applyNo);
		carMainInfo.setStockArea(storeAddress);
		carMainInfo.setUndertakeCompany(undertakeCompany);
		carMainInfo.setSecondhandPrice(secondhandPrice);

		carMainInfo.setLastUpdateTime(System.currentTimeMillis());
		// The spinner titles come from photoPlanList in the same order, so the selected position
		// indexes straight back into that list.
		// A stored car source missing from that list leaves no position selected, and the stored
		// value is kept.
		int carSourcePosition = sp_carSource.getSelectedItemPosition();
		if (carSourcePosition >= 0) {
			carMainInfo.setCarSource(photoPlanList.get(carSourcePosition).getId());
		}
		// Stored as a spinner position, matching how setEditTextValues selects it.
		carMainInfo.setLoanProducts(sp_loanProducts.getSelectedItemPosition());
		try {
			// An existing row gets only the listed columns written, so the applyNo, userId and
			// lastUpdateTime set above stay in memory for it; a new row is inserted whole and
			// saveBindingId binds its generated id back to carMainInfo.
			if (carMainInfo.getCarId() != null && carMainInfo.getCarId().intValue() >= 1) {
				carMainInfo.setNeedUpdate(1);

				dbUtils.update(carMainInfo, "stockArea", "undertakeCompany", "secondhandPrice", "needUpdate",
						"carSource","loanProducts");
				printInfo("修改成功");
			} else {
				dbUtils.saveBindingId(carMainInfo);
			}

		} catch (DbException e) {
			e.printStackTrace();
			printInfo("操作失败");
			result = false;
		}

		return result;
	}

	/**
	 * 上传任务数据到服务器
	 */
	private void uploadTask(CarMainInfo carMainInfo, boolean isUpdate) {
		// Without a connection nothing is sent; the record already saved locally stays as it is.
		if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
			showTipDialog("当前未连接到网络，请连接到网络后操作");
		} else {
			progressBarDialog = new ProgressBarDialog(this, String.format("%s,请稍后...", "数据处理中"));
			progressBarDialog.setCancelable(true);
			progressBarDialog.show();
			progressBarDialog.setMessageText(String.format("%s,请稍后...", "连接服务器中"));
			// The handler comes from the application object; the callback is attached below, and
			// the progress dialog's cancel listener can stop it.
			final HttpHandler<String> httpHandler = appApplication.uploadTask(carMainInfo);

			httpHandler.setRequestCallBack(new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					progressBarDialog.setMessageText(String.format("%s,请稍后...", "任务处理中,请稍后"));
				}

				/**
				 * 任务上传成功回调
				 */
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressBarDialog.dismiss();
					JSONObject jsonResult = JSON.parseObject(responseInfo.result.toString());

					// fastjson's parseObject gives null for an empty body, which is reported as no
					// valid data.
					if (jsonResult == null) {
						Toast.makeText(getApplicationContext(), "服务器未返回有效数据", Toast.LENGTH_SHORT).show();
					} else {
						boolean success = jsonResult.getBoolean("Success");
						if (success) {
							if (isUpdate) {
								Toast.makeText(getApplicationContext(), "修改成功!", Toast.LENGTH_SHORT).show();
								NewTaskActivity.this.finish();
							} else {
								// Callers pass the field itself, so the serverId and needUpdate
								// written here are also what goToImagelistView sends on.
								String serverId = JSON.parseObject(jsonResult.getString("Data")).getString("serverId");
								carMainInfo.setServerId(serverId);
								carMainInfo.setNeedUpdate(0);
								try {
									dbUtils.update(carMainInfo, "serverId", "needUpdate");
								} catch (DbException e) {
									e.printStackTrace();
								}
								goToImagelistView();
							}

						} else {
							//删除数据任务
							try {
								// A rejected new task is removed so a failed creation leaves no
								// local row; an edited row is kept.
								if (!isUpdate) {
									dbUtils.delete(carMainInfo);
								}

							} catch (DbException e) {
								e.printStackTrace();
							}
							Toast.makeText(getApplicationContext(), "数据上传服务器失败", Toast.LENGTH_SHORT).show();
						}
					}
				}

				/**
				 * 任务上传失败回调
				 */
				@Override
				public void onFailure(HttpException error, String msg) {
					// Transport failures only report the error; the locally saved row is kept in
					// both modes.
					progressBarDialog.dismiss();
					Toast.makeText(getApplicationContext(), "任务处理失败", Toast.LENGTH_SHORT).show();
				}
			});

			// 进度条取消事件监听器
			progressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				// Cancelling the dialog, which setCancelable allows, aborts the request.
				@Override
				public void onCancel(DialogInterface dialog) {
					if (httpHandler != null) {
						httpHandler.cancel(true);// 停止上传
					}
				}
			});
		}

	}

	/**
	 * 数据验证
	 */
	public boolean validation() {
		// Fields are checked top to bottom; the first empty one gets the message and the focus,
		// and the rest are not checked.
		boolean result = false;
		if (edit_applyNo.getText().toString().trim().equals("")) {
			printInfo("请填写申请编号");
			edit_applyNo.requestFocus();
		} else if (edit_storeAddress.getText().toString().trim().equals("")) {
			printInfo("请填写库存地");
			edit_storeAddress.requestFocus();
		} else if (edit_undertakeCompany.getText().toString().trim().equals("")) {
			printInfo("请填写承保公司");
			edit_undertakeCompany.requestFocus();
		} else if (edit_secondhandPrice.getText().toString().trim().equals("")) {
			printInfo("请填写成交价");
			edit_secondhandPrice.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 跳转到图片浏览视图
	 */
	private void goToImagelistView() {
		Intent intent = new Intent(getBaseContext(), ImageListActivity.class);
		// The next screen receives both the local id and the whole record as extras.
		intent.putExtra("carId", carMainInfo.getCarId());
		intent.putExtra("data", carMainInfo);
		startActivity(intent);
		finish();
	}

	/**
	 * 设置页面文字
	 */
	public void setViewText() {
		if (carId < 1) {
			top_title.setText("新建任务");
		} else {
			top_title.setText("修改任务");
			btn_next.setText("确认修改");
		}
	}

	/**
	 * 获取任务照片方案名称集
	 * 
	 * @return
	 */
	public String[] getCarSourceTitles() {
		String[] _titles = new String[photoPlanList.size()];
		for (int i = 0; i < _titles.length; i++) {
			_titles[i] = photoPlanList.get(i).getName();
		}
		return _titles;
	}

	/**
	 * 获取用户照片方案名称集
	 * 
	 * @param photoplan
	 * @return
	 */
	public List<Carsource> getPhotoPlanNameArray(String photoplan) {

		List<Carsource> plans = new ArrayList<>();

		// Ids are split on commas and parsed as integers, so a non-numeric entry throws
		// NumberFormatException; ids AppConfig does not know are skipped, e.g. 3,9 with 9 unknown
		// yields one plan.
		String[] planIds = photoplan.split(",");
		for (String planid : planIds) {
			Carsource plan = AppConfig.getCarSource(Integer.parseInt(planid));
			if (plan != null) {
				plans.add(plan);
			}
		}

		return plans;
	}

	/**
	 * Linear search by id; returns the list position, or -1 when the id is not among the user's
	 * plans.
	 */
	public int getPlanIndex(int carSourceId) {
		int i = 0;
		for (Carsource carsource : photoPlanList) {
			if (carsource.getId() == carSourceId) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public String getTextApplyNo() {
		// Prefix plus trimmed input, e.g. AB and " 123 " give AB123; the prefix is read even while
		// its view is hidden in edit mode.
		return orderprefix.getText() + edit_applyNo.getText().toString().trim();
	}

	private void printInfo(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Pairs with pushActivity in onCreate.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
