/*
 * Describes a new-user gift promotion as nested objects: image links per platform, an event with
 * url, type, category and title, and a desc block that again holds pictures, an event and buttons.
 * The top-level pics and buttons both use NewGiftPic, while desc uses NewGiftButton for its
 * buttons. breakHuifu and hasAct are int flags.
 */
package com.selsarix.app.model;

public class NewGiftInfo {
    private NewGiftPic pics;
    private NewGiftEvent event;
    private NewGiftDesc desc;
    private NewGiftPic buttons;
    private int breakHuifu;
    /**
     * Reads 0 when unset, as breakHuifu does.
     */
    private int hasAct;

    public int getHasAct() {
        return hasAct;
    }

    public NewGiftPic getPics() {
        return pics;
    }

    public NewGiftEvent getEvent() {
        return event;
    }

    public NewGiftDesc getDesc() {
        return desc;
    }

    public NewGiftPic getButtons() {
        return buttons;
    }

    public int getBreakHuifu() {
        return breakHuifu;
    }

    public class NewGiftPic {
        private String ios2x;
        private String ios3x;

        public String getIos2x() {
            return ios2x;
        }

        public String getIos3x() {
            return ios3x;
        }

        public String getAndroid() {
            return android;
        }

        private String android;
    }

    /**
     * Non-static inner class, like the other three nested types, so each instance needs an
     * enclosing NewGiftInfo.
     */
    public class NewGiftEvent {
        private String url;
        private String type;
        private String category;
        private String title;

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public class NewGiftDesc {
        private NewGiftPic pics;
        private NewGiftEvent event;
        private NewGiftButton buttons;

        public NewGiftPic getPics() {
            return pics;
        }

        public NewGiftEvent getEvent() {
            return event;
        }

        public NewGiftButton getButtons() {
            return buttons;
        }
    }

    /**
     * Has the same three string fields as NewGiftPic but is a distinct type, so a value of one
     * cannot be assigned to a field of the other.
     */
    public class NewGiftButton {
        private String ios2x;
        private String ios3x;
        private String android;

        public String getIos2x() {
            return ios2x;
        }

        public String getIos3x() {
            return ios3x;
        }

        public String getAndroid() {
            return android;
        }
    }
}
