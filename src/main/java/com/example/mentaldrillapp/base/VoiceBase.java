/*
 * Holds a changeable id, title and two flags, ifremove and ifswitchover, each with a getter and a
 * setter. The id starts at 0 and both flags start false until set.
 */
package com.example.mentaldrillapp.base;

public class VoiceBase {
    private int id;
    private String title;
    private boolean ifremove;
    private boolean ifswitchover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIfremove() {
        return ifremove;
    }

    public void setIfremove(boolean ifremove) {
        this.ifremove = ifremove;
    }

    public boolean isIfswitchover() {
        return ifswitchover;
    }

    public void setIfswitchover(boolean ifswitchover) {
        this.ifswitchover = ifswitchover;
    }
}
