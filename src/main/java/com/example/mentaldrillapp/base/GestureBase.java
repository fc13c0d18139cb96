/*
 * Nests four static classes down to TextBean, which alone holds data: the four String fields left,
 * top, color and sort, each with a getter and a setter. The outer classes declare no fields, so
 * they only give TextBean its qualified name.
 */
package com.example.mentaldrillapp.base;

public class GestureBase {
    public static class DataBean {
        public static class QListsBean {
            public static class QuestionInfoBean {
                /**
                 * Keeps left, top and sort as text, unlike the int fields of the TextBean in
                 * LDCXBase, so callers parse them before using them as numbers.
                 */
                public static class TextBean {
                    private String left;
                    private String top;
                    private String color;
                    private String sort;

                    public String getLeft() {
                        return left;
                    }

                    public void setLeft(String left) {
                        this.left = left;
                    }

                    public String getTop() {
                        return top;
                    }

                    public void setTop(String top) {
                        this.top = top;
                    }

                    public String getColor() {
                        return color;
                    }

                    public void setColor(String color) {
                        this.color = color;
                    }

                    public String getSort() {
                        return sort;
                    }

                    public void setSort(String sort) {
                        this.sort = sort;
                    }
                }
            }
        }
    }
}
