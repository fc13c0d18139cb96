/*
 * Wraps one type string fixed at construction; it has no setter.
 */
package com.example.mentaldrillapp.base;

public class ListReloadEven {
    private String type;

    public ListReloadEven(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
