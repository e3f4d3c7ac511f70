/*
 * Response carrying one launch-screen ad: a title, a use date, a deadline and two image URLs.
 * LaunchAdInfo is a non-static inner class whose fields are all Strings with getters only.
 */
package com.selsarix.app.model;

public class LaunchAdModel extends BaseResponse {
    private LaunchAdInfo data;

    public LaunchAdInfo getData() {
        return data;
    }

    public class LaunchAdInfo {
        private String title;
        private String useDate;
        private String deadLine;
        /**
         * The full-size and small image URLs are separate fields, and neither is derived from the
         * other.
         */
        private String imgUrl;
        private String smallImgUrl;

        public String getTitle() {
            return title;
        }

        public String getUseDate() {
            return useDate;
        }

        public String getDeadLine() {
            return deadLine;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }
    }

}
