/*
 * Holds one extra object whose class is Serializable but declares no fields.
 */
package com.example.mentaldrillapp.base;

import java.io.Serializable;

public class PushBase {
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean implements Serializable {
    }
}
