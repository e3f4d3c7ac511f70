/*
 * Response wrapper carrying the largest amount that can be put into a debt, as a string in
 * data.amount.
 */
package com.selsarix.app.model;

/**
 * 债权的最大可投金额
 */

public class DebtBuyMaxModel extends BaseResponse {
    private BuyMaxInfo data;

    public BuyMaxInfo getData() {
        return data;
    }

    public class BuyMaxInfo {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
