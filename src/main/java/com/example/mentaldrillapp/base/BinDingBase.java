/*
 * Holds one msg string, readable only through its getter.
 */
package com.example.mentaldrillapp.base;

public class BinDingBase {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
