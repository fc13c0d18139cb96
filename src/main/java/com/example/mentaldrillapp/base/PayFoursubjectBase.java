/*
 * Models a reply of an int code and data holding payParam as a single String, unlike the
 * structured payParam in WeiXinFoursubjectBase.
 */
package com.example.mentaldrillapp.base;

public class PayFoursubjectBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payParam;

        public String getPayParam() {
            return payParam;
        }
    }
}
