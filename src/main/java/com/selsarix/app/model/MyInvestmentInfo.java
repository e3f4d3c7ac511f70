/*
 * Holds one of the user's investments: ids, deal name and rate, tender amount, status codes,
 * tender date and income, plus an auto-bid flag, a day count, expected interest and an effective
 * amount. Amounts are Strings and codes are ints, with getters only.
 */
package com.selsarix.app.model;

public class MyInvestmentInfo {
    private int dealLoadId;
    private String ordId;
    private int dealId;
    private String dealName;
    private int type;
    private int debtId;
    private String dealRate;
    private String tenderAmount;
    private int status;
    /**
     * status and dealStatus are separate codes, and nothing here links them.
     */
    private int dealStatus;

    private String tenderDate;

    private String income;

/**
 * autoBid is an int flag, not a boolean, so callers compare it to a number; it reads 0 when unset.
 */
private int autoBid; // 是否由系统自动投标
    private int days; // 收益到账天数
    private String interest; //  预期收益
    private String effectiveAmount; //     有效金额

    public int getDealLoadId() {
        return dealLoadId;
    }

    public String getOrdId() {
        return ordId;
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

    public String getTenderDate() {
        return tenderDate;
    }

    public String getIncome() {
        return income;
    }

    public int getAutoBid() {
        return autoBid;
    }

    public int getDays() {
        return days;
    }

    public String getInterest() {
        return interest;
    }

    public String getEffectiveAmount() {
        return effectiveAmount;
    }
}
