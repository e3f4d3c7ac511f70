/*
 * One filter category: a label and the options under it. Each option has a value, a label and a
 * key, plus an isSelected flag. Unlike the other fields, that flag can be changed through
 * setIsSelected.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

/**
 * 筛选条件名称
 */

public class ConditionOptionItem {
    private String label; //分类名称
    private ArrayList<ConditionOptionInfo> items;

    public String getLabel() {
        return label;
    }

    public ArrayList<ConditionOptionInfo> getItems() {
        return items;
    }


    /**
     * Non-static inner class, so each option is tied to an enclosing ConditionOptionItem instance.
     */
    public class ConditionOptionInfo {
        private String value;
        private String label;
        private String key;
        /**
         * False until setIsSelected is called or the field is filled.
         */
        private boolean isSelected;


        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
