package com.synedex.widget.swipelistview;

/**
 * SwipeListView 的事件, 按需重写
 */
public class BaseSwipeListViewListener {

	/**
	 * 点击了一行的前视图
	 *
	 * @param position 在列表中的位置(含头部视图)
	 */
	public void onClickFrontView(int position) {
	}

	/**
	 * dismiss 之后调用
	 *
	 * @param reverseSortedPositions 移除的行(从大到小)
	 */
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
