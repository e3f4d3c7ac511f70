/*
 * Holds an account summary made of balance figures, an earnings breakdown and three lists of
 * projects. Every amount is a String, so any sum or comparison needs parsing by the caller. No
 * field is initialized, so an absent list reads as null rather than empty.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class InvestmentInfo   {
    //可用金额
    private String availableAmount;
    //冻结金额
    private String frozenAmount;
    //投标中金额
    private String projectAmount;
    //已获收益
    private String totalIncome;
    //总资产
    private String totalAmount;
    //预期收益
    private String futureInterest;
    //预期本息
    private String futureTotalIncome;
    /**
     * generalRebate through discountIncome are separate earnings parts. Nothing here checks that
     * they add up to totalIncome or to any other total.
     */
    private String generalRebate;
    private String coupon;
    private String income;
    private String todayEarn;
    private String interest;
    private String subsidies;
    private String rebate;
    private String discountIncome;

    /**
     * Each getter returns its list directly, so a caller that changes a list also changes this
     * object's copy.
     */
    private ArrayList<InvestmentItem> projectTender;
    private ArrayList<InvestmentItem> projectRepayment;
    private ArrayList<InvestmentItem> projectRepaid;



    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public String getProjectAmount() {
        return projectAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getFutureInterest() {
        return futureInterest;
    }

    public String getFutureTotalIncome() {
        return futureTotalIncome;
    }

    public String getIncome() {
        return income;
    }

    public String getTodayEarn() {
        return todayEarn;
    }

    public String getInterest() {
        return interest;
    }

    public String getSubsidies() {
        return subsidies;
    }

    public String getRebate() {
        return rebate;
    }

    public String getGeneralRebate() {
        return generalRebate;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDiscountIncome() {
        return discountIncome;
    }

    public ArrayList<InvestmentItem> getProjectTender() {
        return projectTender;
    }

    public ArrayList<InvestmentItem> getProjectRepayment() {
        return projectRepayment;
    }

    public ArrayList<InvestmentItem> getProjectRepaid() {
        return projectRepaid;
    }
}
