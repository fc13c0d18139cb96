/*
 * Models a reply of an int code and data.info.question_type. Every field is reached through
 * getters only, so each stays null or 0 unless code that writes private fields directly, such as
 * reflection, fills it.
 */
package com.example.mentaldrillapp.base;

public class CZFYBaseVideo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String question_type;

            public String getQuestion_type() {
                return question_type;
            }
        }
    }
}
