/*
 * Draws a 3×3 point grid in the largest centred square and turns a finger drag into an ordered
 * list of touched points. On release the indices form a digit string. With no password the string
 * goes to onGestureInput and the drawing clears on the next looper turn; otherwise a hash of the
 * string is checked against the password. After a result, mLocked keeps the drawing and blocks
 * touches until clearState runs, either from reset or from the delayed mClearTask that
 * clearDrawState posts.
 */
package com.selsarix.app.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.app.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码绘制区域：3×3的点阵。
 * With an empty password every finished drawing goes to onGestureInput and is cleared at once.
 * With a password the drawing is hashed like the saved "GesturePwd" and compared: a match calls
 * onCheckSuccess, a mismatch turns the drawing red and calls onCheckFail. Input then waits for
 * clearDrawState or reset.
 */
public class GestureContentView extends View {

    /**
     * Replaced by setPassword and emptied by reset; it holds the hashed form that finished
     * drawings are compared with, not a pattern.
     */
    private String mPassword;
    private final GestureListeners.Callback mCallback;
    private final List<Integer> mSelected = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * The finished drawing stays on screen until cleared; touches are ignored meanwhile.
     */
    private boolean mLocked;
    /**
     * Set on a mismatch; paints the lines and selected points red until the next clear.
     */
    private boolean mError;
    private float mTouchX, mTouchY;
    /**
     * Posted rather than called, so the clear can follow after a delay; removeCallbacks before
     * each post keeps at most one clear pending.
     */
    private final Runnable mClearTask = new Runnable() {
        @Override
        public void run() {
            clearState();
        }
    };

    public GestureContentView(Context context, String password, GestureListeners.Callback callback) {
        super(context);
        mPassword = password;
        mCallback = callback;
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * 添加到父布局
     */
    public void setParentView(FrameLayout parent) {
        parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * 清空密码和绘制状态
     */
    public void reset() {
        mPassword = "";
        removeCallbacks(mClearTask);
        clearState();
    }

    /**
     * 延时清除绘制状态
     */
    public void clearDrawState(long delayMs) {
        // A newer call replaces a pending clear, so the last delay given wins.
        removeCallbacks(mClearTask);
        postDelayed(mClearTask, delayMs);
    }

    private void clearState() {
        mSelected.clear();
        mError = false;
        mLocked = false;
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // Example: a 900×1200 view gives cell 300, so point 4 sits at x = 0 + 300·1.5 = 450 and y
        // = 150 + 450 = 600, with hit radius 75.
        return (getWidth() - cell() * 3) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return (getHeight() - cell() * 3) / 2 + cell() * (index / 3 + 0.5f);
    }

    private float radius() {
        return cell() / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked also declines the rest of that touch sequence.
        if (!isEnabled() || mLocked) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    float dx = mTouchX - centerX(i);
                    float dy = mTouchY - centerY(i);
                    // Squared distances avoid a square root, and the contains check keeps each
                    // point once, so the list order is the order of first contact.
                    if (!mSelected.contains(i) && dx * dx + dy * dy <= radius() * radius()) {
                        mSelected.add(i);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release that touched no point finishes nothing and leaves the view unlocked.
                if (!mSelected.isEmpty()) {
                    finishDrawing();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearState();
                break;
        }
        // Claiming every event keeps MOVE and UP coming to this view.
        return true;
    }

    private void finishDrawing() {
        StringBuilder pattern = new StringBuilder();
        for (int index : mSelected) {
            pattern.append(index);
        }
        // Locked before the callbacks run, so no new drawing can start until a clear.
        mLocked = true;
        invalidate();
        // An empty or null password means input mode. Otherwise the pattern is MD5-hashed,
        // prefixed with a fixed string, hashed again, and compared as text with mPassword.
        if (TextUtils.isEmpty(mPassword)) {
            mCallback.onGestureInput(pattern.toString());
            clearDrawState(0);
        } else if (mPassword.equals(Md5Util.md5("IOOII*&%&AM" + Md5Util.md5(pattern.toString())))) {
            mCallback.onCheckSuccess();
        } else {
            mError = true;
            invalidate();
            mCallback.onCheckFail();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mError ? Color.rgb(230, 74, 58) : Color.WHITE;
        mPaint.setStrokeWidth(2 * mDensity);
        // Lines between the selected points, then on to the finger while drawing.
        mPaint.setColor(color);
        for (int i = 1; i < mSelected.size(); i++) {
            canvas.drawLine(centerX(mSelected.get(i - 1)), centerY(mSelected.get(i - 1)),
                    centerX(mSelected.get(i)), centerY(mSelected.get(i)), mPaint);
        }
        // The line to the finger is drawn only while drawing is still in progress.
        if (!mSelected.isEmpty() && !mLocked) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPaint.setColor(selected ? color : Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), radius(), mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius() / 3, mPaint);
            }
        }
    }
}
