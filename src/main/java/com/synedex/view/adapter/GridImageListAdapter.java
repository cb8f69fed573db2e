/*
 * Fills a photo grid from a list of maps, binding each map key to a child view the way
 * SimpleAdapter does, plus extra per-row handling. Row height is a third of the screen width. In
 * edit mode each row shows a checkbox, and checked positions are kept in a set that select-all,
 * invert and clear change. Binding also shows an upload-state label and colors text blue for rows
 * of type 2. For local image paths it tints the row red when the file is missing or its MD5
 * differs from the stored one, then loads the image through BitmapUtils.
 */
package com.synedex.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.synedex.utils.FileUtils;
import com.synedex.utils.Md5;
import com.synedex.utils.StringUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridImageListAdapter extends SimpleAdapter {

	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> mData;
	private int mResource;
	private String[] mFrom;
	private int[] mTo;
	private BitmapUtils bitmapUtils;
	private boolean isEdit = false;
	/**
	 * Fallback only; the constructor replaces it with the display width.
	 */
	private int screenWidth = 320; // 默认为320
    /**
     * Holds row positions, not data items, and nothing shifts them when the list changes.
     */
    private Set<Integer> selData;	
    // Layout text colors per view id, taken before any row is colored blue.
    private Map<Integer, ColorStateList> defaultTextColors = new HashMap<Integer, ColorStateList>();
    /**
     * One listener is shared by every checkbox and reads the row position from the checkbox tag,
     * so the tag must be current before the checked state changes.
     */
    private android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked)
			{
				if(!selData.contains(((Integer)buttonView.getTag())))
					selData.add((Integer) buttonView.getTag());
			}
			else {
				selData.remove((Integer) buttonView.getTag());
			}
		}
	};
	
	public GridImageListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to ,BitmapUtils bitmapUtils) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bitmapUtils = bitmapUtils;
		selData = new HashSet<Integer>();
		// 获得手机的宽度
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses the local inflate-then-bind steps so that bindView below replaces SimpleAdapter's
		// binding.
		return createViewFromResource(position, convertView, parent, mResource);
	}
	
	private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View v;
        if (convertView == null) {
            v = mInflater.inflate(resource, parent, false);
            // 设置高度
            View fm = v.findViewById(R.id.fl_imagelist);  
    		// Height is set only on fresh inflation, and recycled views keep it; a 720-pixel-wide
    		// screen gives rows 240 pixels tall.
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,screenWidth / 3);        
    		fm.setLayoutParams(lp); 
        } else {
            v = convertView;
        }
        bindView(position, v);
        return v;
    }
	
	private void bindView(int position, View view) {
        // Raw Map, so values are read as Object and converted through toString.
        final Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }
        if(isEdit)
        {
        	View v1 = view.findViewById(R.id.edit_viewbk);
        	View v2 = view.findViewById(R.id.edit_image_check);
        	v1.setVisibility(View.VISIBLE);
        	Object ad = dataSet.get("addphoto");
        	// The add-photo entry is the one whose addphoto value parses as true, and it gets no
        	// checkbox.
        	boolean isAd = ad == null ? false : Boolean.parseBoolean(ad.toString());
        	v2.setVisibility(isAd ? View.GONE : View.VISIBLE);
        	// The tag is set before setChecked because a recycled checkbox already has the shared
        	// listener attached, which would otherwise record the change under the old position.
        	v2.setTag(position);
        	((CheckBox)v2).setChecked(selData.contains(position) ? true : false);
        	((CheckBox)v2).setOnCheckedChangeListener(onCheckedChangeListener);
        }
        else
        {
        	view.findViewById(R.id.edit_viewbk).setVisibility(View.GONE);
        	view.findViewById(R.id.edit_image_check).setVisibility(View.GONE);
        }
        // 设置上传状态文字
        TextView image_uploadstate = (TextView) view.findViewById(R.id.image_uploadstate);
        // uploadstate is parsed as an int; when it is absent the label is hidden but keeps its
        // space.
        Integer uploadState = dataSet.get("uploadstate") == null ? null : Integer.parseInt(dataSet.get("uploadstate").toString());
        if(uploadState == null)
        {
        	image_uploadstate.setVisibility(View.INVISIBLE);
        }
        else
        {
        	// -1, 0 and 1 map to not taken, not uploaded and uploaded; any other value leaves the
        	// previous text and color but still shows the label.
        	switch (uploadState) {
        	case -1:
            	image_uploadstate.setText("(未拍摄)");
            	image_uploadstate.setTextColor(Color.BLACK);
            	break;
			case 0:
            	image_uploadstate.setText("(未上传)");
            	image_uploadstate.setTextColor(Color.RED);
            	break;
			case 1:
            	image_uploadstate.setText("(已上传)");
            	image_uploadstate.setTextColor(Color.GREEN);
            	break;
        	default:
        		break;
        	}
        	image_uploadstate.setVisibility(View.VISIBLE);
        }
        final ViewBinder binder = getViewBinder();
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = to.length;
        // from[i] names the map key for view id to[i], and a ViewBinder that returns true takes
        // over that view.
        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                String text = data == null ? "" : data.toString();
                if (text == null) {
                    text = "";
                }
                boolean bound = false;
                if (binder != null) {	// 如果设置的适配器，也就是设置了绘制数据块
                    bound = binder.setViewValue(v, data, text);
                }
                if (!bound) {
                    if (v instanceof TextView) {
                    	// The first color seen for each id is remembered, so type 2 rows can be
                    	// tinted blue and other rows restored after view recycling.
                    	if(!defaultTextColors.containsKey(to[i]))
                    		defaultTextColors.put(to[i], ((TextView) v).getTextColors());
                    	if(dataSet.containsKey("type") && (Integer.parseInt(dataSet.get("type").toString()) == 2))
                    	{
                    		((TextView) v).setTextColor(Color.BLUE);
                    	}
                    	else
                    	{
                    		((TextView) v).setTextColor(defaultTextColors.get(to[i]));
                    	}
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                    	ImageView imageview = (ImageView) v;
                    	boolean addphoto = dataSet.get("addphoto") == null ? false : Boolean.parseBoolean(dataSet.get("addphoto").toString());
                    	if(addphoto) // 如果是添加照片BUTTON 使用小图
                    	{
                    		imageview.setScaleType(ImageView.ScaleType.CENTER);
                    	}
                    	else 
                    	{
                    		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    	}
                    	
                        // An Integer is treated as a drawable resource id.
                        if (data instanceof Integer) {
                            view.setBackgroundResource(R.color.transparent);
                            setViewImage(imageview, (Integer) data);
                        } else {
                        	if (data instanceof String) {
                        		// Only non-blank local paths are checked; http URLs and blank text
                        		// get a transparent background.
                        		if(!data.toString().startsWith("http") && !StringUtils.isBlank(data.toString()))
                        		{
                        			String fileMd5 = dataSet.get("md5") == null ? null : dataSet.get("md5").toString();
                        			// 判断文件是否 存在
                        			if(!FileUtils.isFileExist(data.toString()))
                        			{
                        				view.setBackgroundResource(R.color.red);
                        				bitmapUtils.clearCache(data.toString());
                        			}
                        			else 
                        			{
                        				view.setBackgroundResource(R.color.transparent);
                        			}
                        			// When an MD5 is stored, the hash comparison sets the final
                        			// background and overrides the existence result.
                        			if(!StringUtils.isBlank(fileMd5))
                        			{
                        				if(!Md5.getMd5ByFile(data.toString()).equalsIgnoreCase(fileMd5))
                        				{
                        					view.setBackgroundResource(R.color.red);
                        					bitmapUtils.clearCache(data.toString());
                        				}
                        				else 
                        				{
                        					view.setBackgroundResource(R.color.transparent);
                        				}
                        			}
                        		}
                        		else
                        		{
                        			view.setBackgroundResource(R.color.transparent);
                        		}
    		                    // Every string, local or remote, is then passed to BitmapUtils to
    		                    // load.
    		                    bitmapUtils.display(imageview, data.toString());
                        		
							}
                        }
                    }
                }
            }
        }
    }
	
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Rebinding all rows shows or hides the checkboxes at once; the selection set is kept.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns a copy in HashSet iteration order, so sort it if order matters.
	 */
	public List<Integer> getSeleteItems()
	{
		return new ArrayList<Integer>(selData);
	}
	
	public void clearSelectItem()
	{
		// Visible checkboxes keep their state until the next rebind, since no refresh is triggered
		// here.
		selData.clear();
	}
	
	public void selectAllItem(boolean flag)
	{
		selData.clear();
		if(flag)
		{
			// A trailing add-photo entry is left out of the selection; this read needs at least
			// one entry in the list.
			boolean lastIsAddPhoto = mData.get(getCount() - 1).containsKey("addphoto") ? Boolean.parseBoolean(mData.get(getCount() - 1).get("addphoto").toString()) : false;
			int count = lastIsAddPhoto ? getCount() - 1 : getCount();
			for (int i = 0; i < count ; i++) 
			{
				selData.add(i);
			}
		}
		notifyDataSetChanged();
	}
	
	public void invertselection()
	{
		boolean lastIsAddPhoto = mData.get(getCount() - 1).containsKey("addphoto") ? Boolean.parseBoolean(mData.get(getCount() - 1).get("addphoto").toString()) : false;
		int count = lastIsAddPhoto ? getCount() - 1 : getCount();
		// Toggles every position except a trailing add-photo entry: with five entries whose last
		// is add-photo and {1} selected, the result is {0, 2, 3}.
		for (int i = 0; i < count ; i++) 
		{
			if(selData.contains(i))
			{
				selData.remove(i);
			}
			else 
			{
				selData.add(i);
			}
		}
		notifyDataSetChanged();
	}
}
