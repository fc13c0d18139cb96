/*
 * Models a reply of an int code and data.info, one question with id, q_title and text strings.
 * Unlike the list-based replies, it holds a single info object, so callers read
 * getData().getInfo() directly after checking each step for null.
 */
package com.example.mentaldrillapp.base;

public class StudySpeedBase {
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
            private String id;
            private String q_title;
            private String text;

            public String getId() {
                return id;
            }

            public String getQ_title() {
                return q_title;
            }

            public String getText() {
                return text;
            }
        }
    }
}
