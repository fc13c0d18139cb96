/*
 * Serializable holder of five strings (platform, resource_id, event_fun, room, jwt), each with a
 * plain getter and setter and no checks, so any of them may be null.
 */
package com.example.mentaldrillapp.base;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object travel in a Bundle or Intent extra; every field must
 * stay serializable for that to keep working.
 */
public class Ac_Base implements Serializable {
    private String platform;
    private String resource_id;
    private String event_fun;
    private String room;
    private String jwt;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getEvent_fun() {
        return event_fun;
    }

    public void setEvent_fun(String event_fun) {
        this.event_fun = event_fun;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
