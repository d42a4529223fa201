/*
 * Stands in for com.example.listviewfilter.ui.IndexBarView of the "listviewfilter" pinned-header
 * list library (not served by any registry). Written from its caller
 * (GLBroadbandAreasFilterActivity.setupListView): the section titles drawn top to bottom; touching
 * one scrolls the PinnedHeaderListView to that section and shows it in the preview.
 */
package com.example.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class IndexBarView extends View {

	private PinnedHeaderListView listView;
	private ArrayList<String> items;
	private ArrayList<Integer> sectionPositions;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndexBarView(Context context) {
		this(context, null);
	}

	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF555555);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * The lists are the adapter's own: the titles are items at sectionPositions.
	 */
	public void setData(PinnedHeaderListView listView, ArrayList<String> items, ArrayList<Integer> sectionPositions) {
		this.listView = listView;
		this.items = items;
		this.sectionPositions = sectionPositions;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sectionPositions.size() == 0) {
			return;
		}
		float step = getHeight() / (float) sectionPositions.size();
		for (int i = 0; i < sectionPositions.size(); i++) {
			canvas.drawText(items.get(sectionPositions.get(i)), getWidth() / 2f,
					step * i + (step + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int count = sectionPositions.size();
			if (count > 0) {
				int index = (int) (ev.getY() * count / getHeight());
				index = Math.max(0, Math.min(count - 1, index));
				int position = sectionPositions.get(index);
				listView.setSelection(position);
				listView.showPreview(items.get(position));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listView.hidePreview();
			return true;
		default:
			return true;
		}
	}
}
