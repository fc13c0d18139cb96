package com.example.mentaldrillapp.base;

public class MinDfulnessTimeBase {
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
        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
