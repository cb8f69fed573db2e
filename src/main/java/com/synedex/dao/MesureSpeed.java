/*
 * Estimates download speed in KB/s by fetching a test file to a temporary path and tracking the
 * peak rate seen in the progress callbacks. The peak is reported once, either when the download
 * succeeds or after the given number of seconds, whichever happens first. The instance fields are
 * shared between the download callbacks and the timer, so one instance should measure only one
 * download at a time.
 */
package com.synedex.dao;

import android.os.Handler;

import com.synedex.utils.AppConfig;
import com.synedex.utils.FileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 测试网络速度
 * 
 */
public class MesureSpeed {

	protected static final String TAG = "MesureSpeed";
	long starttime  = 0; //初始时间
	long speed = 0;	//网络速度
	long maxSpeed = 0;	//最大网络速度	
	/**
	 * Set after the first report so that the success path and the timer never both report.
	 */
	boolean callback = false;
	
	/**
	 * 获取当前网速 KB/S
	 * @param time 秒
	 * @param getSpeedCallback 最大网络速度
	 * */
	public void getCurrSpeed(int time,final IGetSpeedCallback getSpeedCallback) {
		final String	tempFile = AppConfig.getAppStorageRootDir() + "speed.temp";
		// Any leftover temporary file from an earlier run is removed, and the counters are reset
		// before the new download starts.
		FileUtils.deleteFile(tempFile);
		callback = false;
		speed = 0;
		maxSpeed = 0;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download( AppConfig.getMesureSpeedFilePath(), tempFile, new RequestCallBack<File>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed download reports nothing here; the timer still reports whatever peak
				// was reached, possibly 0.
				FileUtils.deleteFile(tempFile);
			}

			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				FileUtils.deleteFile(tempFile);
				if(!callback) {
					getSpeedCallback.getCurrSpeed(maxSpeed);
					callback = true;
				}
			}
			
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				// Elapsed time is in milliseconds; 512000 bytes after 2.5 s gives 512000 * 1000 /
				// 2500 / 1024 = 200 KB/s. Within the first second the raw KB count is used.
				long time = System.currentTimeMillis() - starttime;
				if(time < 1000) {
					speed = current / 1024;
				}else {
					speed = current * 1000 / time / 1024;
				}
				if(speed > maxSpeed) {
					maxSpeed = speed;
				}
				super.onLoading(total, current, isUploading);
			}
			
			@Override
			public void onStart() {
				starttime = System.currentTimeMillis();
				super.onStart();
			}
		 
	    });
		
		// Handler() binds to the calling thread's Looper, so this method must be called on a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			if(!callback) {
					getSpeedCallback.getCurrSpeed(maxSpeed);
					callback = true;
				}
			}
		}, time * 1000);
	}
	
	public interface IGetSpeedCallback {
		public void  getCurrSpeed(long maxSpeed);
	}

}
