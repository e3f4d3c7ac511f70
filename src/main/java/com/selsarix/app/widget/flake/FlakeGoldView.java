/*
 * Animates 30 gold coins falling down the view, each drawn as a filled circle with a darker inner
 * ring. onResume starts a redraw loop: onDraw moves each coin by its own speed times the seconds
 * since the previous frame, then calls invalidate again. onPause ends the loop and leaves the
 * coins drawn where they stopped. Coins are first placed only once the view has a size, and a coin
 * that leaves the bottom re-enters at the top.
 */
package com.selsarix.app.widget.flake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * 金币飘落动画：金币从顶部落下，落出底部后从顶部随机位置重新落下。
 * Runs between onResume and onPause.
 */
public class FlakeGoldView extends View {

    /**
     * mX, mY, mSpeed and mRadius are parallel arrays indexed by coin, all of this length.
     */
    private static final int COUNT = 30;

    private final float[] mX = new float[COUNT];
    private final float[] mY = new float[COUNT];
    private final float[] mSpeed = new float[COUNT];
    private final float[] mRadius = new float[COUNT];
    private final Random mRandom = new Random();
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEdge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private boolean mRunning;
    private boolean mPlaced;
    /**
     * Time of the previous frame in ms; 0 means there was no frame yet, so the next frame moves
     * nothing and time spent paused never shows as a jump.
     */
    private long mLastTime;

    public FlakeGoldView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mFill.setColor(Color.rgb(255, 200, 40));
        mEdge.setColor(Color.rgb(200, 140, 20));
        mEdge.setStyle(Paint.Style.STROKE);
        mEdge.setStrokeWidth(2 * mDensity);
    }

    public void onResume() {
        mRunning = true;
        mLastTime = 0;
        invalidate();
    }

    public void onPause() {
        mRunning = false;
    }

    /**
     * Puts coin i at a random x, above the top edge; the first placement spreads them over the
     * whole height.
     */
    private void place(int i, boolean anywhere) {
        // Radius is 8 to 17 dp and speed 150 to 399 dp per second, both turned into pixels through
        // the density.
        mRadius[i] = (8 + mRandom.nextInt(10)) * mDensity;
        mSpeed[i] = (150 + mRandom.nextInt(250)) * mDensity;
        mX[i] = mRandom.nextFloat() * getWidth();
        mY[i] = anywhere ? mRandom.nextFloat() * getHeight() : -mRadius[i];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!mPlaced) {
            for (int i = 0; i < COUNT; i++) {
                place(i, true);
            }
            mPlaced = true;
        }
        long now = System.currentTimeMillis();
        float seconds = mLastTime == 0 ? 0 : (now - mLastTime) / 1000f;
        mLastTime = now;
        for (int i = 0; i < COUNT; i++) {
            if (mRunning) {
                mY[i] += mSpeed[i] * seconds;
                // A coin is recycled only once its top edge is below the view, so it has fully
                // left the screen.
                if (mY[i] - mRadius[i] > getHeight()) {
                    place(i, false);
                }
            }
            canvas.drawCircle(mX[i], mY[i], mRadius[i], mFill);
            canvas.drawCircle(mX[i], mY[i], mRadius[i] * 0.7f, mEdge);
        }
        if (mRunning) {
            invalidate();
        }
    }
}
