/*
 * Grid view that draws light grey cell borders itself and resizes each visible child to exactly
 * one cell, using its own column count.
 */
package com.sollanex.tkb.pay.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.sollanex.tkb.pay.R;

@SuppressLint({"NewApi", "DrawAllocation"})
public class BorderGridView extends GridView {

	// Only the attribute-less constructor keeps 2; with attributes, numColumns of pager_grid is read
	// with a default of 3.
	private int mNumColumns = 2;

	public BorderGridView(Context context) {
		super(context);
	}

	public BorderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pager_grid);
			mNumColumns = a.getInteger(R.styleable.pager_grid_numColumns, 3);
			a.recycle();
		}
	}

	public BorderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pager_grid);
			mNumColumns = a.getInteger(R.styleable.pager_grid_numColumns, 3);
			a.recycle();
		}
	}

	// Example: 5 items and 3 columns give row = 1 + 1 = 2, so each cell is width/3 by height/2.
	// That draws one horizontal line at half height, vertical lines at one and two thirds, and a
	// bottom line at height - 1. mNumColumns must be above zero.
	@Override
	protected void dispatchDraw(Canvas canvas) {
		int count = getCount();
		// With no items the row count would be zero, so borders and resizing are skipped.
		if (count == 0) {
			super.dispatchDraw(canvas);
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.LTGRAY);
		int row = count / mNumColumns + (count % mNumColumns > 0 ? 1 : 0);
		int width = getMeasuredWidth() / mNumColumns;
		int height = getMeasuredHeight() / row;
		for (int i = 1; i < row; i++) {
			canvas.drawLine(0, height * i, getMeasuredWidth(), height * i, paint);
		}
		for (int j = 1; j < mNumColumns; j++) {
			canvas.drawLine(width * j, 0, width * j, getMeasuredHeight(), paint);
		}
		canvas.drawLine(0, getMeasuredHeight() - 1, width * mNumColumns, getMeasuredHeight() - 1,
				paint);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// getChildAt gives null for indices past the visible children, so only laid-out
			// children are resized.
			if (child != null) {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
				child.setLayoutParams(layoutParams);
			}
		}
		super.dispatchDraw(canvas);
	}

}
