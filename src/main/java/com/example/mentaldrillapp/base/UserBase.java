/*
 * Models a reply of code, msg and data, where data holds one member's profile: id, memberLevelCn,
 * memberLevel, coin, nickname, onlineTime, coverPath, xiaoetong_uid and mobile. It has getters
 * only.
 */
package com.example.mentaldrillapp.base;

public class UserBase {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * memberLevel is an int and memberLevelCn a String beside it; they are separate fields,
         * and nothing here keeps them in step.
         */
        private String memberLevelCn;
        private int memberLevel;
        /**
         * coin and onlineTime are ints, so they read 0 when unset, not null.
         */
        private int coin;
        private String nickname;
        private int onlineTime;
        private String coverPath;
        private String xiaoetong_uid;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getMemberLevelCn() {
            return memberLevelCn;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public int getCoin() {
            return coin;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOnlineTime() {
            return onlineTime;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getXiaoetong_uid() {
            return xiaoetong_uid;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
