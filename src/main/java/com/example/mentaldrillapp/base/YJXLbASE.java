package com.example.mentaldrillapp.base;

import java.util.List;

public class YJXLbASE {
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
                private int count;
                private int show_second;
                private int second;
                private String color;
                private int show_count;
                private String direction;

                public String getQ_title() {
                    return q_title;
                }

                public int getCount() {
                    return count;
                }

                public int getShow_second() {
                    return show_second;
                }

                public int getSecond() {
                    return second;
                }

                public String getColor() {
                    return color;
                }

                public int getShow_count() {
                    return show_count;
                }

                public String getDirection() {
                    return direction;
                }
            }
        }
    }
}
