/*
 * Read-only holder for a question-set response: an int code, then data with a list of questions,
 * each giving q_id, title and a question_info block of settings. SpeedReadActivity treats code 1
 * as success, turns every entry's q_id and title into an answer, and reads text, second and speed
 * from the first entry only. The other settings are plain values with getters and no logic here.
 */
package com.example.mentaldrillapp.base;

import java.util.List;

public class CZFYBase {
    /**
     * An unset code reads 0, which SpeedReadActivity treats as a failure, like any value other
     * than 1.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null unless set; SpeedReadActivity loops over it and reads index 0, so a success reply
         * needs at least one entry.
         */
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
                /**
                 * Time limit in seconds; SpeedReadActivity multiplies it by 1000L for the
                 * countdown, and 0 makes the timer finish at once and post straight away.
                 */
                private int second;
                private String show_time;
                /**
                 * SpeedReadActivity strips newlines and spaces from it before display, so offsets
                 * count only the remaining characters.
                 */
                private String text;
                private List<String> options;
                private String poetry;
                private String phrases;
                /**
                 * Eight mp3 strings follow, mp3_1 to mp3_8, each null unless set.
                 */
                private String mp3_1;
                private String mp3_2;
                private String mp3_3;
                private String mp3_4;
                private String mp3_5;
                private String mp3_6;
                private String mp3_7;
                private String mp3_8;
                /**
                 * count, show_second and show_count read 0 unless set, as do second and speed.
                 */
                private int count;
                private int show_second;
                private String color;
                private int show_count;
                private String direction;
                /**
                 * Sets how many characters SpeedReadActivity reveals per tick; that activity also
                 * divides the text length by it to get the number of chunks.
                 */
                private int speed;

                public String getQ_title() {
                    return q_title;
                }

                public int getSecond() {
                    return second;
                }

                public String getShow_time() {
                    return show_time;
                }

                public String getText() {
                    return text;
                }

                public List<String> getOptions() {
                    return options;
                }

                public String getPoetry() {
                    return poetry;
                }

                public String getPhrases() {
                    return phrases;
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

                public int getCount() {
                    return count;
                }

                public int getShow_second() {
                    return show_second;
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

                public int getSpeed() {
                    return speed;
                }
            }
        }
    }
}
