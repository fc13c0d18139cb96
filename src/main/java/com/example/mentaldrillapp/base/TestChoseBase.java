/*
 * Models a reply of msg and data.test_info, and has no code field, unlike most replies here.
 * test_info holds id, present_integral, remark and options as Strings, plus an int right.
 */
package com.example.mentaldrillapp.base;

public class TestChoseBase {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TestInfoBean test_info;

        public TestInfoBean getTest_info() {
            return test_info;
        }

        public static class TestInfoBean {
            private String id;
            private String present_integral;
            private String remark;
            private String options;
            /**
             * right is an int that reads 0 when unset, while options is a single String rather
             * than a list as in QianBase.
             */
            private int right;

            public String getId() {
                return id;
            }

            public String getPresent_integral() {
                return present_integral;
            }

            public String getRemark() {
                return remark;
            }

            public String getOptions() {
                return options;
            }

            public int getRight() {
                return right;
            }
        }
    }
}
