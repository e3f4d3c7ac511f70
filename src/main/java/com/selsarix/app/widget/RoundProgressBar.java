/*
 * Circular progress indicator drawn entirely in onDraw: a background ring, an optional centred
 * label, then a progress arc or a filled sector. Colours, sizes, max, label visibility and style
 * come from the round_progress_bar attributes, with built-in defaults, and are read once in the
 * constructor. setProgress and setProgressStatus clamp the value to max and ask for a redraw
 * through postInvalidate, and the status code chooses the label text. The colour and size setters
 * only store their values and do not redraw on their own.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.LogUtil;

public class RoundProgressBar extends View {

	private int  circleColor;
	private int  circleProgressColor;
	private int  textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private int progress;
	private boolean showText;
	private int textOffset;
	private int drawStyle;
	/**
	 * -2, or any code that onDraw does not handle, leaves the label showing the percentage.
	 */
	private int progressStatus = -2;

	private Paint paint = new Paint();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 属性下标见 R.styleable.round_progress_bar
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.round_progress_bar);

		circleColor 		= typedArray.getColor(R.styleable.round_progress_bar_rpb_circleColor, 0xFFEFF3F6);
		circleProgressColor = typedArray.getColor(R.styleable.round_progress_bar_rpb_circleProgressColor, 0xFF9CBBFF);
		textColor 			= typedArray.getColor(R.styleable.round_progress_bar_rpb_labelColor, 0xFF9CBBFF);
		// The 12dp and 2dp defaults are converted to pixels for the screen's density.
		textSize 			= typedArray.getDimension(R.styleable.round_progress_bar_rpb_labelSize, DensityUtils.dpToPx(context,12f));
		roundWidth 			= typedArray.getDimension(R.styleable.round_progress_bar_rpb_circleWidth, DensityUtils.dpToPx(context,2f));
		max 				= typedArray.getInteger(R.styleable.round_progress_bar_rpb_max, 100);
		showText 			= typedArray.getBoolean(R.styleable.round_progress_bar_rpb_showLabel, true);
		// 0 draws an outlined arc with the label, 1 draws a filled sector with no label, and any
		// other value draws only the ring.
		drawStyle 			= typedArray.getInt(R.styleable.round_progress_bar_rpb_style, 0);
		typedArray.recycle();
		
		textOffset = DensityUtils.dpToPx(context,2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int centre = getWidth() / 2;
		// Width alone sets the centre on both axes, and the radius is pulled in by half the stroke
		// so the ring stays inside the view. For example, width 100 and stroke 4 give centre 50
		// and radius 48.
		int radius = (int) (centre - roundWidth / 2);
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);
		
		LogUtil.logInfo("圆心的x坐标----> " + centre);

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); 

		// Float division avoids truncating before scaling, so progress 1 of 3 gives 33. With max 0
		// the clamped progress is also 0, and 0/0 casts to 0, so the label reads 0%.
		int percent = (int) (((float) progress / (float) max) * 100);
		
		float textWidth = 0;
		String text = percent + "%";
		// Codes -1, 0 and 2 to 6 replace the percentage with a fixed Chinese status label, and
		// code 1 shows the percentage.
		if(progressStatus == -1){// 按项目状态显示文字
			text = "预发布";
		} else if (progressStatus == 0) {
			text = "待审核";
		} else if (progressStatus == 1) {
			text =  percent + "%";
		} else if (progressStatus == 2) {
			text = "已满标";
		} else if (progressStatus == 3) {
			text = "已流标";
		} else if (progressStatus == 4) {
			text = "还款中";
		} else if (progressStatus == 5) {
			text = "已归还";
		} else if (progressStatus == 6) {
			text = "逾期";
		} else if (progressStatus == 7) {
		}
		textWidth = paint.measureText(text);

		if (showText && drawStyle == 0) {
			if(text.contains("%")){
				// The percentage is shifted right and up by textOffset, while status labels are
				// centred using only the measured width and half the text size.
				canvas.drawText(text, centre - textWidth / 2 + textOffset, centre + textSize / 2 - textOffset, paint);
			} else {
				canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
			}
		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(circleProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

		switch (drawStyle) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// Starts at 270 degrees, which is 12 o'clock. Integer sweep: progress 25 of 100 gives
			// 90 degrees. A max of 0 draws no arc.
			canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint);
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Skipped when progress is zero, so no sector is drawn at all.
			if (progress != 0)
				canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, true, paint);
			break;
		}
	}
	
	/**
	 * Neither re-clamps the current progress nor redraws; call setProgress afterwards so the value
	 * is clamped to the new max.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}
	
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Negative values throw, and values above max are clamped, so with max 100 a call with 150
	 * stores 100.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}
	
	/**
	 * Uses the same clamping as setProgress and stores the status code alongside, so both change
	 * in a single redraw.
	 */
	public synchronized void setProgressStatus(int progress,int progressStatus) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			this.progressStatus = progressStatus;
			postInvalidate();
		}

	}

	public int getCircleColor() {
		return circleColor;
	}

	/**
	 * Like the other colour and size setters, this does not invalidate the view, so the change
	 * appears at the next redraw.
	 */
	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCircleProgressColor() {
		return circleProgressColor;
	}

	public void setCircleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
}
