/*
 * Holds one repayment-plan entry: planned date, principal, interest, rebate, coupon and period
 * total, the deal name, and display parts such as year, mouthDay, total, repay, time and tip. It
 * implements Serializable, and every field is a String, int or float, so default Java
 * serialization covers all of them.
 */
package com.selsarix.app.model;

import java.io.Serializable;

public class MyReturnPlanInfo implements Serializable {

    private String planRepaymentDate    ;//计划还款时间
    private String principalAmount      ;//本次还款本金
    private String interestAmount       ;//本次还款利息
    /**
     * noRepayNew and noRepay are both floats that read 0.0 when unset, and this class keeps them
     * independent of each other.
     */
    private float noRepayNew         ;//未还款
    private String rebateAmount        ;// 返点金额
    private String dealName         ;//	借款标的名称
    private int loadNumber       ;//投资记录
    private String couponAmount        ;//优惠券金额
    private String totalAmount        ;//当期总和
    /**
     * year, mouthDay and the fields after them are stored apart from planRepaymentDate and
     * totalAmount. Nothing here derives one set from the other.
     */
    private String year;
    private String mouthDay;
    private String total;
    private String dealId;
    private float noRepay;
    private String repay;
    private String time;
    private String tip;


    public String getYear() {
        return year;
    }

    public String getMouthDay() {
        return mouthDay;
    }

    public String getTotal() {
        return total;
    }

    public String getDealId() {
        return dealId;
    }

    public float getNoRepay() {
        return noRepay;
    }

    public String getRepay() {
        return repay;
    }

    public String getTime() {
        return time;
    }

    public String getTip() {
        return tip;
    }

    public String getPlanRepaymentDate() {
        return planRepaymentDate;
    }

    public String getPrincipalAmount() {
        return principalAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public String getDealName() {
        return dealName;
    }

    public int getLoadNumber() {
        return loadNumber;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public float getNoRepayNew() {
        return noRepayNew;
    }
}
