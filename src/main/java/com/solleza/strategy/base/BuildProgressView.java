/*
 * Paints a gray plus-shaped cross in the view's lower-right corner whose opacity rises with the
 * progress value. setProgress stores the value and calls invalidate, which leads to onDraw and
 * drawFrame repainting the cross. Each constructor creates the shared fill Paint, and only its
 * colour changes on each draw.
 */
package com.solleza.strategy.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BuildProgressView extends View {

	private Paint paint;
	private int   progress = 0;

	public BuildProgressView(Context context) {
		super(context);
		initPaint();
	}

	public BuildProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public BuildProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
	}

	// Draws a cross in the lower right corner whose opacity follows the progress.
	private void drawFrame(Canvas canvas) {

		int width = getWidth();

		// The division is done on ints before widening to float, so a width of 100 gives a cell of
		// 11.0, not 11.11.
		float cell = width / 9;

		// Maps 0–100 onto 0–255 with integer division, so a progress of 50 gives an alpha of 127.
		int alpha = progress * 255 / 100;

		paint.setARGB(alpha, 120, 120, 120);

		Path path = new Path();

		// Traces the twelve corners of a plus that is three cells wide with one-cell arms. Both
		// coordinates are measured from the width, so the cross lands in the bottom-right corner
		// only when the view is square.
		path.moveTo(width - 3 * cell, width - 2 * cell);
		path.lineTo(width - 2 * cell, width - 2 * cell);
		path.lineTo(width - 2 * cell, width - 3 * cell);
		path.lineTo(width - 1 * cell, width - 3 * cell);
		path.lineTo(width - 1 * cell, width - 2 * cell);
		path.lineTo(width - 0 * cell, width - 2 * cell);
		path.lineTo(width - 0 * cell, width - 1 * cell);
		path.lineTo(width - 1 * cell, width - 1 * cell);
		path.lineTo(width - 1 * cell, width - 0 * cell);
		path.lineTo(width - 2 * cell, width - 0 * cell);
		path.lineTo(width - 2 * cell, width - 1 * cell);
		path.lineTo(width - 3 * cell, width - 1 * cell);
		path.lineTo(width - 3 * cell, width - 2 * cell);


		canvas.drawPath(path, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawFrame(canvas);
	}

	/**
	 * Expects a value from 0 to 100; invalidate schedules the repaint.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

}
