package com.example.mentaldrillapp.base;

import java.util.List;

public class CZFYQianBase {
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
            private QuestionInfoBean question_info;

            public String getQ_id() {
                return q_id;
            }

            public String getTitle() {
                return title;
            }

            public QuestionInfoBean getQuestion_info() {
                return question_info;
            }

            public static class QuestionInfoBean {
                private String q_title;
                private String phrases;
                private int second;

                public String getQ_title() {
                    return q_title;
                }

                public String getPhrases() {
                    return phrases;
                }

                public int getSecond() {
                    return second;
                }
            }
        }
    }
}
