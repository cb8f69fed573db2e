/*
 * Builds in code a strip with a small spinner next to a main label and an optional last-updated
 * line; the strip is a list header or footer whose own height is the revealed part, while the
 * content inside keeps a fixed height. PullToRefreshBase sets the height on every move through
 * setPullHeight and switches text and spinner through pullToRefresh, releaseToRefresh, refreshing
 * and reset, choosing the wording by whether this is the header or the footer.
 */
package com.synedex.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉/上拉时露出的提示区: 进度圈、提示文字和最后更新时间. 高度随拉动距离变化.
 */
public class LoadingLayout extends FrameLayout {

	private final boolean header;
	private final int contentHeight;
	private ProgressBar progressBar;
	private TextView labelView;
	private TextView subLabelView;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		this.header = header;
		// 60 dp in pixels, e.g. 180 px at density 3; this is both the content height and the pull
		// threshold, and a fifth of it (36 px) pads the texts from the spinner.
		contentHeight = (int) (60 * getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		content.addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(contentHeight / 5, 0, 0, 0);
		labelView = new TextView(context);
		labelView.setTextColor(Color.DKGRAY);
		texts.addView(labelView);
		subLabelView = new TextView(context);
		subLabelView.setTextColor(Color.GRAY);
		subLabelView.setTextSize(12);
		subLabelView.setVisibility(View.GONE);
		texts.addView(subLabelView);
		content.addView(texts);
		// 下拉时内容贴在底部, 上拉时贴在顶部
		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight,
				header ? Gravity.BOTTOM : Gravity.TOP));
		// ListView header and footer views take AbsListView.LayoutParams; height 0 keeps the strip
		// hidden until pulled.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		reset();
	}

	/** 完全露出时的高度 */
	public int getContentHeight() {
		return contentHeight;
	}

	/** 设置露出的高度 */
	public void setPullHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Called on every move event of a pull, so a re-layout is requested only when the height
		// really changes.
		if (lp.height != height) {
			lp.height = height;
			setLayoutParams(lp);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		subLabelView.setText(label);
		// A null or empty label hides the line so it takes no space.
		subLabelView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
	}

	void pullToRefresh() {
		progressBar.setVisibility(View.GONE);
		labelView.setText(header ? "下拉刷新" : "上拉加载更多");
	}

	void releaseToRefresh() {
		progressBar.setVisibility(View.GONE);
		labelView.setText(header ? "松开刷新" : "松开加载更多");
	}

	void refreshing() {
		progressBar.setVisibility(View.VISIBLE);
		labelView.setText(header ? "正在刷新..." : "正在加载...");
	}

	void reset() {
		// Restores the pull prompt and collapses the strip, which the constructor relies on for
		// its starting look.
		pullToRefresh();
		setPullHeight(0);
	}
}
