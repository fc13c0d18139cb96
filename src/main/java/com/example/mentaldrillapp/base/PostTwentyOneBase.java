/*
 * Models a reply of code, msg and data holding an int addCoin; data stays null when unset, so
 * callers check it before reading addCoin.
 */
package com.example.mentaldrillapp.base;

public class PostTwentyOneBase {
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
        private int addCoin;

        public int getAddCoin() {
            return addCoin;
        }
    }
}
