/*
 * Collects the automatic-bidding settings to be saved. It has setters only and no getters. Amounts
 * and the rate are floats, and the product, repayment and buy-kind choices are int arrays,
 * matching the fields AutoTenderInfo.AutoTenderConf reads back, where amounts are strings.
 */
package com.selsarix.app.model;

/**
 * 自动投标配置保存
 */

public class AutoTenderSave {

    private float minAmount;//最低投资金额
    private float maxAmount;//最高可投金额
    /**
     * Per the field comments, the term limits are counted in days, despite Month in the names.
     */
    private int minTermMonth;//最小标期   天数
    private int maxTermMonth;//最大标期   天数
    private float rate;//最低年化收益
    private float accountRemainAmount;//账户可用
    /**
     * Uses the same coupon mode codes as the configuration read back in AutoTenderConf.
     */
    private int useCouponsWay;//0[不使用]|1[使用优惠券]|2[使用加息券]
    /**
     * Arrays are stored by reference, so changing the caller's array after setting it also changes
     * what this object holds.
     */
    private int[] productTypes;//投资产品
    private int[] repayTypes;//还款方式
    private int[] buyKinds;  //产品类型

    public void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(float maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinTermMonth(int minTermMonth) {
        this.minTermMonth = minTermMonth;
    }

    public void setMaxTermMonth(int maxTermMonth) {
        this.maxTermMonth = maxTermMonth;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setProductTypes(int[] productTypes) {
        this.productTypes = productTypes;
    }

    public void setAccountRemainAmount(float accountRemainAmount) {
        this.accountRemainAmount = accountRemainAmount;
    }

    public void setUseCouponsWay(int useCouponsWay) {
        this.useCouponsWay = useCouponsWay;
    }

    public void setBuyKinds(int[] buyKinds) {
        this.buyKinds = buyKinds;
    }

    public void setRepayTypes(int[] repayTypes) {
        this.repayTypes = repayTypes;
    }
}
