/*
 * Draws a small 3×3 grid of white circles in the largest centred square, filling each point whose
 * digit appears in the path string and outlining the rest.
 */
package com.selsarix.app.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码缩略图：3×3的小圆点，点亮path中经过的点。
 */
public class LockIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mPath = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a pattern as given to GestureListeners.Callback.onGestureInput; "" shows no point lit.
     */
    public void setPath(String path) {
        mPath = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        // A radius of a third of the cell leaves a third of each cell free; for example, a 90 px
        // square gives cell 30 and radius 10.
        float radius = cell / 3f;
        float left = (getWidth() - cell * 3) / 2;
        float top = (getHeight() - cell * 3) / 2;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(1.5f);
        for (int i = 0; i < 9; i++) {
            // Only presence matters: order, repeats and characters other than 0 to 8 are ignored.
            mPaint.setStyle(mPath.indexOf((char) ('0' + i)) >= 0 ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + cell * (i % 3 + 0.5f), top + cell * (i / 3 + 0.5f), radius, mPaint);
        }
    }
}
