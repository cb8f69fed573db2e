/*
 * Gives PullToRefreshBase a SwipeListView whose first and last rows are the header and footer
 * indicators, and treats the list as ready to pull when it cannot scroll further up or down. When
 * the indicator grows it shows the list and jumps to the matching end row, and setEmptyView places
 * the empty view over the list inside the wrapper so pulling also starts on it.
 */
package com.synedex.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synedex.widget.pulltorefresh.PullToRefreshBase;

/**
 * 可下拉刷新/上拉加载的 SwipeListView. 提示区作为列表的头部和尾部视图,
 * 所以列表回调中的位置比数据下标大1.
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<ListView> {

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeListView listView = new SwipeListView(context, attrs);
		listView.setId(android.R.id.list);
		// Added as non-selectable rows; the base constructor has created both layouts before
		// calling this.
		listView.addHeaderView(mHeaderLayout, null, false);
		listView.addFooterView(mFooterLayout, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// An empty list cannot scroll at all, so it is ready at both ends.
		return !getRefreshableView().canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return !getRefreshableView().canScrollVertically(1);
	}

	@Override
	protected void onPullHeightChanged(Mode direction) {
		ListView listView = getRefreshableView();
		// 提示区在列表里, 列表为空时被 emptyView 隐藏, 拉动或刷新时要显示出来
		listView.setVisibility(View.VISIBLE);
		// getCount includes the header and footer rows, e.g. 5 data rows give 7 rows, and
		// selection 6 is the footer.
		listView.setSelection(direction == Mode.PULL_FROM_END ? listView.getCount() - 1 : 0);
	}

	/**
	 * 列表为空时显示emptyView; emptyView 移到本视图中, 在它上面也能下拉, 拉动时列表(和其中的提示区)重新显示
	 */
	public void setEmptyView(View emptyView) {
		// A view can have only one parent, so it is detached before being added to the wrapper.
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		mRefreshableViewWrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		getRefreshableView().setEmptyView(emptyView);
	}
}
