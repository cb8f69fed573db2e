/*
 * An abstract TabActivity that builds its TabHost in code: an optional top view, a content area
 * filling the remaining height, and a tab bar at the bottom. onCreate calls prepare first, then
 * getTop. Then, for each index below getTabItemCount, it asks the subclass for the indicator text,
 * the tag and the content Intent. The indicator TextViews are kept in order so setTabViewIndicator
 * can later put an icon above a tab's text.
 */
package com.synedex.widget;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签页的界面基类: 子类在 prepare() 中准备标签, 通过 getTabItem* 给出每个标签, getTop() 给出顶部视图
 */
@SuppressWarnings("deprecation")
public abstract class TabHostView extends TabActivity {

	/** 各标签的文字视图(即标签栏里的视图) */
	private final List<TextView> indicators = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 顶部视图、标签内容、底部标签栏
		TabHost host = new TabHost(this, null);
		// TabActivity and TabHost look up the framework ids tabhost, tabcontent and tabs; without
		// them getTabHost fails after setContentView.
		host.setId(android.R.id.tabhost);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout topContainer = new FrameLayout(this);
		layout.addView(topContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout content = new FrameLayout(this);
		content.setId(android.R.id.tabcontent);
		// Height 0 with weight 1 makes the content take all the height left after the top view and
		// the tab bar.
		layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		TabWidget tabs = new TabWidget(this);
		tabs.setId(android.R.id.tabs);
		layout.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		host.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(host);
		// prepare runs after setContentView, so the TabHost already exists. It also runs before
		// any getTop or getTabItem* call, so a subclass can set up the data those methods read.
		prepare();

		View top = getTop();
		if (top != null) {
			topContainer.addView(top);
		}

		TabHost tabHost = getTabHost();
		for (int i = 0; i < getTabItemCount(); i++) {
			TextView indicator = new TextView(this);
			indicator.setGravity(Gravity.CENTER);
			indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			setTabItemTextView(indicator, i);
			indicators.add(indicator);
			// TabHost identifies the tab by this tag in later lookups.
			TabHost.TabSpec spec = tabHost.newTabSpec(getTabItemId(i));
			spec.setIndicator(indicator);
			// TabActivity launches each tab's content as an Activity from this Intent, shown
			// inside the content frame.
			spec.setContent(getTabItemIntent(i));
			tabHost.addTab(spec);
		}
	}

	/** 创建标签前调用 */
	protected void prepare() {
	}

	/** 设置第index个标签的文字视图 */
	protected abstract void setTabItemTextView(TextView textView, int index);

	protected abstract String getTabItemId(int index);

	protected abstract Intent getTabItemIntent(int index);

	protected abstract int getTabItemCount();

	/** 标签页上方的视图, 没有时返回null */
	protected View getTop() {
		return null;
	}

	public void setCurrentTab(int index) {
		getTabHost().setCurrentTab(index);
	}

	/** 更换第index个标签的图标 */
	protected void setTabViewIndicator(int index, int icon) {
		// index must be below the number of tabs created in onCreate, or List.get throws
		// IndexOutOfBoundsException. icon is a drawable resource id shown above the text; 0
		// removes it.
		indicators.get(index).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
	}
}
