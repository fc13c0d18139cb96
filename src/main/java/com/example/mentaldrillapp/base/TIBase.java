/*
 * Models a reply holding just an int code and a msg.
 */
package com.example.mentaldrillapp.base;

public class TIBase {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
