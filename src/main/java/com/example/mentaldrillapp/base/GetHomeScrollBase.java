/*
 * Models a reply of an int code and a list of items that each hold only a title; getData returns
 * the stored list itself.
 */
package com.example.mentaldrillapp.base;

import java.util.List;

public class GetHomeScrollBase {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
