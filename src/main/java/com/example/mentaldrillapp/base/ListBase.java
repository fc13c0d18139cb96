/*
 * Models a reply carrying only an int code, zero until set.
 */
package com.example.mentaldrillapp.base;

public class ListBase {
    private int code;

    public int getCode() {
        return code;
    }
}
