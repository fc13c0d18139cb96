/*
 * Carries two ints, type and totle, fixed at construction with no setters.
 */
package com.example.mentaldrillapp.base;

public class ShowDialogEvent {
    private int type;
    private int totle;

    public ShowDialogEvent(int type, int totle) {
        this.type = type;
        this.totle = totle;
    }

    public int getType() {
        return type;
    }

    public int getTotle() {
        return totle;
    }
}
