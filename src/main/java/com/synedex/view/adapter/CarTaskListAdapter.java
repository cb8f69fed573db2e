/*
 * Binds task list rows itself instead of leaving it to SimpleAdapter, so it can attach click
 * handling. Each row's delete, upload, photo and video views, the change-apply-number button and
 * every bound ImageView carry the row position as a tag and share one listener. That listener
 * forwards the view and the parsed position to the IButtonOnClickEvent set by the host. The
 * isOverrule and isUploadDone flags decide which extra sections rows show. Values from each row's
 * Map are copied into the views named by the from/to arrays.
 */
package com.synedex.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.synedex.utils.StringUtils;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

public class CarTaskListAdapter extends SimpleAdapter{ 
	
	private BitmapUtils bitmapUtils ;
	
	private boolean isOverrule = false;// 当前为申诉不通过模式
	
	private boolean isUploadDone = false;// 当前为上传完成模式
	
	private Resources resources;
	
	/**
	 * Copies of the constructor arguments kept so bindView can read them directly.
	 */
	private List<? extends Map<String, ?>> mData;

    private int mDropDownResource;

    private int mResource;

    private LayoutInflater mInflater;

    private String[] mFrom;

    private int[] mTo;

  
    /**
     * Host callback; clickId is the row position, and the view identifies which control was
     * clicked.
     */
    public interface IButtonOnClickEvent{
    	 public void onClick(View view,int clickId) ;
    }
    
    private IButtonOnClickEvent buttonOnClickEvent ;
    
	public CarTaskListAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to,BitmapUtils bitmapUtils) { 
		super(context, data, resource, from, to);
		this.mData = data;
		this.mDropDownResource = resource;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        mInflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bitmapUtils = bitmapUtils; 
        resources = context.getResources();
	}
	 
	 public View getView(int position, View convertView, ViewGroup parent){
		 return createViewFromResource(position, convertView, parent, mResource);
	 }
	 
	 /**
	  * Reuses convertView when given, otherwise inflates without attaching to parent; binding
	  * always reruns because recycled views hold the previous row's state.
	  */
	 private View createViewFromResource(int position, View convertView, ViewGroup parent,
	            int resource) {
	        View v;
	        if (convertView == null) {
	            v = mInflater.inflate(resource, parent, false);
	        } else {
	            v = convertView;
	        }
	        bindView(position, v);
	        return v;
	 }
	 
	 private void bindView(int position, View view) {
	        final Map dataSet = mData.get(position);
	        // A null row entry skips all binding, including tags and listeners.
	        if (dataSet == null) {
	            return;
	        }
	        
	        //设置按钮事件
	        View delete = view.findViewById(R.id.list_delete);
	        View upload = view.findViewById(R.id.list_upload); 
	        View photo = view.findViewById(R.id.list_photo);
	        View video = view.findViewById(R.id.list_video);
	        // Position tags let the shared listener find the row.
	        delete.setTag(position);
	        upload.setTag(position);
	        photo.setTag(position);
	        video.setTag(position);
	        delete.setOnClickListener(dOnClickListener) ;
	        upload.setOnClickListener(dOnClickListener) ;
	        photo.setOnClickListener(dOnClickListener) ;
	        video.setOnClickListener(dOnClickListener) ;
	        
	        // 申诉审核未通过
			View ll_overrule = view.findViewById(R.id.ll_overrule);
			// 被驳回的订单修改申请单号
			View ll_changeApplyNo = view.findViewById(R.id.ll_changeApplyNo);
			View btn_changeApplyNo = view.findViewById(R.id.btn_changeApplyNo);
	        btn_changeApplyNo.setTag(position);
			// Overrule mode shows both sections, upload-done mode only the change-apply-number
			// section, and neither mode hides both; the button listener is attached only when that
			// section is visible.
			if (isOverrule) {
				ll_overrule.setVisibility(View.VISIBLE);
			} else {
				ll_overrule.setVisibility(View.GONE);
			}
			
			// 修改申请单号布局的显隐
			if (isUploadDone || isOverrule) {
				ll_changeApplyNo.setVisibility(View.VISIBLE);
				btn_changeApplyNo.setOnClickListener(dOnClickListener);
			}else {
				ll_changeApplyNo.setVisibility(View.GONE);
			}
	        
			 TextView oldApplyNo = (TextView) view.findViewById(R.id.txt_oldApplyNo);
			 // Hidden when missing or blank; otherwise formatted through the item_oldApplyNo
			 // string resource.
			 if (dataSet.get("oldApplyNo") == null || StringUtils.isBlank(dataSet.get("oldApplyNo").toString())) {
				 oldApplyNo.setVisibility(View.GONE);
			 }else {
				 oldApplyNo.setVisibility(View.VISIBLE);
				 oldApplyNo.setText(String.
						 				format(resources.getString(R.string.item_oldApplyNo), 
						 						dataSet.get("oldApplyNo").toString()));
			 }
			 
	        ViewBinder binder = getViewBinder();
	        final String[] from = mFrom;
	        final int[] to = mTo;
	        final int count = to.length;

	        // The value under from[i] goes to view to[i]; the loop runs over to, so from must be
	        // at least as long.
	        for (int i = 0; i < count; i++) {
	            final View v = view.findViewById(to[i]);
	            if (v != null) {
	                final Object data = dataSet.get(from[i]);
	                String text = data == null ? "" : data.toString();
	                
	                if (text == null) {
	                    text = "";
	                }
	                boolean bound = false;
	                // A ViewBinder set on the adapter is tried first; if it returns true, default
	                // handling is skipped.
	                if (binder != null) {
	                    bound = binder.setViewValue(v, data, text);
	                }
	                if (!bound) {
	                	// Button extends TextView, so without this skip buttons would have their
	                	// text overwritten.
	                	if (v instanceof Button){
	                		continue;
	                	}
	                	
	                    // Checkable views take a Boolean as their checked state, otherwise text if
	                    // they are TextViews; anything else throws.
	                    if (v instanceof Checkable) {
	                        if (data instanceof Boolean) {
	                            ((Checkable) v).setChecked((Boolean) data);
	                        } else if (v instanceof TextView) {
	                            setViewText((TextView) v, text);
	                        } else {
	                            throw new IllegalStateException(v.getClass().getName() +
	                                    " should be bound to a Boolean, not a " +
	                                    (data == null ? "<unknown type>" : data.getClass()));
	                        }
	                    } else if (v instanceof TextView) {
	                        setViewText((TextView) v, text);
	                    }else if(v instanceof ImageView){
	                    		v.setTag(position);
	                    		v.setOnClickListener(dOnClickListener);
	                    		
		                    	if (data instanceof Integer) {
		                    		setViewImage((ImageView) v, (Integer)data);
		                    	} else {
		                    		bitmapUtils.display(v, text);
		                    	}
	                    }
	                }
	                	
	            }
	        }
	    }
	 
	 /**
	  * Both flags are read only at bind time, so they take effect when rows are next bound.
	  */
	 public void setOverrule(boolean isOverrule) {
		 this.isOverrule = isOverrule;
	 }
	 
	 public void setUploadDone(boolean isUploadDone){
		 this.isUploadDone = isUploadDone;
	 }
	 
	 View.OnClickListener dOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (buttonOnClickEvent != null){
					// The position tag set during binding is parsed back to an int; nothing
					// happens until the host sets a callback.
					buttonOnClickEvent.onClick(v,Integer.parseInt(v.getTag().toString())) ;
				}
			}
		};
		
	 public void setButtonOnClickEvent(IButtonOnClickEvent buttonOnClickEvent){
			this.buttonOnClickEvent = buttonOnClickEvent;
	 }
 
}
