/*
 * Talks to the task server through xUtils HttpUtils and mirrors its answers into the local SQLite
 * store through DbUtils. The network methods build form parameters for an AppConfig URL, send them
 * asynchronously and report through one of the nested callback interfaces. Replies are fastjson
 * objects read for Success, Msg, IsReqauest, Data and sysdate. The two list syncs pass every Data
 * record to updateDbTaskData, which upserts the CarMainInfo row by serverId and then upserts its
 * image and video rows keyed to that row's local carId. They also store the server's sysdate in
 * the appsetting preferences as the start of the next incremental request.
 */
package com.synedex.dao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synedex.entity.CarFile;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.DateUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; the only state these helpers share is the DbUtils database and the
 * PreferencesUtils preferences.
 */
public class UpdateTask {

	/**
	 * Posts the username with the old and new password to updatepwd with a 30-second timeout. The
	 * callback gets a fixed message for success, rejection or network error, not the server's Msg.
	 */
	public static void modifyPassword(String username, String oldpassword, String newpassword, final IModifyPassword modifyPassword) {
		HttpUtils httpUtils = new HttpUtils(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("oldpassword", oldpassword);
		params.addBodyParameter("password", newpassword);
		String url = AppConfig.getModifyUserInfoUrl("updatepwd");
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				modifyPassword.onModifyPassword(false, "请求失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				// getBoolean yields a Boolean that is unboxed here, so every reply handled this
				// way must carry Success.
				boolean result = jsonObject.getBoolean("Success");
				String msg = jsonObject.getString("Msg");
				if (result) {
					modifyPassword.onModifyPassword(result, "修改成功");
				} else {
					modifyPassword.onModifyPassword(false, "修改失败");
				}
			}
		});
	}

	/**
	 * 更新单号
	 */
	public static void updateApplyNo(final Context context, final String guid, final String applyNo, final IUpdateApplyNo updateApplyNo) {
		// The database handle is taken before the request so the success callback can write the
		// new number locally.
		final DbUtils db = AppConfig.getDbUtils(context);
		HttpUtils httpUtils = new HttpUtils(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("serverId", guid);
		params.addBodyParameter("applyNo", applyNo);
		String url = AppConfig.getTaskRequestUrl("updateapplyno");
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				updateApplyNo.onUpdateApplyNo(false, "请求失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = jsonObject.getBoolean("Success");
				String msg = jsonObject.getString("Msg");
				if (result) { // 服务器更新后返回true.才修改本地
					// SQLite evaluates every SET expression against the row as it was before the
					// update. So oldAppNo receives the previous applyNo while applyNo takes the
					// new one: A1 changed to B2 leaves oldAppNo=A1 and applyNo=B2.
					String sql = "update carmaininfo set oldAppNo=applyNo ,applyNo=? where serverid=?";
					try {
						db.getDatabase().execSQL(sql, new Object[] { applyNo, guid });
					} catch (Exception e) {
						// A local write error is only printed; the callback below still reports
						// success because the server has already accepted the change.
						e.printStackTrace();
					}
					updateApplyNo.onUpdateApplyNo(result, "修改成功");
				} else {
					updateApplyNo.onUpdateApplyNo(false, "修改失败");
				}
			}
		});
	}

	/**
	 * 获取上个更新动作后的最新记录数
	 */
	public static void getUploadDoneCount(final String userid, String lastUpdateTimeString, final IGetNewUploadDoneCount getNewUploadDoneCount) {
		// Callback values: -1 on network failure, -2 when the server sets IsReqauest false, 0 when
		// Success is false, otherwise Data's Count.
		HttpUtils httpUtils = new HttpUtils(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("LoginName", userid);
		params.addBodyParameter("updateDate", lastUpdateTimeString);
		String url = AppConfig.getTaskRequestUrl("endcount");
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				getNewUploadDoneCount.onGetNewUploadDoneCount(-1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = jsonObject.getBoolean("Success");
				String msg = jsonObject.getString("Msg");
				boolean iscanrequest = jsonObject.getBoolean("IsReqauest");
				if (iscanrequest == false) {
					getNewUploadDoneCount.onGetNewUploadDoneCount(-2);
				} else {
					if (result) {
						// Data is taken as JSON text and parsed again, so Count is found whether
						// Data arrives as a nested object or as an encoded string.
						String newOverruleCountString = jsonObject.getString("Data");
						JSONObject countObj = JSON.parseObject(newOverruleCountString);
						// Count is an Integer handed to an int parameter, so Data must contain it.
						Integer count = countObj.getInteger("Count");
						getNewUploadDoneCount.onGetNewUploadDoneCount(count);
					} else {
						getNewUploadDoneCount.onGetNewUploadDoneCount(0);
					}
				}
			}
		});
	}

	/**
	 * 更新上个更新动作后更新的已完成任务
	 */
	public static void getEndDataList(final Context context, final String userid, String lastUpdateTimeString, final IGetEndDataList getEndDataList) {
		final DbUtils db = AppConfig.getDbUtils(context);
		HttpUtils httpUtils = new HttpUtils();
		// Allows 60 seconds for the reply, double the 30 used by the count calls, since this reply
		// carries whole task records with their file lists.
		httpUtils.configSoTimeout(60000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("LoginName", userid);
		params.addBodyParameter("updateDate", lastUpdateTimeString);
		String url = AppConfig.getTaskRequestUrl("endlist");
		// The request is started with no callback; the callback is then set on the returned
		// HttpHandler.
		HttpHandler<String> handler = httpUtils.send(HttpMethod.POST, url, params, null);
		handler.setRequestCallBack(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = jsonObject.getBoolean("Success");
				String msg = jsonObject.getString("Msg");
				boolean iscanrequest = jsonObject.getBoolean("IsReqauest");
				// IsReqauest false returns before the stored time is touched, so the next call
				// asks for the same window again.
				if (iscanrequest == false) {
					getEndDataList.onGetEndDataList(false, "当前网络环境较差,请稍后再试..");
				} else {
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("Data");
						updateDbTaskData(db, jsonArray);
						getEndDataList.onGetEndDataList(true, msg);
					} else {
						getEndDataList.onGetEndDataList(false, "已是最新数据");
					}
					// PREFERENCE_NAME is a static field shared by every PreferencesUtils caller,
					// so it is set to appsetting right before the write. The server's sysdate
					// becomes lastuploadEndUpdateTime whether or not Success was true, so an empty
					// result still advances the window.
					PreferencesUtils.PREFERENCE_NAME = "appsetting";
					PreferencesUtils.putString(context, "lastuploadEndUpdateTime", jsonObject.getString("sysdate"));
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				getEndDataList.onGetEndDataList(false, "网络错误，更新失败");
			}
		});
	}

	/**
	 * 获取指定时间后新的驳回任务数量
	 */
	public static void getNewOverruleTaskCount(final String userId, final String lastUpdateTimeString, final IGetNewOverruleTaskCount newOverruleTaskCount) {
		HttpUtils httpUtils = new HttpUtils(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("LoginName", userId);
		params.addBodyParameter("overruleDate", lastUpdateTimeString);
		String url = AppConfig.getTaskRequestUrl("overrulecount");
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				newOverruleTaskCount.onGetOverruleTaskCount(-1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Unlike getUploadDoneCount, a parse exception is caught and reported as -1, and
				// Success false also gives -1 rather than 0.
				try {
					JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
					boolean result = jsonObject.getBoolean("Success");
					String msg = jsonObject.getString("Msg");
					boolean iscanrequest = jsonObject.getBoolean("IsReqauest");
					if (iscanrequest == false) {
						newOverruleTaskCount.onGetOverruleTaskCount(-2);
					} else {
						if (result) {
							String newOverruleCountString = jsonObject.getString("Data");
							JSONObject countObj = JSON.parseObject(newOverruleCountString);
							Integer count = countObj.getInteger("Count");
							newOverruleTaskCount.onGetOverruleTaskCount(count);
						} else {
							newOverruleTaskCount.onGetOverruleTaskCount(-1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					newOverruleTaskCount.onGetOverruleTaskCount(-1);
				}
			}
		});
	}

	/**
	 * 更新指定时间后的驳回记录
	 */
	public static void updateOverruleTask(final Context context, final String userId, final String lastUpdateTimeString, final IUpdateNewOverruleTask updateNewOverruleTask) {
		// Follows getEndDataList, but uses GET, a 30-second socket timeout and the overrulelist
		// endpoint, and stores sysdate under a different key.
		final DbUtils db = AppConfig.getDbUtils(context);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("LoginName", userId);
		params.addBodyParameter("overruleDate", lastUpdateTimeString);
		String url = AppConfig.getTaskRequestUrl("overrulelist");
		HttpHandler<String> handler = httpUtils.send(HttpMethod.GET, url, params, null);
		handler.setRequestCallBack(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = jsonObject.getBoolean("Success");
				String msg = jsonObject.getString("Msg");
				boolean iscanrequest = jsonObject.getBoolean("IsReqauest");
				if (iscanrequest == false) {
					updateNewOverruleTask.onUpdateOverruleTask(false, "当前网络环境较差,请稍后再试..");
				} else {
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("Data");
						updateDbTaskData(db, jsonArray);
						updateNewOverruleTask.onUpdateOverruleTask(true, msg);
					} else {
						updateNewOverruleTask.onUpdateOverruleTask(false, "没有最新的驳回记录");
					}
					PreferencesUtils.PREFERENCE_NAME = "appsetting";
					// This key is separate from lastuploadEndUpdateTime, so the rejected-task and
					// finished-task syncs each keep their own window.
					PreferencesUtils.putString(context, "lastUpateTime", jsonObject.getString("sysdate"));
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				updateNewOverruleTask.onUpdateOverruleTask(false, "网络错误，更新失败");
			}

		});
	}

	/**
	 * 获取指定时间后的最新驳回记录
	 */
	public static void getNewOverruleTask(final Context context, final String userId, final String time, final IGetNewOverruleTask getNewOverruleTask) {
		// Reads the same overrulelist data but only builds CarMainInfo objects in memory for the
		// caller; nothing is written to the database.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("LoginName", userId);
		params.addBodyParameter("overruleDate", time);
		String url = AppConfig.getTaskRequestUrl("overrulelist");

		HttpHandler<String> handler = httpUtils.send(HttpMethod.GET, url, params, null);
		handler.setRequestCallBack(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = jsonObject.getBoolean("Success");
				boolean iscanrequest = jsonObject.getBoolean("IsReqauest");
				// When either flag is false, and on network failure, the callback is not called at
				// all.
				if (iscanrequest != true || result != true)
					return;

				JSONArray jsonArray = jsonObject.getJSONArray("Data");
				List<CarMainInfo> list = new ArrayList<CarMainInfo>();
				for (Object object : jsonArray) {
					JSONObject carObj = JSON.parseObject(object.toString());
					int orderStatus = getOrderStatus(carObj.getInteger("orderStatus"));
					CarMainInfo cmInfo = new CarMainInfo();

					// A missing or blank uploadstatus falls back to 0; a non-numeric value makes
					// parseInt throw.
					String value = "0";
					if (carObj.get("uploadstatus") != null && !StringUtils.isBlank(carObj.get("uploadstatus").toString())) {
						value = carObj.getString("uploadstatus");
					}
					int num = Integer.parseInt(value);
					cmInfo.setUploadstatus(num);
					cmInfo.setApplyNo(carObj.getString("applyNo"));
					// userId fills both orderOwer, as a nullable Integer, and userId, where
					// getIntValue turns a missing value into 0.
					cmInfo.setOrderOwer(carObj.getInteger("userId"));
					cmInfo.setOverruleMsg(carObj.getString("overruleMsg"));
					cmInfo.setStockArea(carObj.getString("stockArea"));
					cmInfo.setUserId(carObj.getIntValue("userId"));
					cmInfo.setOldAppNo(carObj.getString("oldAppNo"));
					cmInfo.setRegDate(carObj.getString("regDate"));
					cmInfo.setSecondhandPrice(carObj.getString("secondhandPrice"));
					cmInfo.setServerId(carObj.getString("CarID"));
					cmInfo.setCarSource(carObj.getInteger("carSource"));
					cmInfo.setEndDate(DateUtils.string2Date(carObj.getString("endDate"), DateUtils.DEFAULT_DATE_FORMAT));
					cmInfo.setAssessDate(carObj.getString("assessDate"));
					cmInfo.setAssessPrice(carObj.getString("assessPrice"));
					cmInfo.setIsApplyNo(carObj.getInteger("isApplyNo"));
					cmInfo.setUpdateApplyNoDate(carObj.getString("updateApplyNoDate"));
					// The timestamp is the device time at parsing, not a server value.
					cmInfo.setLastUpdateTime(System.currentTimeMillis());
					cmInfo.setUndertakeCompany(carObj.getString("undertakeCompany"));
					// A missing or blank loantype gives loan product 0.
					int loanType = 0;
					if (carObj.get("loantype") != null && !StringUtils.isBlank(carObj.get("loantype").toString())) {
						loanType = Integer.parseInt(carObj.getString("loantype"));
					}
					cmInfo.setLoanProducts(loanType);
					cmInfo.setNeedUpdate(0);
					cmInfo.setOrderStatusValue(orderStatus);
					list.add(cmInfo);
				}
				getNewOverruleTask.onUpdateOverruleTask(list);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	/**
	 * Handles each record in a fixed order: map the JSON to a CarMainInfo, upsert it, then upsert
	 * its files. The files come last because they need the carId of the stored row, and a new row
	 * only gets that id on insert.
	 */
	private static void updateDbTaskData(final DbUtils db, JSONArray jsonArray) {
		for (Object object : jsonArray) {
			JSONObject carObj = JSON.parseObject(object.toString());
			// A server orderStatus of 3, for example, becomes local status 6 through
			// getOrderStatus.
			int orderStatus = getOrderStatus(carObj.getInteger("orderStatus"));
			CarMainInfo cmInfo = new CarMainInfo();
			String value = "0";
			if (carObj.get("uploadstatus") != null && !StringUtils.isBlank(carObj.get("uploadstatus").toString())) {
				value = carObj.getString("uploadstatus");
			}
			int num = Integer.parseInt(value);
			cmInfo.setUploadstatus(num);
			cmInfo.setApplyNo(carObj.getString("applyNo"));
			cmInfo.setOrderOwer(carObj.getInteger("userId"));
			cmInfo.setOverruleMsg(carObj.getString("overruleMsg"));
			cmInfo.setStockArea(carObj.getString("stockArea"));
			cmInfo.setUserId(carObj.getIntValue("userId"));
			cmInfo.setOldAppNo(carObj.getString("oldAppNo"));
			cmInfo.setRegDate(carObj.getString("regDate"));
			cmInfo.setSecondhandPrice(carObj.getString("secondhandPrice"));
			cmInfo.setServerId(carObj.getString("CarID"));
			cmInfo.setCarSource(carObj.getInteger("carSource"));
			cmInfo.setEndDate(DateUtils.string2Date(carObj.getString("endDate"), DateUtils.DEFAULT_DATE_FORMAT));
			cmInfo.setAssessDate(carObj.getString("assessDate"));
			cmInfo.setAssessPrice(carObj.getString("assessPrice"));
			cmInfo.setIsApplyNo(carObj.getInteger("isApplyNo"));
			cmInfo.setUpdateApplyNoDate(carObj.getString("updateApplyNoDate"));
			cmInfo.setLastUpdateTime(System.currentTimeMillis());
			cmInfo.setUndertakeCompany(carObj.getString("undertakeCompany"));
			int loanType = 0;
			String obj1 = "0";
			if (carObj.get("loantype") != null && !StringUtils.isBlank(carObj.get("loantype").toString())) {
				obj1 = carObj.getString("loantype");
			}
			loanType = Integer.parseInt(obj1);
			cmInfo.setLoanProducts(loanType);
			cmInfo.setNeedUpdate(0);
			cmInfo.setOrderStatusValue(orderStatus);

			// realInfo is the stored row when serverId already matched; otherwise it is cmInfo
			// itself, now carrying its generated id.
			CarMainInfo realInfo = updateOverruleTaskToDb(db, orderStatus, cmInfo);
			List<CarFile> carFiles = new ArrayList<CarFile>();
			// CarFilesList must be present. Each entry becomes an ImageFile when FileType is
			// exactly image, and a VideoFile for any other value.
			JSONArray jsonCarFilesArray = carObj.getJSONArray("CarFilesList");
			for (Object carFileObject : jsonCarFilesArray) {
				JSONObject carFileObj = JSON.parseObject(carFileObject.toString());
				String fileType = carFileObj.getString("FileType");
				CarFile carFile = null;
				if (fileType.equals("image"))
					carFile = new ImageFile();
				else
					carFile = new VideoFile();
				carFile.setCarId(realInfo.getCarId());
				carFile.setSeq(carFileObj.getInteger("FileNum"));
				carFile.setServerId(carFileObj.getString("ID"));
				carFile.setServerUrl(carFileObj.getString("FileUrl"));
				// State 1 is the same value updateCarFile writes onto rows that already exist.
				carFile.setState(1);
				carFile.setUpdateTime(carFileObj.getString("CreateDate"));
				// PicMode defaults to 1 when it is absent or blank.
				String picModelValue = "1";
				String picModelObj = carFileObj.getString("PicMode");
				if (picModelObj != null && !StringUtils.isBlank(picModelObj.toString())) {
					picModelValue = picModelObj.toString();
				}
				int model = Integer.parseInt(picModelValue);
				carFile.setPicMode(model);
				carFiles.add(carFile);
			}
			updateTaskFiles(db, carFiles);
		}
	}

	// 修改数据库
	public static CarMainInfo updateOverruleTaskToDb(final DbUtils db, int orderStatus, CarMainInfo carMains) {
		// Looks the task up by serverId. With no match, the incoming object is inserted. With a
		// match, the server fields are copied onto the stored row, so its carId stays and its
		// stockArea, regDate, orderOwer and needUpdate are left as stored. A DbException is
		// printed and whatever resultInfo holds at that point is returned.
		CarMainInfo resultInfo = null;
		try {
			resultInfo = db.findFirst(Selector.from(CarMainInfo.class).where("serverId", "=", carMains.getServerId()));
			if (resultInfo == null) {
				carMains.setOrderStatusValue(orderStatus);
				carMains.setNeedUpdate(0);
				carMains.setLastUpdateTime(System.currentTimeMillis());
				// saveBindingId writes the row and sets the generated id on carMains, which
				// updateDbTaskData then reads through getCarId for the file rows.
				db.saveBindingId(carMains);
				resultInfo = carMains;
			} else {
				resultInfo.setApplyNo(carMains.getApplyNo());
				resultInfo.setOrderStatusValue(orderStatus);
				resultInfo.setOverruleMsg(carMains.getOverruleMsg());
				resultInfo.setSecondhandPrice(carMains.getSecondhandPrice());
				resultInfo.setUndertakeCompany(carMains.getUndertakeCompany());
				resultInfo.setServerId(carMains.getServerId());
				resultInfo.setUserId(carMains.getUserId());
				resultInfo.setCarSource(carMains.getCarSource());
				resultInfo.setOldAppNo(carMains.getOldAppNo());
				resultInfo.setAssessDate(carMains.getAssessDate());
				resultInfo.setAssessPrice(carMains.getAssessPrice());
				resultInfo.setEndDate(carMains.getEndDate());
				resultInfo.setIsApplyNo(carMains.getIsApplyNo());
				resultInfo.setUpdateApplyNoDate(carMains.getUpdateApplyNoDate());
				resultInfo.setLastUpdateTime(System.currentTimeMillis());
				resultInfo.setLoanProducts(carMains.getLoanProducts());
				resultInfo.setUploadstatus(carMains.getUploadstatus());
				db.saveOrUpdate(resultInfo);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

	// 添加文件信息
	public static boolean updateTaskFiles(final DbUtils db, List<CarFile> carFiles) {
		// Returns true whatever happens, since updateCarFile handles its own exceptions; an empty
		// list does nothing.
		for (CarFile carFile : carFiles) {
			updateCarFile(db, carFile);
		}
		return true;
	}

	private static void updateCarFile(final DbUtils db, CarFile carFile) {
		try {
			// Matches an existing file by serverId within its own table. On a match only serverUrl
			// and state are refreshed, so the stored seq, picMode and updateTime are kept;
			// otherwise the parsed object itself is saved. Any exception is dropped, so one bad
			// file does not stop the rest.
			if (carFile instanceof ImageFile) {
				ImageFile imageFile = db.findFirst(Selector.from(ImageFile.class).where("serverId", "=", carFile.getServerId()));
				if (imageFile == null) {
					imageFile = (ImageFile) carFile;
				} else {
					imageFile.setServerUrl(carFile.getServerUrl());
					imageFile.setState(1);
				}
				db.saveOrUpdate(imageFile);
			} else if (carFile instanceof VideoFile) {
				VideoFile videoFile = db.findFirst(Selector.from(VideoFile.class).where("serverId", "=", carFile.getServerId()));
				if (videoFile == null) {
					videoFile = (VideoFile) carFile;
				} else {
					videoFile.setServerUrl(carFile.getServerUrl());
					videoFile.setState(1);
				}
				db.saveOrUpdate(videoFile);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 验证单号是否存在
	 */
	public static void checkApplyNoExits(final String applyNo, ICheckApplyNoCallback checkApplyNoCallback) {
		// Asks the validate endpoint about applyNo and passes the server's Success and Msg
		// straight to the caller. A network failure also reports false, so only the message tells
		// it apart from a server rejection.
		HttpUtils httpUtils = new HttpUtils(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("applyNo", applyNo);
		String url = AppConfig.getTaskRequestUrl("validate");
		HttpHandler<String> handler = httpUtils.send(HttpMethod.GET, url, params, null);
		handler.setRequestCallBack(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = jsonObject.getBoolean("Success");
				String msg = jsonObject.getString("Msg");
				checkApplyNoCallback.onCheckApplyNo(result, msg);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				checkApplyNoCallback.onCheckApplyNo(false, "单号验证失败，请稍后再试");
			}
		});
	}

	/**
	 * 检查某个任务上传的文件是否都已达到服务器
	 */
	public static void checkTaskFileHasAllUpload(Context context, final TaskUpload taskUpload, final ICheckTaskFileHasAllUploadEvent checkTaskFileHasAllUploadEvent) {
		final DbUtils db = AppConfig.getDbUtils(context);
		try {
			// Reloads the task by its local carId so the status check uses the stored row. Status
			// 4, which getOrderStatus gives for server status 1, counts as finished, so no request
			// is made in that case.
			final CarMainInfo carMainInfo = db.findById(CarMainInfo.class, taskUpload.getMainInfo().getCarId());
			if (carMainInfo.getOrderStatusValue() != 4) {
				taskFilesHasUploaded(context, carMainInfo.getServerId(), new ICheckTaskFileHasAllUpload() {

					@Override
					public void onTaskFileAllhasUpload(boolean isFinished, String enddate, String msg) {
						if (isFinished) {
							// Once the server confirms, the status and the server's sysdate as
							// endDate are written, and update limits the write to those two
							// columns.
							carMainInfo.setOrderStatusValue(4);
							carMainInfo.setEndDate(DateUtils.string2Date(enddate, DateUtils.DEFAULT_DATE_FORMAT));
							try {
								db.update(carMainInfo, "orderStatusValue", "endDate");
							} catch (DbException e) {
								e.printStackTrace();
							}
							checkTaskFileHasAllUploadEvent.onTaskFileAllhasUploadCheckCallback(taskUpload, true);
						} else {
							checkTaskFileHasAllUploadEvent.onTaskFileAllhasUploadCheckCallback(taskUpload, false);
						}
					}
				});
			} else {
				checkTaskFileHasAllUploadEvent.onTaskFileAllhasUploadCheckCallback(taskUpload, true);
			}
		} catch (DbException e) {
			// If loading the row fails, the stack trace is printed and the event callback is never
			// invoked.
			e.printStackTrace();
		}

	}

	/**
	 * Queries uploadcheck for the server task id. It reports finished only when Data's
	 * CarMainInfoState is 1; any other state reports false with the same sysdate and Msg. Data
	 * must be present in the reply, and after a network failure enddate is an empty string.
	 */
	public static void taskFilesHasUploaded(Context context, String carTaskId, final ICheckTaskFileHasAllUpload checkTaskFileHasAllUpload) {
		HttpUtils httpUtils = new HttpUtils(1000 * 30);
		RequestParams params = new RequestParams();
		params.addBodyParameter("carTaskId", carTaskId);
		String url = AppConfig.getTaskRequestUrl("uploadcheck");
		HttpHandler<String> handler = httpUtils.send(HttpMethod.GET, url, params, null);
		handler.setRequestCallBack(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonObject = JSON.parseObject(arg0.result.toString());
				boolean result = true;
				jsonObject.getBoolean("Success").booleanValue();
				JSONObject datas = jsonObject.getJSONObject("Data");
				String msg = jsonObject.getString("Msg");
				int state = datas.getIntValue("CarMainInfoState");
				String enddate = jsonObject.getString("sysdate");
				if (state == 1) {
					checkTaskFileHasAllUpload.onTaskFileAllhasUpload(result, enddate, msg);
				} else {
					checkTaskFileHasAllUpload.onTaskFileAllhasUpload(!result, enddate, msg);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				checkTaskFileHasAllUpload.onTaskFileAllhasUpload(false, "", "验证失败，请稍后再试");
			}
		});
	}

	// 将服务器状态转换为本地任务状态
	private static int getOrderStatus(int serverStatus) {
		// Maps a server status to a local one: 1 gives 4, 3 or 5 give 6, -2 gives 5, and any other
		// value, such as 0 or 2, keeps the default 1. Callers pass a boxed Integer, so orderStatus
		// must be present in the record or unboxing throws.
		int orderStatus = 1;
		switch (serverStatus) {
		case 1:
			orderStatus = 4;
			break;
		case 5:
		case 3:
			orderStatus = 6;
			break;
		case -2:
			orderStatus = 5;
			break;
		default:
			break;
		}
		return orderStatus;
	}

	public interface IModifyPassword {
		void onModifyPassword(boolean success, String msg);
	}

	public interface IUpdateApplyNo {
		void onUpdateApplyNo(boolean success, String msg);
	}

	public interface IUpdateNewOverruleTask {
		void onUpdateOverruleTask(boolean success, String msg);
	}

	public interface IGetEndDataList {
		void onGetEndDataList(boolean success, String msg);
	}

	public interface IGetNewOverruleTask {
		void onUpdateOverruleTask(List<CarMainInfo> carMainInfos);
	}

	/**
	 * count is -1 on network failure, on Success false or on any parse error, -2 when IsReqauest
	 * is false, and otherwise the server's count.
	 */
	public interface IGetNewOverruleTaskCount {
		void onGetOverruleTaskCount(int count);
	}

	public interface IGetNewUploadDoneCount {
		void onGetNewUploadDoneCount(int count);
	}

	public interface ICheckApplyNoCallback {
		void onCheckApplyNo(boolean success, String msg);
	}

	/**
	 * enddate is the server's sysdate string; it is empty after a network failure.
	 */
	public interface ICheckTaskFileHasAllUpload {
		void onTaskFileAllhasUpload(boolean isFinished, String enddate, String msg);
	}

	/**
	 * isAllupload is also true when the stored status was already 4, without any request to the
	 * server.
	 */
	public interface ICheckTaskFileHasAllUploadEvent {
		void onTaskFileAllhasUploadCheckCallback(TaskUpload taskUpload, boolean isAllupload);
	}

}
