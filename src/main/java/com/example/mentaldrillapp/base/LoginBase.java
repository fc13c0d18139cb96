/*
 * Models a reply of code, msg and data, where data holds a jwt string and a memberAr with a String
 * id. WeiXinBinDingBase extends it, so any change here also changes that reply's shape.
 */
package com.example.mentaldrillapp.base;

public class LoginBase {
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
        private String jwt;
        private MemberArBean memberAr;

        public String getJwt() {
            return jwt;
        }

        public MemberArBean getMemberAr() {
            return memberAr;
        }

        public static class MemberArBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
