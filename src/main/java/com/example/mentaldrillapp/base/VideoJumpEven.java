/*
 * Mutable holder of one URL string, null unless set through the constructor or setter.
 */
package com.example.mentaldrillapp.base;

public class VideoJumpEven {
    private String url;

    public VideoJumpEven(String url) {
        this.url = url;
    }

    public VideoJumpEven() {
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
