/*
 * Wraps one flag fixed at construction; the field is visible to the whole package.
 */
package com.example.mentaldrillapp.base;

public class Reload {
    boolean isreload;
    public Reload(boolean isreload) {
        this.isreload = isreload;
    }

    public boolean isIsreload() {
        return isreload;
    }
}
