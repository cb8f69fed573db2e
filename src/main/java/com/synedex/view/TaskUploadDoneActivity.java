/*
 * Shows the current user's completed car tasks (order status value 4 or 6) from the local xUtils
 * database in a pull-to-refresh swipe list, 15 rows per page. onResume calls refushData, which
 * resets the paging state and counts the matching rows, then loadData appends one page; pulling
 * from the end loads the next page. Pulling from the start or tapping the refresh icon asks the
 * server for finished tasks through UpdateTask.getEndDataList, and reloads from the database on
 * success. The lists tasks (adapter rows) and carInfos (entities) are kept index-aligned, and the
 * click, edit and delete handlers read both by position.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.dao.UpdateTask;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.DateUtils;
import com.synedex.utils.DbCommonUtils;
import com.synedex.utils.FileUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.synedex.view.adapter.CarTaskListAdapter;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.ProgressBarDialog;
import com.synedex.widget.pulltorefresh.PullToRefreshBase;
import com.synedex.widget.swipelistview.BaseSwipeListViewListener;
import com.synedex.widget.swipelistview.PullToRefreshSwipeListView;
import com.synedex.widget.swipelistview.SwipeListView;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务已完成列表
 */
public class TaskUploadDoneActivity extends Activity {

	/**
	 * Fields marked ViewInject are filled by ViewUtils.inject in onCreate, so they are null before
	 * that call.
	 */
	@ViewInject(R.id.top_icon_back)
	ImageView btn_back;

	@ViewInject(R.id.top_icon_refush)
	ImageView btn_uploaded_refush;

	@ViewInject(R.id.top_icon_uploadlist)
	ImageView btn_uploadlist;

	@ViewInject(R.id.list_cartask)
	PullToRefreshSwipeListView refreshSwipeListView;

	private AppApplication appApplication;
	private ProgressBarDialog progressBarDialog;
	SwipeListView listView;
	CarTaskListAdapter carTaskListAdapter;
	private BitmapUtils bitmapUtils;
	private DbUtils dbUtils;

	/**
	 * One map per list row, keyed by the names the adapter binds; entry i must describe the same
	 * car as carInfos entry i.
	 */
	private List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
	private List<CarMainInfo> carInfos = null;
	// 任务状态
	private int orderStatus = 1;

	@ViewInject(R.id.top_center_text)
	TextView top_title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_taskdonelist);
		ViewUtils.inject(this);
		// Registers this activity with the application; onDestroy removes it again.
		AppApplication.getInstance().pushActivity(this);
		// Defaults to 0 when the extra is absent. It only sets adapter flags in init (5 for
		// overrule, 4 for upload done); the query in loadData always uses statuses 4 and 6.
		orderStatus = getIntent().getIntExtra("orderStatus", 0);
		/**
		 * 界面变动
		 */
		btn_back.setVisibility(View.GONE);
		btn_uploadlist.setVisibility(View.VISIBLE);

		top_title.setText("已完成");

		appApplication = (AppApplication) getApplication();
		bitmapUtils = AppConfig.getBitmapUtils();
		// The thumbnail loader gets its memory cache and a pool of two threads before the adapter
		// receives it in init.
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configThreadPoolSize(2);
		dbUtils = AppConfig.getDbUtils(getBaseContext());
		// Must be set before init(), which uses it to compute the swipe offset.
		deviceWidth = getDeviceWidth();
		carInfos = new ArrayList<CarMainInfo>();
		init();
	}

	/**
	 * 初始化界面
	 */
	public void init() {

		listView = (SwipeListView) refreshSwipeListView.getRefreshableView();
		// The key and view-id arrays pair up by index, so "img" goes to R.id.img and "orderStatus"
		// to R.id.icon_task_status; the carId and oldApplyNo keys put in each row have no view.
		carTaskListAdapter = new CarTaskListAdapter(getBaseContext(), tasks, R.layout.list_task_item_done, new String[] { "img",
			"applyNo", "storeAddress", "undertakeCompany", "assessPrice", "endDate", "orderStatus", },
				new int[] { R.id.img, R.id.txt_applyNo, R.id.txt_storeAddress, R.id.txt_undertakeCompany, R.id.txt_assessPrice,
					R.id.txt_endDate, R.id.icon_task_status }, bitmapUtils);
		if (orderStatus == 5)
			carTaskListAdapter.setOverrule(true);
		if (orderStatus == 4)
			carTaskListAdapter.setUploadDone(true);

		listView.setEmptyView(findViewById(R.id.empty_view));
		listView.setAdapter(carTaskListAdapter);
		listView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		listView.setOnItemLongClickListener(onItemLongClickListener);
		carTaskListAdapter.setButtonOnClickEvent(buttonOnClickEvent);
		// The swipe stops with the button strip still visible, for example 1080 px width minus 300
		// px of buttons gives an offset of 780 px.
		listView.setOffsetLeft(deviceWidth - getResources().getDimensionPixelSize(R.dimen.task_item_buttons_width));
		listView.setAnimationTime(0); // Animation time
		listView.setOnScrollListener(listView.getTouchListener().makeScrollListener());

		// Both pull directions start enabled; loadData narrows this to PULL_FROM_START once every
		// row is loaded, and refushData restores BOTH.
		refreshSwipeListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshSwipeListView.setPullToRefreshOverScrollEnabled(false);
		refreshSwipeListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				if (direction == PullToRefreshBase.Mode.PULL_FROM_START)
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdateTime());

				// Only the REFRESHING state does work; earlier pull states just update the label.
				// Loading happens here because the OnRefreshListener below is empty.
				if (state == PullToRefreshBase.State.REFRESHING && direction == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 从底部上拉时加载下一页；从顶部下拉时从服务器更新
					loadData();
				} else if (state == PullToRefreshBase.State.REFRESHING && direction == PullToRefreshBase.Mode.PULL_FROM_START) {
					updateHasUploadTask();
				}
			}
		});

		refreshSwipeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

	}

	/**
	 * 加载任务数据
	 */
	private int pageSize = 15;
	/**
	 * dataTotalCount is set by refushData from a count query; dataOffset counts the rows loaded so
	 * far and is the OFFSET of the next page.
	 */
	private int dataTotalCount = 0;
	private int dataOffset = 0;

	public void loadData() {
		List<CarMainInfo> temp = null;
		try {
			// Selects this user's rows with status 4 or 6, newest endDate first. With 40 matching
			// rows, successive calls use offsets 0, 15 and 30 and return 15, 15 and 10 rows.
			temp = dbUtils.findAll(Selector.from(CarMainInfo.class).where("userId", "=", appApplication.getUserId_2())
					.and(WhereBuilder.b("orderStatusValue", "=", 4)
							.or("orderStatusValue", "=", 6)).orderBy("endDate", true)
					.limit(pageSize).offset(dataOffset));
		} catch (DbException e) {
			// On a database error temp stays null, so no rows are added, but the adapter is still
			// notified and the refresh header is closed.
			e.printStackTrace();
		}

		if (temp != null) {
			carInfos.addAll(temp);
			Map<String, Object> data;
			for (CarMainInfo carMainInfo : temp) {
				data = new HashMap<String, Object>();
				data.put("img", getCarFirstImagePath(carMainInfo.getCarId()));
				data.put("carId", carMainInfo.getCarId());
				data.put("applyNo", carMainInfo.getApplyNo());
				data.put("storeAddress", carMainInfo.getStockArea());
				data.put("undertakeCompany", carMainInfo.getUndertakeCompany());


				// Shows "未鉴定" when uploadstatus is not -1 and below 1, or when the price is blank.
				// With uploadstatus -1 and price "12.5" the row shows "12.5"; with uploadstatus 0
				// it shows "未鉴定" whatever the price.
				data.put("assessPrice", carMainInfo.getUploadstatus() != -1 && carMainInfo.getUploadstatus() < 1 ? "未鉴定"
						: StringUtils.isBlank(carMainInfo.getAssessPrice()) ? "未鉴定" : carMainInfo.getAssessPrice());

				data.put("endDate", DateUtils.date2String(carMainInfo.getEndDate(), DateUtils.DATE_FORMAT_DATE));
				data.put("oldApplyNo", carMainInfo.getOldAppNo());

				// Statuses 4 and 5 get the not-assessed icon and any other value gets the assessed
				// one, so in this query's results status 4 rows show not-assessed and status 6
				// rows show assessed.
				data.put("orderStatus",
						carMainInfo.getOrderStatusValue() != 4
								&& carMainInfo.getOrderStatusValue() != 5 ? R.drawable.icon_hasassessed
								: R.drawable.icon_notassessed);

				tasks.add(data);
			}
			// Advances by the rows actually returned, so a short last page still ends exactly at
			// the row count.
			dataOffset += temp.size();
		}
		carTaskListAdapter.notifyDataSetChanged();
		refreshSwipeListView.onRefreshComplete();

		// With 40 rows, the third page brings dataOffset to 40, and pulling from the end is
		// switched off. If dataTotalCount is still 0, this happens after the first page.
		if (dataOffset >= dataTotalCount)
			refreshSwipeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	public static int deviceWidth;

	private int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 修改汽车
	 */
	public void updateCarTask(int position) {
		Intent intent = new Intent(getBaseContext(), NewTaskActivity.class);
		// The list position is lowered by one before indexing carInfos, so list position 1 opens
		// the first loaded car. The button callback indexes without this shift.
		intent.putExtra("carId", carInfos.get(position - 1).getCarId());
		startActivity(intent);
	}

	// ==========================================================================
	private Object getCarFirstImagePath(int carId) {
		// Declared as Object because the result is a local path String, a server thumbnail path
		// String, or a drawable resource id.
		Object imagePath = null;
		try {
			// Takes the lowest-seq image with a non-empty local url first, then the lowest-seq one
			// with a non-empty serverurl mapped to its thumbnail path, and finally the nocarimage
			// drawable, which is also used after a database error.
			ImageFile imageFile = dbUtils.findFirst(Selector.from(ImageFile.class).where("carId", "=", carId).and("url", "<>", "")
					.orderBy("seq"));
			if (imageFile != null)
				imagePath = imageFile.getUrl();
			if (imagePath == null) {
				imageFile = dbUtils.findFirst(Selector.from(ImageFile.class).where("carId", "=", carId)
						.and("serverurl", "<>", "").orderBy("seq"));
				if (imageFile != null)
					imagePath = AppConfig.getServerThumbImagePath(imageFile.getServerUrl());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (imagePath == null)
			imagePath = R.drawable.nocarimage;
		return imagePath;
	}

	/**
	 * 获取录像文件对象
	 * 
	 * @param carid
	 *            车辆id
	 * @return
	 */
	private VideoFile getVideoFile(int carid) {
		// Returns the lowest-seq video for the car, or a new VideoFile with this carId and seq 1
		// when none exists. If the query throws, the outer catch leaves the result null.
		VideoFile videoFile = null;
		List<VideoFile> listVideos;
		try {
			listVideos = dbUtils.findAll(Selector.from(VideoFile.class).where("carId", "=", carid).orderBy("seq"));
			if (listVideos != null && listVideos.size() > 0) {
				videoFile = listVideos.get(0);
			} else {
				videoFile = new VideoFile();
				try {
					videoFile.setCarId(carid);
					videoFile.setSeq(1);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return videoFile;
	}

	/**
	 * ================================
	 * 车辆任务list事件====================================================
	 */

	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
			updateCarTask(position);
			// Returning false tells the list that the long click was not consumed.
			return false;
		}
	};

	/**
	 * Button on click listener
	 */
	public CarTaskListAdapter.IButtonOnClickEvent buttonOnClickEvent = new CarTaskListAdapter.IButtonOnClickEvent() {

		@Override
		public void onClick(View view, int position) {
			Map<String, Object> carTaskInfo = tasks.get(position);
			switch (view.getId()) {
			// R.id.img has no break and falls into list_photo, so tapping the thumbnail opens the
			// image list just as the photo button does, with the car id, status value and whole
			// entity.
			case R.id.img:// 图片
				// 默认查看图片
			case R.id.list_photo:// 图片
			{
				Intent intent = new Intent(TaskUploadDoneActivity.this, ImageListActivity.class);
				intent.putExtra("carId", carInfos.get(position).getCarId());
				intent.putExtra("orderStatus", carInfos.get(position).getOrderStatusValue());
				intent.putExtra("data", (Serializable) carInfos.get(position));
				startActivity(intent);
			}
				break;
			case R.id.list_upload:// 上传
				// Completed tasks are not uploaded again; the user only sees a short toast.
				printInfo("已完成任务无法进行上传");
				break;
			case R.id.list_video: // 录像
			{
				Intent intent = new Intent(TaskUploadDoneActivity.this, VideoView.class);
				intent.putExtra("data", getVideoFile(carInfos.get(position).getCarId()));
				intent.putExtra("orderStatus", carInfos.get(position).getOrderStatusValue());
				startActivity(intent);
			}
				break;

			case R.id.list_delete: // 删除
				deleteCarInfo(position);
				break;
			case R.id.btn_changeApplyNo:
				// When the apply number changes successfully, the list is rebuilt from the
				// database through refushData.
				UpdateApplyNo updateApplyNo = new UpdateApplyNo(TaskUploadDoneActivity.this, carInfos.get(position));
				updateApplyNo.setUploadApplyChangeEvent(new UpdateApplyNo.IUploadApplyChangeEvent() {

					@Override
					public void onApplyChangeSuccess() {
						refushData();
					}
				});
				updateApplyNo.show();
				break;
			default:
			}
		}
	};

	AlertTextDialog alertTextDialog = null;

	/**
	 * delete car task
	 */
	private void deleteCarInfo(final int position) {
		// Deletion runs only when the user confirms with OK.
		alertTextDialog = new AlertTextDialog(this, "删除提醒", "该任务已上传服务器,删除只会删除本地数据，是否继续删除？");
		alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
			@Override
			public void onClick(View v) {
				// Updates the dialog text first; delete cancels the dialog in both the success and
				// the failure path.
				alertTextDialog.setTextInfo("数据删除中,请稍后. . .");
				delete(position);
			}
		});
		alertTextDialog.show();
	}

	/**
	 * 删除任务,照片,录像
	 */
	private void delete(final int position) {
		try {
			// Files and database rows go first. If that throws, both lists stay unchanged and a
			// toast is shown. Otherwise the same index is removed from tasks and carInfos so they
			// stay aligned, and then the swipe row is closed and dismissed.
			deleteCarInfoFiles(carInfos.get(position));
			tasks.remove(position);
			carInfos.remove(position);
			listView.closeAnimate(position);// When delete the data , you should close item.
			listView.dismiss(position);// when you want to delete anyone , must call this method.
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(TaskUploadDoneActivity.this, "删除失败", Toast.LENGTH_LONG).show();
		}
		alertTextDialog.cancel();
	}

	/**
	 * Deletes images, then videos, then the main record. The two helpers catch their own errors
	 * and return false, so only a failure deleting the main record reaches the caller.
	 */
	public void deleteCarInfoFiles(CarMainInfo carMainInfo) throws DbException {
		deleteImages(carMainInfo.getCarId());// 删除照片
		deleteVideos(carMainInfo.getCarId());// 删除录像
		dbUtils.delete(carMainInfo);
	}

	/**
	 * For each image row, deletes the local file at its url and then the row. An exception partway
	 * through returns false, but earlier files and rows are already gone; a null query result also
	 * ends in the catch.
	 */
	private boolean deleteImages(int carId) {
		boolean result = false;
		try {
			List<ImageFile> listImages = dbUtils.findAll(Selector.from(ImageFile.class).where("carId", "=", carId)
					.orderBy("seq"));
			for (ImageFile imageFile : listImages) {
				FileUtils.deleteFile(imageFile.getUrl());
				dbUtils.delete(imageFile);
			}
			return true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same steps as deleteImages, for the car's video rows and files.
	 */
	private boolean deleteVideos(int carId) {
		boolean result = false;
		try {
			List<VideoFile> listVideos = dbUtils.findAll(Selector.from(VideoFile.class).where("carId", "=", carId)
					.orderBy("seq"));
			for (VideoFile videoFile : listVideos) {
				FileUtils.deleteFile(videoFile.getUrl());
				dbUtils.delete(videoFile);
			}
			return true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * On show upload list
	 * 
	 * @param v
	 */
	@OnClick(R.id.top_icon_uploadlist)
	public void onUploadListClick(View v) {
		Intent intent = new Intent(this, TaskUploadListActivity.class);
		startActivity(intent);
	}

	/**
	 * On refush button click.
	 * 
	 * @param v
	 */
	@OnClick(R.id.top_icon_refush)
	public void onRefushBtnClick(View v) {
		updateHasUploadTask();
	}

	private String getLastUpdateTime() {
		// 最后更新时间
		PreferencesUtils.PREFERENCE_NAME = "appsetting";
		String lastUpdateTime = PreferencesUtils.getString(this, "lastuploadEndUpdateTime");
		// A missing or blank stored value falls back to the date five days before today, formatted
		// with DATE_FORMAT_DATE.
		if (lastUpdateTime == null || StringUtils.isBlank(lastUpdateTime))
			lastUpdateTime = DateUtils.date2String(DateUtils.getDateBefore(new Date(), 5), DateUtils.DATE_FORMAT_DATE);
		return lastUpdateTime;
	}

	/**
	 * Update has upload tasks. update from server.
	 */
	public void updateHasUploadTask() {
		progressBarDialog = new ProgressBarDialog(this, "更新已完成数据中，请稍后...");
		progressBarDialog.setCancelable(true);
		// dataTotalCount is 0 before the first count or when no matching rows exist locally; only
		// then is the progress dialog shown, although the callback always calls dismiss.
		if (dataTotalCount == 0) // 只有第一次添加数据的时候显示进度
			progressBarDialog.show();
		// Sends the login name and the last-update time; the callback handles both success and
		// failure.
		UpdateTask.getEndDataList(this, appApplication.getLoginName(), getLastUpdateTime(), new UpdateTask.IGetEndDataList() {

			@Override
			public void onGetEndDataList(boolean success, String datas) {
				progressBarDialog.dismiss();
				// Clears the uploaded marker on the main view whatever the result.
				Main.mainView.setUploadedIcon(false);
				if (!success) {
					Toast.makeText(TaskUploadDoneActivity.this, datas, Toast.LENGTH_LONG).show();
				} else {// 请求服务器更新完成后，就去刷新数据
					// Resetting the pending count means onResume will not start another server
					// update until the count rises again.
					appApplication.setUploadDoneCount(0);
					refushData();
				}
				// Runs in both branches, so the refresh header always closes after a server reply.
				refreshSwipeListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 打印提示信息
	 */
	private void printInfo(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	class TestBaseSwipeListViewListener extends // 实现事件列表接口
			BaseSwipeListViewListener {

		/**
		 * Two taps on the same row within 3 s open the edit screen. The timestamp is not renewed
		 * when editing opens, so a third tap still inside the first tap's 3 s window opens it
		 * again.
		 */
		int lastClickPosition = -1;
		long lastClickTime = -1;

		@Override
		public void onClickFrontView(final int position) {
			super.onClickFrontView(position);
			if (lastClickPosition == position && (System.currentTimeMillis() - lastClickTime) < 3 * 1000) {
				updateCarTask(position);
			} else {
				lastClickPosition = position;
				lastClickTime = System.currentTimeMillis();
			}
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {

			for (int position : reverseSortedPositions) {
			}
			// The removed rows were already taken out of tasks in delete, so notifying the adapter
			// redraws the shorter list.
			carTaskListAdapter.notifyDataSetChanged();
		}
	}

	public void refushData() {
		// Restores both pull directions, because loadData may have turned off pulling from the
		// end.
		refreshSwipeListView.setMode(PullToRefreshBase.Mode.BOTH);
		carInfos.clear();
		tasks.clear();
		dataTotalCount = 0;
		dataOffset = 0;
		String statusValue = "4,6";
		// Uses the same filter as loadData (statuses 4 and 6 for this user), so the end-of-data
		// test compares the loaded count with a matching total. The ORDER BY does not change a
		// count.
		String sqlCountFormat = "select count(*) from carmaininfo where orderStatusValue in(%s) and userId=%s order by endDate desc";
		String querySql = String.format(sqlCountFormat, statusValue, appApplication.getUserId_2());
		dataTotalCount = DbCommonUtils.getCount(dbUtils, querySql);

		loadData();
	}

	// ***************************************************************************
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the list from the database on every resume. When the application reports more
		// than zero pending finished tasks, it also fetches from the server and shows the refresh
		// header.
		refushData();
		if (appApplication.getUploadDoneCount() != null && appApplication.getUploadDoneCount() > 0) {
			updateHasUploadTask();
			refreshSwipeListView.setRefreshing(true);
		}
	}

	/**
	 * 双击后退键退出.
	 */
	long lastclick_time = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 是否触发按键为back键
			// The first press, or any press more than 2000 ms after the last recorded one, only
			// shows a toast and records the time; a second press within 2000 ms kills the process.
			if (System.currentTimeMillis() - lastclick_time > 2000) {
				Toast.makeText(this, "再点击一次退出系统", Toast.LENGTH_SHORT).show();
				lastclick_time = System.currentTimeMillis();
			} else {
				// 程序退出
				android.os.Process.killProcess(android.os.Process.myPid());
				this.finish();
				this.onDestroy();
				// 虚拟机退出
				System.exit(0);
			}
		}
		// super.onKeyDown is never called, so the default onKeyDown handling is skipped for every
		// key.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from the application's list before the normal teardown.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
