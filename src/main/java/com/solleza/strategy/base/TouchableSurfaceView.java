/*
 * A SurfaceView that consumes every touch it receives by returning true from onTouchEvent, so
 * those touches do not pass to views behind it.
 */
package com.solleza.strategy.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class TouchableSurfaceView extends SurfaceView {

	public TouchableSurfaceView(Context context) { super(context); }
	public TouchableSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
	public TouchableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returning true also keeps the rest of the gesture coming to this view.
		return true;
	}
}
