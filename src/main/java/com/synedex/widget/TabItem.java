/*
 * Holds the title, icon resource, background resource and Intent of one tab, set only in the
 * constructor and read back through getters.
 */
package com.synedex.widget;

import android.content.Intent;

/**
 * TabHostView 的一个标签: 标题、图标、背景和要打开的界面
 */
public class TabItem {

	private String title;
	private int icon;
	private int bg;
	private Intent intent;

	public TabItem(String title, int icon, int bg, Intent intent) {
		this.title = title;
		this.icon = icon;
		this.bg = bg;
		this.intent = intent;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getBg() {
		return bg;
	}

	public Intent getIntent() {
		return intent;
	}
}
