/*
 * Response whose data holds one maxAmount String for a project, returned unparsed. data is null
 * until filled.
 */
package com.selsarix.app.model;

public class ProjectBuyMaxModel extends BaseResponse {
    private ProjectMaxInfo data;

    public ProjectMaxInfo getData() {
        return data;
    }

    public class ProjectMaxInfo {
        private String maxAmount;

        public String getMaxAmount() {
            return maxAmount;
        }
    }
}
