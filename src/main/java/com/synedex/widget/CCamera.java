/*
 * Hosts a camera preview with a focus rectangle drawn over it, and forwards photo, video, light
 * and lifecycle calls to the CameraView it owns. Each constructor builds both children with the
 * same arguments; init then adds the overlay last so it draws above the preview. Touching the
 * preview moves the rectangle, and lifting the finger requests autofocus and schedules the
 * rectangle to hide one second later.
 */
package com.synedex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CCamera extends FrameLayout {

	private CameraView cameraView;
	private DrawCaptureRect captureRect;
	/**
	 * Reapplied by cameraCreate when the camera reports creation; it stays 0 until setLightModel
	 * is called.
	 */
	private int lightModel = 0;
	private boolean isClickAutoFocus = true;
	/**
	 * Last touch phase seen; the delayed hide reads it, so a new touch starting within the second
	 * keeps the rectangle shown.
	 */
	int motionEventAction = MotionEvent.ACTION_UP;
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:	// Action_Down
				captureRect.setVisibility(View.VISIBLE);
				captureRect.drawRect(event.getX(), event.getY());
				motionEventAction = MotionEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_MOVE:	// Action_Move
				
				captureRect.drawRect(event.getX(), event.getY());
				motionEventAction = MotionEvent.ACTION_MOVE;
				
				break;
			case MotionEvent.ACTION_UP:		// Action_Up
				
				if(isClickAutoFocus){
					cameraView.autoFocus();
				}
				// Example: a lift at 0 s and a press at 0.5 s leave the phase at DOWN, so the run
				// at 1 s keeps the rectangle. A second lift at 0.8 s sets UP again, and the first
				// runnable then hides it. The Handler binds to the UI thread's looper, which
				// delivers these touch events.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(motionEventAction == MotionEvent.ACTION_UP){
							captureRect.clear();
							captureRect.setVisibility(View.GONE);
						}
					}
				}, 1000);
				
				motionEventAction = MotionEvent.ACTION_UP;
				break;
			default:
				break;
			}
			// Consuming every event keeps the following MOVE and UP of the gesture coming to this
			// listener.
			return true;
		}
	};

	public CCamera(Context context){
		super(context);
		this.cameraView = new CameraView(context);
		this.captureRect = new DrawCaptureRect(context);
		this.init();
	}

	public CCamera(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.cameraView = new CameraView(context, attrs);
		this.captureRect = new DrawCaptureRect(context, attrs);
		this.init();
	}
	
	public CCamera (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.cameraView = new CameraView(context, attrs, defStyle);
		this.captureRect = new DrawCaptureRect(context, attrs, defStyle);
		this.init();
	}

	private void init(){
		this.addView(this.cameraView);
		this.addView(this.captureRect);
		this.cameraView.setTouchAutoFocus(isClickAutoFocus);
		this.cameraView.setOnTouchListener(onTouchListener);
		this.cameraView.setCameraCreate(cameraCreate);
	}

	public void takePicture(String filepath, IPictureCallBack pictureCallBack){
		this.cameraView.takePicture(filepath, pictureCallBack);
	}

	public void startRecorderVideo(String filePath, int maxDuration, IVideoCallBack videoCallBack) {
		this.cameraView.startRecorderVideo(filePath, maxDuration, videoCallBack);
	}
	public void stopRecorderVideo() {
		this.cameraView.stopRecorderVideo();
	}

	/**
	 * Reads the mode back from the CameraView rather than the lightModel field.
	 */
	public int getLightModel(){
		return this.cameraView.getLightOnModel();
	}
	public void setLightModel(int model){
		this.lightModel = model;
		this.cameraView.setLightOn(lightModel);
	}

	/**
	 * The host must forward its own pause, resume and destroy to these methods. Each one drops
	 * both children's drawing caches before passing the call on.
	 */
	public void onPause() {
		this.captureRect.destroyDrawingCache();
		this.cameraView.destroyDrawingCache();
		this.cameraView.onPause();
	}

	public void onDestroy() {
		this.captureRect.destroyDrawingCache();
		this.cameraView.destroyDrawingCache();
		this.cameraView.onDestroy();
	}

	public void onResume() {
		this.captureRect.destroyDrawingCache();
		this.cameraView.destroyDrawingCache();
		this.cameraView.onResume();
	}
	
	/**
	 * Same teardown as onDestroy, preceded by the preview's video cancel call.
	 */
	public void cancle() {
		this.captureRect.destroyDrawingCache();
		this.cameraView.destroyDrawingCache();
		this.cameraView.cancleTakeVideo();
		this.cameraView.onDestroy();
	}
	
	//照相回调函数
	public static interface IPictureCallBack{
		void onPictureTaken(boolean success, Bitmap bitmap);
	}
	//摄像回调函数
	public static interface IVideoCallBack{
		void onVideoTakenStart(boolean success, String filePath);
		void onVideoTaken(int sec, int maxSec) ;
		void onVideoTakenEnd(int sec);
	}
	
	/**
	 * 摄像头初始化后 需调用该回调函数来设置初始的 照明
	 */
	public CameraView.ICameraCreate cameraCreate = new CameraView.ICameraCreate() {
		
		@Override
		public void onCameraCreate() {
			CCamera.this.cameraView.setLightOn(CCamera.this.lightModel);
		}
	};

}
