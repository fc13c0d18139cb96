// Stands in for SYDialog (com.ninetripods.sydialoglib): a dialog showing a layout with the builder's window settings, handing its view to the build listener.
package com.ninetripods.sydialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * This is a plain Dialog built from any Context and shown at once, whereas SYDialog is a
 * DialogFragment shown through the activity's fragment manager.
 */
public class SYDialog extends Dialog implements IDialog {
    private boolean backCancelable;

    private SYDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        if (backCancelable) super.onBackPressed();
    }

    public static class Builder {
        private final Context context;
        private boolean cancelableOutSide = true, cancelable = true;
        private int gravity = Gravity.CENTER, layoutRes, animStyle;
        private float screenWidthP, dimAmount = 0.5f;
        private IDialog.OnBuildListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setScreenWidthP(float screenWidthP) {
            this.screenWidthP = screenWidthP;
            return this;
        }

        public Builder setWindowBackgroundP(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setBuildChildListener(IDialog.OnBuildListener listener) {
            this.listener = listener;
            return this;
        }

        public IDialog show() {
            SYDialog dialog = new SYDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
            dialog.setContentView(view, view.getLayoutParams());
            dialog.backCancelable = cancelable;
            dialog.setCancelable(cancelable || cancelableOutSide);
            dialog.setCanceledOnTouchOutside(cancelableOutSide);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.dimAmount = dimAmount;
            params.windowAnimations = animStyle;
            if (screenWidthP > 0) params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * screenWidthP);
            window.setAttributes(params);
            if (listener != null) listener.onBuildChildView(dialog, view, layoutRes);
            dialog.show();
            return dialog;
        }
    }
}
