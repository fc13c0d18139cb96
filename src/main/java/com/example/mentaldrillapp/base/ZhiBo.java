/*
 * Holds a single boolean, ispay, set through setIspay.
 */
package com.example.mentaldrillapp.base;

public class ZhiBo {
    private boolean ispay;

    public void setIspay(boolean ispay) {
        this.ispay = ispay;
    }
}
