/*
 * Holds one transferable investment: deal and debt ids, deal name, amount, serial number, type,
 * status, price, rate, end time, an auto-bid flag and a can-transfer flag. It has getters only.
 */
package com.selsarix.app.model;

public class MyTransferInfo {
    private int dealId;
    private String dealName;
    private int debtId;
    private String amount; //  标的金额
    private String sn;
    private int type;
    private int dlStatus;//  状态
    private String realPrice;

    private int autoBid; // 是否由系统自动投标
    /**
     * Here canTransfer is an int, unlike the boolean of the same name in InvestmentItem, so
     * callers test it as a number.
     */
    private int canTransfer;//	是否可转

    public int getCanTransfer() {
        return canTransfer;
    }

    public int getAutoBid() {
        return autoBid;
    }

    public int getType() {
        return type;
    }

    public String getSn() {
        return sn;
    }

    public int getDebtId() {
        return debtId;
    }

    public int getDealId() {
        return dealId;
    }

    public String getDealName() {
        return dealName;
    }

    public String getAmount() {
        return amount;
    }

    public int getDlStatus() {
        return dlStatus;
    }

    public String getRealRate() {
        return realRate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRealPrice() {
        return realPrice;
    }

    private String realRate;
    private String endTime;
}
