/*
 * Groups one car's upload job: the main info, the list of files, a status flag, the highest image
 * sequence number and the shooting scheme. It only holds references. Nothing here keeps status or
 * imageSeqMax in step with files, so whoever changes the files must update them too.
 */
package com.synedex.entity;

import java.util.List;

/**
 * 一辆车的上传任务(只在内存中)
 */
public class TaskUpload {

	private CarMainInfo mainInfo;
	private List<UploadFile> files;
	/**
	 * 0上传中 1上传完成
	 */
	private int status = 0;
	/**
	 * 图片的最大序号
	 */
	private int imageSeqMax;
	private Carsource carsource;

	public CarMainInfo getMainInfo() {
		return mainInfo;
	}

	public void setMainInfo(CarMainInfo mainInfo) {
		this.mainInfo = mainInfo;
	}

	public List<UploadFile> getFiles() {
		return files;
	}

	public void setFiles(List<UploadFile> files) {
		this.files = files;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getImageSeqMax() {
		return imageSeqMax;
	}

	public void setImageSeqMax(int imageSeqMax) {
		this.imageSeqMax = imageSeqMax;
	}

	public Carsource getCarsource() {
		return carsource;
	}

	public void setCarsource(Carsource carsource) {
		this.carsource = carsource;
	}
}
