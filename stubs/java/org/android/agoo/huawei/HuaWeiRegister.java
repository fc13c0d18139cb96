// Stands in for Umeng's Huawei push channel registrar: a vendor push channel, nothing to register with here.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
