// Stands in for the XiaoE shop SDK's page event data.
package com.xiaoe.shop.webcore.core.bridge;

public class JsCallbackResponse {
    private final String responseData;

    public JsCallbackResponse(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
