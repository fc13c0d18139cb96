/*
 * Holds a response's int code and a list of entries, each with img and link strings; only getters
 * exist, and the list is null unless set.
 */
package com.example.mentaldrillapp.base;

import java.util.List;

public class BannerListBase {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
