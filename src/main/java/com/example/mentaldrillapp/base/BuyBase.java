package com.example.mentaldrillapp.base;

public class BuyBase {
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
        private int isApplied;

        public int getIsApplied() {
            return isApplied;
        }
    }
}
