/*
 * Holds the ORM-mapped fields shared by a car's media files and is extended by table-specific
 * subclasses such as VideoFile. Each @Column annotation names the database column for its field.
 * The fields cover the local path, the upload state, the server-side id and path, and per-file
 * metadata: sequence number, modification time, capture mode and an MD5 string.
 */
package com.synedex.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 车辆档案文件(图片/视频)的公共字段, images 表与 videos 表共用
 */
public class CarFile implements Serializable {

	private static final long serialVersionUID = -2207640393541374305L;

	/**
	 * Boxed, so the id can be null, unlike the primitive columns.
	 */
	@Id
	private Integer id;
	/**
	 * 所属车辆ID
	 */
	@Column(column = "carId")
	private int carId;
	/**
	 * 文件序号,从1开始
	 */
	@Column(column = "seq")
	private Integer seq;
	/**
	 * 本地文件路径
	 */
	@Column(column = "url")
	private String url;
	/**
	 * 状态 0本地 1已上传到服务器
	 */
	@Column(column = "state")
	private int state;
	@Column(column = "serverId")
	private String serverId;
	/**
	 * 服务器上的文件路径
	 */
	@Column(column = "serverurl")
	private String serverUrl;
	@Column(column = "updateTime")
	private String updateTime;
	/**
	 * 文件最后修改时间
	 */
	@Column(column = "modifytime")
	private long modifytime;
	/**
	 * 拍摄类型
	 */
	@Column(column = "picMode")
	private int picMode;
	@Column(column = "md5")
	private String md5;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public Integer getSeq() {
		return seq;
	}

	/**
	 * The setter takes a primitive, so seq can be set but never cleared back to null this way.
	 * getSeq returns null until seq is first set.
	 */
	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public long getModifytime() {
		return modifytime;
	}

	public void setModifytime(long modifytime) {
		this.modifytime = modifytime;
	}

	public int getPicMode() {
		return picMode;
	}

	public void setPicMode(int picMode) {
		this.picMode = picMode;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
