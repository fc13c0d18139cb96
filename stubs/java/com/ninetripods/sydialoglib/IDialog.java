// Stands in for SYDialog's dialog handle (com.ninetripods.sydialoglib.IDialog) and its build listener.
package com.ninetripods.sydialoglib;

import android.view.View;

public interface IDialog {
    void dismiss();

    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }
}
