package com.example.mentaldrillapp.util.Eventnotice;

import java.io.Serializable;

/**
 * One scheduled notification: type is its alarm request code and notification id, firstTime the
 * wall-clock time in ms, activityClass the screen a tap opens.
 */
public class NotifyObject implements Serializable {
    public int type;
    public String title;
    public String content;
    public String subText;
    public String param;
    public long firstTime;
    public int icon;
    public Class<?> activityClass;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
