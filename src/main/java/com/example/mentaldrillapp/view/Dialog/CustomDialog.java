/*
 * A loading dialog built in code: a spinner followed by the message in a horizontal row. The user
 * cannot dismiss it.
 */
package com.example.mentaldrillapp.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner and the message.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels; for example, density 3 gives 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Back and outside taps do not close it, so the caller must call dismiss.
        setCancelable(false);
    }
}
