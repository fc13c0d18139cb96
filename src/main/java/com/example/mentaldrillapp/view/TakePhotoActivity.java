/*
 * Gives its subclasses a TakePhoto helper, a Uri for a cover.jpg file in the app's cache directory
 * and default crop options, all created in onCreate. It also passes each activity result on to
 * TakePhoto. The success and failure callbacks do nothing here, so a subclass overrides them to
 * use the picked picture.
 */
package com.example.mentaldrillapp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * Base of the web screens: picks a picture (the profile cover) through TakePhoto into uri.
 */
public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    protected TakePhoto takePhoto;
    protected Uri uri;
    protected CropOptions cropOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both the host and the TakeResultListener, so results come back
        // to takeSuccess and takeFail on this object.
        takePhoto = new TakePhoto(this, this);
        // A fixed file name in the cache directory, rebuilt on each onCreate, so every screen
        // built on this class points at the same path.
        uri = Uri.fromFile(new File(getCacheDir(), "cover.jpg"));
        cropOptions = new CropOptions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to TakePhoto after the base handling, which is how a picker's answer
        // reaches the listener callbacks.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }
}
