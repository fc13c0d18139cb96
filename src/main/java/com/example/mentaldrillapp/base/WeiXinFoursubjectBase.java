/*
 * Models a reply of an int code and data.payParam, an object of six Strings: appid, mch_id,
 * prepay_id, nonceStr, timeStamp and paySign. All six are read through getters over fields set
 * outside this class.
 */
package com.example.mentaldrillapp.base;

public class WeiXinFoursubjectBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PayParamBean payParam;

        public PayParamBean getPayParam() {
            return payParam;
        }

        /**
         * This payParam is structured, while PayFoursubjectBase keeps its payParam as one String.
         */
        public static class PayParamBean {
            private String appid;
            private String mch_id;
            private String prepay_id;
            private String nonceStr;
            /**
             * timeStamp is a String, not a number, so callers pass it on or parse it as text.
             */
            private String timeStamp;
            private String paySign;

            public String getAppid() {
                return appid;
            }

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getPaySign() {
                return paySign;
            }
        }
    }
}
