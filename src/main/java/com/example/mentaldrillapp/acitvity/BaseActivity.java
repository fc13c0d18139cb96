/*
 * Base class for the app's screens. It registers each activity with MyApplication, subscribes it
 * to EventBus, and offers shared dialogs: a loading spinner, a re-login prompt, an eye-care notice
 * and an anti-addiction notice. A ShowDialogEvent is acted on only while the screen is resumed:
 * types 1 and 2 show the eye-care notice and lower the brightness, and type 3 shows the
 * anti-addiction notice for the event's total. A touch override hides the soft keyboard when a tap
 * lands outside the focused input. setScreenBrightness writes the system brightness setting, or
 * opens the settings page to grant write permission when it is missing.
 */
package com.example.mentaldrillapp.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.base.ShowDialogEvent;
import com.example.mentaldrillapp.util.AudioPlayer;
import com.example.mentaldrillapp.util.EditTextUtil;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * Filled in onCreate from getApplication; the rest of the class uses the static
     * MyApplication.getInstance instead.
     */
    MyApplication myApplication;

    /**
     * Obtained from AudioPlayer.getInstance; onPause stops it so that sound does not go on after
     * the screen leaves the foreground.
     */
    protected AudioPlayer mAudioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (myApplication == null) {
            myApplication = (MyApplication) getApplication();
        }
        // Adding here and removing in onDestroy limits MyApplication's list to activities that
        // have not been destroyed, which removeAllActivity relies on.
        MyApplication.getInstance().addActivity(this);

        mAudioPlayer = AudioPlayer.getInstance(this);
        initLoading();
    }


    /**
     * Starts false, so an event delivered before the first onResume is only logged.
     */
    private boolean is_show;
    private void initLoading(){
        // Only the builder is prepared here. loadingDialog is set when the view is built on
        // ShowLoading(), so DismissLoading() requires an earlier ShowLoading().
        builder= new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_loading_show)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        loadingDialog = dialog;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // is_show gates onShowDialogEvent, so prompts appear only while this screen is resumed.
        is_show = true;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
        // Pairs with the registration in onStart; the subscription lasts until destruction, not
        // just until onStop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        try {
            // onStart runs again each time the screen returns while the subscription is still
            // held, and EventBus throws when a subscriber registers twice; the empty catch absorbs
            // that.
            EventBus.getDefault().register(this);
        }catch (Exception ew){
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        is_show = false;
        mAudioPlayer.stop();
    }

    private IDialog loadingDialog;
    SYDialog.Builder builder;
    public void ShowLoading(){
        // Showing runs the build listener set up in initLoading, which stores the shown dialog in
        // loadingDialog.
        builder.show();
    };
    public void DismissLoading(){
        loadingDialog.dismiss();
    };

    public void ShowAnewLogin(){

        // Neither the back key nor an outside tap closes this dialog; its only exit is the
        // tv_sendlogin button, which finishes every tracked activity and starts LoginActivity from
        // the application context.
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.anew_login_dialog)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView sendsms = view.findViewById(R.id.tv_sendlogin);
                        sendsms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MyApplication.getInstance().removeAllActivity();
                                LoginActivity.actionStart(MyApplication.getInstance());
                            }
                        });
                    }
                })
                .show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: EditTextUtil decides from the focused view and the event
        // whether the tap falls outside it, and the keyboard is hidden if so.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For all other actions this follows the default dispatch: the window gets the event
        // first, and onTouchEvent runs only if the window does not consume it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialogEvent(ShowDialogEvent chenmi){
        // For example, type 3 with total 360 shows the six-hour notice, whose button finishes all
        // activities; types other than 1 to 3 do nothing.
        if(is_show){
            Log.i("is_show","1111111");
            if(chenmi.getType()==1){
                ShowHuyan(1);
                // The value is written directly as the system brightness setting, which Android
                // keeps on a 0 to 255 scale.
                setScreenBrightness(30);
            }else if(chenmi.getType()==2){
                ShowHuyan(2);
                setScreenBrightness(30);
            }else  if(chenmi.getType()==3){
                ShowChenmi(chenmi.getTotle());
            }
        }else{
            Log.i("is_show","2222222");
        }

    }

    /**
     * After the button dismisses the notice, type 1 stops there and any other type goes on to the
     * 180 anti-addiction notice, so a type 2 event shows both dialogs one after the other.
     */
    private void ShowHuyan(int type){
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_tip_hy_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tvComit = view.findViewById(R.id.tv_comit);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        TextView tvTip = view.findViewById(R.id.tv_tip);
                        tvTitle.setText("护眼提示");
                        tvTip.setText("您在线的时间已经很长了，根据您设置的护眼模式，手机亮度将调至20%");
                        tvComit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (type == 1) {
                                    return;
                                }
                                ShowChenmi(180);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Only totals 180 and 360 set tip text and a button action: at 180 the button dismisses the
     * dialog, and at 360 it finishes every tracked activity. Other totals keep the layout's
     * default tip and get no button action.
     */
    private void ShowChenmi(int totle){
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_tip_hy_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tvComit = view.findViewById(R.id.tv_comit);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        TextView tvTip = view.findViewById(R.id.tv_tip);
                        tvTitle.setText("防沉迷提示");
                        if(totle==180){
                            tvTip.setText("您已累计在线3小时，请注意休息哦~ 在线满6小时后将无法使用APP");
                        }else if(totle==360){
                            tvTip.setText("您已累计在线6小时，请注意休息哦~ 明天再接再厉~" );
                        }
                        tvComit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(totle==180){
                                    dialog.dismiss();
                                }else if(totle==360){
                                    MyApplication.getInstance().removeAllActivity();
                                }
                            }
                        });
                    }
                })
                .show();
    }


    /**
     * Static and uses MyApplication.instance rather than an activity. On Android 6.0 and later it
     * writes only when WRITE_SETTINGS has been granted; otherwise it opens the system page where
     * the user can grant it, and the value is not applied on that call.
     */
    public static void setScreenBrightness(int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(MyApplication.instance)) {
                //若不可写，以当前应用程序包名，生成一个uri
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + MyApplication.instance.getPackageName()));
                // NEW_TASK is needed because the start goes through the application context, not
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.instance.startActivity(intent);
            } else {
                Settings.System.putInt(MyApplication.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
                Uri uriBrightness = Settings.System
                    .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                //通知内容改变
                MyApplication.instance.getContentResolver()
                .notifyChange(uriBrightness, null);
            }
        } else {
            // Below Android 6.0 there is no runtime permission check, so the value is written
            // directly.
            Settings.System.putInt(MyApplication.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            Uri uriBrightness = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            //通知内容改变
            MyApplication.instance.getContentResolver()
                .notifyChange(uriBrightness, null);
        }
    }
}
