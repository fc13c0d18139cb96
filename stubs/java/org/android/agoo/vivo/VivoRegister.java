// Stands in for Umeng's vivo push channel registrar: a vendor push channel, nothing to register with here.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
