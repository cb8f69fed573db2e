/*
 * Full-screen pager for browsing a task's photos, passed in the data extra as a list of maps.
 * loadImageData turns that list into an array of image paths, leaving out a trailing add-photo
 * entry, and installs MyPagerAdapter. The adapter recycles PinchImageView pages through viewCache
 * and records the shown page so the rotate buttons can act on it. Page changes keep index and
 * currentImage in step for the title and for retaking, which hands the current entry and the whole
 * list to TakePhotoActivity unless an upload is pending or the order is finished.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.entity.TaskUpload;
import com.synedex.utils.AppConfig;
import com.synedex.utils.ClassUtils;
import com.synedex.widget.image.PinchImageView;
import com.synedex.widget.image.PinchImageViewPager;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhotoViewer extends Activity {

	/**
	 * 布局 0，代表浏览签署/预览，1代表浏览查看,2操作图片
	 * 
	 */
	private enum LayoutType {
		PhotoView, ImageView, ImagePreview
	};

	private LayoutType currLayoutType;

	private int index = 0;
	private int orderStatus = 0;
	/**
	 * Total shown in the title, taken from the intent rather than from the list size.
	 */
	private int imageCount = 0;

	private Map<String, Object> currentImage;

	/**
	 * Image entries from the intent; the keys read here are title, carId, original, photo_url and
	 * addphoto.
	 */
	private List<Map<String, Object>> imageDatas;
	private List<Map<String, String>> imagesDatas;

	@ViewInject(R.id.top_center_text)
	TextView top_title;// 顶部标题
	
	@ViewInject(R.id.image_viewpager)
	PinchImageViewPager pager;
	
	MyPagerAdapter pageAdapter;
	private BitmapUtils bitmapUtils;// 图片加载组件
	/**
	 * Paths handed to bitmapUtils, one per pager page.
	 */
	private String[] mImages;

	private static final int MIN_HEAP_SIZE = 6291456;
	/*
	 * 占用75%有效内存
	 */
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	AppApplication appApplication = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoviewer);
		currLayoutType = LayoutType.ImageView;
		ViewUtils.inject(this);

		appApplication = (AppApplication) getApplication();

		WindowManager wm = getWindowManager();
		AppApplication.getInstance().pushActivity(this);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// Set the VM heap utilization to 75% and limit min heap to 6M
		ClassUtils.setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		ClassUtils.setMinimumHeapSize(MIN_HEAP_SIZE);

		top_title.setText("图片浏览");
		bitmapUtils = AppConfig.getBitmapUtils();
		// Caps decoded bitmap size at the screen dimensions.
		bitmapUtils.configDefaultBitmapMaxSize(width, height);

		Intent intent = getIntent();

		imageDatas = (List<Map<String, Object>>) intent.getSerializableExtra("data");
		// index picks the page shown first and is then kept in step with the visible page.
		index = intent.getIntExtra("index", 0);
		imageCount = intent.getIntExtra("imageCount", 0);
		orderStatus = intent.getIntExtra("orderStatus", 0);
		loadImageData();
	}

	/**
	 * 加载图片数据
	 */
	public void loadImageData() {
		// Runs from both onCreate and onResume; each call rebuilds the path array and the adapter
		// and returns to the current index.
		currentImage = imageDatas.get(index);

		imagesDatas = new ArrayList<Map<String, String>>();

		// Shadows the field: it counts pages, while the title keeps using the intent's imageCount.
		int imageCount = imageDatas.size();
		int i = 0;
		Map<String, Object> lastItem = imageDatas.get(imageDatas.size() - 1);
		// A last entry with addphoto true gets no page, e.g. 5 entries with that marker give 4
		// pages.
		if (lastItem.containsKey("addphoto") && Boolean.parseBoolean(lastItem.get("addphoto").toString())) {
			imageCount--;
		}
		 mImages = new String[imageCount];
		
		for (Map<String, Object> imgs : imageDatas) {
			Map<String, String> data = new HashMap<String, String>();
			if (i + 1 > imageCount) {
				break;
			}
			// A local original path takes precedence over photo_url.
			if (imgs.containsKey("original")) {
				mImages[i] = imgs.get("original").toString();
			} else {
				
				data.put("thumb", null);
				mImages[i] = imgs.get("photo_url").toString();
			}

			i++;
		}
		pageAdapter = new MyPagerAdapter();
		
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(onPageChangeListener);
		pager.setCurrentItem(index);
		setTitle();
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.top_back)
	public void onBtnBackClick(View view) {
		this.finish();
	}

	/**
	 * 键监听
	 * @param view
	 */
	@OnClick({ R.id.btn_retake, R.id.btn_turn_left, R.id.btn_turn_right })
	public void onImageLayoutButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_retake://重拍
			// carId keys the application's upload table, and any entry there whose status is not 1
			// blocks retaking.
			int carId = Integer.parseInt(currentImage.get("carId").toString());
			if (appApplication.getTasksData().containsKey(carId)) {
				TaskUpload _taskupload = appApplication.getTasksData().get(carId);
				if (_taskupload != null && _taskupload.getStatus() != 1) {
					Toast.makeText(getBaseContext(), "任务正在上传，不能进行拍照修改", Toast.LENGTH_LONG).show();
					return;
				}
			}			
			if (orderStatus == 4) { // 任务已完结
				Toast.makeText(getBaseContext(), "订单已完成，不能进行拍照修改", Toast.LENGTH_LONG).show();
				return;
			}		
			
			//清除缓存
			bitmapUtils.clearCache(currentImage.get("photo_url").toString());
			Intent intent = new Intent(this, TakePhotoActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("imageCount", imageCount);
			intent.putExtra("currData", (Serializable) currentImage);
			intent.putExtra("data", (Serializable) imageDatas);
			
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_turn_left://左转
			// Rotation applies to the page last passed to setPrimaryItem.
			pageAdapter.getCurrentView().setRotate(-90);
			break;

		case R.id.btn_turn_right://右转
			pageAdapter.getCurrentView().setRotate(90);
			break;

		default:
			break;
		}

	}

	private void setTitle() {
		// e.g. index 2 with imageCount 4 gives (3/4).
		String stepStr = String.format("(%d/%d)", index + 1, imageCount);
		top_title.setText(currentImage.get("title") + stepStr);
	}

	/**
	 * This listener is the one attached to the pager; it keeps index and currentImage on the
	 * visible page.
	 */
	PinchImageViewPager.OnPageChangeListener onPageChangeListener = new PinchImageViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			index = position;
			currentImage = imageDatas.get(index);
			setTitle();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			index = position;
			currentImage = imageDatas.get(index);
			setTitle();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Pages removed by destroyItem wait here and are reset and reused by instantiateItem, so views
	 * are reused instead of being created for each page.
	 */
	final LinkedList<PinchImageView> viewCache = new LinkedList<PinchImageView>();
	class MyPagerAdapter extends PagerAdapter {
		PinchImageView currentView;
		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public int getCount() {
			return mImages.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PinchImageView piv;
			// get view object from recycle store, or create a new one if needed
			if (viewCache.size() > 0) {
				piv = viewCache.remove();
				piv.reset();
			} else {
				piv = new PinchImageView(PhotoViewer.this);
			}
			
			bitmapUtils.display(piv, mImages[position]);
			
			container.addView(piv);
			return piv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			PinchImageView piv = (PinchImageView) object;
			container.removeView(piv);
			// store view in recycle store
			viewCache.add(piv);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Tracked for the rotate buttons and handed to the pager as its main view.
			currentView = (PinchImageView) object;
			pager.setMainPinchImageView(currentView);
		}
		public PinchImageView getCurrentView() {
			return currentView;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadImageData();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
