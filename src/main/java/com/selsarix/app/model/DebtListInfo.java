/*
 * One row of the debt transfer list. It holds ids, status, project name, rates in text and float
 * form, remaining amount and time, original amount, loan type, guarantor, transfer progress and
 * term group. Only status and per have setters, so those two can be changed on a row after it is
 * filled.
 */
package com.selsarix.app.model;

/**债权列表
 */

public class DebtListInfo {
    private int id;//债权 id
    private int status;//债权状态：1-可转让，2-转让中，3-购买中，4-还款
    private int dealId;//项目 id
    private String dealName;//项目名称
    private String realRate;//待转让债权利率+补贴利率
    private float realRate2;//待转让债权利率+补贴利率
    private String realRateNum;//待转让债权利率+补贴利率
    private float orgRate;//原始债权利率
    private String leftAmount;//剩余可转让金额，带天
    private String leftTime;//剩余转让时间
    private String amount;//原始金额
    /**
     * The original amount as a ValueUnit of two strings, alongside the plain amount text.
     */
    private ValueUnit amountNum;//原始金额
    private String loanType;//借款类型 仅抵押类项目
    /**
     * Float form of the remaining transferable amount, while leftAmount holds the text.
     */
    private float amountFloat;//剩余可转让金额
    private String guaranteeAgencyName;//担保公司名称
    private float per;//债权转让进度
    /**
     * Term group id as an int, with its display name in fGroupName. The getters keep the lowercase
     * f: getfGroup and getfGroupName.
     */
    private int fGroup;//期限类型
    private String fGroupName;//期限类型名

    public void setPer(float per) {
        this.per = per;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getDealId() {
        return dealId;
    }

    public String getDealName() {
        return dealName;
    }

    public String getRealRate() {
        return realRate;
    }

    public float getRealRate2() {
        return realRate2;
    }

    public float getOrgRate() {
        return orgRate;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getAmount() {
        return amount;
    }

    public float getAmountFloat() {
        return amountFloat;
    }

    public String getGuaranteeAgencyName() {
        return guaranteeAgencyName;
    }

    public float getPer() {
        return per;
    }

    public int getfGroup() {
        return fGroup;
    }

    public String getfGroupName() {
        return fGroupName;
    }

    public String getRealRateNum() {
        return realRateNum;
    }

    public ValueUnit getAmountNum() {
        return amountNum;
    }

    public String getLoanType() {
        return loanType;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing DebtListInfo.
     */
    public class ValueUnit{
        private String u;
        private String v;

        public String getU() {
            return u;
        }

        public String getV() {
            return v;
        }
    }

}
