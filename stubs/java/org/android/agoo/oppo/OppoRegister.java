// Stands in for Umeng's OPPO push channel registrar: a vendor push channel, nothing to register with here.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
