/*
 * A SimpleAdapter that hands every image binding to the supplied BitmapUtils instead of using
 * SimpleAdapter's own image handling.
 */
package com.synedex.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * 上传任务列表: 图片项为资源ID时直接显示, 为路径时用BitmapUtils加载
 */
public class TaskUploadListAdapter extends SimpleAdapter {

	private BitmapUtils bitmapUtils;

	public TaskUploadListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, BitmapUtils bitmapUtils) {
		super(context, data, resource, from, to);
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		// Every image column goes through bitmapUtils.display with the data value in string form,
		// including a value that holds a resource id.
		bitmapUtils.display(v, value);
	}
}
