/*
 * Response wrapper for the coupon screen. Its data splits coupons into four lists named usable,
 * wait, used and over, each read through its own getter; a list that is not filled stays null.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

/**
 * 我的卡券
 */

public class CouponModel extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }
    public class Data{
        private ArrayList<CouponData> usable;
        private ArrayList<CouponData> wait;
        private ArrayList<CouponData> used;
        private ArrayList<CouponData> over;


        public ArrayList<CouponData> getUsable() {
            return usable;
        }

        public ArrayList<CouponData> getWait() {
            return wait;
        }

        public ArrayList<CouponData> getUsed() {
            return used;
        }

        public ArrayList<CouponData> getOver() {
            return over;
        }
    }

}
