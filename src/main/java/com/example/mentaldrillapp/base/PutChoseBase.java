/*
 * Collects an answer list and the event_fun, room, id and jwt strings through setters only, and
 * never reads them back. setAnswer stores the caller's list itself, so later edits to that list
 * show here.
 */
package com.example.mentaldrillapp.base;

import java.util.ArrayList;

public class PutChoseBase {
    private ArrayList<String> answer;
    private String event_fun;
    private String room;
    private String id;
    private String jwt;

    public void setAnswer(ArrayList<String> answer) {
        this.answer = answer;
    }

    public void setEvent_fun(String event_fun) {
        this.event_fun = event_fun;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
