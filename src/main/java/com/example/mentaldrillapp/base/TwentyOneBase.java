/*
 * Models a reply whose data.questions.lists holds seven named groups: czfx, gsfx, sdxl, yjxl,
 * kysm, ldcx and syddp. Each group is a GroupBean wrapping one list of items of its own type.
 * Reading goes getData, getQuestions, getLists, then a group getter and its getLists, and any
 * level may be null when unset. czfx and gsfx share ItemBean, while the other five groups each
 * have their own item class. TwentyOneGXYDBase and TwentyOntZZLBase extend this class, so field
 * changes here reach their replies too.
 */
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

    /**
     * DataBean declares QuestionsBean, ListsBean, GroupBean and every item class as its own static
     * members, so each one is named TwentyOneBase.DataBean.X from outside.
     */
    public static class DataBean {
        private QuestionsBean questions;

        public QuestionsBean getQuestions() {
            return questions;
        }

        /**
         * QuestionsBean adds one level that holds lists, so the chain data.questions.lists is
         * walked step by step.
         */
        public static class QuestionsBean {
            private ListsBean lists;

            public ListsBean getLists() {
                return lists;
            }
        }

        /**
         * Each field's declared generic type fixes its item class. For example, getSdxl returns
         * GroupBean<SdxlBean>, so its items expose getLimit_time and an SdxlBean.QInfoBean.
         */
        public static class ListsBean {
            private GroupBean<ItemBean> czfx;
            private GroupBean<ItemBean> gsfx;
            private GroupBean<SdxlBean> sdxl;
            private GroupBean<YjxlBean> yjxl;
            private GroupBean<KysmBean> kysm;
            private GroupBean<LdcxBean> ldcx;
            private GroupBean<SyddpBean> syddp;

            public GroupBean<ItemBean> getCzfx() {
                return czfx;
            }

            public GroupBean<ItemBean> getGsfx() {
                return gsfx;
            }

            public GroupBean<SdxlBean> getSdxl() {
                return sdxl;
            }

            public GroupBean<YjxlBean> getYjxl() {
                return yjxl;
            }

            public GroupBean<KysmBean> getKysm() {
                return kysm;
            }

            public GroupBean<LdcxBean> getLdcx() {
                return ldcx;
            }

            public GroupBean<SyddpBean> getSyddp() {
                return syddp;
            }
        }

        /**
         * One generic wrapper serves all seven groups; getLists returns the stored list itself, so
         * a caller's edits are seen by every later reader of that group.
         */
        public static class GroupBean<T> {
            private List<T> lists;

            public List<T> getLists() {
                return lists;
            }
        }

        /**
         * Used by both czfx and gsfx; its q_info is the DataBean-level QInfoBean, since ItemBean
         * declares no QInfoBean of its own.
         */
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

        /**
         * Only ItemBean refers to this class by the simple name QInfoBean. SdxlBean, YjxlBean,
         * LdcxBean and SyddpBean each declare a nested QInfoBean that shadows it inside their
         * bodies.
         */
        public static class QInfoBean {
            private String q_title;
            /**
             * second is an int that reads 0 when unset, while phrases and poetry stay null.
             */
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

        /**
         * Unlike ItemBean, SdxlBean adds an int limit_time at item level, and its q_info is
         * SdxlBean.QInfoBean with text and an int speed.
         */
        public static class SdxlBean {
            private String q_id;
            private String title;
            private int limit_time;
            /**
             * Resolves to the nested SdxlBean.QInfoBean below, not DataBean.QInfoBean, because the
             * member class declared in SdxlBean shadows the outer one.
             */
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

        /**
         * YjxlBean's q_info is its own nested QInfoBean, which has q_title, String color and
         * direction fields, and four ints: count, show_count, second and show_second.
         */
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
                /**
                 * count and show_count, like second and show_second, are separate ints. Nothing
                 * here relates one of a pair to the other, and each reads 0 when unset.
                 */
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

        /**
         * KysmBean has no q_id, title or q_info: its question fields sit at item level, matching
         * QianBase's QuestionInfoBean without the id.
         */
        public static class KysmBean {
            private String q_title;
            private String show_time;
            private int second;
            private String text;
            /**
             * options is a List of Strings returned as stored; it is null when unset rather than
             * empty.
             */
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

        /**
         * LdcxBean mirrors LDCXBase's QListsBean but names its nested holder q_info instead of
         * question_info, so the two reply types need separate reading code or a mapping step.
         */
        public static class LdcxBean {
            private String q_id;
            private String title;
            private String type;
            private QInfoBean q_info;

            public String getQ_id() {
                return q_id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public QInfoBean getQ_info() {
                return q_info;
            }

            public static class QInfoBean {
                private int second;
                private List<TextBean> text;

                public int getSecond() {
                    return second;
                }

                public List<TextBean> getText() {
                    return text;
                }

                /**
                 * left and top can be rewritten through their setters while color and sort keep
                 * their values; sort is an int here.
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

        /**
         * SyddpBean's q_info carries an int second and eight mp3 strings.
         */
        public static class SyddpBean {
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
                /**
                 * The eight strings mp3_1 to mp3_8 are separate fields, not a list, so code that
                 * reads all of them calls each getter in turn and gets null for any left unset.
                 */
                private int second;
                private String mp3_1;
                private String mp3_2;
                private String mp3_3;
                private String mp3_4;
                private String mp3_5;
                private String mp3_6;
                private String mp3_7;
                private String mp3_8;

                public int getSecond() {
                    return second;
                }

                public String getMp3_1() {
                    return mp3_1;
                }

                public String getMp3_2() {
                    return mp3_2;
                }

                public String getMp3_3() {
                    return mp3_3;
                }

                public String getMp3_4() {
                    return mp3_4;
                }

                public String getMp3_5() {
                    return mp3_5;
                }

                public String getMp3_6() {
                    return mp3_6;
                }

                public String getMp3_7() {
                    return mp3_7;
                }

                public String getMp3_8() {
                    return mp3_8;
                }
            }
        }
    }
}
