/*
 * Reply bean for an upload: an int code and a data object whose only field is the string id.
 */
package com.example.mentaldrillapp.httpbase;

public class UploadPicBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
