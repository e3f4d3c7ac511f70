/*
 * Response carrying a list of repayment-plan entries together with a lastTime value.
 */
package com.selsarix.app.model;

import java.util.ArrayList;

public class MyReturnPlanModel extends BaseResponse {

    private MyReturnPlanBean data;

    public MyReturnPlanBean getData() {
        return data;
    }

    public class MyReturnPlanBean {
        /**
         * lastTime is a String and is returned unparsed; it reads null when absent, just as list
         * does.
         */
        private String lastTime;

        private ArrayList<MyReturnPlanInfo> list;

        public String getLastTime() {
            return lastTime;
        }

        public ArrayList<MyReturnPlanInfo> getList() {
            return list;
        }
    }


}
