/*
 * Holds an int id and a String title; each stays zero or null until its setter runs.
 */
package com.example.mentaldrillapp.base;

public class FastScanBase {
    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
