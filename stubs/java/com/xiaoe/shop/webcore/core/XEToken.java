// Stands in for the XiaoE shop SDK's sign-in token (key and value).
package com.xiaoe.shop.webcore.core;

public class XEToken {
    final String key, value;

    public XEToken(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
