/*
 * Pages through images described by maps with a "url" key and an optional "thumb" key.
 * instantiateItem builds a new PhotoView per page, sets the thumb URI first when present so
 * something shows while BitmapUtils loads the url into the same view, attaches it and records it
 * in childViews by position. destroyItem only detaches the view, so the map returned by getViews
 * keeps every page ever built, and a rebuilt page replaces its entry.
 */
package com.synedex.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.synedex.utils.StringUtils;
import com.synedex.widget.photoview.PhotoView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePagerAdapter extends PagerAdapter {
	// 网络图片
	private List<Map<String, String>> images = new ArrayList<Map<String, String>>();
	// 显示的ImageView
	private Map<Integer, View> childViews = new HashMap<Integer, View>();
	private BitmapUtils bitmapUtils;

	/**
	 * 
	 * @param context
	 *            上下文对象
	 * @param bitmapUtils
	 *            Bitmap工具
	 * @param images
	 *            图片路径
	 */
	public ImagePagerAdapter(Context context, BitmapUtils bitmapUtils,
			List<Map<String, String>> images) {
		this.images = images;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {

		Map<String, String> image = images.get(position);

		PhotoView photoView = new PhotoView(container.getContext());
		if (image.get("thumb") != null
				&& !StringUtils.isBlank(image.get("thumb").toString())) {
			photoView.setImageURI(Uri.parse(image.get("thumb").toString()));
		}
		bitmapUtils.display(photoView, image.get("url").toString());

		container.addView(photoView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		childViews.put(position, photoView);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, because instantiateItem returns the PhotoView it added.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public Map<Integer, View> getViews() {
		return childViews;
	}
}
