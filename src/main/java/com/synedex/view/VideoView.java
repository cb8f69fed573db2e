/*
 * Records a video for a VideoFile record passed in the launching Intent, or hands the record to
 * playback when a video already exists. onCreate reads the record, retake flag and order status,
 * then loadContextLayout either forwards to VideoPlay or sets up the in-app CCamera screen.
 * Recording writes to a ".temp" sibling of the final path. When capture ends, the temp file
 * replaces the final file, and the record gets its path, state 0, timestamps and MD5 and is saved
 * through DbUtils, after which the handler forwards to playback. isRecorderVideo is shared by the
 * record button, back handling and onPause, so an in-progress recording is cancelled rather than
 * left running.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.CommonUtils;
import com.synedex.utils.FileUtils;
import com.synedex.utils.Md5;
import com.synedex.utils.StringUtils;
import com.synedex.utils.TimeUtils;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.CCamera;
import com.calvitia.ecar.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class VideoView extends Activity {

	protected static final String TAG = "VideoView";

	@ViewInject(R.id.camera)
	CCamera camera ;
	
	@ViewInject(R.id.btn_flah_model)
	ImageButton btn_flah_model ;
	
	@ViewInject(R.id.btn_takevideo)
	Button btn_takevideo ;
	
    @ViewInject(R.id.top_center_text)
	TextView top_title ;
	
	@ViewInject(R.id.txt_video_times)
	TextView txt_video_times ;
	
	android.widget.VideoView videoplay ;
	
	boolean     takeVideo       = false ;
	/**
	 * Final location of the video: taken from the record's url or server path, or generated under
	 * the video directory when empty or remote.
	 */
	private String videoPath = "" ;
	/**
	 * Recording target, always videoPath plus ".temp"; it is renamed onto videoPath only after
	 * capture completes, so the final path is replaced only then.
	 */
	private String tempPath = "";
	
	private boolean isRetake = false;
	private VideoFile videoFile = null ;  
	private int orderStatus = 1 ;
	private DbUtils dbUtils;
	
	/**
	 * Any message forwards to playback; both capture-completion paths send message 0 after saving,
	 * so the redirect runs from the main-thread queue.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			loadVideoPlayLayout(); 
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent() ;
		videoFile = (VideoFile)intent.getSerializableExtra("data");
		isRetake = intent.getBooleanExtra("isRetake", false);
		// Defaults to 0 when the extra is absent, replacing the field's initial 1.
		orderStatus =intent.getIntExtra("orderStatus",0);
		dbUtils = AppConfig.getDbUtils(getBaseContext()) ;
		loadContextLayout();   
	}
	
	  private void loadContextLayout() {
		    // The record's own url wins; the server path below is used only when this leaves
		    // videoPath blank and a server id exists.
		    if(videoFile != null && videoFile.getUrl() != null){
		    	videoPath = videoFile.getUrl();   
		    }
		    
		    if(StringUtils.isBlank(videoPath) && !StringUtils.isBlank(videoFile.getServerId())){
		    	videoPath = AppConfig.getServerFilePath(videoFile.getServerUrl());
		    }
		    File file = new File(videoPath);
		    // A path starting with http and no retake goes to playback; a local path whose file is
		    // missing, or any path with isRetake true, opens the camera screen.
		    if((videoPath.startsWith("http") || file.exists()) && !isRetake){
		    	loadVideoPlayLayout();
		    }else{
		    	loadVideoTakeLayout1();
		    }
		    // Registers with the application's activity stack; onDestroy removes it again.
		    AppApplication.getInstance().pushActivity(this);
	  }

private void loadVideoTakeLayout() {
	if(!AppConfig.hasPhotoStorageSize()){
		 showAlertDialog();
	 }else{
		 // A remote path is replaced by the video directory plus the current time, so capture
		 // never targets a URL.
		 if(videoPath.equals("") || videoPath.startsWith("http")){
			 videoPath = AppConfig.getVideDir() + TimeUtils.getCurrentTimeInLong();
		 }
		 
		 tempPath = videoPath + ".temp" ;
		 Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE); 
		 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));  
		 intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  
		 // The duration limit is in seconds; request code 1 is the one onActivityResult handles.
		 intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);   
		 startActivityForResult(intent, 1);
	 }
}

private void loadVideoTakeLayout1() {
	if(!AppConfig.hasPhotoStorageSize()){
		 showAlertDialog();
	 }else{
		 // The layout must be set and injected before top_title or camera are touched, since
		 // ViewUtils.inject fills both.
		 setContentView(R.layout.video_activity);
		 ViewUtils.inject(this);
		 if(videoPath.equals("") || videoPath.startsWith("http")){
			 videoPath = AppConfig.getVideDir() + TimeUtils.getCurrentTimeInLong();
		 }
		 
		 tempPath = videoPath + ".temp" ;
		 top_title.setText("视频拍摄");
		 setCameraLightModel(1);
	 }
}

private void loadVideoPlayLayout() {
	Intent intent = new Intent(getBaseContext(), VideoPlay.class);
	intent.putExtra("data", videoFile);
	intent.putExtra("orderStatus", orderStatus);
	startActivity(intent);
	finish();
}

/**
 * Pass the current tag to advance the cycle; each case stores the new mode in the button tag: 0
 * turns the light on (tag 1), 1 selects auto (tag 2), 2 turns it off (tag 0). Other values change
 * nothing.
 */
private void setCameraLightModel(int model){
	switch(model){
		case 0:
			camera.setLightModel(1);
			btn_flah_model.setTag(1);
			btn_flah_model.setImageResource(R.drawable.ico_light_on);
			break;
		case 1:
			camera.setLightModel(2);
			btn_flah_model.setTag(2);
			btn_flah_model.setImageResource(R.drawable.ico_light_auto);
			break;
		case 2:
			camera.setLightModel(0);
			btn_flah_model.setTag(0);
			btn_flah_model.setImageResource(R.drawable.ico_light_off);
		break;
	}
}

  @OnClick(R.id.btn_back)
	public void onBtnBackClick(View v){
		if(camera != null && isRecorderVideo){
			camera.cancle(); 
		}
		finish();
	}
	
	@OnClick(R.id.btn_flah_model)
	public void onBtnFlashModelClick(View v){
        // After setup the tag is 2, so the first click switches the light off.
        int model = Integer.parseInt(v.getTag().toString());
        setCameraLightModel(model);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
        // Back cancels any recording and finishes, and the event still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){    
        	if(camera != null && isRecorderVideo){
    			camera.cancle(); 
    		}
            finish() ;
        }      
        return super.onKeyDown(keyCode, event);      
    } 

  @Override   
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);   
        // Any non-OK result, including a cancelled capture, closes the screen.
        if(resultCode == RESULT_OK)   
        {   
	            if (requestCode == 1){  
	            	//拍摄的返回
	            	Toast.makeText(getBaseContext(), "拍摄成功", Toast.LENGTH_SHORT).show();
	            	try{
	                    // The old final file is deleted first so the temp file can be renamed onto
	                    // its path.
	                    FileUtils.deleteFile(videoPath);
						FileUtils.rename(tempPath, videoPath);  
						videoFile.setUrl(videoPath) ;
						videoFile.setState(0);
						videoFile.setUpdateTime(TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT)) ;
	                    videoFile.setMd5(Md5.getMd5ByFile(videoPath));
	                    dbUtils.saveOrUpdate(videoFile);
	            	}catch(Exception ex){
	            		Log.e(TAG,"视频保存失败");
	            	}
	            	// Sent even when saving threw, so playback opens either way.
	            	handler.sendEmptyMessage(0);
	            }
	        }else{
	        	finish();
	        }
	}
	
	@OnClick(R.id.btn_takevideo)
	public void onTakeVideoClick(View v){
		
		// Each click toggles: start when idle, stop while recording.
		if(!isRecorderVideo){
			camera.startRecorderVideo(tempPath, 45, new CCamera.IVideoCallBack() {
				@Override
				public void onVideoTakenStart(boolean result,String filePath) { 
					// isRecorderVideo becomes true only once the camera reports a successful
					// start; on failure the temp file is removed.
					if (result) {
						txt_video_times.setVisibility(View.VISIBLE);
						isRecorderVideo = true;
						btn_takevideo.setBackgroundResource(R.drawable.selector_btn_takevideo_stop);
						Toast.makeText(VideoView.this,"开始拍摄视频",Toast.LENGTH_LONG).show(); 
					} else {
						FileUtils.deleteFile(tempPath);
						Toast.makeText(VideoView.this,"开始拍摄视频失败",Toast.LENGTH_LONG).show(); 
					}
				}

				@Override
				public void onVideoTakenEnd(int totaltime) { 
					isRecorderVideo = false;
					Toast.makeText(VideoView.this,"拍摄视频结束",Toast.LENGTH_LONG).show(); 
					try{
   												
						FileUtils.deleteFile(videoPath);
						FileUtils.rename(tempPath, videoPath);  
						videoFile.setUrl(videoPath) ;
						videoFile.setState(0);
						// Unlike the onActivityResult path, this one also stores the file's last
						// modification time.
						videoFile.setModifytime(FileUtils.getLastModifyTime(videoPath));
	                    videoFile.setMd5(Md5.getMd5ByFile(videoPath));
	                    videoFile.setUpdateTime(TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT)) ;
	                    dbUtils.saveOrUpdate(videoFile);
            	}catch(Exception ex){
            		Log.e(TAG,"视频保存失败");
            	}
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onVideoTaken(int maxDuraing,int alreadyDuraing){
					// A positive maximum shows a red countdown (max 30, elapsed 12 gives "18 s");
					// otherwise the elapsed time is formatted in white.
					if (maxDuraing > 0){
						txt_video_times.setText((maxDuraing -  alreadyDuraing) + " s");
						txt_video_times.setTextColor(Color.RED);
					}
					else{
					txt_video_times.setText(CommonUtils.formatTime(alreadyDuraing) + " s");
					txt_video_times.setTextColor(Color.WHITE);
					}
				}
			});
			
		}else{
			camera.stopRecorderVideo();
		}
	}

	/**
	 * Not cancelable; OK closes the activity. Shown instead of capture when AppConfig reports too
	 * little storage.
	 */
	public void showAlertDialog(){
		 AlertTextDialog alertTextDialog = new AlertTextDialog(this, "提示", "存储空间不足,无法进行拍摄"); 
		 alertTextDialog.setCancelable(false);
		 alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
			@Override
			public void onClick(View v) {
				VideoView.this.finish();
			}
		 });
		 alertTextDialog.show();
	}
    
    /**
     * True between a successful start callback and the end callback.
     */
    boolean isRecorderVideo = false;
    
	@Override
	protected void onPause() {
		// A recording in progress when paused is cancelled and the activity finished; otherwise
		// the camera is only paused.
		if (camera != null && isRecorderVideo) {
			camera.cancle();
			finish();
		}else if(camera != null){
			camera.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AppApplication.getInstance().removeActivity(this);
		if(camera != null){
			camera.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume(); 
		// camera stays null when the playback path was taken, because the layout was never
		// injected.
		if(camera != null){
		    camera.onResume();
		}
	}
	
}
