/*
 * Holds the app's push-receive permission name as a string constant that code can refer to.
 */
package com.example.mentaldrillapp;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.example.mentaldrillapp.permission.MIPUSH_RECEIVE";
    }
}
