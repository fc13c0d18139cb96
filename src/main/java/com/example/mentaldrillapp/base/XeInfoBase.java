/*
 * Read-only reply bean with an int code and a data object holding sdk_user_id, token_key and
 * token_value. It has no setters or constructor, so only a reflective parser can fill its fields.
 */
package com.example.mentaldrillapp.base;

public class XeInfoBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sdk_user_id;
        private String token_key;
        private String token_value;

        public String getSdk_user_id() {
            return sdk_user_id;
        }

        public String getToken_key() {
            return token_key;
        }

        public String getToken_value() {
            return token_value;
        }
    }
}
