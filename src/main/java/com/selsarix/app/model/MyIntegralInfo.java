/*
 * Holds one points-change record: numeric codes for type, change status and exchange status, each
 * paired with display text, plus the change value, reason and time. The nested SummaryInfo holds
 * available, used and total points as Strings, and MyIntegralModel uses it for its summary.
 */
package com.selsarix.app.model;

public class MyIntegralInfo {
    private int type;//	积分类型
    private String typeDisplay; //积分类型文字
    private int changeValue; //变动值
    private int changeStatus; //变动状态
    private String changeStatusDisplay; //变动状态文字
    private String ctime; //创建时间
    private String changeReason; //变动原因
    private int exchangeStatus; //兑换状态
    private String exchangeStatusDisplay; //兑换状态文字


    public int getType() {
        return type;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public int getChangeValue() {
        return changeValue;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public String getChangeStatusDisplay() {
        return changeStatusDisplay;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public String getExchangeStatusDisplay() {
        return exchangeStatusDisplay;
    }

    public String getCtime() {
        return ctime;
    }

    /**
     * Non-static inner class, so each SummaryInfo needs an enclosing MyIntegralInfo even though it
     * reads none of that instance's fields.
     */
    public class SummaryInfo {
        private String available;
        private String used;
        private String total;

        public String getAvailable() {
            return available;
        }

        public String getUsed() {
            return used;
        }

        public String getTotal() {
            return total;
        }
    }
}
