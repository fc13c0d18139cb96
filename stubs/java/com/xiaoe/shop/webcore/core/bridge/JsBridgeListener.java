// Stands in for the XiaoE shop SDK's page event listener.
package com.xiaoe.shop.webcore.core.bridge;

public interface JsBridgeListener {
    void onJsInteract(int interactId, JsCallbackResponse response);
}
