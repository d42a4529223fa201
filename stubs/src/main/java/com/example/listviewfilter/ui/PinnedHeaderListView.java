/*
 * Stands in for com.example.listviewfilter.ui.PinnedHeaderListView of the "listviewfilter"
 * pinned-header list library (not served by any registry). Written from its callers
 * (GLBroadbandAreasFilterActivity, AreaSortTask): a ListView that draws the current section's
 * header pinned at the top, an index bar (IndexBarView) along the right edge and, while the bar
 * is touched, a preview of the chosen section in the middle. Its adapter must be a
 * PinnedHeaderAdapter.
 */
package com.example.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.listviewfilter.PinnedHeaderAdapter;

public class PinnedHeaderListView extends ListView {

	private PinnedHeaderAdapter adapter;
	private View headerView;
	private boolean headerVisible;
	private View indexBarView;
	private boolean indexBarVisible = true;
	private boolean indexBarTouched;
	private View previewView;
	private boolean previewVisible;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (PinnedHeaderAdapter) adapter;
		super.setAdapter(adapter);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	public void setIndexBarView(View view) {
		indexBarView = view;
		requestLayout();
	}

	public void setPreviewView(View view) {
		previewView = view;
		requestLayout();
	}

	public void setIndexBarVisibility(Boolean visible) {
		indexBarVisible = visible;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
		if (indexBarView != null) {
			measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
		}
		if (previewView != null) {
			measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (indexBarView != null) {
			indexBarView.layout(getWidth() - indexBarView.getMeasuredWidth(), 0, getWidth(),
					indexBarView.getMeasuredHeight());
		}
		if (previewView != null) {
			int left = (getWidth() - previewView.getMeasuredWidth()) / 2;
			int top = (getHeight() - previewView.getMeasuredHeight()) / 2;
			previewView.layout(left, top, left + previewView.getMeasuredWidth(),
					top + previewView.getMeasuredHeight());
		}
		configureHeaderView(getFirstVisiblePosition());
	}

	/**
	 * Puts the header of position's section at the top; the last row of a section pushes it up.
	 */
	public void configureHeaderView(int position) {
		if (headerView == null || adapter == null || adapter.getCount() == 0) {
			headerVisible = false;
			return;
		}
		adapter.configurePinnedHeader(headerView, position);
		headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = headerView.getMeasuredHeight();
		int top = 0;
		View first = getChildAt(0);
		if (adapter.isLastInSection(position) && first != null && first.getBottom() < height) {
			top = first.getBottom() - height;
		}
		headerView.layout(0, top, getWidth(), top + height);
		headerVisible = true;
		invalidate();
	}

	/** Shows text in the preview view in the middle of the list (IndexBarView). */
	public void showPreview(String text) {
		if (previewView == null) {
			return;
		}
		((TextView) previewView).setText(text);
		previewView.measure(MeasureSpec.makeMeasureSpec(previewView.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(previewView.getHeight(), MeasureSpec.EXACTLY));
		previewView.layout(previewView.getLeft(), previewView.getTop(), previewView.getRight(),
				previewView.getBottom());
		previewVisible = true;
		invalidate();
	}

	public void hidePreview() {
		previewVisible = false;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawOver(canvas, headerView);
		}
		if (indexBarView != null && indexBarVisible) {
			drawOver(canvas, indexBarView);
		}
		if (previewView != null && previewVisible) {
			drawOver(canvas, previewView);
		}
	}

	private void drawOver(Canvas canvas, View view) {
		canvas.save();
		canvas.translate(view.getLeft(), view.getTop());
		view.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch that starts on the index bar goes to it until the finger is lifted.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			indexBarTouched = indexBarView != null && indexBarVisible && ev.getX() >= indexBarView.getLeft();
		}
		if (indexBarTouched) {
			return indexBarView.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
