/*
 * One investment record from the account lists: ids, deal name and rate, tender amount, status
 * codes, a transfer flag, the tender date and income.
 */
package com.selsarix.app.model;

public class InvestmentItem {

    public int getDealLoadId() {
        return dealLoadId;
    }

    private int dealLoadId ;//	投资记录id
    /**
     * The field name starts with a capital letter, and getOrdId still reads it.
     */
    private String OrdId ;//	订单号
    private int dealId ;//	标的id
    private String dealName ;//	标名称
    private int type;//	标的类型
    private int debtId ;
    private String dealRate ;//	标的利率
    private String tenderAmount ;//	投标金额
    /**
     * status and dealStatus are separate int codes; this class holds both without linking them.
     */
    private int status ;//	状态

    private int dealStatus ;//	标的状态
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean canTransfer  ;// 是否能够变现
    private String tenderDate ;//	投标时间
    private String income ;//	收益

    public String getOrdId() {
        return OrdId;
    }

    public int getDealId() {
        return dealId;
    }

    public String getDealName() {
        return dealName;
    }

    public int getType() {
        return type;
    }

    public int getDebtId() {
        return debtId;
    }

    public String getDealRate() {
        return dealRate;
    }

    public String getTenderAmount() {
        return tenderAmount;
    }

    public int getStatus() {
        return status;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public boolean isCanTransfer() {
        return canTransfer;
    }

    public String getTenderDate() {
        return tenderDate;
    }

    public String getIncome() {
        return income;
    }
}
