// Stands in for TakePhoto (com.jph.takephoto): picks an image through the system picker and hands back a copy of it as a file (no cropper: that is the device's).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {
    public static final int REQUEST_PICK = 0x7a01;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);
    }

    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The options argument is ignored, so the picked image is copied unchanged; TakePhoto crops it
     * to these options before reporting success.
     */
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns without telling the listener, while TakePhoto calls the
        // listener's takeCancel.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK) return;
        File file = outPutUri != null && "file".equals(outPutUri.getScheme()) ? new File(outPutUri.getPath()) : new File(activity.getCacheDir(), "takephoto.jpg");
        file.getParentFile().mkdirs();
        TResult result = new TResult(new TImage(file.getPath()));
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            listener.takeFail(result, e.getMessage());
            return;
        }
        listener.takeSuccess(result);
    }
}
