/*
 * Holds a response's int code and a data object with one int, isApplied, which reads 0 unless set.
 */
package com.example.mentaldrillapp.base;

public class BuyBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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
