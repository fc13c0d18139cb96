/*
 * Holds a response's int code and a data object with a msg string and an authority list of six
 * ints. There are only getters, so nothing in this code sets the values; unset ints read 0 and
 * unset references read null.
 */
package com.example.mentaldrillapp.base;

public class AuthorityBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AuthorityListBean authority_list;
        private String msg;

        public AuthorityListBean getAuthority_list() {
            return authority_list;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * The six ints keep their names as they stand, and each reads 0 unless set.
         */
        public static class AuthorityListBean {
            private int gxjy;
            private int swdt;
            private int zzl;
            private int gxyd;
            private int jjc;
            private int xxsq;

            public int getGxjy() {
                return gxjy;
            }

            public int getSwdt() {
                return swdt;
            }

            public int getZzl() {
                return zzl;
            }

            public int getGxyd() {
                return gxyd;
            }

            public int getJjc() {
                return jjc;
            }

            public int getXxsq() {
                return xxsq;
            }
        }
    }
}
