/*
 * Mutable holder of one boolean flag, false unless passed to the constructor or setter.
 */
package com.example.mentaldrillapp.base;

public class LoginReload {
    boolean isreload;
    public LoginReload() {
    }
    public LoginReload(boolean isreload) {
        this.isreload = isreload;
    }

    public boolean isIsreload() {
        return isreload;
    }

    public void setIsreload(boolean isreload) {
        this.isreload = isreload;
    }
}
