/*
 * Models a reply whose data holds qLists, a list of questions. Each question has q_id, title, type
 * and a question_info made of an int second and a list of positioned text items. Reading goes top
 * down: getData, getQLists, then each item's getQuestion_info and getText. Any level may be null
 * when unset, so callers check it before stepping down.
 */
package com.example.mentaldrillapp.base;

import java.util.List;

public class LDCXBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QListsBean> qLists;

        public List<QListsBean> getQLists() {
            return qLists;
        }

        public static class QListsBean {
            private String q_id;
            private String title;
            private String type;
            private QuestionInfoBean question_info;

            public String getQ_id() {
                return q_id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public QuestionInfoBean getQuestion_info() {
                return question_info;
            }

            public static class QuestionInfoBean {
                /**
                 * A plain int, so it reads 0 when unset rather than null.
                 */
                private int second;
                private List<TextBean> text;

                public int getSecond() {
                    return second;
                }

                public List<TextBean> getText() {
                    return text;
                }

                /**
                 * Only left and top have setters, so a caller can move an item while its color and
                 * sort keep the values they were given; the same shape appears as
                 * LdcxBean.QInfoBean.TextBean in TwentyOneBase.
                 */
                public static class TextBean {
                    private int left;
                    private int top;
                    private String color;
                    private int sort;

                    public int getLeft() {
                        return left;
                    }

                    public void setLeft(int left) {
                        this.left = left;
                    }

                    public int getTop() {
                        return top;
                    }

                    public void setTop(int top) {
                        this.top = top;
                    }

                    public String getColor() {
                        return color;
                    }

                    public int getSort() {
                        return sort;
                    }
                }
            }
        }
    }
}
