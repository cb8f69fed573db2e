/*
 * The video variant of CarFile, mapped to the videos table, adding the clip length in seconds to
 * the shared columns.
 */
package com.synedex.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "videos")
public class VideoFile extends CarFile {

	private static final long serialVersionUID = -6170229427352452911L;

	/**
	 * 视频时长(秒)
	 */
	@Column(column = "times")
	private int times;

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
