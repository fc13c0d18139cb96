/*
 * Reply bean for the app-version settings. data holds five ValueBean entries, each wrapping one
 * string, and their JSON keys are the upper-case field names because Gson maps fields by name. A
 * caller reads, for example, getData().getANDROID_VERSION_NUM().getValue(); any step of that chain
 * is null when its key is absent.
 */
package com.example.mentaldrillapp.httpbase;

public class VersionBase {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ValueBean ANDROID_VERSION_IS_TIPS;
        private ValueBean ANDROID_VERSION_NUM;
        private ValueBean ANDROID_VERSION_URL;
        private ValueBean ANDROID_VERSION_INFO;
        private ValueBean ANDROID_VERSION_IS_HAVE;

        public ValueBean getANDROID_VERSION_IS_TIPS() {
            return ANDROID_VERSION_IS_TIPS;
        }

        public ValueBean getANDROID_VERSION_NUM() {
            return ANDROID_VERSION_NUM;
        }

        public ValueBean getANDROID_VERSION_URL() {
            return ANDROID_VERSION_URL;
        }

        public ValueBean getANDROID_VERSION_INFO() {
            return ANDROID_VERSION_INFO;
        }

        public ValueBean getANDROID_VERSION_IS_HAVE() {
            return ANDROID_VERSION_IS_HAVE;
        }

        /**
         * Every setting arrives as text, flags such as IS_TIPS and IS_HAVE included, so callers
         * compare or parse the string themselves.
         */
        public static class ValueBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
