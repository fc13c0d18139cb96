// Stands in for Umeng's Xiaomi push channel registrar: a vendor push channel, nothing to register with here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
