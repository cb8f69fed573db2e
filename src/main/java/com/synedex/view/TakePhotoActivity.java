/*
 * Camera screen for one step in a sequence of photos. It receives the whole image list, the
 * current item map, the step index and the total count as Intent extras, and it titles itself with
 * something like "name (2/5)". A capture goes to the path already stored in the current item, or
 * to a new file named by timestamp. On success the path is written back into the item, all four
 * extras are passed to ImagepreViewActvity, and this screen finishes. The flash mode cycles
 * through three states and is remembered on the application object, and the CCamera view follows
 * the activity's lifecycle.
 */
package com.synedex.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.utils.AppConfig;
import com.synedex.utils.ClassUtils;
import com.synedex.utils.TimeUtils;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.CCamera;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TakePhotoActivity extends BaseActivity {

	@ViewInject(R.id.top_center_text)
	TextView top_title;
	@ViewInject(R.id.btn_takephoto)
	Button btn_takePhoto;
	@ViewInject(R.id.btn_flah_model)
	ImageButton btn_flah_model;
	@ViewInject(R.id.camera)
	CCamera cameraView;

	// 当前步骤的index
	private int index = 0;

	// 当前流程图片总数量
	private int imageCount = 0;

	private BitmapUtils bitmapUtils;

	private enum LayoutType {
		PhotoView, ImageView, ImagePreview
	}

	private LayoutType currLayoutType;

	private List<Map<String, Object>> imageData;
	private Map<String, Object> currentImage;

	/**
	 * 6 MiB, passed to ClassUtils in onCreate together with TARGET_HEAP_UTILIZATION.
	 */
	private static final int MIN_HEAP_SIZE = 6 * 1024 * 1024;

	/** target utilization of the heap **/
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ClassUtils.setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		ClassUtils.setMinimumHeapSize(MIN_HEAP_SIZE);

		AppApplication.getInstance().pushActivity(this);

		bitmapUtils = AppConfig.getBitmapUtils();
		bitmapUtils.configDefaultBitmapMaxSize(BitmapSize.ZERO);

		Intent intent = getIntent();

		// Unchecked casts: the caller must put these extras as serializable lists and maps, the
		// same way this screen passes them on after a capture.
		imageData = (List<Map<String, Object>>) intent
				.getSerializableExtra("data");

		// The index is zero-based; setTitle shows index + 1.
		index = intent.getIntExtra("index", 0);
		currentImage = (Map<String, Object>) intent
				.getSerializableExtra("currData");
		imageCount = intent.getIntExtra("imageCount", 0);
			
		loadPhotoViewLayout();
	}

	public void loadPhotoViewLayout() {
		setContentView(R.layout.photo_activity);
		currLayoutType = LayoutType.PhotoView;

		// Must come after setContentView so the @ViewInject fields find their views, which
		// setTitle and setCameraLightModel then use.
		ViewUtils.inject(this);

		// 设置头部信息
		this.setTitle();

		// When storage is short, a dialog that cannot be cancelled appears, and its OK button
		// closes this screen.
		if (!AppConfig.hasPhotoStorageSize()) {
			showAlertDialog();
		}
		setCameraLightModel(AppApplication.getInstance().cameraLightModel);
	}

	@OnClick(R.id.btn_takephoto)
	public void onTakePhotoClick(View view) {
		String filepath = currentImage.get("photo_url").toString();
		// These two fixed values and any http URL are not used as the capture target; they are
		// cleared so that a new path is generated below.
		if ("2130837521".equals(filepath) || "2130837585".equals(filepath) || filepath.startsWith("http")) {
			filepath = "";
		}

		if (filepath.equals("")) {
			String filename = TimeUtils.getCurrentTimeInLong() + "";
			filepath = AppConfig.getImageDir() + filename;
		}

		// Stays disabled until the callback fires, so a second capture cannot start while one is
		// running.
		btn_takePhoto.setEnabled(false);
		final String imageurl = filepath;
		cameraView.takePicture(imageurl, new CCamera.IPictureCallBack() {
			@Override
			public void onPictureTaken(boolean success,Bitmap b) {
				btn_takePhoto.setEnabled(true);
				if (success) {
					// The map is changed in place before it is passed on, so the preview receives
					// the new path.
					currentImage.put("photo_url", imageurl);
					
					// An existing path may just have been overwritten, so its cached bitmap is
					// dropped to avoid showing the old image.
					AppConfig.getBitmapUtils().clearCache(imageurl);
					Toast.makeText(getBaseContext(), "拍摄成功", Toast.LENGTH_SHORT)
							.show();
					
					Intent intent = new Intent(TakePhotoActivity.this,
							ImagepreViewActvity.class);
					intent.putExtra("currData",
							(Serializable) currentImage);
					intent.putExtra("data",
							(Serializable) imageData);
					intent.putExtra("imageCount", imageCount);
					intent.putExtra("index", index);
					startActivity(intent);
					finish();				
				} else {
					Toast.makeText(getBaseContext(), "拍摄失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@OnClick(R.id.btn_flah_model)
	public void onBtnFlashModelClick(View view) {
		// The tag holds the mode that setCameraLightModel last applied.
		int model = Integer.parseInt(view.getTag().toString());
		setCameraLightModel(model);
	}

	// 按当前模式切换到下一个闪光灯模式
	private void setCameraLightModel(int model) {
		// The cycle is 0 off, then 1 on, then 2 auto, then back to 0. The tag and icon show the
		// new mode, but the application stores the mode passed in, which is the one before it.
		// Reapplying that stored value advances it once and restores the same mode: a stored 1
		// gives auto again. Other values change nothing but are still stored.
		switch (model) {
		case 0:
			cameraView.setLightModel(1);
			btn_flah_model.setTag(1);
			btn_flah_model.setImageResource(R.drawable.ico_light_on);
			break;
		case 1:
			cameraView.setLightModel(2);
			btn_flah_model.setTag(2);
			btn_flah_model.setImageResource(R.drawable.ico_light_auto);
			break;
		case 2:
			cameraView.setLightModel(0);
			btn_flah_model.setTag(0);
			btn_flah_model.setImageResource(R.drawable.ico_light_off);
			break;
		}
		AppApplication.getInstance().cameraLightModel = model;
	}

	public void showAlertDialog() {
		final AlertTextDialog alertTextDialog = new AlertTextDialog(this,
				"提示", "存储空间不足,无法进行拍摄");
		alertTextDialog.setCancelable(false);
		alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		alertTextDialog.show();
	}

	// 返回按钮监听事件
	@OnClick(R.id.btn_back)
	public void onBtnBackClick(View view) {
		finish();
	}

	// 设置头部信息

	private void setTitle() {
		// For example, index 1 and imageCount 5 give "(2/5)", which is appended to the item's
		// title.
		String stepStr = String.format("(%d/%d)", index + 1, imageCount);
		top_title.setText(currentImage.get("title") + stepStr);
	}

	@Override
	protected void onDestroy() {
		cameraView.onDestroy();
		
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	
		// The camera resumes after the activity and pauses before it, matching the order used in
		// onPause.
		cameraView.onResume();
	}

	@Override
	protected void onPause() {
		if (cameraView != null) {
			cameraView.onPause();
		}
		super.onPause();
	}
}
