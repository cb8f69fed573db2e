/*
 * Tracks one CarFile during upload: its state, progress, size, failure count and the xUtils
 * HttpHandler of the running request. The int constants give the states, and uploadState maps each
 * state to its display label. No logic runs here; callers move the state and counters forward.
 */
package com.synedex.entity;

import com.lidroid.xutils.http.HttpHandler;

public class UploadFile {
	
	public static final int UPLOAD_STATE_UPLOAD = 0;	//上传中
	public static final int UPLOAD_STATE_WAIT=1;		//等待上传
	public static final int UPLOAD_STATE_CANCLE=2;		//上传取消
	public static final int UPLOAD_STATE_FAIL=3;		//上传失败
	public static final int UPLOAD_STATE_BOFOREDONE=4;  //上传成功但未确认文件
	public static final int UPLOAD_STATE_DONE=5;		//上传完成
	
	/**
	 * Indexed by the state constants, for example uploadState[UPLOAD_STATE_DONE] is the sixth
	 * entry; the slot for UPLOAD_STATE_BOFOREDONE (4) is an empty string.
	 */
	public static final String [] uploadState={"正在上传","等待上传","已取消","上传失败","","上传完成"};
	

	private int progress=0;
	private int fileSize;
	/**
	 * A new object starts as UPLOAD_STATE_UPLOAD (0), not UPLOAD_STATE_WAIT, unless the
	 * two-argument constructor sets another state.
	 */
	private int state=UPLOAD_STATE_UPLOAD;
	private HttpHandler<String> httpHandler;
	private CarFile carFile;
	/**
	 * Nothing in this class increments it; callers read it and write it back through
	 * setFailureCount.
	 */
	private int failureCount=0;
	
	public UploadFile(){
		
	}
	
	/**
	 * Leaves progress at 0 and state at UPLOAD_STATE_UPLOAD.
	 */
	public UploadFile(CarFile carFile){
		super();
		this.carFile=carFile;

	}
	
	public UploadFile(CarFile carFile,int state){
		super();
		this.carFile=carFile;
		this.state=state;

	}
	
	
	public CarFile getCarFile() {
		return carFile;
	}
	public void setCarFile(CarFile carFile) {
		this.carFile = carFile;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public HttpHandler<String> getHttpHandler() {
		return httpHandler;
	}
	public void setHttpHandler(HttpHandler<String> httpHandler) {
		this.httpHandler = httpHandler;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getFailureCount() {
		return failureCount;
	}

	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}
}
