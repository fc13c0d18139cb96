package com.example.mentaldrillapp.base;

import java.util.List;

public class TwentyOneGXYDBase {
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
            private GroupBean<SdxlBean> sdxl;
            private GroupBean<YjxlBean> yjxl;
            private GroupBean<KysmBean> kysm;

            public GroupBean<SdxlBean> getSdxl() {
                return sdxl;
            }

            public GroupBean<YjxlBean> getYjxl() {
                return yjxl;
            }

            public GroupBean<KysmBean> getKysm() {
                return kysm;
            }
        }

        public static class GroupBean<T> {
            private List<T> lists;

            public List<T> getLists() {
                return lists;
            }
        }

        public static class SdxlBean {
            private String q_id;
            private String title;
            private int limit_time;
            private QInfoBean q_info;

            public String getQ_id() {
                return q_id;
            }

            public String getTitle() {
                return title;
            }

            public int getLimit_time() {
                return limit_time;
            }

            public QInfoBean getQ_info() {
                return q_info;
            }

            public static class QInfoBean {
                private String text;
                private int speed;

                public String getText() {
                    return text;
                }

                public int getSpeed() {
                    return speed;
                }
            }
        }

        public static class YjxlBean {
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

            public static class QInfoBean {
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

        public static class KysmBean {
            private String q_title;
            private String show_time;
            private int second;
            private String text;
            private List<String> options;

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
