/*
 * Holds one account transaction row: the deal, the user, a serial number, operation type and
 * result as codes with their display names, the amount and the creation time. date and isLast are
 * the only fields with setters, so they can be filled in after the rest.
 */
package com.selsarix.app.model;

public class MyDealDetailInfo {
    private String dealName;
    private int transId;
    private int userId;
    private String userName;
    private String sn;
    private int opType;
    private String opMoney;
    private int opResult;
    private String ctime;
    private String opResultName;
    private String opTypeName;
    /**
     * A primitive boolean, so it stays false until setIsLast is called.
     */
    private boolean isLast;

    public String getDealName() {
        return dealName;
    }

    public int getTransId() {
        return transId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSn() {
        return sn;
    }

    public int getOpType() {
        return opType;
    }

    public String getOpMoney() {
        return opMoney;
    }

    public int getOpResult() {
        return opResult;
    }

    public String getCtime() {
        return ctime;
    }

    public String getOpResultName() {
        return opResultName;
    }

    public String getOpTypeName() {
        return opTypeName;
    }
    //附加字段
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * This boolean getter is named isLast and is paired with setIsLast rather than setLast.
     */
    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean last) {
        isLast = last;
    }
}
