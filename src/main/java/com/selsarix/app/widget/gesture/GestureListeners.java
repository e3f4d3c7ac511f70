package com.selsarix.app.widget.gesture;

/**
 * 手势密码回调
 */
public class GestureListeners {

    /**
     * A pattern is the string of the touched point indices in order, "0" to "8" row by row, so its
     * length is the point count.
     */
    public interface Callback {
        /**
         * 无密码时，每次绘制完成回调
         */
        void onGestureInput(String inputPattern);

        /**
         * 有密码时，绘制与密码一致
         */
        void onCheckSuccess();

        /**
         * 有密码时，绘制与密码不一致
         */
        void onCheckFail();
    }
}
