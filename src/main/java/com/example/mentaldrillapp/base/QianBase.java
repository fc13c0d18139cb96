/*
 * Models a reply whose data holds qLists, a list of entries that each wrap one question_info. That
 * object has id, q_title, show_time, an int second, text and a String options list. Values are
 * reached by chaining getData, getQLists and then getQuestion_info, checking each level for null.
 */
package com.example.mentaldrillapp.base;

import java.util.List;

public class QianBase {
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
            private QuestionInfoBean question_info;

            public QuestionInfoBean getQuestion_info() {
                return question_info;
            }

            public static class QuestionInfoBean {
                private String id;
                private String q_title;
                private String show_time;
                /**
                 * second is an int and defaults to 0, while show_time is a String that stays null
                 * when unset; KysmBean in TwentyOneBase holds the same fields except id.
                 */
                private int second;
                private String text;
                private List<String> options;

                public String getId() {
                    return id;
                }

                public String getQ_title() {
                    return q_title;
                }

                public String getShow_time() {
                    return show_time;
                }

                public int getSecond() {
                    return second;
                }

                public String getText() {
                    return text;
                }

                public List<String> getOptions() {
                    return options;
                }
            }
        }
    }
}
