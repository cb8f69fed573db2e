/*
 * Shows a vehicle's photos and its video as two thumbnail grids, built from image and video rows
 * in the local database for one carId passed in the launching Intent. Each time the activity
 * resumes, getDataFromDb turns the stored records into the row maps the two grid adapters display,
 * keyed by seq, and adds a trailing "add photo" row when more photos are allowed. A long press or
 * a select-all/invert control switches both adapters into edit mode; the delete and upload buttons
 * then act on the selected positions. Deletes update the database, the files and the row maps.
 * Uploads are handed to the shared application object, whose completion callback triggers a
 * reload.
 */
package com.synedex.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.dao.CheckFiles;
import com.synedex.entity.CarFile;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.Carsource;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.entity.UploadFile;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.CommonUtils;
import com.synedex.utils.FileUtils;
import com.synedex.utils.Md5;
import com.synedex.utils.StringUtils;
import com.synedex.view.adapter.GridImageListAdapter;
import com.synedex.view.adapter.GridVideoListAdapter;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.AlertTextDialog.OnOkClickListener;
import com.synedex.widget.ProgressBarDialog;
import com.calvitia.ecar.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageListActivity extends BaseActivity {
	private static final String TAG = "ImageListActivity";

	/**
	 * Static, so other classes can reach the grids' backing lists through the class; each onCreate
	 * replaces both lists, and the adapters hold the same instances.
	 */
	public static List<Map<String, Object>> imageDatas = null;
	public static List<Map<String, Object>> videoDatas = null;

	@ViewInject(R.id.top_center_text)
	TextView top_title;
	@ViewInject(R.id.grid_image)
	GridView grid_images;
	@ViewInject(R.id.grid_video)
	GridView grid_video;
	@ViewInject(R.id.top_icon_delete)
	ImageView btn_delete;
	@ViewInject(R.id.top_icon_upload)
	ImageView btn_upload;
	@ViewInject(R.id.image_invertselection)
	CheckBox cbo_image_invertselection;
	@ViewInject(R.id.image_selectall)
	CheckBox cbo_select_image;
	@ViewInject(R.id.txt_chb_image_selectall)
	TextView txt_chb_image_selectall;
	@ViewInject(R.id.txt_chb_image_invertselection)
	TextView txt_chb_image_invertselection;
	@ViewInject(R.id.ll_chb_image_selectall)
	View ll_chb_image_selectall;
	@ViewInject(R.id.ll_chb_image_invertselection)
	View ll_chb_image_invertselection;
	

	private int carId;
	private AlertTextDialog alertTextDialog = null;
	private int orderStatus = 0;

	/**
	 * Records loaded from the database, keyed by their seq as a string; grid position p maps to
	 * key p + 1.
	 */
	Map<String, CarFile> imageFiles = null;
	Map<String, CarFile> videoFiles = null;
	List<CarFile> listImages = null;

	private AppApplication appApplication = null;
	
	private ProgressBarDialog progressBarDialog;

	private CarMainInfo carMainInfo = null;

	/**
	 * Number of fixed photo slots (required plus optional titles); recomputed from photoCarSource
	 * on every reload.
	 */
	private int typeImageCount = 13;

	private GridImageListAdapter gridImageListAdapter;

	private GridVideoListAdapter gridVideoListAdapter;

	/**
	 * 图片、视频列表页面  
	 * 
	 * 图片、视频上传，删除，全选,反选 操作
	 * 图片、视频缩略图显示，长按开启选择批操作模式，点击查看大图或开始拍照或录像。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imagelist);
		ViewUtils.inject(this);
		
		imageListActivity = this;

		top_title.setText("图片列表"); // 设置顶部标题
		
		Intent intent = this.getIntent();
		carId = intent.getIntExtra("carId", 0);
		orderStatus = intent.getIntExtra("orderStatus", 0);
		// The "data" extra must be present: its car source picks the photo titles and slot counts,
		// and its upload status affects which buttons are shown.
		carMainInfo = (CarMainInfo) intent.getSerializableExtra("data");

		appApplication = (AppApplication) getApplication();
		// Registered here and removed in onDestroy, so upload completions refresh this screen only
		// while it exists.
		appApplication.addTaskUploadEvent(taskUploadEvent);
		
		AppApplication.getInstance().pushActivity(this);

		photoCarSource = AppConfig.getCarSource(carMainInfo.getCarSource());
		init();
	}
	

	/**
	 * 初始化视频、图片显示列表，设置显示内容及数据，注册事件
	 * */
	private void init() {
		/**
		 * 设置默认加载图片大小
		 */
		bitmapUtils.configDefaultBitmapMaxSize(200, 200);

		imageDatas = new ArrayList<Map<String, Object>>();
		videoDatas = new ArrayList<Map<String, Object>>();
		
		gridImageListAdapter = new GridImageListAdapter(this.getBaseContext(), imageDatas, R.layout.grid_image_item, new String[] { "title", "photo_url" }, new int[] { R.id.image_title, R.id.image_item }, bitmapUtils);
		grid_images.setAdapter(gridImageListAdapter);
		grid_images.setOnItemLongClickListener(onItemLongClickListener); //注册图片长按事件，开启批操作
		grid_images.setOnItemClickListener(onItemClickListener); //注册图片单击事件
		grid_images.setSelector(new ColorDrawable(Color.WHITE));

		gridVideoListAdapter = new GridVideoListAdapter(this.getBaseContext(), videoDatas, R.layout.grid_video_item, new String[] { "time", "video_url" }, new int[] { R.id.video_times, R.id.image_item }, bitmapUtils);
		grid_video.setAdapter(gridVideoListAdapter);
		grid_video.setOnItemLongClickListener(onItemLongClickListener); //注册长按事件
		grid_video.setOnItemClickListener(onVideoItemClickListener); //注册视频单击事件
		grid_video.setSelector(new ColorDrawable(Color.WHITE));

		// Delete and upload stay hidden unless orderStatus is at least 3 and the car's upload
		// status is not 2.
		if (orderStatus >= 3 && carMainInfo.getUploadstatus() != 2) {
			btn_upload.setVisibility(View.VISIBLE);	
			btn_delete.setVisibility(View.VISIBLE);		
		}
	}

	/**
	 * 从数据库中获取图片信息以及组装成的一些UI页面显示需要的属性 然后 使用各个适配器进行展示
	 * */
	public void getDataFromDb() {
		// Example: 10 required and 3 optional titles give typeImageCount = 13.
		typeImageCount = photoCarSource.getMust() + photoCarSource.getOptionalArray().length;

		try {
			listImages = dbUtils.findAll(Selector.from(ImageFile.class).where("carId", "=", carId).orderBy("seq"));
			// If the query throws, listImages and imageFiles keep their previous values, which are
			// null on the first load.
			imageFiles = coventToMap(listImages);
		} catch (DbException e) {
		}

		imageDatas.clear();

		// The row count follows the highest stored seq, since the query sorts by seq and the last
		// record has the largest; it is never fewer than typeImageCount. Example: with
		// typeImageCount 13 and a last seq of 15, 15 rows are built; with a last seq of 9, 13 rows
		// are built.
		int maxSeq = 13;
		if (listImages != null && listImages.size() > 0) {
			ImageFile lastImageFile = (ImageFile) listImages.get(listImages.size() - 1);
			if (lastImageFile != null && lastImageFile.getSeq() != null) {
				maxSeq = lastImageFile.getSeq();
			} else {
				maxSeq = typeImageCount;
			}
		}
		// 无论如何最少元素得是typeImageCount个项目
		if (maxSeq < typeImageCount) {
			maxSeq = typeImageCount;
		}

		for (int i = 0; i < maxSeq; i++) {
			Map<String, Object> data = new HashMap<String, Object>();
			
			data.put("title", photoCarSource.getImagetitles().get(i).getName());
			data.put("type", photoCarSource.getImagetitles().get(i).getType());
		
			// Rows past the fixed slots are extra photos, marked "figure" so that deleting one
			// removes the whole row rather than only clearing it.
			data.put("figure", i >= typeImageCount);

			// Row i shows the record whose seq is i + 1; a slot with no record keeps an empty
			// photo_url and uploadstate -1.
			ImageFile imageFile = (ImageFile) imageFiles.get((i + 1) + "");
			String photoUrl = "";
			if (imageFile != null) {
				if (!StringUtils.isBlank(imageFile.getUrl())) {
					photoUrl = imageFile.getUrl();
					data.put("modifytime", imageFile.getModifytime());
					data.put("md5", Md5.getMd5ByFile(photoUrl));
				} else if (!StringUtils.isBlank(imageFile.getServerId()) && !StringUtils.isEmpty(imageFile.getServerUrl()) && !StringUtils.isBlank(imageFile.getServerUrl())) {
					photoUrl = AppConfig.getServerThumbImagePath(imageFile.getServerUrl());
					data.put("original", AppConfig.getServerFilePath(imageFile.getServerUrl()));
				}
			}
			data.put("carId", carId);
			data.put("photo_url", photoUrl);
			data.put("uploadstate", imageFile == null ? -1 : imageFile.getState());
			imageDatas.add(data);
		}
		// Example: 15 rows, typeImageCount 13 and 5 additional allowed gives 15 < 18, so an add
		// row is appended, unless orderStatus is 4.
		if (imageDatas.size() < typeImageCount + photoCarSource.getAdditional() && orderStatus != 4) {
			imageDatas.add(addNewPhoto());
		}

		getVideoData();
	}

	/**
	 * 获取视频数据
	 * */
	private void getVideoData() {
		try {
			List<CarFile> listVideos = dbUtils.findAll(Selector.from(VideoFile.class).where("carId", "=", carId).orderBy("seq"));
			videoFiles = coventToMap(listVideos);
		} catch (DbException e) {
		}

		videoDatas.clear();
		// Only the record with seq 1 is shown, so the video grid always has exactly one row,
		// filled or empty.
		VideoFile videoFile = (VideoFile) videoFiles.get("1");
		Map<String, Object> data = new HashMap<String, Object>();
		String videoUrl = "";
		if (videoFile != null) {
			if (!StringUtils.isBlank(videoFile.getUrl())) {
				videoUrl = videoFile.getUrl();
				data.put("modifytime", videoFile.getModifytime());
			} else if (!StringUtils.isBlank(videoFile.getServerId()) || !StringUtils.isBlank(videoFile.getServerUrl())) {
				videoUrl = AppConfig.getServerFilePath(videoFile.getServerUrl());
			}
		}
		data.put("type", 1);
		data.put("video_url", videoUrl);
		// A missing record shows a duration of 0.
		data.put("time", CommonUtils.formatTime(videoFile == null ? 0 : videoFile.getTimes()));
		data.put("uploadstate", videoFile == null ? -1 : videoFile.getState());
		videoDatas.add(data);
	}

	/**
	 * 将List<CarFile> 转换成Map<String, CarFile> ,
	 * */
	public Map<String, CarFile> coventToMap(List<CarFile> carFiles) {
		Map<String, CarFile> mapImages = new HashMap<String, CarFile>();

		if (carFiles != null) {
			for (CarFile image : carFiles) {
				// Each record needs a non-null seq; a later record with the same seq replaces an
				// earlier one in the map.
				mapImages.put(image.getSeq().toString(), image);
			}
		}
		return mapImages;
	}

	/**
	 * 当前图片数量不足定义的最大值时，添加新的图片项目
	 * */
	public Map<String, Object> addNewPhoto() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("title", "");
		data.put("type", "3"); 
		data.put("carId", carId); 
		data.put("figure", false); //该图片项目是否可删除
		data.put("addphoto", true);  // 是否是添加新的图片项目
		// photo_url holds a drawable resource id here rather than a path; click and delete code
		// recognise this row by its "addphoto" flag.
		data.put("photo_url", R.drawable.icon_addpic);
		return data;
	}

	/**
	 * 上传
	 * */
	@OnClick(R.id.top_icon_upload)
	public void onUploadClick(View view) {
		if (orderStatus == 4) {
			Toast.makeText(this, "订单已经上传完成无法上传", Toast.LENGTH_LONG).show();
		} else {
			String msgStr = String.format("确定要上传文件至-->%s-->吗？", this.appApplication.getUserInfo().getCompanyname());
			alertTextDialog = new AlertTextDialog(this, "文件上传至" + this.appApplication.getUserInfo().getCompanyname(), msgStr);

			alertTextDialog.setOnOkClickListener(new OnOkClickListener() {
				@Override
				public void onClick(View v) {
					alertTextDialog.cancel();
					// Reloads the car record from the database instead of using the Intent copy;
					// if the lookup fails, null is passed on.
					CarMainInfo carMainInfo = null;
					try {
						carMainInfo = dbUtils.findById(CarMainInfo.class, carId);
					} catch (DbException e) {
						e.printStackTrace();
					}

					uploadFiles(carMainInfo, buildTaskUpload());
					// Leaves edit mode and clears the selection after queuing, so the next action
					// starts with nothing selected.
					viewEdit(false);
					clearCheckbox();
				}
			});
			alertTextDialog.show();
		}
	}

	/**
	 * 构建上传任务队列
	 */
	private List<UploadFile> buildTaskUpload() {
		List<Integer> indexs = gridImageListAdapter.getSeleteItems();
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

		// With no photo selected, every stored photo and video whose state is 0 is queued,
		// whatever videos are selected. Otherwise only the selected photo and video positions are
		// checked, and only state-0 records among them are queued.
		if (indexs == null || indexs.size() == 0) {
			for (Map.Entry<String, CarFile> entity : imageFiles.entrySet()) {
				CarFile carFile = entity.getValue();
				if (carFile != null && carFile.getState() == 0) {
					uploadFiles.add(new UploadFile(carFile));
				}
			}
			for (Map.Entry<String, CarFile> entity : videoFiles.entrySet()) {
				CarFile carFile = entity.getValue();
				if (carFile != null && carFile.getState() == 0) {
					uploadFiles.add(new UploadFile(carFile));
				}
			}
		} else {
			for (Integer index : indexs) {
				// Selected positions without a record, such as empty slots, produce no upload.
				CarFile carFile = imageFiles.get((index + 1) + "");
				if (carFile != null && carFile.getState() == 0) {
					uploadFiles.add(new UploadFile(carFile));
				}
			}
			List<Integer> selectVideoIndex = gridVideoListAdapter.getSeleteItems();
			for (Integer index : selectVideoIndex) {
				CarFile carFile = videoFiles.get((index + 1) + "");
				if (carFile != null && carFile.getState() == 0) {
					uploadFiles.add(new UploadFile(carFile));
				}
			}
		}

		return uploadFiles;
	}

	/**
	 * 图片删除 * 将dbUtils数据库中删除相应的数据和实际的文件片删除
	 * */
	@OnClick(R.id.top_icon_delete)
	public void onDeleteBtnClick(View view) {
		// Only the photo selection decides which prompt appears; a video-only selection still gets
		// the "select files" prompt.
		final List<Integer> indexs = gridImageListAdapter.getSeleteItems();
		if (indexs == null || indexs.size() <= 0) {
			alertTextDialog = new AlertTextDialog(this, "删除提醒", "请选择需要删除的文件？");
			alertTextDialog.setOnOkClickListener(new OnOkClickListener() {

				@Override
				public void onClick(View v) {
					alertTextDialog.dismiss();
				}
			});
			alertTextDialog.show();
		} else {
			alertTextDialog = new AlertTextDialog(this, "删除提醒", "是否删除选中的文件？");
			alertTextDialog.setOnOkClickListener(new OnOkClickListener() {
				@Override
				public void onClick(View v) {
					deleteSelectFiles();
				}
			});

			alertTextDialog.show();
		}
	}

	/**
	 * 全选、反选操作
	 * */
	@OnClick({ R.id.image_selectall, R.id.ll_chb_image_selectall, R.id.ll_chb_image_invertselection, R.id.image_invertselection })
	private void onLlChbClick(View view) {
		viewEdit(true);
		// Clicking the checkbox itself has already toggled it, so only the label and adapters are
		// updated. Clicking its surrounding layout must toggle the checkbox first.
		if (view == cbo_select_image) {
			txt_chb_image_selectall.setText(cbo_select_image.isChecked() ? "取消" : "全选");
			gridImageListAdapter.selectAllItem(cbo_select_image.isChecked());
			gridVideoListAdapter.selectAllItem(cbo_select_image.isChecked());
		}else if (view == ll_chb_image_selectall) {
			cbo_select_image.setChecked(cbo_select_image.isChecked() ? false : true);
			txt_chb_image_selectall.setText(cbo_select_image.isChecked() ? "取消" : "全选");
			gridImageListAdapter.selectAllItem(cbo_select_image.isChecked());
			gridVideoListAdapter.selectAllItem(cbo_select_image.isChecked());
		} else if (view == ll_chb_image_invertselection) {
			cbo_image_invertselection.setChecked(cbo_image_invertselection.isChecked() ? false : true);
			gridImageListAdapter.invertselection();
			gridVideoListAdapter.invertselection();
		} else if (view == cbo_image_invertselection) {
			gridImageListAdapter.invertselection();
			gridVideoListAdapter.invertselection();
		}
	}

	/**
	 * 清除选择状态
	 * */
	public void clearCheckbox(){
		gridImageListAdapter.clearSelectItem();
		gridVideoListAdapter.clearSelectItem();
		cbo_select_image.setChecked(false);
		txt_chb_image_selectall.setText(cbo_select_image.isChecked() ? "取消" : "全选");
		cbo_image_invertselection.setChecked(false);
	}

	/**
	 * 删除选中的文件
	 * */
	private void deleteSelectFiles() {
		// Copied and sorted in descending order so that removing an extra photo row does not shift
		// the positions still waiting in the loop.
		final List<Integer> indexs = new ArrayList<Integer>(gridImageListAdapter.getSeleteItems());
		Collections.sort(indexs, Collections.reverseOrder());

		// Remembered before deleting so the title renumbering and the final add-row check know
		// whether the last row is the add row.
		Map<String, Object> lastitem = imageDatas.get(imageDatas.size() - 1);
		boolean isNewPhoto = Boolean.parseBoolean(lastitem.get("addphoto") == null ? "false" : lastitem.get("addphoto").toString());

		for (Integer index : indexs) {
			Map<String, Object> item = imageDatas.get(index);
			boolean figure = Boolean.parseBoolean(item.get("figure").toString());

			try {
				// The stored file is deleted first, then its record, which is also dropped from
				// imageFiles so a later upload cannot pick it up.
				FileUtils.deleteFile(item.get("photo_url").toString());
				CarFile carfile = imageFiles.get((index + 1) + "");
				if (carfile != null) {
					dbUtils.delete(carfile);
					imageFiles.remove((index + 1) + "");
				}
				item.put("uploadstate", -1);
				item.put("photo_url", "");

				// Fixed slots are only blanked. An extra row is removed, and the rows after it are
				// renamed to their new positions, stopping before the add row. Example: deleting
				// position 14 out of 17 rows plus an add row renames positions 14 and 15.
				if (figure) {
					item.put("title", "");
					imageDatas.remove(item);

					int end = isNewPhoto ? imageDatas.size() - 1 : imageDatas.size();
					for (int j = index; j < end; j++) {
						Map<String, Object> fitem = imageDatas.get(j);
						fitem.put("title", photoCarSource.getImagetitles().get(j).getName());
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "删除图片失败,第" + index);
			}
		}

		final List<Integer> selectVideoIndex = gridVideoListAdapter.getSeleteItems();
		for (Integer index : selectVideoIndex) {
			// Videos are cleared in place and never removed, so the single video row stays.
			Map<String, Object> vitem = videoDatas.get(index);
			try {
				FileUtils.deleteFile(vitem.get("video_url").toString());
				CarFile carfile = videoFiles.get((index + 1) + "");
				if (carfile != null) {
					dbUtils.delete(carfile);
					videoFiles.remove((index + 1) + "");
				}
				vitem.put("uploadstate", -1);
				// An empty video row shows the "no video" drawable and a duration of 0.
				vitem.put("video_url", R.drawable.novideo);
				vitem.put("time", 0);
			} catch (Exception e) {
				Log.e(TAG, "删除视频失败,第" + index);
			}
		}
		// After extra rows are removed, an add row is appended again if none was present and the
		// list is under the car source's total.
		if (imageDatas.size() < photoCarSource.getTotal() && !isNewPhoto) {
			imageDatas.add(addNewPhoto());
		}

		viewEdit(false);
		gridImageListAdapter.notifyDataSetChanged();
		gridVideoListAdapter.notifyDataSetChanged();
		alertTextDialog.dismiss();
		
		clearCheckbox();
	}

	/**
	 * 图片数量，不含末尾的添加图片项目
	 * */
	private int getImageCount() {
		int imageCount = 0;
		// Assumes at least one row exists; the trailing add row is not counted, so viewers receive
		// the number of real photo slots.
		Map<String, Object> imageLast = imageDatas.get(imageDatas.size() - 1);
		boolean isNewPhoto = imageLast.get("addphoto") == null ? false : Boolean.parseBoolean(imageLast.get("addphoto").toString());
		imageCount = imageDatas.size();
		if (isNewPhoto) {
			imageCount = imageCount - 1;
		}
		return imageCount;
	}

	/**
	 * 点击进入图片预览
	 * */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			if (!CommonUtils.isSdCardExist()) {
				Toast.makeText(getBaseContext(), "存储卡不存在，请检查..", Toast.LENGTH_LONG).show();
			} else {
				Map<String, Object> data = imageDatas.get(position);
				boolean isNewPhoto = Boolean.parseBoolean(data.get("addphoto") == null ? "false" : data.get("addphoto").toString());
				// Tapping the add row turns it into a new empty slot titled for its position; a
				// fresh add row goes at the end while the total is not reached. The list grows by
				// one slot per tap, and no database row exists until a photo is taken.
				if (isNewPhoto) {
					data.put("title", photoCarSource.getImagetitles().get(position).getName());
					data.put("figure", true);
					data.put("addphoto", false);
					data.put("uploadstate", -1);
					data.put("carId", carId);
					data.put("type", "3");
					data.put("photo_url", R.drawable.nopic);

					if (imageDatas.size() < photoCarSource.getTotal()) {
						imageDatas.add(addNewPhoto()); // 把添加新的图片操作显示在最后
					}

					// 通知改变数据
					gridImageListAdapter.notifyDataSetChanged();
				} else {
					String imageurl = data.get("photo_url").toString();
					Intent intent;
					if (!StringUtils.isEmpty(imageurl)) {
						File file = new File(imageurl);
						// A remote URL or an existing local file opens the viewer. Anything else,
						// including a slot whose photo_url is a placeholder resource id, opens the
						// camera screen.
						if (imageurl.startsWith("http") || file.exists()) {
							intent = new Intent(ImageListActivity.this, PhotoViewer.class);
						} else {
							intent = new Intent(ImageListActivity.this, TakePhotoActivity.class);
						}
					} else {
						intent = new Intent(ImageListActivity.this, TakePhotoActivity.class);
					}

					// The whole row list, the tapped row, the real photo count and the position
					// are all passed, so the next screen can move between slots.
					intent.putExtra("data", (Serializable) imageDatas);
					intent.putExtra("currData", (Serializable) imageDatas.get(position));
					intent.putExtra("imageCount", getImageCount()); 
					intent.putExtra("orderStatus", orderStatus);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 点击进入视频预览
	 * */
	AdapterView.OnItemClickListener onVideoItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			if (!CommonUtils.isSdCardExist()) {
				Toast.makeText(getBaseContext(), "存储卡不存在，请检查..", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(ImageListActivity.this, VideoView.class);

				// Video positions map to seq position + 1; with no stored record, a new unsaved
				// VideoFile is built for this car and seq.
				VideoFile videoFile = (VideoFile) videoFiles.get((position + 1) + "");
				if (videoFile == null) {
					videoFile = new VideoFile();
					videoFile.setCarId(carId);
					videoFile.setSeq(position + 1);
				}
				videoFile.setPicMode(1);

				intent.putExtra("orderStatus", orderStatus);
				intent.putExtra("data", videoFile);
				intent.putExtra("isRetake", false);
				startActivity(intent);
			}
		}
	};

	/**
	 * 当 app控制器 上传完成调用UI界面刷新
	 * */
	AppApplication.ITaskUploadEvent taskUploadEvent = new AppApplication.ITaskUploadEvent() {

		@Override
		public void onUploadedTask(TaskUpload taskUpload) {
			// Upload events for other cars are ignored; a matching one reloads both grids from the
			// database.
			if (taskUpload != null && taskUpload.getMainInfo() != null && taskUpload.getMainInfo().getCarId() == carId) {
				getDataFromDb();
				gridImageListAdapter.notifyDataSetChanged();
				gridVideoListAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onAddTaskToUpload(TaskUpload taskUpload) {
		}
	};

	/**
	 * 长按进入批操作
	 * */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			viewEdit(true);
			// Returning false leaves the long press unconsumed, so the grid's own handling still
			// runs after edit mode is switched on.
			return false;
		}
	};

	public ImageListActivity imageListActivity;

	private Carsource photoCarSource;

	/**
	 * 返回键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The base handler runs first for every key; the return value reports the key as unhandled
		// only when back was used to leave edit mode.
		super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gridImageListAdapter.isEdit()) {
				viewEdit(false);
			} else {
				flag = true;
			}
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 设置图片及视频显示列表 进入是否是批操作模式
	 * */
	private void viewEdit(boolean isEdit) {
		gridImageListAdapter.setEdit(isEdit);
		gridVideoListAdapter.setEdit(isEdit);

	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.top_icon_back)
	public void onBackClick(View view) {
		finish();
	}



	/**
	 * 更新数据
	 * */
	@Override
	protected void onResume() {
		// Reloaded on every resume, so the grids show whatever is now in the database, including
		// changes made by the viewer, camera or video screens.
		getDataFromDb();
		gridImageListAdapter.notifyDataSetChanged();
		gridVideoListAdapter.notifyDataSetChanged();

		super.onResume();
	}

	@Override
	protected void onStop() {
		// Once orderStatus reaches 4 the file check is skipped; below that it runs on every stop
		// for this car.
		if (orderStatus < 4) {
			CheckFiles checkFiles = new CheckFiles();
			checkFiles.checkCarFilesAndSetOrderStatus(dbUtils, carId);
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		// Unregisters the callback added in onCreate so the application stops calling into this
		// finished activity.
		appApplication.removeTaskUploadEvent(taskUploadEvent);
		super.onDestroy();
	}

}
