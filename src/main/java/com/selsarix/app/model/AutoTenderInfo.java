/*
 * Holds the automatic-bidding settings read from the server. It carries two on/off flags, the
 * current configuration in AutoTenderConf, option lists of FGroup entries for term groups and
 * repayment types, name/value description lines, and rule text with a link. The class exposes only
 * getters.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

/**
 * 自动投标配置信息
 */

public class AutoTenderInfo {
    /**
     * The two flags are separate, one for automatic bidding and one for the HF variant, and each
     * is false unless set.
     */
    private boolean isAutoTender;//是否已经开通自动投标
    private boolean isHFAutoTender;//是否已经开通HF自动投标
    private AutoTenderConf autoTenderConf;
    /**
     * Term groups offered as choices, each with an id, a label and a checked value.
     */
    private ArrayList<FGroup> fGroups;  //期限组;
    private ArrayList<NameValue> desc;
    private String rule;
    private String url;
    /**
     * Repayment-type choices, stored in the same FGroup shape as the term groups.
     */
    private ArrayList<FGroup> repayTypeConf;

    /**
     * Non-static inner class, so each instance belongs to an enclosing AutoTenderInfo. It holds
     * one description line as a name and its value.
     */
    public class NameValue {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public boolean isAutoTender() {
        return isAutoTender;
    }

    public boolean isHFAutoTender() {
        return isHFAutoTender;
    }

    public AutoTenderConf getAutoTenderConf() {
        return autoTenderConf;
    }

    public ArrayList<FGroup> getfGroups() {
        return fGroups;
    }

    public ArrayList<NameValue> getDesc() {
        return desc;
    }

    public String getRule() {
        return rule;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<FGroup> getRepayTypeConf() {
        return repayTypeConf;
    }

    /**
     * 配置信息
     */
    public class AutoTenderConf {
        /**
         * Amounts and the rate are strings here, while AutoTenderSave takes them as floats, so
         * they must be converted when copied across for saving.
         */
        private String minAmount;//最低投资金额
        private String maxAmount;//最高可投金额
        private int minTermMonth;//最小标期   天数
        private int maxTermMonth;//最大标期   天数
        private String rate;//最低年化收益
        private String accountRemainAmount;//账户可用
        private int useCouponsWay;//0[不使用]|1[使用优惠券]|2[使用加息券]
        /**
         * The three int arrays hold the chosen ids for product types, repayment types and buy
         * kinds. Each is null when not filled.
         */
        private int[] productTypes;//投资产品
        private int[] repayTypes;//还款方式
        private int[] buyKinds;  //产品类型

        public String getMinAmount() {
            return minAmount;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public int getMinTermMonth() {
            return minTermMonth;
        }

        public int getMaxTermMonth() {
            return maxTermMonth;
        }

        public String getRate() {
            return rate;
        }

        public String getAccountRemainAmount() {
            return accountRemainAmount;
        }

        public int getUseCouponsWay() {
            return useCouponsWay;
        }

        public int[] getProductTypes() {
            return productTypes;
        }

        public int[] getRepayTypes() {
            return repayTypes;
        }

        public int[] getBuyKinds() {
            return buyKinds;
        }
    }

    /**
     * 可选项：编号、标签、是否选中
     */
    public class FGroup {
        private int id;
        private String label;
        /**
         * Selection state is an int rather than a boolean, so it is read by comparing it with a
         * number.
         */
        private int checked;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getChecked() {
            return checked;
        }
    }
}
