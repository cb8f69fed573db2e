/*
 * Shows a sectioned list of car-file uploads, with pending rows and finished rows each under a
 * heading row that shows a count. The constructor adds two marker entries with no file to the
 * caller's list, one with state -1 and one with state 4. dataSort orders every entry by ascending
 * state and recomputes both counts, and the notifyDataSetChanged override repeats that so rows
 * regroup as their states change. getView picks a layout by state. Each pending row's button
 * either cancels its upload or resubmits it through the application object.
 */
package com.synedex.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synedex.entity.Carsource;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.entity.UploadFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.ImageUtils;
import com.synedex.view.AppApplication;
import com.synedex.widget.MyProgressBar;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUploadListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<UploadFile> mData;
	private BitmapUtils bitmapUtils;
	private TaskUpload taskUpload; 
	/**
	 * Counts shown in the two heading rows; only dataSort writes them.
	 */
	private int unUploadSize = 0;
	private int uploadSize = 0;
	
	public FileUploadListAdapter(Context context ,TaskUpload taskUpload,List<UploadFile> data ,BitmapUtils bitmapUtils) {
		super();
		mContext = context;
		// The list is kept by reference, so the markers added below and every later sort also
		// change the caller's list.
		mData = data;
		this.bitmapUtils = bitmapUtils;
		this.taskUpload = taskUpload; 
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 添加文件类型提示上传状态
		mData.add(0, new UploadFile(null, -1));
		// This marker, like the one inserted at index 0, carries no file, which is why getView
		// tests states -1 and 4 before it calls getCarFile.
		mData.add(new UploadFile(null, 4));
		// Sorting here sets both counts before the first getView.
		dataSort();
	}

	
	@Override
	public int getCount() {
		return mData.size();
	}

	
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * A new view is inflated on every call and convertView is never reused, so the holders stored
	 * with setTag are never read back; a null entry returns convertView unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadFile uploadFile = mData.get(position);
		if(uploadFile != null )
		{
			if(uploadFile.getState() == -1)
			{
				convertView = mInflater.inflate(R.layout.fileupload_type_item, null);
				ViewHolderType viewHolderType = new ViewHolderType();
				viewHolderType.title = (TextView) convertView.findViewById(R.id.title);
				viewHolderType.title.setText(String.format(AppConfig.fileupload_type_uploading_text, unUploadSize));
				convertView.setTag(viewHolderType);
			}
			else if(uploadFile.getState() == 4)
			{
				convertView = mInflater.inflate(R.layout.fileupload_type_item, null);
				ViewHolderType viewHolderType = new ViewHolderType();
				viewHolderType.title = (TextView) convertView.findViewById(R.id.title);
				viewHolderType.title.setText(String.format(AppConfig.fileupload_type_uploaded_text, uploadSize));
				convertView.setTag(viewHolderType);
			}
			else 
			{
				// Any other state below UPLOAD_STATE_DONE gets the pending layout with progress
				// and an action button; states at or above it get the finished layout.
				if(uploadFile.getState() < UploadFile.UPLOAD_STATE_DONE)
				{	
					convertView = mInflater.inflate(R.layout.fileupload_type_uploading, null);
					ViewHolderunUpload viewHolderunUpload = new ViewHolderunUpload();
					viewHolderunUpload.image = (ImageView) convertView.findViewById(R.id.img);
					viewHolderunUpload.fileTitle = (TextView) convertView.findViewById(R.id.file_title);
					viewHolderunUpload.fileSize = (TextView) convertView.findViewById(R.id.file_size);
					viewHolderunUpload.progressBar = (MyProgressBar) convertView.findViewById(R.id.upload_progressbar);
					viewHolderunUpload.updateState = (TextView) convertView.findViewById(R.id.uploadState);
					viewHolderunUpload.button = (Button) convertView.findViewById(R.id.btn_cancle_reupload);
					viewHolderunUpload.progressBar.setProgress(uploadFile.getProgress());
					if(uploadFile.getCarFile() instanceof ImageFile)
					{
						Carsource carsource = AppConfig.getCarSource(taskUpload.getMainInfo().getCarSource());
						// Image seq numbers count from 1, so seq 3 reads the title at index 2 of
						// the car source's title list.
						viewHolderunUpload.fileTitle.setText(carsource.getImagetitles().get(uploadFile.getCarFile().getSeq()-1).getName());
					}
					else
					{
						viewHolderunUpload.fileTitle.setText("视频");
					}
					// The state value indexes the uploadState label array directly.
					viewHolderunUpload.updateState.setText(UploadFile.uploadState[uploadFile.getState()]);
					viewHolderunUpload.button.setTag(uploadFile);
					// Waiting or uploading offers cancel, cancelled offers upload and failed
					// offers retry; any other state keeps the layout's own button text.
					switch (uploadFile.getState()) 
					{
					case UploadFile.UPLOAD_STATE_UPLOAD:
					case UploadFile.UPLOAD_STATE_WAIT:
						viewHolderunUpload.button.setText("取消");
						break;
					case UploadFile.UPLOAD_STATE_CANCLE:
						viewHolderunUpload.button.setText("上传");
						break;
					case UploadFile.UPLOAD_STATE_FAIL:
						viewHolderunUpload.button.setText("重试");
						break;
					default:
						break;
					}
					
					viewHolderunUpload.button.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The entry is read from the button tag, so the listener acts on the
							// entry this row was bound to.
							UploadFile uploadFile = (UploadFile) v.getTag();
							if(uploadFile.getState() == UploadFile.UPLOAD_STATE_WAIT || uploadFile.getState() == UploadFile.UPLOAD_STATE_UPLOAD)
							{
								// The running HTTP task is cancelled before the state is set to
								// cancelled; the list is not refreshed here.
								uploadFile.getHttpHandler().cancel(true);
								uploadFile.setState(UploadFile.UPLOAD_STATE_CANCLE);
							}
							else if(uploadFile.getState() == UploadFile.UPLOAD_STATE_FAIL || uploadFile.getState() == UploadFile.UPLOAD_STATE_CANCLE)
							{
								AppApplication application = (AppApplication) mContext.getApplicationContext();
								// A failed or cancelled upload is resubmitted with the task's main
								// info, its highest image seq and its car source.
								application.uploadFile(uploadFile, taskUpload.getMainInfo(), taskUpload.getImageSeqMax(),taskUpload.getCarsource());
							}
						}
					});
					viewHolderunUpload.fileSize.setText(uploadFile.getFileSize() + " k");
					if(uploadFile.getCarFile() instanceof ImageFile)
					{
						bitmapUtils.display(viewHolderunUpload.image, uploadFile.getCarFile().getUrl());
					}
					else
					{
						// Videos get a 320 by 200 thumbnail built during this call, with a
						// placeholder drawable when no bitmap comes back.
						Bitmap bitmap = ImageUtils.getVideoThumbImage(uploadFile.getCarFile().getUrl(), 320, 200);
						if(bitmap != null)
						{
							viewHolderunUpload.image.setImageBitmap(bitmap);
						}
						else
						{
							viewHolderunUpload.image.setImageResource(R.drawable.novideo);
						}
					}
					convertView.setTag(viewHolderunUpload);
				}
				else 
				{
					// Finished rows repeat the title, size and thumbnail steps of pending rows,
					// without progress or a button.
					convertView = mInflater.inflate(R.layout.fileupload_type_done, null);
					ViewHolderUploaded viewHolderUploaded = new ViewHolderUploaded();
					viewHolderUploaded.image = (ImageView) convertView.findViewById(R.id.img);
					viewHolderUploaded.fileTitle = (TextView) convertView.findViewById(R.id.file_title);
					viewHolderUploaded.fileSize = (TextView) convertView.findViewById(R.id.file_size);
					if(uploadFile.getCarFile() instanceof ImageFile)
					{
						Carsource carsource = AppConfig.getCarSource(taskUpload.getMainInfo().getCarSource());
						viewHolderUploaded.fileTitle.setText(carsource.getImagetitles().get(uploadFile.getCarFile().getSeq()-1).getName());
					}
					else
					{
						viewHolderUploaded.fileTitle.setText("视频");
					}
					viewHolderUploaded.fileSize.setText(uploadFile.getFileSize() + " k");
					if(uploadFile.getCarFile() instanceof ImageFile)
					{
						bitmapUtils.display(viewHolderUploaded.image, uploadFile.getCarFile().getUrl());
					}
					else
					{
						Bitmap bitmap = ImageUtils.getVideoThumbImage(uploadFile.getCarFile().getUrl(), 320, 200);
						if(bitmap != null)
						{
							viewHolderUploaded.image.setImageBitmap(bitmap);
						}
						else
						{
							viewHolderUploaded.image.setImageResource(R.drawable.novideo);
						}
					}
					convertView.setTag(viewHolderUploaded);
				}
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		dataSort();
		super.notifyDataSetChanged();
	}
	
	private void dataSort()
	{
		//排序
		Collections.sort(mData,new Comparator<UploadFile>(){

			@Override
			public int compare(UploadFile lhs, UploadFile rhs) {
				// Ascending state order, so the -1 marker comes before every entry whose state is
				// higher.
				return lhs.getState() - rhs.getState();
			}
		});
		//寻找拍照上传节点
		if(mData != null)
		{
			// The first finished entry starts the finished block, and everything from it to the
			// end is counted as finished.
			for (int i=0 ; i<mData.size(); i++) 
			{
				UploadFile uploadFile = mData.get(i);
				if(uploadFile.getState() == UploadFile.UPLOAD_STATE_DONE)
				{
					uploadSize = mData.size() - i;
					break;
				}
			}
			// The two marker rows are excluded: with 7 entries and the first finished one at index
			// 4, uploadSize is 7 - 4 = 3 and unUploadSize is 7 - 2 - 3 = 2.
			unUploadSize = mData.size() - 2 - uploadSize;
		}
		else 
		{
			uploadSize = 0;
			unUploadSize = 0;
		}
		
	}
	
    
    
    /**
     * Holders for the child views of the heading, pending and finished layouts.
     */
    class ViewHolderType 
    {
    	private TextView title;
	}
    
    
    class ViewHolderunUpload 
    {
    	private ImageView image;
    	private TextView fileTitle;
    	private TextView fileSize;
    	private TextView updateState;
    	private MyProgressBar progressBar;
    	private Button button;
	}
    
    class ViewHolderUploaded
    {
    	private ImageView image;
    	private TextView fileTitle;
    	private TextView fileSize;
	}
    
}
