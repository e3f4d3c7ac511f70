/*
 * Animates a water-fill gauge. onSizeChanged precomputes one sine period spanning the view's
 * width. Each onDraw paints a solid background, rotates that period by two independent offsets
 * into two wave buffers, and fills each pixel column from its wave height down to the bottom. The
 * wave base sits waterLevel pixels above the bottom edge, and setProgress sets it as a share of
 * maxLevel. onSizeChanged must run before the first draw, since every frame reads the arrays it
 * creates.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.LogUtil;

/**
 * Draws two sine waves over a filled background, scrolling at different speeds. After its first
 * draw it redraws itself every 20 ms while not paused.
 */
public class DynamicWaveView  extends View{
	
	/**
	 * sin曲线第一波的偏移像素
	 */
	private int frontOffset;
	/**
	 * sin曲线第二波的偏移像素
	 */
	private int backOffset;
	/**
	 * 控件的宽度
	 */
	private int width;
	/**
	 * 控件的高度
	 */
	private int height;
	/**
	 * sin弧度数据
	 */
	private float[] sineData;
	/**
	 * 水第一波
	 */
	private float[] frontWave;
	/**
	 * 水第二波
	 */
	private float[] backWave;
	/**
	 * 水波画笔
	 */
	private Paint frontPaint;
	private Paint backPaint;
	/**
	 * sin图表角度步长
	 */	
	private float angleStep;
	private DrawFilter drawFilter;
	private boolean paused = false;
	/**
	 * 第一波的波速
	 */
	private int frontSpeed;
	/**
	 * 第二波的波速
	 */
	private int backSpeed;
	/**
	 * 波纹初始距离底部的高度
	 */
	private float waterLevel;
	/**
	 * 水波最大高度
	 */
	private float maxLevel;
	
	public DynamicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frontSpeed = DensityUtils.dpToPx(context, 4);
		backSpeed = DensityUtils.dpToPx(context, 3);
		waterLevel = DensityUtils.dpToPx(context, 10);
		maxLevel = context.getResources().getDimensionPixelSize(R.dimen.wave_width_height);
		frontPaint = new Paint();
		frontPaint.setAntiAlias(true);
		frontPaint.setStyle(Paint.Style.FILL);
		frontPaint.setColor(0xFFDC3046);
		
		backPaint = new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setColor(0xFFE94055);
		//反锯齿  
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		LogUtil.logInfo("onDraw----->>> ");
		canvas.drawColor(0xFFF65064);//背景颜色
		canvas.setDrawFilter(drawFilter);
		drawWaves(canvas);
	}
	
	private void drawWaves(Canvas canvas) {
		//移动波速
		shiftWaves();
		for (int i = 0; i < width; i++) {
            // A column's top is the bottom edge minus the wave value (between -20 and 20 px) minus
            // waterLevel, so a larger waterLevel raises the water. The back wave is drawn second,
            // so it covers the front wave in that column where the two overlap.
            canvas.drawLine(i, height - frontWave[i] - waterLevel, i, height, frontPaint);
            canvas.drawLine(i, height - backWave[i] - waterLevel, i, height, backPaint);
		}
		//设置波速
		frontOffset += frontSpeed;
		backOffset += backSpeed;
		// Wrapping keeps each offset within 0..width before the next shiftWaves, which the
		// arraycopy lengths need. With a width of 300 and a speed of 12 px, an offset of 290
		// reaches 302 and restarts at 0.
		if (frontOffset >= width) {
			frontOffset = 0;
		}
		if (backOffset > width) {
			backOffset = 0;
		}
		// Schedules the next frame, so the animation keeps running until setPauseDraw(true).
		if (!paused) {
			postInvalidateDelayed(20);
		}
	}
	
	public void setPauseDraw(boolean pause){
		paused = pause;
		// Always posts one redraw, so unpausing restarts the loop; when pausing, that last frame
		// draws without scheduling another.
		postInvalidateDelayed(20);
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > 100) {
			progress = 100;
		}
		float ratio = 0f;
		if (progress > 0) {
			// Nonzero values stay between 5 and 95 percent, except exactly 100: progress 3 gives
			// 0.05, 97 gives 0.95, 50 gives 0.5 and 100 gives 1.0. Progress 0 puts the base at the
			// bottom edge.
			if (progress <= 5) {
				ratio = 0.05f;
			} else if (progress >= 95 && progress < 100) {
				ratio = 0.95f;
			} else {
				ratio = progress / 100f;
			}
		}	
		
		waterLevel = ratio * maxLevel;
		postInvalidate();
	}

	private void shiftWaves() {
		
		// 使用数组拷贝执行位移，性能较优
		
		int rightSigmaOfFrontWave = sineData.length - frontOffset;
		// Rotates the table left by frontOffset: the tail from frontOffset is copied first, then
		// the head fills the rest, so column i gets sineData[(i + frontOffset) % width].
		System.arraycopy(sineData, frontOffset, frontWave, 0, rightSigmaOfFrontWave);
		System.arraycopy(sineData, 0, frontWave, rightSigmaOfFrontWave, frontOffset);
		int rightSigmaOfBackWave = sineData.length - backOffset;
		System.arraycopy(sineData, backOffset, backWave, 0, rightSigmaOfBackWave);
		System.arraycopy(sineData, 0, backWave, rightSigmaOfBackWave, backOffset);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LogUtil.logInfo("onSizeChanged----->>> ");
		width = w;
		height = h;
		sineData = new float[width];
		frontWave = new float[width];
		backWave = new float[width];

		angleStep = (float) (Math.PI * 2 / width);
		for (int i = 0; i < width; i++) {
			sineData[i] = (float) (20 * Math.sin(angleStep * i ) + 0);
		}
	}

}
