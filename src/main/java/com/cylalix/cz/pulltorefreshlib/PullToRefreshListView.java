/*
 * Watches touches on their way down without consuming them. ACTION_DOWN records where the finger
 * started and whether the list then sat at its top or bottom, and ACTION_UP measures the drag and
 * fires the listener. The refreshing flag blocks further calls until the owner calls
 * onRefreshComplete.
 */
package com.cylalix.cz.pulltorefreshlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cylalix.card.R;

/**
 * A ListView in a frame. A drag that starts with the list at its end and goes on past it by
 * pullDistance calls onRefresh once; the next pull counts only after onRefreshComplete.
 * The attribute direction picks the end: 1 top (drag down), 2 bottom (drag up, the default), 3 both.
 */
public class PullToRefreshListView extends FrameLayout {
	private ListView listView;
	private OnRefreshListener refreshListener;
	private int direction;
	private float pullDistance;
	private float downY;
	private boolean atTop, atBottom;
	private boolean refreshing;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		direction = a.getInt(R.styleable.PullToRefresh_direction, 2);
		a.recycle();
		// 50 dp in pixels; at a density of 3.0 the drag must be longer than 150 px.
		pullDistance = 50 * getResources().getDisplayMetrics().density;
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			int count = listView.getChildCount();
			// An empty list counts as being at both ends, since the child checks pass when count
			// is 0.
			atTop = listView.getFirstVisiblePosition() == 0
					&& (count == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
			atBottom = listView.getLastVisiblePosition() >= listView.getCount() - 1
					&& (count == 0 || listView.getChildAt(count - 1).getBottom()
							<= listView.getHeight() - listView.getPaddingBottom());
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			// direction is read as bits. Example with direction 2 and pullDistance 100: a drag
			// from y 400 down to y 250 gives dy of -150, so -dy is 150, which is more than 100,
			// and a pull from the bottom fires.
			boolean pulled = ((direction & 1) != 0 && atTop && dy > pullDistance)
					|| ((direction & 2) != 0 && atBottom && -dy > pullDistance);
			if (pulled && !refreshing && refreshListener != null) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			break;
		default:
			break;
		}
		// Events always go on to the ListView, so it scrolls as normal during a pull.
		return super.dispatchTouchEvent(ev);
	}
}
