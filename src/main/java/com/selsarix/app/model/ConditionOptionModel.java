/*
 * Response wrapper whose data holds the list of filter categories, each one a ConditionOptionItem
 * with its own options.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

/**筛选条件名称
 */

public class ConditionOptionModel extends BaseResponse {

    private ConditionOptionBean data;

    public ConditionOptionBean getData() {
        return data;
    }

    public class ConditionOptionBean {
        ArrayList<ConditionOptionItem> list;

        public ArrayList<ConditionOptionItem> getList() {
            return list;
        }
    }
}
