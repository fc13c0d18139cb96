package com.example.versionscontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update dialog: the release notes and a button that opens the download address. When
 * isHave is "1" the update is required: no "later" button and no cancelling.
 */
public class CommomDialog {
    private final AlertDialog dialog;

    public CommomDialog(final Context context, final String url, String info, String isHave) {
        boolean optional = !"1".equals(isHave);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info)
                .setCancelable(optional)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
        if (optional) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
