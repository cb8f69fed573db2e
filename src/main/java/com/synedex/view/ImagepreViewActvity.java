/*
 * Shows the photo just taken for one step of a car's photo sequence and lets the user retake it,
 * accept it, or accept it and go on to the next step. The launching Intent supplies the full step
 * list, the current step's map, its zero-based index and the step count. Each choice that leaves
 * the screen passes these same four extras on to TakePhotoActivity, so the camera and preview
 * screens can chain through the steps. Accepting writes the step into the local ImageFile table,
 * keyed by carId and a one-based seq.
 */
package com.synedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.entity.ImageFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.FileUtils;
import com.synedex.utils.Md5;
import com.synedex.utils.TimeUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ImagepreViewActvity extends BaseActivity {
	private static final String TAG = "ImagepreViewActvity";
	/**
	 * Zero-based position of currentImage in imageData; it becomes seq index + 1 in the database
	 * and in the title.
	 */
	private int index = 0;
	private int imageCount = 0;
	@ViewInject(R.id.image)
	ImageView imageView;
	@ViewInject(R.id.top_center_text)
	TextView top_title;
	
	private BitmapUtils bitmapUtils;
	/**
	 * Entries are read by the keys "photo_url", "carId", "type" and "title".
	 */
	private Map<String, Object> currentImage;
	private List<Map<String, Object>> imageData;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.imagepreview);
		ViewUtils.inject(this);
		this.getWindowManager();
		AppApplication.getInstance().pushActivity(this);
		bitmapUtils = new BitmapUtils(getApplicationContext());
		Intent intent = getIntent();
		// The cast is unchecked. A missing "currData" extra leaves currentImage null, and the
		// photo_url lookup below then throws.
		imageData = (List<Map<String, Object>>) intent.getSerializableExtra("data");
		currentImage = (Map<String, Object>) intent.getSerializableExtra("currData");
		index = intent.getIntExtra("index", 0);
		imageCount = intent.getIntExtra("imageCount", 0);		
		setTitle();
		String filepath = currentImage.get("photo_url").toString();
		// The cached bitmap for this path is dropped first, so the file is read again and a
		// retaken photo saved under the same path is what appears.
		bitmapUtils.clearCache(filepath);
		bitmapUtils.display(imageView, filepath);
	}

	@OnClick({ R.id.btn_retake, R.id.btn_ok, R.id.btn_next_step })
	public void onImagePreviewButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retake:
			// A carId that is not a plain integer throws NumberFormatException here.
			int carId = Integer.parseInt(currentImage.get("carId").toString());
			appApplication.getTasksData().containsKey(carId);
			// The cache entry is dropped again so the next preview of this path reloads the file.
			bitmapUtils.clearCache(currentImage.get("photo_url").toString());
			Intent intent = new Intent(ImagepreViewActvity.this,
					TakePhotoActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("currData", (Serializable) currentImage);
			intent.putExtra("imageCount", imageCount);
			intent.putExtra("data", (Serializable) imageData);
			
			startActivity(intent);
			// The preview closes, so going back from the camera does not return to this stale
			// image.
			finish();
			break;
		case R.id.btn_ok:			
			saveimageChange(index,currentImage);
			finish();
			break;
		case R.id.btn_next_step:
			saveimageChange(index,currentImage);
			// With imageCount 5 and index 4, 4 + 1 >= 5, so the toast appears and the screen
			// closes; the photo was still saved on the line above.
			if (index + 1 >= imageCount) {
				Toast.makeText(getBaseContext(), "没有下一步了",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
			index++;
			// From here on, index and currentImage describe the next step, and that step goes to
			// the camera.
			currentImage = imageData.get(index);
			Intent intent1 = new Intent(ImagepreViewActvity.this,
					TakePhotoActivity.class);
			intent1.putExtra("index", index);
			intent1.putExtra("imageCount", imageCount);
			intent1.putExtra("currData", (Serializable) currentImage);
			intent1.putExtra("data", (Serializable) imageData);
			
			startActivity(intent1);
			
			finish();
			break;
		}
	}

	/**
	 * Looks up the row with seq = index + 1 and the step's carId, or starts a new row with those
	 * keys if none exists (index 0 gives seq 1). It then refreshes the picture mode, the file's
	 * modify time, its MD5, the url and the update time, sets state to 0, and saves with
	 * saveOrUpdate. A DbException is only logged; a non-numeric "type" or "carId" is not caught.
	 */
	public void saveimageChange(int index,Map<String, Object> data) {
		String url = data.get("photo_url").toString();
		int carId = Integer.parseInt(data.get("carId").toString());
		DbUtils dbUtils = AppConfig.getDbUtils(ImagepreViewActvity.this);
		try {
			ImageFile image = dbUtils.findFirst(Selector
					.from(ImageFile.class).where("seq", "=", index + 1)
					.and("carId", "=", carId));
			if (image == null) {
				image = new ImageFile();
				image.setSeq(index+1);
				image.setCarId(carId);
			}			
			String type = data.get("type").toString();
			image.setPicMode(Integer.parseInt(type));
			image.setModifytime(FileUtils.getLastModifyTime(url));
			image.setMd5(Md5.getMd5ByFile(url));
			image.setState(0);
			image.setUrl(url);
			image.setUpdateTime(TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT));			
			dbUtils.saveOrUpdate(image);
		} catch (DbException e) {
			Log.e(TAG, "保存图片失败-->" + e);
		}
	}

	@OnClick(R.id.top_back_button)
	public void onBtnBackClick(View v) {
		finish();
	}

	private void setTitle() {
		// With index 2 and imageCount 5 this gives "(3/5)", which is appended to the step title.
		String stepStr = String.format("(%d/%d)", index + 1, imageCount);
		top_title.setText((currentImage.get("title")) + stepStr);
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the pushActivity in onCreate, so the application's activity list keeps no closed
		// screen.
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
