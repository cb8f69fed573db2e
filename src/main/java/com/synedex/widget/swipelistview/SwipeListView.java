/*
 * Tracks one swipe per gesture. DOWN records the touched data row's front view and its starting
 * translation and sets its click and long-click listeners; a mostly horizontal move past the touch
 * slop turns the gesture into a swipe, blocks parent interception and cancels the list's own
 * handling. During the swipe the front view's translationX follows the finger within
 * [-openDistance, 0]; on release it snaps open past half that distance, else closed.
 * openedPosition is an adapter position shared by the touch code, closeAnimate, dismiss, the
 * scroll listener and layoutChildren, which reapplies it to recycled rows.
 */
package com.synedex.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calvitia.ecar.R;

/**
 * 可左滑露出按钮的列表. 每行的布局中, id 为 swipelist_frontview 的视图随手指左滑,
 * 露出其下 swipelist_backview 中的按钮; 滑开后前视图仍露出 offsetLeft 像素. 同一时间只打开一行.
 */
public class SwipeListView extends ListView {

	/**
	 * Default 0, so an opened front view slides its whole width.
	 */
	private float offsetLeft;
	/**
	 * Default 0, so moves happen at once without animation.
	 */
	private long animationTime;
	private BaseSwipeListViewListener swipeListViewListener;
	private final TouchListener touchListener = new TouchListener();
	private final int touchSlop;

	/**
	 * Cleared while the list is being dragged by the finger, but only by the listener from
	 * makeScrollListener; it stays true if that listener is never installed.
	 */
	private boolean swipeEnabled = true;
	private boolean swiping;
	private float downX, downY;
	/**
	 * Translation at DOWN, so an open row can be swiped shut starting from its open position.
	 */
	private float startTranslation;
	private View downFrontView;
	/** 打开的行(适配器中的位置), 没有时为-1 */
	private int openedPosition = -1;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.swipeListViewListener = listener;
	}

	/** 滑开后前视图留在左边的宽度(像素) */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	/** 打开/关闭动画时长(毫秒), 0为无动画 */
	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public TouchListener getTouchListener() {
		return touchListener;
	}

	/** 关闭第position行(适配器中的位置) */
	public void closeAnimate(int position) {
		// Only the matching open position is cleared. If the row is off screen no view is moved,
		// and layoutChildren shows it closed when it comes back.
		if (openedPosition == position) {
			openedPosition = -1;
		}
		View front = getFrontViewAt(position);
		if (front != null) {
			moveTo(front, 0);
		}
	}

	/** 第position行的数据已被移除: 更新打开状态并通知 onDismiss */
	public void dismiss(int position) {
		// Removing a row above the open one shifts it up, e.g. opened 5 and dismissed 2 gives 4.
		if (openedPosition == position) {
			openedPosition = -1;
		} else if (openedPosition > position) {
			openedPosition--;
		}
		if (swipeListViewListener != null) {
			swipeListViewListener.onDismiss(new int[] { position });
		}
	}

	/** 列表滚动时禁止左滑并关闭打开的行 */
	public class TouchListener {
		public AbsListView.OnScrollListener makeScrollListener() {
			return new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Only finger-driven scrolling blocks swipes; fling and idle enable them
					// again.
					swipeEnabled = scrollState != SCROLL_STATE_TOUCH_SCROLL;
					if (!swipeEnabled && openedPosition != -1) {
						closeAnimate(openedPosition);
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			};
		}
	}

	private static View getFrontView(View row) {
		return row == null ? null : row.findViewById(R.id.swipelist_frontview);
	}

	private View getFrontViewAt(int position) {
		// Adapter position to child index: add the header rows and subtract the first visible
		// position, e.g. 1 header, first visible 3 and position 5 give child 3. An index outside
		// the children yields no row and so no front view.
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		return getFrontView(row);
	}

	private boolean isAdapterRow(int listPosition) {
		// List positions of data rows, excluding header and footer rows.
		return listPosition >= getHeaderViewsCount() && listPosition < getCount() - getFooterViewsCount();
	}

	/** 滑开时前视图移动的距离 */
	private float getOpenDistance(View front) {
		// Width minus what stays visible, never negative, e.g. 1080 wide with offsetLeft 200 moves
		// 880 px.
		return Math.max(0, front.getWidth() - offsetLeft);
	}

	private void moveTo(View front, float translation) {
		if (animationTime > 0) {
			front.animate().translationX(translation).setDuration(animationTime).start();
		} else {
			front.setTranslationX(translation);
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 复用的行恢复到与打开状态一致的位置
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			int listPosition = first + i;
			View front = getFrontView(getChildAt(i));
			// Header and footer rows are skipped, and so is the row under the finger during a
			// swipe so a layout pass does not snap it.
			if (front == null || !isAdapterRow(listPosition) || (swiping && front == downFrontView)) {
				continue;
			}
			boolean opened = listPosition - getHeaderViewsCount() == openedPosition;
			front.setTranslationX(opened ? -getOpenDistance(front) : 0);
		}
	}

	/** 按下时记录所在行, 并让前视图响应点击与长按 */
	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		swiping = false;
		downFrontView = null;
		// pointToPosition gives a list position that counts header rows; subtracting the first
		// visible position gives the child index.
		int listPosition = pointToPosition((int) downX, (int) downY);
		if (listPosition == INVALID_POSITION || !isAdapterRow(listPosition)) {
			return;
		}
		final View row = getChildAt(listPosition - getFirstVisiblePosition());
		View front = getFrontView(row);
		if (front == null) {
			return;
		}
		// Touching a different row closes the open one at once, keeping at most one row open.
		if (openedPosition != -1 && openedPosition != listPosition - getHeaderViewsCount()) {
			closeAnimate(openedPosition);
		}
		// Listeners are set again on every DOWN. They read the row's list position at click time,
		// which counts header rows; the long click is passed to the list's own
		// OnItemLongClickListener.
		front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (swipeListViewListener != null) {
					swipeListViewListener.onClickFrontView(getPositionForView(row));
				}
			}
		});
		front.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int position = getPositionForView(row);
				return getOnItemLongClickListener() != null && position != INVALID_POSITION
						&& getOnItemLongClickListener().onItemLongClick(SwipeListView.this, row, position,
								getItemIdAtPosition(position));
			}
		});
		downFrontView = front;
		startTranslation = front.getTranslationX();
	}

	/** 移动时判断是否开始左右滑动 */
	private boolean checkStartSwipe(MotionEvent ev) {
		// No swipe during finger scrolling, or when DOWN was not on a data row with a front view.
		if (!swipeEnabled || downFrontView == null) {
			return false;
		}
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (dx > touchSlop && dx > dy) {
			swiping = true;
			// Stops parents, such as the pull-to-refresh container, from taking a horizontal
			// swipe.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Taking the gesture once swiping starts stops child views from getting it, so
			// onTouchEvent moves the front view.
			if (swiping || checkStartSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// onInterceptTouchEvent may already have run onDown for this DOWN; repeating it
			// recomputes the same fields and listeners.
			onDown(ev);
		}
		if (!swiping && action == MotionEvent.ACTION_MOVE && checkStartSwipe(ev)) {
			// 列表自己不再处理这次触摸
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		View front = downFrontView;
		float openDistance = getOpenDistance(front);
		// Start translation plus finger movement, kept within [-openDistance, 0], e.g. with
		// distance 880 and start 0, moving -500 gives -500, -1000 gives -880 and +50 gives 0.
		float translation = Math.min(0, Math.max(-openDistance, startTranslation + ev.getX() - downX));
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			front.setTranslationX(translation);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			// Adapter position of the swiped row, the same kind as openedPosition.
			int position = getPositionForView(front) - getHeaderViewsCount();
			// Snaps open past half the distance, e.g. -500 < -440 opens; another open row is
			// closed first.
			if (translation < -openDistance / 2) {
				if (openedPosition != -1 && openedPosition != position) {
					closeAnimate(openedPosition);
				}
				openedPosition = position;
				moveTo(front, -openDistance);
			} else {
				if (openedPosition == position) {
					openedPosition = -1;
				}
				moveTo(front, 0);
			}
			break;
		}
		// The list does not process events of a swipe.
		return true;
	}
}
