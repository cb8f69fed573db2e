/*
 * Holds the name and numeric type of one image slot in a shooting scheme. The no-argument
 * constructor lets the SAX handler fill the object through its setters.
 */
package com.synedex.entity;

/**
 * 拍摄方案中的一张图片: 标题与类型(1必拍 2可选 3追加)
 */
public class CarsourceImageItem {

	private String name;
	private int type;

	public CarsourceImageItem() {
	}

	public CarsourceImageItem(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
