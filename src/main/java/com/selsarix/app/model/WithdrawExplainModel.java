/*
 * Wraps one response whose data holds two text values, tixian and freeTixian, returned as stored;
 * data stays null unless filled from outside.
 */
package com.selsarix.app.model;

public class WithdrawExplainModel extends BaseResponse {
    private WithdrawExplainInfo data;

    public WithdrawExplainInfo getData() {
        return data;
    }

    public class WithdrawExplainInfo {
        private String tixian;
        private String freeTixian;

        public String getTixian() {
            return tixian;
        }

        public String getFreeTixian() {
            return freeTixian;
        }
    }
}
