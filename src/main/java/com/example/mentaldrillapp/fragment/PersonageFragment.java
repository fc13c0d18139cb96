/*
 * Shows the user's profile page, with coin balance, avatar, nickname, mobile and app version, and
 * sends each tapped row to a local HTML page in WebActivity, a dialog, the dialer or sign-out.
 * Profile data comes from NetWorks.Getmemberinfo when the view is created, on every resume, and
 * when a Reload event with its flag set arrives over EventBus. Code 1 fills the views, while codes
 * -1003/-1001 or a ResultException reset them to signed-out placeholders. Sign-out and confirmed
 * account deletion clear the same stored keys and post Reload(false), which this fragment's own
 * subscriber ignores. One MediaPlayer made with the view plays a click sound from the assets after
 * each handled tap.
 */
package com.example.mentaldrillapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.adapter.HuEyeTimeAdapter;
import com.example.mentaldrillapp.base.ListBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.ShowChartBase;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.okhttp.base.ResultException;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.okhttp.utils.VersionsUtlis;
import com.example.mentaldrillapp.util.MyGlide;
import com.example.mentaldrillapp.util.ScannerUtils;
import com.example.mentaldrillapp.util.ZXingUtils;
import com.example.mentaldrillapp.util.listen.OnItemPositionClickListen;
import com.example.mentaldrillapp.view.VIvoWebview;
import com.example.mentaldrillapp.web.WebActivity;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.xiaoe.shop.webcore.core.XiaoEWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Subscribes to Reload and ShowChartBase events from creation of its first view until onDestroy,
 * so its handlers can run while no view is bound.
 */
public class PersonageFragment extends BaseFragment {
    public static PersonageFragment newInstance() {
        return new PersonageFragment();
    }

    private static final int MY_ADD_CASE_CALL_PHONE = 0X006;
    private static final int MY_ADD_CASE_CALL_PHONE2 = 0X007;

    private static final int REQUEST_PERMISSION_CODE = 101;

    @BindView(R.id.tv_personage_name)
    TextView tvPersonageName;
    @BindView(R.id.tv_personage_code)
    TextView tvPersonageCode;
    @BindView(R.id.iv_personage_head)
    ImageView ivPersonageHead;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Holds the ButterKnife binding from onCreateView; onDestroyView unbinds it, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;
    View view;

    private Activity activity;
    private LayoutInflater inflater;
    private View layout;
    private ImageView imageView;
    private TextView takePhotoTV, choosePhotoTV, cancelTV;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Bitmap bitmap;
    private File file;
    private Uri mUri;
    private VIvoWebview web_webactivity;
    /**
     * Filled from strTime on every onCreateView. A label's index is the grid position used by
     * ShowHuyan: 0 turns the timer off and 1 to 6 stand for 40, 60, 90, 120, 150 and 180 minutes.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private String[] strTime = {"不开启", "40分钟", "1小时", "1小时30分钟", "2小时", "2小时30分钟", "3小时"};
    private HuEyeTimeAdapter huEyeTimeAdapter;
    /**
     * Created anew in each onCreateView, reset before each sound in play, and released in
     * onDestroyView.
     */
    private MediaPlayer mPlayer;
    private AssetManager mAssetManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personage_fragment, container, false);
        // Binding must come before getuserinfo below, because that method returns early while
        // tv_version is still null.
        unbinder = ButterKnife.bind(this, view);
        mPlayer = new MediaPlayer();
        mAssetManager = getResources().getAssets();

        try {
            // EventBus throws if the same subscriber registers twice. onCreateView can run again
            // for a recreated view while this instance stays registered until onDestroy, and the
            // catch swallows that second attempt.
            EventBus.getDefault().register(this);

        } catch (Exception e) {

        }
        // Clearing first keeps a recreated view at 7 labels instead of 14, so grid positions keep
        // matching the minute values.
        timeList.clear();
        for (int i = 0; i < strTime.length; i++)
            timeList.add(strTime[i]);
        getuserinfo();
        return view;
    }

    @OnClick({R.id.ll_personage_compile, R.id.iv_personage_conext, R.id.iv_personage_head,
            R.id.ll_personage_conext, R.id.ll_personage_share, R.id.ll_personage_course,
            R.id.ll_personage_inform, R.id.ll_personage_system, R.id.ll_personage_seek,
            R.id.ll_personage_logout, R.id.ll_personage_call, R.id.ll_personage_eye, R.id.ll_personage_gold,
            R.id.ll_personage_chenm, R.id.iv_personage_5, R.id.ll_personage_zhuxiao

    })
    public void MyOnClick(View view) {
        // Each case handles one row or icon of the layout; the click sound below plays after every
        // case, including the head image, which does nothing else.
        switch (view.getId()) {
            case R.id.iv_personage_5:
                ShowChart();
                break;
            case R.id.iv_personage_conext:
            case R.id.ll_personage_compile:
                // The stored JWT is passed as a query parameter, so the asset page gets the
                // session from its URL.
                WebActivity.actionStart(getContext(), "file:///android_asset/edit.html?jwt=" + SharedPrefUtil.getjwt());
                break;
            case R.id.iv_personage_head:

                break;
            case R.id.ll_personage_call:
                // Opens the dialer only when the SIM state is neither absent nor unknown;
                // otherwise it shows a toast and opens nothing.
                if (ishasSimCard(getActivity())) {
                    startCall();
                } else {
                    Toast.makeText(getActivity(), " 此设备无法拨打电话", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_personage_share:
                ShowShareDialog();
                break;
            case R.id.ll_personage_course:
                WebActivity.actionStart(getContext(), "file:///android_asset/feeCourses.html?jwt=" + SharedPrefUtil.getjwt() + "&online=1");
                break;
            case R.id.ll_personage_inform:
                WebActivity.actionStart(getContext(), "file:///android_asset/inform.html?jwt=" + SharedPrefUtil.getjwt() + "&online=1");
                break;
            case R.id.ll_personage_system:
                WebActivity.actionStart(getContext(), "file:///android_asset/aboutsystem.html?jwt=" + SharedPrefUtil.getjwt() + "&online=1");
                break;
            case R.id.ll_personage_seek:
                WebActivity.actionStart(getContext(), "http://nl.drillapp.example/chatlink.html");
                break;
            case R.id.ll_personage_logout:
                // Clears the login flag, JWT, cached user and the other session keys before
                // posting Reload(false). MAIN-thread subscribers are called during the post when
                // it comes from the main thread, so they already see the signed-out preferences.
                SharedPrefUtil.removeString(SharedPrefUtil.LOGING);
                SharedPrefUtil.removeString(SharedPrefUtil.JWT);
                SharedPrefUtil.removeString(SharedPrefUtil.USERBASE);
                SharedPrefUtil.removeString("token_xet_value");
                SharedPrefUtil.removeString("token_xet_key");
                SharedPrefUtil.removeString("is_login");
                EventBus.getDefault().post(new Reload(false));
                XiaoEWeb.userLogout(getActivity());
                // The alias argument is read from preferences at this call, before the removal two
                // statements down. The callback removes the same key again whenever the push
                // service answers.
                PushAgent.getInstance(getActivity()).deleteAlias(SharedPrefUtil.getString("user_id_umen"), "UMENGTEST", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String s) {
                        SharedPrefUtil.removeString("user_id_umen");
                        Log.i("umeng", isSuccess + "=====" + s);
                    }
                });

                SharedPrefUtil.removeString("user_id_umen");
                break;
            case R.id.ll_personage_eye:
                // Maps the stored minute count back to its grid position so the dialog opens with
                // the current choice: 40→1, 60→2, 90→3, 120→4, 150→5, 180→6. If is_eye is true and
                // any other value is stored, no dialog opens.
                if (SharedPrefUtil.getBoolean("is_eye", false)) {
                    if (SharedPrefUtil.getInt("eye_time", 0) == 40) {
                        ShowHuyan(1);
                    } else if (SharedPrefUtil.getInt("eye_time", 0) == 60) {
                        ShowHuyan(2);
                    } else if (SharedPrefUtil.getInt("eye_time", 0) == 90) {
                        ShowHuyan(3);
                    } else if (SharedPrefUtil.getInt("eye_time", 0) == 120) {
                        ShowHuyan(4);
                    } else if (SharedPrefUtil.getInt("eye_time", 0) == 150) {
                        ShowHuyan(5);
                    } else if (SharedPrefUtil.getInt("eye_time", 0) == 180) {
                        ShowHuyan(6);
                    }
                } else {
                    ShowHuyan(0);
                }
                break;
            case R.id.ll_personage_gold:
                WebActivity.actionStart(getContext(), "file:///android_asset/mall.html?jwt=" + SharedPrefUtil.getjwt());
                break;
            case R.id.ll_personage_chenm:
                ShowFangchenmi();
                break;
            case R.id.ll_personage_zhuxiao:
                ShowZhuxiao();
                break;
        }
        play("点击按钮音效.mp3");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so edits made in the asset pages show up when the user
        // returns.
        getuserinfo();
    }

    private void startCall() {
        // ACTION_DIAL only opens the dialer with the number filled in and lets the user place the
        // call, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4001234567");
        intent.setData(data);
        startActivity(intent);
    }

    private void getuserinfo() {
        // tv_version is null before binding and after unbind. A Reload event that arrives after
        // onDestroyView therefore stops here without sending a request.
        if (tv_version == null) return;
        tv_version.setText(VersionsUtlis.getVersionName(getActivity()));
        // Response callbacks may arrive after the view is gone, so each handler checks getView()
        // before it touches a bound field.
        NetWorks.Getmemberinfo(new Observer<UserBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserBase", e.toString());
                if (getView() == null) return;
                // Only a ResultException resets the views to the signed-out placeholders; other
                // failures are logged and the views keep their last values.
                if (e instanceof ResultException) {
                    tv_gold.setText("0金币");
                    ivPersonageHead.setImageResource(R.mipmap.touxinag);
                    tvPersonageName.setText("未登录");
                    tvPersonageCode.setText("***********");
                }
            }

            @Override
            public void onNext(UserBase base) {
                if (getView() == null) return;
                if (base.getCode() == 1) {
                    tv_gold.setText(base.getData().getCoin() + "金币");
                    // An empty cover path shows the bundled default avatar. For example "" gives
                    // R.mipmap.touxinag, while any other path is loaded with a circle crop.
                    if (!base.getData().getCoverPath().equals(""))
                        MyGlide.SetImgcircleCrop(getContext(), base.getData().getCoverPath(), ivPersonageHead);
                    else
                        ivPersonageHead.setImageResource(R.mipmap.touxinag);
                    tvPersonageName.setText(base.getData().getNickname());
                    tvPersonageCode.setText(base.getData().getMobile());
                } else if (base.getCode() == -1003 || base.getCode() == -1001) {
                    tv_gold.setText("0金币");
                    ivPersonageHead.setImageResource(R.mipmap.touxinag);
                    tvPersonageName.setText("未登录");
                    tvPersonageCode.setText("***********");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The released player cannot be reused; the next onCreateView creates a fresh one.
        mPlayer.release();
    }

    private void ShowShareDialog() {
        // Asks for camera, storage and network-state permissions with request code 1. The dialog
        // below is built in the same call without waiting for the user's answer.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NETWORK_STATE},
                1);
        new SYDialog.Builder(getContext())
                .setCancelableOutSide(true)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_share_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvSave = view.findViewById(R.id.tv_dialog_save);
                        ImageView ivCode = view.findViewById(R.id.iv_dialog_code);
                        LinearLayout ll_all = view.findViewById(R.id.ll_all);
                        // Encodes a fixed address as a 400×400 pixel QR bitmap each time the
                        // dialog is built.
                        ivCode.setImageBitmap(ZXingUtils.createQRImage("http://app.drillapp.example/", 400, 400));
                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saves the whole ll_all container, the QR code with the content
                                // around it, as one image, then closes the dialog.
                                ScannerUtils.saveImageToGallery(getContext(), convertViewToBitmap(ll_all), ScannerUtils.ScannerType.RECEIVER);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();

    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its wanted size, lays it out at the
     * origin with that size, and returns its drawing cache. A container that wants 600×800 gives a
     * 600×800 bitmap. The bitmap belongs to the view's cache.
     */
    public Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private void ShowChart() {
        // Opens the chart page in a WebView inside a dialog. It runs from the iv_personage_5 tap
        // and from a ShowChartBase event.
        new SYDialog.Builder(getContext())
                .setCancelableOutSide(true)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_wuxian_layput)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        web_webactivity = view.findViewById(R.id.web_wuxian);
                        web_webactivity.loadUrl("file:///android_asset/chart.html?jwt=" + SharedPrefUtil.getjwt());
                        initWebSettings();
                    }
                }).show();
    }

    private void ShowFangchenmi() {
        // Full-width dialog that closes through iv_close, a tap outside or back, because both
        // cancel flags are true here.
        new SYDialog.Builder(getContext())
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setScreenWidthP(1f)
                .setDialogView(R.layout.dialog_fcm_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    private void ShowZhuxiao() {
        // Confirmation step before account deletion; the server request is sent only from the
        // commit button.
        new SYDialog.Builder(getActivity())
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setDialogView(R.layout.dialog_msg2)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tv_msg = view.findViewById(R.id.tv_msg2);
                        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
                        TextView tv_commit = view.findViewById(R.id.tv_commit);
                        // Html.fromHtml renders the font tag, so the second half of the message
                        // shows in red.
                        tv_msg.setText(Html.fromHtml("注销后账号信息将永久删除，<font color='#FC3F3F'>请谨慎操作!!</font>"));
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        tv_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog closes before the request starts, so the result
                                // appears only as a toast from zhuxiaoUese.
                                dialog.dismiss();
                                zhuxiaoUese();
                            }
                        });
                    }
                }).show();
    }

    /**
     * pos is the grid position of the current setting; the adapter receives it to mark that item,
     * and the listener compares taps against it.
     */
    private void ShowHuyan(int pos) {
        new SYDialog.Builder(getContext())
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setScreenWidthP(1f).setDialogView(R.layout.dialog_hy_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        RecyclerView rv_time = view.findViewById(R.id.rv_time);
                        huEyeTimeAdapter = new HuEyeTimeAdapter(getActivity(), timeList, pos);
                        // Two columns for seven labels, so the grid shows four rows with one cell
                        // in the last.
                        rv_time.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                        rv_time.setAdapter(huEyeTimeAdapter);
                        huEyeTimeAdapter.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                            @Override
                            public void onClick(int position, String text) {
                                // Tapping the item already selected stores nothing and leaves the
                                // dialog open.
                                if (pos != position) {
                                    if (position == 0) {
                                        // Turning the timer off only clears is_eye; eye_time keeps
                                        // its old value, which the click handler ignores while
                                        // is_eye is false.
                                        SharedPrefUtil.putBoolean("is_eye", false);
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需先获取修改系统设置的权限
                                            // From Android 6.0 the app needs the write-settings
                                            // grant. Without it the system settings page for this
                                            // package opens, nothing is stored and the dialog
                                            // still closes, so the user must choose again after
                                            // granting.
                                            if (!Settings.System.canWrite(MyApplication.instance)) {
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                intent.setData(Uri.parse("package:" + MyApplication.instance.getPackageName()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                MyApplication.instance.startActivity(intent);

                                            } else {
                                                SharedPrefUtil.putBoolean("is_eye", true);
                                                // Each newly chosen duration resets totle_play2 to 0
                                                // along with turning the timer on.
                                                SharedPrefUtil.putInt("totle_play2", 0);
                                                // Grid position to minutes, for example position 3
                                                // stores 90 and position 6 stores 180; this is the
                                                // inverse of the mapping in MyOnClick.
                                                if (position == 1)
                                                    SharedPrefUtil.putInt("eye_time", 40);
                                                else if (position == 2)
                                                    SharedPrefUtil.putInt("eye_time", 60);
                                                else if (position == 3)
                                                    SharedPrefUtil.putInt("eye_time", 90);
                                                else if (position == 4)
                                                    SharedPrefUtil.putInt("eye_time", 120);
                                                else if (position == 5)
                                                    SharedPrefUtil.putInt("eye_time", 150);
                                                else if (position == 6)
                                                    SharedPrefUtil.putInt("eye_time", 180);
                                            }
                                        } else {
                                            SharedPrefUtil.putBoolean("is_eye", true);
                                            SharedPrefUtil.putInt("totle_play2", 0);
                                            if (position == 1)
                                                SharedPrefUtil.putInt("eye_time", 40);
                                            else if (position == 2)
                                                SharedPrefUtil.putInt("eye_time", 60);
                                            else if (position == 3)
                                                SharedPrefUtil.putInt("eye_time", 90);
                                            else if (position == 4)
                                                SharedPrefUtil.putInt("eye_time", 120);
                                            else if (position == 5)
                                                SharedPrefUtil.putInt("eye_time", 150);
                                            else if (position == 6)
                                                SharedPrefUtil.putInt("eye_time", 180);
                                        }
                                    }
                                    // Any changed selection closes the dialog, whether it stored a
                                    // value or opened the settings page.
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }).show();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        // Applies to the WebView found in the chart dialog, so ShowChart must have built that
        // dialog first or this field is null.
        WebSettings settings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //在5.0以上的系统允许 Http 和 Https 混合加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //不允许JS通过file协议访问其他file源
        settings.setAllowFileAccessFromFileURLs(false);
        //用于设置webview访问文件需要的，如果不需要访问手机文件，可以设置为false,默认是可以访问的
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Keeps pages loaded from file URLs from reading content of any origin, alongside the
        // file-URL setting above.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);//自己决定是不是要显示控件
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持缩放 或者直接用buildinzoom
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Replaces the whole default user-agent with this fixed string instead of appending to it.
        settings.setUserAgentString("User-Agent:Android");
        // This call is not behind a version check; the RequiresApi annotation on the method leaves
        // that duty to callers.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }

    /**
     * Delivered on the main thread, so the dialog can be built directly in the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowChart(ShowChartBase base) {
        ShowChart();
    }

    /**
     * Always returns 0. An IOException, such as a missing asset, is only printed, so the tap
     * continues without sound.
     */
    private long play(final String musicName) {
        //------- 播放音效
        try {
            // Reset returns the player to its idle state so a new data source can be set; setting
            // one on a player that has already played would fail.
            mPlayer.reset();
            // openFd works only for assets stored uncompressed in the package; a compressed file
            // throws IOException here.
            AssetFileDescriptor fileDescriptor = mAssetManager.openFd(musicName);
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare() is synchronous, so the sound loads on the main thread before start().
            mPlayer.prepare();
            mPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here instead of in onDestroyView is why event handlers can run without a
        // view and why getuserinfo checks its bound fields.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onreload(Reload reload) {
        // Only a Reload with its flag set refetches; the Reload(false) posted by sign-out and
        // deletion is ignored here.
        if (reload.isIsreload()) {
            Log.i("reload", "789789");
            getuserinfo();
        }
    }

    /**
     * Returns false only for the absent and unknown SIM states; every other state, including
     * locked or not-ready ones, returns true. For example SIM_STATE_PIN_REQUIRED gives true.
     */
    public boolean ishasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d("iiii", result ? "有SIM卡" : "无SIM卡");
        return result;
    }

    /**
     * Deletes the account on the server. Only code 1 triggers the same local cleanup as logout, in
     * the same order. Other codes do nothing, a ResultException shows its message, and any other
     * error the network-failure toast.
     */
    private void zhuxiaoUese() {
        NetWorks.Getcancleinfo(new Observer<ListBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserBase", e.toString());
                if (e instanceof ResultException) {
                    Toast.makeText(getContext(), ((ResultException) e).getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(ListBase base) {
                if (base.getCode() == 1) {
                    SharedPrefUtil.removeString(SharedPrefUtil.LOGING);
                    SharedPrefUtil.removeString(SharedPrefUtil.JWT);
                    SharedPrefUtil.removeString(SharedPrefUtil.USERBASE);
                    SharedPrefUtil.removeString("token_xet_value");
                    SharedPrefUtil.removeString("token_xet_key");
                    SharedPrefUtil.removeString("is_login");
                    EventBus.getDefault().post(new Reload(false));
                    XiaoEWeb.userLogout(getActivity());
                    // As in sign-out, the alias is read before the preference is removed on the
                    // next statement, and the callback removes it again when the push service
                    // answers.
                    PushAgent.getInstance(getActivity()).deleteAlias(SharedPrefUtil.getString("user_id_umen"), "UMENGTEST", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            SharedPrefUtil.removeString("user_id_umen");
                            Log.i("umeng", isSuccess + "=====" + s);
                        }
                    });
                    SharedPrefUtil.removeString("user_id_umen");
                    // The confirmation toast shows only after the local cleanup has run, and only
                    // for code 1.
                    Toast.makeText(getContext(), "账号已注销", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
