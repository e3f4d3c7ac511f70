/*
 * ImageView that resizes itself around its centre with a two-finger pinch, by moving its own frame
 * rather than scaling the image. Each change of more than 5 px in finger distance grows or shrinks
 * the frame by one step. Growth is capped by the maximum size given to the constructor.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

	/**
	 * 0 is idle, 1 is one finger down and 2 is pinching; only mode 2 reacts to moves.
	 */
	private int touchMode = 0;

	private float lastDistance;
	private float currentDistance;
	private float scaleStep = 0.04f;

	private int downX, downRawX, downOffsetY, downRawY;

	private int maxWidth;
	private int maxHeight;

	public ZoomImageView(Context context, int maxWidth, int maxHeight) {
		super(context);
		setPadding(0, 0, 0, 0);

		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;

			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();

			downX = (int) event.getX();
			downOffsetY = downRawY - getTop();
			if (event.getPointerCount() == 2) {
				lastDistance = spacing(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (spacing(event) > 10f) {
				touchMode = 2;
				lastDistance = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 2 && spacing(event) > 10f) {
				currentDistance = spacing(event);

				float stride = currentDistance - lastDistance;
				// Changes of 5 px or less are ignored without updating lastDistance, so slow
				// pinches add up until they pass the threshold.
				if (stride == 0 || Math.abs(stride) <= 5) {
					return true;
				}

				if (stride > 0) {
					setScale(scaleStep, 3);
				} else {
					setScale(scaleStep, 4);
				}
				lastDistance = currentDistance;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Always consumes the event, so touches on the image never reach a parent's click
		// listener.
		return true;
	}

	private void setScale(float step, int direction) {
		// Grows only while the grown frame stays within the largest size given to the constructor.
		if (direction == 3 && getWidth() * (1 + 2 * step) <= maxWidth && getHeight() * (1 + 2 * step) <= maxHeight) {// 变大
			// Each side moves out by step times the current size, so the frame grows 8% per step
			// around its centre: 500×400 becomes 540×432.
			setFrame(getLeft() - (int) ((getWidth() * step)), getTop() - (int) ((getHeight() * step)),
					getRight() + +(int) ((getWidth() * step)), getBottom() + (int) ((getHeight() * step)));

		} else if (direction == 4) {// 变小
			// Shrinks by the same per-side amount: 500×400 becomes 460×368.
			setFrame(getLeft() + (int) ((getWidth() * step)),
					getTop() + (int) ((getHeight() * step)), getRight() - (int) ((getWidth() * step)),
					getBottom() - (int) ((getHeight() * step)));
		}
	}

	private void setPosition(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}
}
