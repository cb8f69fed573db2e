/*
 * Serves as a base for screens that queue vehicle record uploads, sharing the database and bitmap
 * helpers fetched in onCreate. uploadFiles runs a fixed chain: it rejects locally modified files,
 * requires a connection, and registers the car record on the server when needed. It then hands the
 * files to addTaskFilesToUpload, which passes through pushTaskToUpload, checkNetWorkState and
 * measureNetSpeed before AppApplication.addTaskToUpload queues the task. Most failures end in a
 * toast or tip dialog instead of an exception.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.dao.CheckFiles;
import com.synedex.dao.MesureSpeed;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.entity.UploadFile;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.NetworkUtils;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.ProgressBarDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity
 */
public class BaseActivity extends Activity {
	public DbUtils dbUtils;
	public BitmapUtils bitmapUtils;
	AppApplication appApplication = null;
	public ProgressBarDialog progressBarDialog;
	/**
	 * This field is replaced with a fresh instance on every measureNetSpeed call.
	 */
	private MesureSpeed mesureSpeed = new MesureSpeed();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appApplication = (AppApplication) getApplication();
		dbUtils = AppConfig.getDbUtils(getBaseContext());
		bitmapUtils = AppConfig.getBitmapUtils();
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDefaultBitmapMaxSize(200, 200);
	}

	public void uploadFiles(final CarMainInfo carMainInfo, final List<UploadFile> uploadFiles) {
		// If any file is reported as changed, the whole upload stops; the titles are joined into
		// the tip so the user knows which to retake.
		List<String> modifyFiles = CheckFiles.getFileHasModifiedIds(carMainInfo.getCarSource(), uploadFiles);
		if (modifyFiles != null && modifyFiles.size() > 0) {
			StringBuffer sb = new StringBuffer("以下文件被非法修改：");
			for (String title : modifyFiles) {
				sb.append(title + ",");
			}
			sb.append("请重新拍摄后再上传");
			showTipDialog(sb.toString());
			return;
		}
		if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
			showTipDialog("当前未连接到网络，请连接到网络后上传");

		} else {
			progressBarDialog = new ProgressBarDialog(BaseActivity.this, String.format("%s,请稍后...", "数据处理中"));
			progressBarDialog.setCancelable(true);
			progressBarDialog.show();
			// The record itself goes first when its server id is null, empty or blank, or
			// needUpdate is above zero; otherwise the files are queued directly.
			if (carMainInfo.getServerId() == null || carMainInfo.getServerId().trim().equals("") || carMainInfo.getNeedUpdate() > 0) {
				progressBarDialog.setMessageText(String.format("%s,请稍后...", "连接服务器中"));
				final HttpHandler<String> httpHandler = appApplication.uploadTask(carMainInfo);
				httpHandler.setRequestCallBack(new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						progressBarDialog.setMessageText(String.format("%s,请稍后...", "数据上传中"));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressBarDialog.dismiss();
						// The reply must be a JSON object with a boolean Success and a Data field
						// whose text is itself JSON holding serverId.
						JSONObject jsonResult = JSON.parseObject(responseInfo.result.toString());
						if (jsonResult == null) {
							Toast.makeText(getApplicationContext(), "服务器未返回有效数据", Toast.LENGTH_SHORT).show();
						} else {
							boolean success = jsonResult.getBoolean("Success");
							if (success) {
								String serverId = JSON.parseObject(jsonResult.getString("Data")).getString("serverId");
								carMainInfo.setServerId(serverId);
								carMainInfo.setNeedUpdate(0);
								try {
									// Only the serverId and needUpdate columns are written. A
									// database error is only printed, and the files are still
									// queued.
									dbUtils.update(carMainInfo, "serverId", "needUpdate");
								} catch (DbException e) {
									e.printStackTrace();
								}
								addTaskFilesToUpload(carMainInfo, uploadFiles);
							} else {
								Toast.makeText(getApplicationContext(), "数据上传服务器失败", Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(HttpException exception, String message) {
						progressBarDialog.dismiss();
						Toast.makeText(getApplicationContext(), "数据上传服务器失败", Toast.LENGTH_SHORT).show();
					}

				});

				// The progress dialog is cancelable, so backing out of it cancels the pending
				// record request.
				progressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (httpHandler != null) {
							httpHandler.cancel(true);
						}
					}
				});
			} else {
				// No record upload is needed, so the progress dialog closes at once.
				progressBarDialog.dismiss();
				addTaskFilesToUpload(carMainInfo, uploadFiles);
			}
		}
	}

	/**
	 * 加入上传任务
	 */
	private void addTaskFilesToUpload(CarMainInfo carMainInfo, List<UploadFile> uploadFiles) {
		TaskUpload taskUpload = new TaskUpload();
		taskUpload.setMainInfo(carMainInfo);
		List<UploadFile> files = uploadFiles;
		// A null or empty list stops here with a toast, and nothing is queued.
		if (files != null && files.size() > 0) {
			taskUpload.setFiles(files);
			pushTaskToUpload(taskUpload);
		} else {
			Toast.makeText(getApplicationContext(), "无文件需要上传", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 生成上传文件集合
	 */
	public List<UploadFile> buildUploadFiles(int carId) {
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		List<ImageFile> images = null;
		List<VideoFile> videos = null;
		try {
			// Only rows for this car with state "0" are taken, each kind ordered by seq, and
			// images come before videos in the result. If the image query throws, no rows are
			// read. If only the video query throws, the images are still returned. The result is
			// never null.
			images = dbUtils.findAll(Selector.from(ImageFile.class).where("carId", "=", carId).and("state", "=", "0").orderBy("seq"));
			videos = dbUtils.findAll(Selector.from(VideoFile.class).where("carId", "=", carId).and("state", "=", "0").orderBy("seq"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (images != null) {
			for (ImageFile imageFile : images) {
				uploadFiles.add(new UploadFile(imageFile));
			}
		}
		if (videos != null) {
			for (VideoFile videoFile : videos) {
				uploadFiles.add(new UploadFile(videoFile));
			}
			return uploadFiles;
		}
		return uploadFiles;
	}

	public void pushTaskToUpload(TaskUpload taskUpload) {
		checkNetWorkState(taskUpload);
	}

	public void checkNetWorkState(final TaskUpload taskUpload) {
		int networkType = NetworkUtils.getConnectedNetWorkType(getApplicationContext());
		if (networkType != 1) {//当前网络不为WIFI
			// The prompt cannot be dismissed by back or an outside touch. The user must either
			// continue to the speed check or cancel, which shows a toast naming the task's apply
			// number.
			final AlertTextDialog alertTextDialog = new AlertTextDialog(BaseActivity.this, "提示", "当前网络为移动网络，上传需要使用较大流量是否继续上传？");
			alertTextDialog.setCancelable(false);
			alertTextDialog.setCanceledOnTouchOutside(false);
			alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {

				@Override
				public void onClick(View v) {
					alertTextDialog.dismiss();
					measureNetSpeed(taskUpload);
				}
			});
			alertTextDialog.setOnCancelListener(new AlertTextDialog.OnCancelListener() {

				@Override
				public void onClick(View v) {
					alertTextDialog.dismiss();
					Toast.makeText(getApplicationContext(), "单号为 " + taskUpload.getMainInfo().getApplyNo() + " 的任务已取消上传", Toast.LENGTH_LONG).show();
				}
			});
			alertTextDialog.show();
		} else {
			measureNetSpeed(taskUpload);
		}
	}

	public void measureNetSpeed(final TaskUpload taskUpload) {
		mesureSpeed = new MesureSpeed();
		mesureSpeed.getCurrSpeed(10, new MesureSpeed.IGetSpeedCallback() {

			@Override
			public void getCurrSpeed(long speed) {
				// A speed equal to MIN_SPEED counts as too slow; only a strictly greater value
				// queues the task.
				if (speed > AppConfig.MIN_SPEED) {
					appApplication.addTaskToUpload(taskUpload);

				} else {
					showTipDialog("检测到当前网络环境较差,请稍后网络稳定后上传！");
				}
			}
		});
	}

	public void showTipDialog(String msg) {
		// The dialog is skipped once the activity is finishing, because it could not be shown on a
		// window that is going away.
		if (!isFinishing()) {
			final AlertTextDialog alertTextDialog = new AlertTextDialog(BaseActivity.this, "提示", msg);
			alertTextDialog.setCancelable(false);
			alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {

				@Override
				public void onClick(View v) {
					alertTextDialog.dismiss();
				}
			});
			alertTextDialog.show();
			// The tip keeps only its OK button, which just dismisses it.
			alertTextDialog.btnCancelVisable(false);
		}
	}
}
