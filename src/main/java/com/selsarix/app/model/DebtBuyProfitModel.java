/*
 * Response for the debt purchase profit calculation. Its data holds an allow entry, with a
 * permission value and a tip, and an amountInfo entry with the purchase amount, prices and
 * expected profit. Every value is a string except amountVal, which is a float.
 */
package com.selsarix.app.model;

/**
 * 债权购买收益计算
 */

public class DebtBuyProfitModel extends BaseResponse {

    private DebtProfitBean data;

    public DebtProfitBean getData() {
        return data;
    }
    public class DebtProfitBean{
        private DebtAllow allow;
        private DebtProfitInfo amountInfo;

        public DebtProfitInfo getAmountInfo() {
            return amountInfo;
        }

        public DebtAllow getAllow() {
            return allow;
        }
    }

    public class DebtAllow{
        /**
         * The permission value is a string, and the comment gives "1" as allowed, so it is
         * compared as text.
         */
        private String allow; //1 允许购买
        private String tip;

        public String getAllow() {
            return allow;
        }

        public String getTip() {
            return tip;
        }
    }
    public class DebtProfitInfo{
        /**
         * amountVal is the numeric form of amount and can be used in arithmetic without parsing.
         */
        private float amountVal;         //float 型的购买份数
        private String amount;           //购买的份数
        /**
         * Worked from the stated formula: an original price of 100 with a transfer rate of 0.05
         * gives 100 × 1.05 = 105.
         */
        private String price;            //转让折价，即原价*(1+转让利率)
        private String priceYuan;        //转让本金，由于最小单位是1了，本价即>购买份数*转让折价，特地增加此字段
        private String profit;           //投资期内利润
        private String profitYuan;       //投资期内预计总收益
        private String fairPrice;        //公允折价
        private String discountAmount;  //公允折价描述

        public String getFairPrice() {
            return fairPrice;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public float getAmountVal() {
            return amountVal;
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceYuan() {
            return priceYuan;
        }

        public String getProfit() {
            return profit;
        }

        public String getProfitYuan() {
            return profitYuan;
        }
    }



}
