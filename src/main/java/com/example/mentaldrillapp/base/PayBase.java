/*
 * Holds one ispay flag, false until setIspay is called.
 */
package com.example.mentaldrillapp.base;

public class PayBase {
    private boolean ispay;

    public boolean isIspay() {
        return ispay;
    }

    public void setIspay(boolean ispay) {
        this.ispay = ispay;
    }
}
