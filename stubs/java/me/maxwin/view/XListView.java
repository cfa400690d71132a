/*
 * Stand-in for the pull-to-refresh list library (not served), written from the app's calls: a
 * ListView that, pulled down from its top by more than a threshold, calls the listener's
 * onRefresh() once, until stopRefresh() ends the refresh. With pull-load enabled, a pull up at the
 * bottom calls onLoadMore() likewise, until stopLoadMore().
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class XListView extends ListView {
	/** Told of a pull: down at the top refreshes, up at the bottom loads more. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewListener listener;
	private boolean pullLoadEnabled = true;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
	}

	/** Ends the refresh: the next pull down refreshes again. */
	public void stopRefresh() {
		refreshing = false;
	}

	/** Ends the load: the next pull up loads again. */
	public void stopLoadMore() {
		loading = false;
	}

	/** The time of the last refresh, shown as the list's description. */
	public void setRefreshTime(String time) {
		setContentDescription(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float pulled = downY < 0 ? 0 : ev.getY() - downY;
			float threshold = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			downY = -1;
			if (listener != null && pulled > threshold && atTop() && !refreshing) {
				refreshing = true;
				listener.onRefresh();
			} else if (listener != null && pullLoadEnabled && -pulled > threshold && atBottom() && !loading) {
				loading = true;
				listener.onLoadMore();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	private boolean atBottom() {
		return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}
}
