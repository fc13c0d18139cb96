package com.example.versionscontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The update dialog: the release notes and a button that opens the download address. When
 * isHave is "1" the update is required: no "later" button, no cancelling, and the dialog stays
 * on screen after the download address opens.
 */
public class CommomDialog {
    private final AlertDialog dialog;

    public CommomDialog(final Context context, final String url, String info, String isHave) {
        final boolean optional = !"1".equals(isHave);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info)
                .setCancelable(optional)
                .setPositiveButton("立即更新", null);
        if (optional) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (optional) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
