/*
 * Wraps the subclass's view in a FrameLayout inside a vertical LinearLayout and turns vertical
 * drags at the top or bottom of that view into a refresh. onInterceptTouchEvent watches the
 * gesture; once a move passes the touch slop vertically in an allowed direction where the subclass
 * reports readiness, the container takes the gesture and onTouchEvent sizes the header or footer
 * at half the finger distance, going through PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing
 * past full height enters REFRESHING and calls the refresh listener; the caller ends it with
 * onRefreshComplete. While refreshing, or in DISABLED mode, every touch passes through untouched.
 */
package com.synedex.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载的容器. 子类给出可刷新的视图(getRefreshableView), 放好 mHeaderLayout/mFooterLayout,
 * 并判断是否已到顶部/底部. 拉动超过提示区高度后松手进入 REFRESHING, 调用监听器; 完成后调用 onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Which ends may be pulled; checkStartDrag and onTouchEvent consult it through the two permits
	 * methods.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** REFRESHING: 拉动后松手触发; MANUAL_REFRESHING: 由 setRefreshing 显示 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** 拉动距离与露出高度之比 */
	private static final float FRICTION = 2.0f;

	protected LoadingLayout mHeaderLayout;
	protected LoadingLayout mFooterLayout;
	protected FrameLayout mRefreshableViewWrapper;
	private T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * The end used by the current or last pull; it picks the layout in currentLayout and is passed
	 * to the pull-event listener.
	 */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;
	private final int mTouchSlop;
	private float mInitialX, mInitialY;
	/**
	 * Set by checkStartDrag and cleared on DOWN, UP and CANCEL; it decides whether the container
	 * intercepts.
	 */
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The layouts must exist before createRefreshableView runs, because the subclass adds them
		// to its view there. That call happens inside this constructor, before the subclass's own
		// field initializers have run.
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Height 0 with weight 1 makes the wrapper take all the height left in the vertical
		// layout.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** 创建可刷新的视图, 并放好 mHeaderLayout 与 mFooterLayout */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 是否已在顶部, 可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 是否已在底部, 可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 提示区高度改变后调用, 子类把提示区滚到可见处 */
	protected void onPullHeightChanged(Mode direction) {
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			// During a refresh the visible indicator is left alone until onRefreshComplete
			// collapses it.
			if (!isRefreshing()) {
				mHeaderLayout.reset();
				mFooterLayout.reset();
			}
		}
	}

	public final Mode getMode() {
		return mMode;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	/**
	 * 是否用列表滚动越界触发刷新. 本实现只响应手指拉动, 越界滚动从不触发刷新.
	 */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		// Each call returns a new proxy; it keeps no state and writes to both layouts.
		return new LoadingLayoutProxy();
	}

	/** 同时设置下拉与上拉提示区 */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			mHeaderLayout.setLastUpdatedLabel(label);
			mFooterLayout.setLastUpdatedLabel(label);
		}
	}

	/**
	 * 显示下拉刷新中的状态(MANUAL_REFRESHING, 不调用 OnRefreshListener, 刷新由调用者自己发起)
	 *
	 * @param doScroll 是否滚到顶部露出提示区
	 */
	public final void setRefreshing(boolean doScroll) {
		// Ignored while any refresh is showing. It always uses the header; without doScroll the
		// header is expanded but the list is not moved, so it may stay off screen.
		if (isRefreshing()) {
			return;
		}
		mCurrentMode = Mode.PULL_FROM_START;
		mHeaderLayout.refreshing();
		mHeaderLayout.setPullHeight(mHeaderLayout.getContentHeight());
		if (doScroll) {
			onPullHeightChanged(mCurrentMode);
		}
		setState(State.MANUAL_REFRESHING);
	}

	/** 刷新完成, 收起提示区 */
	public final void onRefreshComplete() {
		// Both layouts are collapsed because either end may have been used; in RESET nothing
		// happens, so the pull-event listener is not told twice.
		if (mState != State.RESET) {
			mHeaderLayout.reset();
			mFooterLayout.reset();
			setState(State.RESET);
		}
	}

	private void setState(State state) {
		mState = state;
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
		}
	}

	private LoadingLayout currentLayout() {
		return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
	}

	/** 按下后移动时判断是否开始拉动 */
	private boolean checkStartDrag(MotionEvent ev) {
		float dx = ev.getX() - mInitialX;
		float dy = ev.getY() - mInitialY;
		// Movement must pass the slop and be more vertical than horizontal, e.g. with slop 24, dy
		// 30 and dx 10 a pull may start, while dy 30 and dx 40 is left to the child.
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return false;
		}
		// Finger moving down pulls the header, moving up pulls the footer; the end must be allowed
		// by the mode and ready according to the subclass.
		if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
		} else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
		} else {
			return false;
		}
		// The start point is moved to where the drag begins, so the slop distance does not count
		// toward the revealed height.
		mInitialY = ev.getY();
		mIsBeingDragged = true;
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			// Clearing the flag here keeps a drag state from before the refresh from carrying
			// over.
			mIsBeingDragged = false;
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				// Once checkStartDrag sets the flag, this method returns true and later moves
				// arrive at onTouchEvent.
				checkStartDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子视图接收时(如列表为空), 由这里接收后续事件
			mInitialX = ev.getX();
			mInitialY = ev.getY();
			// Reached when no child took the DOWN; returning true claims the rest of the gesture
			// only if a pull could begin at either allowed end.
			return (mMode.permitsPullFromStart() && isReadyForPullStart())
					|| (mMode.permitsPullFromEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			// Keeps consuming moves until a drag starts, so the container stays the receiver of
			// the gesture.
			if (!mIsBeingDragged && !checkStartDrag(ev)) {
				return true;
			}
			pull(ev.getY() - mInitialY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Released past the threshold: the layout stays at full height with the spinner,
				// is scrolled into view, and only then the state changes and the listener runs.
				if (mState == State.RELEASE_TO_REFRESH) {
					currentLayout().refreshing();
					currentLayout().setPullHeight(currentLayout().getContentHeight());
					onPullHeightChanged(mCurrentMode);
					setState(State.REFRESHING);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh(this);
					}
				} else {
					// Released short of the threshold, so the layout collapses and no refresh
					// happens.
					currentLayout().reset();
					setState(State.RESET);
				}
				return true;
			}
			// An UP or CANCEL without a drag is not consumed.
			return false;
		}
		return false;
	}

	private void pull(float distance) {
		// The distance is flipped for the footer so upward movement counts as positive, negatives
		// become 0, and the result is halved by FRICTION, e.g. a footer pull with the finger 300
		// px up gives 300 / 2 = 150 px.
		int height = (int) Math.max(0, (mCurrentMode == Mode.PULL_FROM_START ? distance : -distance) / FRICTION);
		LoadingLayout layout = currentLayout();
		layout.setPullHeight(height);
		onPullHeightChanged(mCurrentMode);
		// State and listener change only when the threshold is crossed, not on every move.
		if (height >= layout.getContentHeight()) {
			if (mState != State.RELEASE_TO_REFRESH) {
				layout.releaseToRefresh();
				setState(State.RELEASE_TO_REFRESH);
			}
		} else if (mState != State.PULL_TO_REFRESH) {
			layout.pullToRefresh();
			setState(State.PULL_TO_REFRESH);
		}
	}
}
