/*
 * A plain holder for one shooting scheme: counts of mandatory, additional and total images, a
 * comma-separated list of optional sequence numbers, and the ordered image titles.
 * SaxCarSourceParser fills it through the setters and appends to the list that getImagetitles
 * returns. That list is the field itself, not a copy.
 */
package com.synedex.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆来源(拍摄方案), 从 assets/carsource.xml 读取
 */
public class Carsource {

	private int id;
	private String name;
	/**
	 * 必拍图片数量, 序号 1..must
	 */
	private int must;
	/**
	 * 可选图片的序号, 逗号分隔, 如 "14,15"
	 */
	private String optional = "";
	/**
	 * 可追加的图片数量
	 */
	private int additional;
	/**
	 * 图片总数上限
	 */
	private int total;
	/**
	 * 图片标题, 第 i 项对应序号 i+1
	 */
	private List<CarsourceImageItem> imagetitles = new ArrayList<CarsourceImageItem>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMust() {
		return must;
	}

	public void setMust(int must) {
		this.must = must;
	}

	public String getOptional() {
		return optional;
	}

	public void setOptional(String optional) {
		this.optional = optional;
	}

	/**
	 * The whole string is trimmed, but the items are not, so "14, 15" yields "14" and " 15". Null
	 * or blank gives an empty array.
	 */
	public String[] getOptionalArray() {
		if (optional == null || optional.trim().length() == 0) {
			return new String[0];
		}
		return optional.trim().split(",");
	}

	public int getAdditional() {
		return additional;
	}

	public void setAdditional(int additional) {
		this.additional = additional;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<CarsourceImageItem> getImagetitles() {
		return imagetitles;
	}

	public void setImagetitles(List<CarsourceImageItem> imagetitles) {
		this.imagetitles = imagetitles;
	}
}
