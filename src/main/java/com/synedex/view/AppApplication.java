/*
 * Keeps app-wide state for the upload client and drives the upload of car-inspection tasks, each
 * holding a car record and its image and video files. A task passed to addTaskToUpload is stored,
 * or merged into the stored task, by car ID, and then UploadTask posts every pending file to the
 * server through the shared HttpUtils. Each file's callbacks update its UploadFile state, retry
 * failures after a delay and notify the single IUploadEvent listener. Each finished or failed
 * request sends a message to handler, which restarts CheckUploadTask. That task scans every stored
 * task and reports it as completed or partly failed. onCreate must run first, because it builds
 * the HTTP and database helpers the other methods use.
 */
package com.synedex.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.dao.CheckFiles;
import com.synedex.dao.CrashHandler;
import com.synedex.dao.MesureSpeed;
import com.synedex.dao.UpdateTask;
import com.synedex.entity.CarFile;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.Carsource;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.entity.UploadFile;
import com.synedex.entity.UserInfo;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.CommonUtils;
import com.synedex.utils.DateUtils;
import com.synedex.utils.FileUtils;
import com.synedex.view.service.PollingService;
import com.synedex.view.service.PollingUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 整个APP的全局类
 */
public class AppApplication extends Application {
	private static final String TAG = "AppApplication";
	/**
	 * Set near the end of onCreate, after the crash handler is registered, so getInstance returns
	 * null before the application has been created.
	 */
	private static AppApplication instance;
	private Context mContext;
	/**上传任务集合**/
	private Map<Integer, TaskUpload> tasksData = new ConcurrentHashMap<Integer, TaskUpload>();
	private Integer uploadDoneCount = 0; //上传完成的任务数
	/**
	 * Only one listener is held; setUploadEvent replaces any previous one, and every file callback
	 * checks for null before calling it.
	 */
	private IUploadEvent uploadEvent;
	/**
	 * Every registered listener is told when a task is added (onAddTaskToUpload) and when a task
	 * is found complete (onUploadedTask).
	 */
	private Set<ITaskUploadEvent> taskUploadEvents = new HashSet<ITaskUploadEvent>();
	public int cameraLightModel = 1;//拍照的闪光灯模式
	private MesureSpeed mesureSpeed = new MesureSpeed();
	private Set<Activity> activitys = new HashSet<Activity>(); //APP运行的任务栈
	private DbUtils dbUtils;
	private HttpUtils httpUtils;
	public static int selectMainTab = -1;


	private Integer userId;//用户ID
	private String loginName; //当前登录用户名
	private UserInfo userInfo;//用户信息
	private Integer overruleCount; //否决款数量

	public static synchronized AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// At most three requests run at once through the thread pool, and each request is retried
		// up to three times by the library before a failure callback.
		httpUtils = new HttpUtils();
		httpUtils.configRequestRetryCount(3);
		httpUtils.configRequestThreadPoolSize(3);
		AppConfig.readSystemSetting(getApplicationContext());
		dbUtils = AppConfig.getDbUtils(getApplicationContext());
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		instance = this;
		// 清空10天之前的日志，以及20天之前的图片和视频
		FileUtils.deleteFile(AppConfig.getELogDir(), DateUtils.getDateBefore(new Date(), 10).getTime());
		try {
			FileUtils.deleteFile(AppConfig.getImageDir(), DateUtils.getDateBefore(new Date(), 20).getTime());
			FileUtils.deleteFile(AppConfig.getVideDir(), DateUtils.getDateBefore(new Date(), 20).getTime());
		}catch (Exception e){}
		/**启动轮询Service**/
		PollingUtils.startPollingService(getApplicationContext(), 30, PollingService.class, "com.synedex.view.service.PollingService");
	}

	public Map<Integer, TaskUpload> getTasksData(){
		return tasksData;
	}

	/**
	 * 添加任务到上传队列中去
	 * @param taskUpload
	 */
	public void addTaskToUpload(TaskUpload taskUpload){
		taskStartUpload(taskUpload);
	}

	/**
	 * When no task exists for the car ID, the new task is stored as is. Otherwise the new files
	 * are merged into the stored task. A file already queued as WAIT or DONE is left alone, and
	 * any other queued copy has its request cancelled and is replaced. For example, an image with
	 * ID 7 that failed is cancelled and replaced by the new entry with failure count 0, and the
	 * task status returns to 0 so it is checked again. In both cases a fresh UploadTask is started
	 * for the resulting task.
	 */
	private void taskStartUpload(TaskUpload taskUpload){
		TaskUpload temp;
		if(tasksData.containsKey(taskUpload.getMainInfo().getCarId())) {
			temp = tasksData.get(taskUpload.getMainInfo().getCarId());
			// The merge works on a copy that then replaces the list, so background scans of the old list see no change.
			List<UploadFile> uploads = new ArrayList<UploadFile>(temp.getFiles());
			Map<Integer, UploadFile> images = new HashMap<Integer, UploadFile>();
			Map<Integer, UploadFile> videos = new HashMap<Integer, UploadFile>();
			for (UploadFile uploadFile : uploads) {
				if (uploadFile.getCarFile() instanceof ImageFile) {
					images.put(uploadFile.getCarFile().getId(), uploadFile);
				} else {
					videos.put(uploadFile.getCarFile().getId(), uploadFile);
				}
			}
			boolean isChange = false;
			for (UploadFile uploadFile : taskUpload.getFiles()) {
				if (uploadFile.getCarFile() instanceof ImageFile) {
					if(images.containsKey(uploadFile.getCarFile().getId())){
						int queuedState = images.get(uploadFile.getCarFile().getId()).getState();
						// Skips files that are waiting or already uploaded, so resubmitting a task
						// does not restart their requests.
						if(queuedState == UploadFile.UPLOAD_STATE_WAIT || queuedState == UploadFile.UPLOAD_STATE_DONE)continue;
						UploadFile oldUpload = images.get(uploadFile.getCarFile().getId());
						if(oldUpload.getHttpHandler() != null) oldUpload.getHttpHandler().cancel();
						uploads.remove(oldUpload);
					}
					uploadFile.setFailureCount(0);
					uploadFile.setHttpHandler(null);
					uploads.add(uploadFile);
					isChange = true;
				} else if(uploadFile.getCarFile() instanceof VideoFile){
					if(videos.containsKey(uploadFile.getCarFile().getId())){
						int queuedState = videos.get(uploadFile.getCarFile().getId()).getState();
						if(queuedState == UploadFile.UPLOAD_STATE_WAIT || queuedState == UploadFile.UPLOAD_STATE_DONE)continue;
						UploadFile oldUpload = videos.get(uploadFile.getCarFile().getId());
						if(oldUpload.getHttpHandler() != null) oldUpload.getHttpHandler().cancel();
						uploads.remove(oldUpload);
					}
					uploadFile.setHttpHandler(null);
					uploadFile.setFailureCount(0);
					videos.remove(videos.get(uploadFile.getCarFile().getId()));
					uploads.add(uploadFile);
					isChange = true;
				}
			}
			temp.setFiles(uploads);
			if(isChange) temp.setStatus(0);
		}else{
			tasksData.put(taskUpload.getMainInfo().getCarId(), taskUpload);
			temp = taskUpload;
		}
		/**文件内图片的最大顺序**/
		temp.setImageSeqMax(CheckFiles.getImageMaxSeq(dbUtils, temp.getMainInfo().getCarId()));
		temp.setCarsource(AppConfig.getCarSource(temp.getMainInfo().getCarSource()));
		UploadTask updateTextTask = new UploadTask(getApplicationContext(), temp);
		// Runs on a new AsyncTask each time, because one AsyncTask instance can be executed only
		// once.
		updateTextTask.execute();
		triggerEvents(taskUpload, false);
		Toast.makeText(getApplicationContext(), "单号为 "+ taskUpload.getMainInfo().getApplyNo() +" 的上传任务提交成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 重启上传任务
	 * @param carMainInfo
	 * @return
	 */
	public HttpHandler<String> reBackTask(CarMainInfo carMainInfo){
		RequestParams params = new RequestParams();

		//需要修改数据的ID
		params.addBodyParameter("serverId", carMainInfo.getServerId()+"");

		// No callback is passed, so the caller must use the returned handler to follow the
		// request.
		HttpHandler<String> httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.getTaskRequestUrl("reBackTask"),
				params,
				null);
		return httpHandler;
	}

	/**
	 * Sends the car's main info. The method is "add" when serverId is null or blank, and "update"
	 * with serverId only when needUpdate is 1. A record with a serverId but needUpdate not 1 is
	 * still sent as "add" without serverId.
	 */
	public HttpHandler<String> uploadTask(CarMainInfo carMainInfo) {
		RequestParams params = new RequestParams();
		String method = "add";
		if(carMainInfo.getServerId() == null || carMainInfo.getServerId().trim().equals("")){
			method = "add";
		}else{
			if(carMainInfo.getNeedUpdate() == 1){
				method = "update";
				params.addBodyParameter("serverId", carMainInfo.getServerId()+"");
			}
		}
		params.addBodyParameter("userId", getUserId_2()+"");
		params.addBodyParameter("applyNo",carMainInfo.getApplyNo());
		params.addBodyParameter("stockArea", carMainInfo.getStockArea());
		params.addBodyParameter("undertakeCompany",carMainInfo.getUndertakeCompany());
		params.addBodyParameter("secondhandPrice",carMainInfo.getSecondhandPrice()+"");
		params.addBodyParameter("carSource",carMainInfo.getCarSource().toString());
		params.addBodyParameter("loantype",carMainInfo.getLoanProducts()+"");
		params.addBodyParameter("regDate",carMainInfo.getRegDate() );
		params.addBodyParameter("version",CommonUtils.getCurrentVersion(getApplicationContext()) );
		params.addBodyParameter("origintype","0" );
		// The 30-second socket timeout is set on the shared HttpUtils, so it also holds for every
		// later request made through it.
		httpUtils.configSoTimeout(30*1000); //30秒就超时
		HttpHandler<String> httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.getTaskRequestUrl(method),
				params,
				null);
		return httpHandler;
	}

	/**
	 * Returns null and marks the file FAIL when the local file is missing. Otherwise it starts an
	 * asynchronous multipart POST and stores the returned handler on the UploadFile. UploadTask
	 * uses that stored handler to skip files that already have a request.
	 */
	public HttpHandler<String> uploadFile(final UploadFile uploadFile, final CarMainInfo carMainInfo, final int maxSeq, final Carsource carsource){
		RequestParams params = new RequestParams();
		CarFile carFile = uploadFile.getCarFile();
		File file = new File(carFile.getUrl());
		if(!file.exists()){
			uploadFile.setState(UploadFile.UPLOAD_STATE_FAIL);
			return null;
		}
		// Size is stored in units of 1000 bytes, truncated: a 2,500,000-byte file gives 2500.
		uploadFile.setFileSize(new Long(file.length()).intValue()/1000);
		String fileType = "image";
		String fileSuffix = ".jpg";
		if(carFile instanceof VideoFile){
			fileType = "video";
			fileSuffix = ".mp4";
		}
		params.addBodyParameter("method", "upload");
		params.addBodyParameter("filename", FileUtils.getFileName(carFile.getUrl())+fileSuffix);
		params.addBodyParameter("carTaskId", carMainInfo.getServerId());
		params.addBodyParameter("seq", carFile.getSeq()+"");
		params.addBodyParameter("type", fileType);
		params.addBodyParameter("carSource", carMainInfo.getCarSource().toString());
		params.addBodyParameter("file", file);
		params.addBodyParameter("maxseq", maxSeq+"");
		params.addBodyParameter("filelastModifyTime", FileUtils.getLastModifyTime(carFile.getUrl())+"");
		params.addBodyParameter("imgisoriginal", "1");
		params.addBodyParameter("picMode", carFile.getPicMode()+"");
		params.addBodyParameter("optional", carsource.getOptional());
		HttpHandler<String> httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST,
				AppConfig.getFileUploadUrl(),
				params,
				new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException arg0, String msg) {
						uploadFile.setState(UploadFile.UPLOAD_STATE_FAIL);
						// Retries while the count is at most 3. Counts 0 to 3 each trigger a retry
						// 5 seconds later, so after four retries the count is 4 and no further
						// retry is made. CheckUploadTask treats only counts above 3 as finally
						// failed.
						if(uploadFile.getFailureCount() <=3){
							uploadFile.setFailureCount(uploadFile.getFailureCount()+1);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									Log.i("文件上传", uploadFile.getCarFile().getSeq() + "  任务重启" + uploadFile.getFailureCount());
									uploadFile(uploadFile, carMainInfo, maxSeq, carsource);
								}
							}, 5000);
						}
						Message message = new Message();
						message.what = 0;
						message.arg1 = -1;
						// handleMessage is called directly rather than posted, so the check
						// restart runs on the thread delivering this callback.
						handler.handleMessage(message);
						if(uploadEvent != null)uploadEvent.onUploadStateChange();
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Progress is a whole percentage: 512 of 2048 bytes gives 25.
						uploadFile.setProgress((int)((current /(float)total)*100));
						if(uploadEvent != null)uploadEvent.onUploadStateChange();
					}
					@Override
					public void onStart() {
						super.onStart();
						uploadFile.setState(UploadFile.UPLOAD_STATE_UPLOAD);
						if(uploadEvent != null)uploadEvent.onUploadStateChange();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						JSONObject jsonResult = null;
						try {
							jsonResult = JSON.parseObject(arg0.result.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// If the response cannot be parsed, it is handled like a failed request.
						if(jsonResult == null){
							onFailure(null, null);
						}else{
							// The response carries Success, Msg and Data, where Data is itself a
							// JSON string holding serverId, FileUrl, CarMainInfoState and endDate.
							boolean success = jsonResult.getBoolean("Success");
							String msg = jsonResult.getString("Msg");
							if(success){
								JSONObject jsonData = JSON.parseObject(jsonResult.getString("Data"));
								String serverId = jsonData.getString("serverId");
								uploadFile.getCarFile().setServerId(serverId);
								uploadFile.getCarFile().setState(1);
								uploadFile.getCarFile().setServerUrl(jsonData.getString("FileUrl"));
								uploadFile.setState(UploadFile.UPLOAD_STATE_DONE);
								// Only the state, serverId and serverurl columns of the file's row
								// are written.
								updateFileState(uploadFile.getCarFile());
								uploadFile.setFailureCount(0);
								int carMainInfoState = jsonData.getInteger("CarMainInfoState");
								Message message = new Message();
								message.what = 0;
								message.obj = jsonData.getString("endDate");
								// arg1 carries the server state of the car record and arg2 the car
								// ID. Handler case 0 uses both to update the order status when the
								// state is 1.
								message.arg1 = carMainInfoState;
								message.arg2 = uploadFile.getCarFile().getCarId();
								handler.handleMessage(message);
							}else{
								uploadFile.setState(UploadFile.UPLOAD_STATE_FAIL);
								if(uploadFile.getFailureCount() <=3){
									uploadFile.setFailureCount(uploadFile.getFailureCount()+1);
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											uploadFile(uploadFile, carMainInfo, maxSeq, carsource);
											Log.i("文件上传", uploadFile.getCarFile().getSeq() + "  任务重启" + uploadFile.getFailureCount());
										}
									}, 5000);
								}
								Message message = new Message();
								message.what = 0;
								message.arg1 = -1;
								handler.handleMessage(message);
							}
							if(uploadEvent != null)uploadEvent.onUploadStateChange();
						}
					}
					@Override
					public void onCancelled() {
						// A cancelled file gets the cancelled state, which taskStartUpload treats
						// like a failure, so a resubmitted task replaces it.
						uploadFile.setState(UploadFile.UPLOAD_STATE_CANCLE);
						if(uploadEvent != null)uploadEvent.onUploadStateChange();
						super.onCancelled();
					}
				});
		uploadFile.setHttpHandler(httpHandler);
		return httpHandler;
	}

	/**
	 * Returns true when no stored task has status 0, including when no task is stored at all.
	 */
	public boolean hasTaskUploadComplete(){
		boolean result = true;
		for(Map.Entry<Integer, TaskUpload> entry : tasksData.entrySet()){
			if(entry.getValue().getStatus() == 0){
				result = false;
				break;
			}
		}
		return result;
	}

	private void updateFileState(CarFile carFile){
		try {
			dbUtils.update(carFile,"state","serverId","serverurl");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes: 0 means a file request ended and the completion check must rerun; 1 means a
	 * task was found fully uploaded; 3 means a task stopped with files that failed for good, with
	 * the count in arg1.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					// Any check still running is cancelled before a new one starts, so only the
					// latest scan is meant to report.
					if(checkUploadTask.getStatus() != AsyncTask.Status.FINISHED)checkUploadTask.cancel(true);
					if(msg.arg1 == 1){
						checkFiles.setOrderStatus(dbUtils, msg.arg2, msg.obj.toString());
					}
					checkUploadTask = new CheckUploadTask();
					checkUploadTask.execute();
					break;
				case 1:
					final TaskUpload taskUpload = (TaskUpload)msg.obj;
					// The callback fires the completion events and then shows a different toast
					// depending on whether the whole task, or only its files, finished uploading.
					UpdateTask.checkTaskFileHasAllUpload(getApplicationContext(), taskUpload, new UpdateTask.ICheckTaskFileHasAllUploadEvent() {
						@Override
						public void onTaskFileAllhasUploadCheckCallback(TaskUpload taskUpload, boolean result) {
							triggerEvents(taskUpload, true);
							if(result){
								Toast.makeText(getApplicationContext(), "单号为 "+ taskUpload.getMainInfo().getApplyNo() +" 的任务已经上传完成", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getApplicationContext(), "单号为 "+ taskUpload.getMainInfo().getApplyNo() +" 的文件上传完成", Toast.LENGTH_LONG).show();
							}
						}
					});
					break;
				case 3:
					TaskUpload task = (TaskUpload)msg.obj;
					Toast.makeText(getApplicationContext(), "单号为 "+ task.getMainInfo().getApplyNo() +" 的任务有"+ msg.arg1 +"个任务上传失败,请重新上传", Toast.LENGTH_LONG).show();
					break;
				default:break;
			}
		}
	};

	CheckFiles checkFiles = new CheckFiles();

	CheckUploadTask checkUploadTask = new CheckUploadTask();

	/**
	 * Scans every stored task whose status is not 1 and counts its files that are DONE, and those
	 * that are FAIL with a failure count above 3. Example: with 5 files, 3 done and 2 failed for
	 * good, it sends code 3 with arg1 = 2. With all 5 done, it sets status 1 before sending code
	 * 1, so the task is not reported again. A task with no files counts as fully uploaded.
	 */
	class CheckUploadTask extends AsyncTask<Void, Integer,Integer>{
		private TaskUpload taskUpload;
		private Context context;
		@Override
		protected Integer doInBackground(Void... params) {
			for(Map.Entry<Integer, TaskUpload> entry : tasksData.entrySet()){
				TaskUpload taskUpload = entry.getValue();
				if(taskUpload.getStatus() != 1){   //没有上传完成才能进行上传完成状态判定
					List<UploadFile> uploadFiles =  taskUpload.getFiles();
					boolean hasAllUpload = false;
					int failSize = 0;
					int doneSize = 0;
					for(UploadFile uploadFile : uploadFiles){
						if(uploadFile.getState() == UploadFile.UPLOAD_STATE_DONE){
							doneSize++;
						}
						if(uploadFile.getState() == UploadFile.UPLOAD_STATE_FAIL  && uploadFile.getFailureCount() > 3 ){
							failSize++;
						}
					}
					if(doneSize == uploadFiles.size()){
						hasAllUpload = true;
					}
					Message msg = new Message();
					msg.obj = taskUpload;
					// Reports failure only once every file has settled as done or failed for good;
					// a file that is still retrying keeps the task open.
					if(failSize > 0 && (failSize + doneSize) == uploadFiles.size()){
						msg.what = 3;
						msg.arg1 = failSize;
						handler.sendMessage(msg);
					}else{
						if(hasAllUpload){
							msg.what = 1;
							taskUpload.setStatus(1);
							handler.sendMessage(msg);
						}
					}
				}
			}
			return null;
		}
	}


	/**
	 * The file list is copied when the task is built, so a later merge that replaces the task's
	 * list does not change what this run iterates.
	 */
	class UploadTask extends AsyncTask<Void, Integer,Integer> {
		private TaskUpload taskUpload;
		private Context context;
		private List<UploadFile> files;
		UploadTask(Context context, TaskUpload taskUpload){
			this.context = context;
			this.taskUpload = taskUpload;
			this.files = new ArrayList<UploadFile>(taskUpload.getFiles());
		}
		@Override
		protected Integer doInBackground(Void[] objects) {
			for(UploadFile uploadFile : files){
				// Only files with no request yet and not already uploaded are sent. The sends
				// themselves are asynchronous, so this loop returns once every request has been
				// started.
				if(uploadFile.getHttpHandler() == null && uploadFile.getState() != UploadFile.UPLOAD_STATE_DONE ){
					uploadFile(uploadFile, taskUpload.getMainInfo(), taskUpload.getImageSeqMax(), taskUpload.getCarsource());
				}
			}
			return null;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	/**
	 * Returns the logged-in user's ID, which uploadTask sends as userId; it is null until
	 * setUserId is called.
	 */
	public Integer getUserId_2() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public Integer getOverruleCount() {
		return overruleCount;
	}
	public void setOverruleCount(Integer overruleCount) {
		this.overruleCount = overruleCount;
	}
	/**获取上传完成的任务数**/
	public Integer getUploadDoneCount() {
		return uploadDoneCount;
	}
	public void setUploadDoneCount(Integer uploadDoneCount) {
		this.uploadDoneCount = uploadDoneCount;
	}

	public void setUploadEvent(IUploadEvent uploadEvent) {
		this.uploadEvent = uploadEvent;
	}

	public void addTaskUploadEvent(ITaskUploadEvent taskUploadEvent){
		taskUploadEvents.add(taskUploadEvent);
	}

	public void removeTaskUploadEvent(ITaskUploadEvent taskUploadEvent){
		taskUploadEvents.remove(taskUploadEvent);
	}

	public void pushActivity(Activity activity){
		activitys.add(activity);
	}

	public void removeActivity(Activity activity){
		activitys.remove(activity);
	}

	/**
	 * Finishes each tracked activity. The process is then ended in the finally block, even if
	 * finishing one of them throws.
	 */
	public void exit(){
		try{
			for(Activity activity : activitys){
				if(activity != null){
					activity.finish();
				}
			}
		}catch (Exception  e){
			e.printStackTrace();
		}finally {
			System.exit(0);
		}
	}

	/**
	 * isDone selects onUploadedTask for a completed task and onAddTaskToUpload for a newly
	 * submitted one.
	 */
	private void triggerEvents(TaskUpload taskUpload, boolean isDone){
		for(ITaskUploadEvent taskUploadEvent : taskUploadEvents){
			if(isDone){
				taskUploadEvent.onUploadedTask(taskUpload);
			}else{
				taskUploadEvent.onAddTaskToUpload(taskUpload);
			}
		}
	}

	/**
	 * Called after every change in a file's upload state or progress, so a listener can refresh
	 * its display.
	 */
	public interface IUploadEvent{
		public void onUploadStateChange();
	}

	public interface ITaskUploadEvent
	{
		public void onUploadedTask(TaskUpload taskUpload);
		public void onAddTaskToUpload(TaskUpload taskUpload);
	}
}
