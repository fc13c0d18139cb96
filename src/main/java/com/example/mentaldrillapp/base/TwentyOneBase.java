package com.example.mentaldrillapp.base;

import java.util.List;

public class TwentyOneBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QuestionsBean questions;

        public QuestionsBean getQuestions() {
            return questions;
        }

        public static class QuestionsBean {
            private ListsBean lists;

            public ListsBean getLists() {
                return lists;
            }
        }

        public static class ListsBean {
            private GroupBean<ItemBean> czfx;
            private GroupBean<ItemBean> gsfx;

            public GroupBean<ItemBean> getCzfx() {
                return czfx;
            }

            public GroupBean<ItemBean> getGsfx() {
                return gsfx;
            }
        }

        public static class GroupBean<T> {
            private List<T> lists;

            public List<T> getLists() {
                return lists;
            }
        }

        public static class ItemBean {
            private String q_id;
            private String title;
            private QInfoBean q_info;

            public String getQ_id() {
                return q_id;
            }

            public String getTitle() {
                return title;
            }

            public QInfoBean getQ_info() {
                return q_info;
            }
        }

        public static class QInfoBean {
            private String q_title;
            private int second;
            private String phrases;
            private String poetry;

            public String getQ_title() {
                return q_title;
            }

            public int getSecond() {
                return second;
            }

            public String getPhrases() {
                return phrases;
            }

            public String getPoetry() {
                return poetry;
            }
        }
    }
}
