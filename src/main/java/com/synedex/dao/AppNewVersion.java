/*
 * Plain holder for the details of a new app version: version code and name, title, info text, a
 * forced-update flag and a download url. Each field has a getter and a setter, and there is no
 * other logic.
 */
package com.synedex.dao;

/**
 * 服务器上 app.xml 描述的新版本
 */
public class AppNewVersion {

	private int versionCode;
	private String versionName;
	private String title;
	private String info;
	/**
	 * 是否强制更新
	 */
	private boolean enforce;
	/**
	 * Stays null until setDownloadUrl is called, as do the other string fields.
	 */
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isEnforce() {
		return enforce;
	}

	public void setEnforce(boolean enforce) {
		this.enforce = enforce;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
