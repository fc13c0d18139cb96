/*
 * Mutable record of left and top ints and a color string, each with a getter and a setter; unset
 * ints read 0 and an unset color is null.
 */
package com.example.mentaldrillapp.base;

public class BaseList {
    private int left;
    private int top;
    private String color;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
