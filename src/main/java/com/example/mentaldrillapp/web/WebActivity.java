/*
 * Hosts a WebView whose pages drive native features by trying to navigate to specially marked
 * URLs. shouldOverrideUrlLoading checks each intercepted URL for marker substrings in a fixed
 * order. A match starts a native training, payment, login or video screen, saves a screenshot,
 * schedules notifications or calls a page JavaScript function; otherwise it loads the URL in the
 * same WebView. The url field holds the last intercepted or starting URL, and the return button,
 * back key handling and title callback read it to decide the top bar and exit behavior. is_reload
 * is set before some native screens open, so onResume refreshes the page once the user comes back.
 * Payment results come back either through mHandler or as PayBase events, and both can finish the
 * activity.
 */
package com.example.mentaldrillapp.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.daystudy.DayEyeMusiceDirllActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DayFastScanActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DayGestureActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DayMindfulnessTrainingActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DaySpeedReadActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DayVoiceSupperzzleActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DayWordGroupRecoverActivity;
import com.example.mentaldrillapp.acitvity.daystudy.DayWordPoetryRecoverActivity;
import com.example.mentaldrillapp.acitvity.daystudy.QianEyeMusiceDirllActivity;
import com.example.mentaldrillapp.acitvity.daystudy.QianFastScanActivity;
import com.example.mentaldrillapp.acitvity.daystudy.QianVoiceSupperzzleActivity;
import com.example.mentaldrillapp.acitvity.daystudy.QianWordGroupRecoverActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.acitvity.study.EyeMusiceDirllActivity;
import com.example.mentaldrillapp.acitvity.study.FastScanActivity;
import com.example.mentaldrillapp.acitvity.study.GestureActivity;
import com.example.mentaldrillapp.acitvity.study.MindfulnessTrainingActivity;
import com.example.mentaldrillapp.acitvity.study.SpeedReadActivity;
import com.example.mentaldrillapp.acitvity.study.StudySpeedReadActivity;
import com.example.mentaldrillapp.acitvity.study.VoiceSupperzzleActivity;
import com.example.mentaldrillapp.acitvity.study.WordGroupRecoverActivity;
import com.example.mentaldrillapp.acitvity.study.WordPoetryRecoverActivity;
import com.example.mentaldrillapp.acitvity.video.StudyContentVideoNewActivity;
import com.example.mentaldrillapp.base.DrillFiveBase;
import com.example.mentaldrillapp.base.EditBase;
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.OperativesSignBase;
import com.example.mentaldrillapp.base.PayBase;
import com.example.mentaldrillapp.base.PayFoursubjectBase;
import com.example.mentaldrillapp.base.PayResult;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.base.VideoJumpEven;
import com.example.mentaldrillapp.base.WeiXinFoursubjectBase;
import com.example.mentaldrillapp.base.ZhiBo;
import com.example.mentaldrillapp.httpbase.UploadPicBean;
import com.example.mentaldrillapp.okhttp.base.ResultException;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.Eventnotice.NotificationUtil;
import com.example.mentaldrillapp.util.Eventnotice.NotifyObject;
import com.example.mentaldrillapp.util.NotchScreen;
import com.example.mentaldrillapp.view.TakePhotoActivity;
import com.example.mentaldrillapp.view.VIvoWebview;
import com.jph.takephoto.model.TResult;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.xiaoe.shop.webcore.core.XiaoEWeb;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Extends TakePhotoActivity, which supplies the takePhoto, uri and cropOptions members used by
 * viewInit and calls takeSuccess after a picture is picked.
 */
public class WebActivity extends TakePhotoActivity {

    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Bound by ButterKnife in onCreate and set to null in onDestroy; every other method uses it
     * without a null check, so they must only run while the activity is alive.
     */
    @BindView(R.id.web_webactivity)
    VIvoWebview web_webactivity;
    /**
     * Top bar that holds the return button and title; initView, the title callback and the back
     * navigation show or hide it depending on the current URL and page title.
     */
    @BindView(R.id.ll_top_head)
    LinearLayout ll_top_head;
    /**
     * Placeholder shown in place of the WebView when a page title looks like an error page; hidden
     * again when the next normal title arrives.
     */
    @BindView(R.id.ll_kong)
    LinearLayout ll_kong;
    private ImageView imageView;
    private LayoutInflater inflater;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View layout;
    private TextView takePhotoTV, choosePhotoTV, cancelTV;
    /**
     * One-shot refresh flag. Some URL branches set it before they start a native screen, and
     * onResume reloads once and clears it. Paths that load a specific URL clear it so the reload
     * does not replace that URL.
     */
    private boolean is_reload = false;

    /**
     * audioClose is run before destroy because the page can no longer receive scripts afterwards.
     * Nulling the field makes the null check skip a second destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (web_webactivity != null) {
            web_webactivity.loadUrl("javascript:audioClose()");
            web_webactivity.destroy();
            web_webactivity = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set to this in onCreate.
     */
    private Activity activity;

    /**
     * Created as a field, so it is bound to the main thread's looper. It receives the result map
     * that paystart's background thread sends with what == 1 and turns it into a PayResult.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Announces the successful payment to EventBus subscribers, such as onWeixin
                    // below, before this screen closes itself. Any other status leaves the screen
                    // open and reports nothing.
                    PayBase payBase = new PayBase();
                    payBase.setIspay(true);
                    EventBus.getDefault().post(payBase);
                    finish();
                }

            }
            default:
                break;
            }
        }
    };

    /**
     * Starts this activity with only a url extra. initView calls contains on that extra, so
     * loadUrl must not be null.
     */
    public static void actionStart(Context context, String loadUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", loadUrl);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String loadUrl, String posttype) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", loadUrl);
        intent.putExtra("posttype", posttype);
        context.startActivity(intent);
    }

    /**
     * URL that the study button in ShowDefeated loads. It is built from posttype, and it keeps its
     * previous value (initially empty) when posttype matches none of the four known codes.
     */
    String zhibourl = "";
    /**
     * Starts as the intent's url and is overwritten with every URL that shouldOverrideUrlLoading
     * intercepts. Navigation the WebView does itself, such as goBack, does not update it.
     */
    private String url = "";
    private String posttype;
    /**
     * Request code that ties onShowFileChooser's chooser intent to the FILECHOOSER_RESULTCODE
     * branch of onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 44;// 表单的结果回调
    /**
     * Minimum gap in milliseconds between screenshot saves. With a first tap at 0 ms and a second
     * at 1500 ms, the second only shows a toast, while a tap at 2500 ms saves again.
     */
    public static final long TIME_INTERVAL = 2000L;
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    /**
     * Holds the callback from onShowFileChooser until the picker returns. onActivityResultAboveL
     * answers it and then clears it, because WebView expects each callback to be answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String mSaveMessage;
    /**
     * Starts at 0, so the first screenshot request always passes the interval check, since the
     * current time is far above 2000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Used only for viewer.html pages. Setting it to false before goBack makes the next title
     * callback hide the top bar once, and that callback then resets it to true.
     */
    private boolean is_top_show = true;

    /**
     * setContentView must run before ButterKnife.bind so that the bound views exist, and initView
     * needs those bound views. The return button listener is attached after the first page load
     * has begun.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        activity = this;
        initView();

        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tests run in order and the first substring match wins. A URL holding both
                // courseType=0 and chatlink gets the dialog without the extra buttons rather than
                // finishing. On viewer.html with no history the tap does nothing.
                if (url.contains("courseType=0")) {
                    ShowDefeated(false);
                } else if (url.contains("readExplain.html?id=")) {
                    finish();
                } else if (url.contains("viewer.html")) {
                    if (web_webactivity.canGoBack()) {
                        Log.i("sss", "11111");
                        web_webactivity.goBack();
                        is_top_show = false;
                    }


                } else if (url.contains("chatlink")) {
                    finish();
                } else {
                    ShowDefeated(true);
                }
            }
        });
    }


    /**
     * Restarts page audio on every resume, pairing with audioClose in onPause. A pending refresh
     * then runs once, because is_reload is cleared right after the reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("1111", "" + url);
        web_webactivity.loadUrl("javascript:audioPlay()");
        if (is_reload) {
            Log.i("1111", "22222");
            web_webactivity.reload();
            is_reload = false;
        }
    }

    /**
     * Sets up the title from the start URL, adds the safe-area parameter, loads the page and
     * exposes the JavaScript bridge. It then installs the WebView and Chrome clients and finally
     * applies the WebSettings.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        url = getIntent().getStringExtra("url");
        if (url.contains("readExplain.html?id=")) {
            // Keeps everything from the last "id=" to the end, so "...readExplain.html?id=12"
            // yields "id=12" and picks the matching title. A URL such as "?id=3&x=1" yields
            // "id=3&x=1" and matches no title.
            String string = url.substring(url.lastIndexOf("id="), url.length());
            Log.i("pisi", string);
            if (string.equals("id=11")) {
                tv_title.setText("等级说明");
            } else if (string.equals("id=12")) {
                tv_title.setText("金币");
            } else if (string.equals("id=10")) {
                tv_title.setText("求助老师");
            } else if (string.equals("id=3") || string.equals("id=29")) {
                tv_title.setText("用户协议");
            }
        } else if (url.contains("viewer.html")) {
            Log.i("sss", "22222");
            ll_top_head.setVisibility(View.VISIBLE);
        } else if (url.contains("chatlink")) {
            ll_top_head.setVisibility(View.VISIBLE);
            tv_title.setText("求助老师");
        }
        // The parameter is joined with "&", so the start URL is expected to already carry a query
        // string: "a.html?jwt=x" becomes "a.html?jwt=x&isShowsSafeArea=true" on a notched screen.
        // URLs containing mind always get false, and chatlink URLs are left as they are.
        if (!url.contains("chatlink")) {
            if (url.contains("mind")) {
                url += "&isShowsSafeArea=false";
            } else {
                url += "&isShowsSafeArea=" + NotchScreen.hasNotchScreen(WebActivity.this);
            }
        }
        web_webactivity.loadUrl(url);
        Log.e("ts11", "initView: midn  " + url);
        // Exposes this activity to page scripts as the justTest object. From API 17 on, only
        // methods annotated with @JavascriptInterface, here UpdatePhoto, can be called from
        // JavaScript.
        web_webactivity.addJavascriptInterface(this, "justTest");
        if (url.contains("memorySubject.html") || url.contains("readSubject.html") || url.contains("concentrateSubject.html") || url.contains("mapSubject.html")) {
            web_webactivity.loadUrl("javascript:refreshPage()");
        }


        web_webactivity.setWebViewClient(new WebViewClient() {
            // Records newUrl in the url field first, so the return button and title logic see it
            // even when the load is handled natively. Every path returns true, so the WebView
            // never navigates by itself; unmatched URLs are loaded explicitly at the end. Branches
            // test substrings in order, so a URL containing both weixin and zhifubao takes the
            // zhifubao branch.
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                Log.e("rideUrlLoading", newUrl);
                url = newUrl;
                if (newUrl.contains("fanhui")) {

                    finish();

                    return true;
                } else if (newUrl.contains("bofangyinpin")) {
                    web_webactivity.loadUrl("javascript:audioPlay()");
                    return true;
                } else if (newUrl.contains("jinbidaozhang")) {
                    EventBus.getDefault().post(new Reload(true));
                    ShowWallet();
                    return true;
                } else if (newUrl.contains("jietu")) {
                    // Both the check and the timestamp update run only for accepted requests, so
                    // taps during the 2000 ms window do not extend it.
                    if (System.currentTimeMillis() - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = System.currentTimeMillis();

                        // Takes everything after the first "base64," as the encoded image; for
                        // "x/jietu?data:image/png;base64,AAAA" that is "AAAA". The 7 is the length
                        // of the marker.
                        int index = newUrl.indexOf("base64,");
                        String base64 = newUrl.substring(index + 7);
                        Log.i("jietu", base64);
                        // requestPermissions returns at once, so savePic runs whether or not
                        // access has been granted yet. A failed write surfaces as the IOException
                        // that savePic catches and prints.
                        ActivityCompat.requestPermissions(WebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
                        savePic(base64);
                    } else {
                        Toast.makeText(WebActivity.this, "请勿点击过于频繁", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (newUrl.contains("baidu")) {
                    return true;
                } else if (newUrl.contains("ceshiwancheng")) {

                    finish();
                    EventBus.getDefault().post(new DrillFiveBase());
                    return true;
                } else if (newUrl.contains("tuichudenglu")) {
                    SharedPrefUtil.removeString(SharedPrefUtil.LOGING);
                    SharedPrefUtil.removeString(SharedPrefUtil.JWT);
                    SharedPrefUtil.removeString(SharedPrefUtil.USERBASE);

                    SharedPrefUtil.removeString("token_xet_value");
                    SharedPrefUtil.removeString("token_xet_key");
                    SharedPrefUtil.removeString("is_login");
                    EventBus.getDefault().post(new Reload(false));
                    XiaoEWeb.userLogout(WebActivity.this);
                    PushAgent.getInstance(WebActivity.this).deleteAlias(SharedPrefUtil.getString("user_id_umen"), "UMENGTEST", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            SharedPrefUtil.removeString("user_id_umen");
                            Log.i("umeng", isSuccess + "=====" + message);
                        }
                    });
                    SharedPrefUtil.removeString("user_id_umen");
                    finish();
                    return true;
                } else if (newUrl.contains("suduxunlian")) {
                    // The parameters are read by position, not by name:
                    // "x?type=a&sub_type=b&day=3" gives type a, sub_type b and day 3. Pages must
                    // send them in exactly this order, and a missing parameter throws
                    // ArrayIndexOutOfBoundsException.
                    String s = newUrl.split("\\?")[1];
                    String[] split = s.split("\\&");
                    String type = split[0].split("=")[1];
                    String sub_type = split[1].split("=")[1];
                    String day = split[2].split("=")[1];
                    StudySpeedReadActivity.actionStart(WebActivity.this, type, sub_type, day);
                    return true;
                } else if (newUrl.contains("chuangguan")) {
                    // Set so that this page reloads when the training screen returns. For zzlxlq
                    // the third and fourth pairs are day and course_rating. Other types pick the
                    // screen by substring anywhere in the URL, tried in the order shown, with the
                    // posttype extra passed through even if it is null.
                    is_reload = true;
                    String s = newUrl.split("\\?")[1];
                    String[] split = s.split("\\&");
                    String type = split[0].split("=")[1];
                    String sub_type = split[1].split("=")[1];
                    if (type.equals("zzlxlq")) {
                        String day = split[2].split("=")[1];
                        String course_rating = split[3].split("=")[1];
                        MindfulnessTrainingActivity.actionStart(WebActivity.this, day, sub_type, 0, course_rating);
                    } else {
                        if (newUrl.contains("czfy")) {
                            posttype = getIntent().getStringExtra("posttype");
                            WordGroupRecoverActivity.actionStart(WebActivity.this, posttype, sub_type);
                        } else if (newUrl.contains("ldcx")) {
                            posttype = getIntent().getStringExtra("posttype");
                            GestureActivity.actionStart(WebActivity.this, posttype, sub_type);
                        } else if (newUrl.contains("gsfy")) {
                            posttype = getIntent().getStringExtra("posttype");
                            WordPoetryRecoverActivity.actionStart(WebActivity.this, posttype, sub_type);
                        } else if (newUrl.contains("sdxl")) {
                            posttype = getIntent().getStringExtra("posttype");
                            SpeedReadActivity.actionStart(WebActivity.this, posttype, sub_type);
                        } else if (newUrl.contains("kysm")) {
                            posttype = getIntent().getStringExtra("posttype");
                            FastScanActivity.actionStart(WebActivity.this, posttype, sub_type);
                        } else if (newUrl.contains("yjxl")) {
                            posttype = getIntent().getStringExtra("posttype");
                            EyeMusiceDirllActivity.actionStart(WebActivity.this, posttype, sub_type);
                        } else if (newUrl.contains("syddp")) {
                            posttype = getIntent().getStringExtra("posttype");

                            VoiceSupperzzleActivity.actionStart(WebActivity.this, posttype, sub_type);
                        }

                    }
                    return true;
                } else if (newUrl.contains("zhuanzuli")) {
                    String s = newUrl.split("\\?")[1];
                    String[] split = s.split("\\&");
                    Log.i("sss", split[0].split("=")[1]);
                    // When the first value is focus or habit, the fields shift by one: type_one is
                    // the second pair, sub_type the third and day the fourth. Only the zzlxlq case
                    // sets is_reload. It reads pairs one to five and the seventh, so the sixth
                    // pair is never read.
                    if (split[0].split("=")[1].equals("focus") || split[0].split("=")[1].equals("habit")) {
                        String type_one = split[1].split("=")[1];
                        String sub_type_two = split[2].split("=")[1];
                        String day = split[3].split("=")[1];
                        MindfulnessTrainingActivity.actionStart(WebActivity.this, type_one, sub_type_two, 1, day);
                    } else {
                        if (split[0].split("=")[1].equals("zzlxlq")) {
                            is_reload = true;
                            String type_one = split[0].split("=")[1];
                            String sub_type_two = split[1].split("=")[1];
                            String day = split[2].split("=")[1];
                            String grade = split[3].split("=")[1];
                            String term = split[4].split("=")[1];
                            String textbook = split[6].split("=")[1];
                            DayMindfulnessTrainingActivity.actionStart(WebActivity.this, type_one, sub_type_two, day, grade, term, textbook);
                        }
                    }
                    return true;
                } else if (newUrl.contains("twentyMind")) {
                    Log.e("twentyMind:", newUrl);

                    // Opens another WebActivity for the URL without a posttype extra, so branches
                    // in that instance that read posttype get null.
                    WebActivity.actionStart(WebActivity.this, newUrl);
                    return true;
                } else if (newUrl.contains("zhibo")) {
                    // Extracts the text between "url=" and "&courseType":
                    // "...zhibo?url=abc&courseType=1" yields "abc". If "&courseType" is absent,
                    // indexOf returns -1 and substring throws.
                    String id = newUrl.split("url=")[1].substring(0, newUrl.split("url=")[1].indexOf("&courseType"));
                    Log.i("url_new", id);
                    startActivity(new Intent(WebActivity.this, XeWebActivity.class).putExtra("url", id));
                    return true;
                } else if (newUrl.contains("www.21tianxunlian.com")) {
                    is_reload = true;
                    posttype = getIntent().getStringExtra("posttype");
                    // Maps the posttype extra to a statistics category (gxjy 1, xwdt 2, zzl 3,
                    // gxyd 4), always with second level 6. The call is fire and forget and does
                    // not delay the navigation below.
                    if (posttype.equals("gxjy")) {
                        addStatisticsAc("1", "6");
                    } else if (posttype.equals("gxyd")) {
                        addStatisticsAc("4", "6");
                    } else if (posttype.equals("zzl")) {
                        addStatisticsAc("3", "6");

                    } else if (posttype.equals("xwdt")) {
                        addStatisticsAc("2", "6");
                    }
                    String s = newUrl.split("\\?")[1];
                    String[] split = s.split("\\&");
                    String type = split[0].split("=")[1];
                    String subType = split[1].split("=")[1];
                    String day = split[2].split("=")[1];
                    String grade = split[3].split("=")[1];
                    Log.e("21tianxunlian", "type:" + type);
                    Log.e("21tianxunlian", "subType:" + subType);
                    Log.e("21tianxunlian", "day:" + day);
                    Log.e("21tianxunlian", "grade:" + grade);

                    // Each type opens its daily screen with type, subType, day and grade. swdt
                    // instead rebuilds a local asset URL for WebActivity2. zzlxlq also reads the
                    // fifth and sixth pairs. Unknown types open nothing but are still consumed.
                    switch (type) {
                        case "gsfx":
                            DayWordPoetryRecoverActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "czfx":
                            DayWordGroupRecoverActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "swdt":
                            WebActivity2.actionStart(WebActivity.this, "file:///android_asset/twentyMind.html?type="+type+"&sub_type="+subType+"&day="+ day+"&grade="+grade);
                            break;
                        case "sdxl":
                            DaySpeedReadActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "kysm":
                            DayFastScanActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "yjxl":
                            DayEyeMusiceDirllActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "syddp":
                            DayVoiceSupperzzleActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "ldcx":
                            DayGestureActivity.actionStart(WebActivity.this, type, subType, day, grade);
                            break;
                        case "zzlxlq":
                            String course_rating = split[4].split("=")[1];
                            String textbookversion_identifty = split[5].split("=")[1];
                            DayMindfulnessTrainingActivity.actionStart(WebActivity.this, type, subType, day, grade, course_rating, textbookversion_identifty);
                            break;
                    }
                    return true;
                } else if (newUrl.contains("bofangshipin")) {

                    // Passes the whole intercepted URL to the video screen, which parses its own
                    // parameters.
                    posttype = getIntent().getStringExtra("posttype");
                    StudyContentVideoNewActivity.actionStart(WebActivity.this, newUrl, posttype);

                    return true;
                } else if (newUrl.contains("www.denglu.com")) {

                    // Opens login and closes this page, so returning from login does not come back
                    // here.
                    LoginActivity.actionStart(WebActivity.this);
                    finish();
                    return true;
                } else if (newUrl.contains("zhifubao")) {
                    List<OperativesSignBase> keyValues = new ArrayList<>();
                    String URLDecoderString = getURLDecoderString(newUrl);
                    // The whole URL is percent-decoded before splitting, so encoded separators in
                    // values become real ones. Pairs are separated by "&&", not "&".
                    String[] split = URLDecoderString.split("\\?");
                    String[] parameters = split[1].split("&&");
                    for (int i = 0; i < parameters.length; i++) {
                        OperativesSignBase keyValue = new OperativesSignBase();
                        keyValue.setKey(parameters[i].split("=")[0]);
                        // A key without a value gets "0", and only the text between the first and
                        // second "=" is kept. "a=1&&b=" gives {a=1, b=0}, while "s=ab==" gives
                        // "ab". A repeated key keeps its last value in the map.
                        keyValue.setValue(parameters[i].split("=").length > 1 ? parameters[i].split("=")[1] : "0");
                        keyValues.add(keyValue);
                    }
                    Map<String, String> hashMap = new HashMap<>();
                    for (int i = 0; i < keyValues.size(); i++) {
                        hashMap.put(keyValues.get(i).getKey(), keyValues.get(i).getValue());
                    }
                    NetWorks.PayFoursubject(hashMap, new Observer<PayFoursubjectBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PayFoursubjectBase payFoursubjectBase) {
                            // Only code 1 starts the payment, passing the server's payParam string
                            // to paystart. Errors and other codes end silently because onError is
                            // empty.
                            if (payFoursubjectBase.getCode() == 1) {
                                String userInfoBase1 = payFoursubjectBase.getData().getPayParam();
                                paystart(userInfoBase1);
                            }
                        }
                    });
                    return true;
                } else if (newUrl.contains("weixin")) {
                    List<OperativesSignBase> keyValues = new ArrayList<>();
                    String URLDecoderString = getURLDecoderString(newUrl);
                    String[] split = URLDecoderString.split("\\?");
                    String[] parameters = split[1].split("&&");
                    for (int i = 0; i < parameters.length; i++) {
                        OperativesSignBase keyValue = new OperativesSignBase();
                        keyValue.setKey(parameters[i].split("=")[0]);
                        keyValue.setValue(parameters[i].split("=").length > 1 ? parameters[i].split("=")[1] : "0");
                        keyValues.add(keyValue);
                    }
                    Map<String, String> hashMap = new HashMap<>();
                    for (int i = 0; i < keyValues.size(); i++) {
                        hashMap.put(keyValues.get(i).getKey(), keyValues.get(i).getValue());
                    }
                    NetWorks.WeiFoursubject(hashMap, new Observer<WeiXinFoursubjectBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(WeiXinFoursubjectBase weiXinFoursubjectBase) {

                            // Builds the payment request from the server's payParam fields.
                            // Appending "" turns each value into a String, so a null field becomes
                            // the text "null".
                            if (weiXinFoursubjectBase.getCode() == 1) {
                                WeiXinFoursubjectBase.DataBean.PayParamBean payParamBean = weiXinFoursubjectBase.getData().getPayParam();

                                PayReq request = new PayReq();
                                //公众号appid
                                request.appId = payParamBean.getAppid() + "";
                                //商户号
                                request.partnerId = payParamBean.getMch_id() + "";
                                //预支付交易会话ID
                                request.prepayId = payParamBean.getPrepay_id() + "";
                                //扩展字段,这里固定填写Sign=WXPay
                                request.packageValue = "Sign=WXPay";
                                //随机字符串
                                request.nonceStr = payParamBean.getNonceStr() + "";
                                //时间戳
                                request.timeStamp = payParamBean.getTimeStamp() + "";
                                //签名
                                request.sign = payParamBean.getPaySign() + "";
                                // Hands the request to the shared API object from MyApplication.
                                // This branch does not wait for the outcome; payment success is
                                // handled through the PayBase event in onWeixin.
                                MyApplication.getapi().sendReq(request);

                            }
                        }
                    });
                    return true;
                } else if (newUrl.contains("keqianceshi")) {
                    String s = newUrl.split("\\?")[1];
                    // Takes the text after the first "=" of the query, so "?type=kysm" gives
                    // "kysm". Only four types open a screen; any other value is consumed without
                    // effect.
                    String type = s.split("=")[1];
                    Log.i("type", type);
                    switch (type) {
                        case "kysm":
                            QianFastScanActivity.actionStart(WebActivity.this, type);
                            break;
                        case "syddp":
                            QianVoiceSupperzzleActivity.actionStart(WebActivity.this, type);
                            break;
                        case "yjxl":
                            QianEyeMusiceDirllActivity.actionStart(WebActivity.this, type);
                            break;
                        case "czfy":
                            QianWordGroupRecoverActivity.actionStart(WebActivity.this, type);
                            break;
                    }


                    return true;
                } else if (newUrl.contains("www.baomingbisai.com")) {
                    String s = newUrl.split("\\?")[1];
                    String[] split = s.split("\\&");
                    String startTime = split[0].split("=")[1];
                    String eventName = split[1].split("=")[1];
                    // The current time in milliseconds, used only as a string to derive
                    // notification ids from its last digits.
                    String key = System.currentTimeMillis() + "";

                    Map<Integer, NotifyObject> notifyMap = new HashMap<>();
                    Date date = new Date(Long.parseLong(startTime) * 1000);
                    Log.i("time", "" + Long.parseLong(startTime) * 1000);
                    Log.i("time", "" + key);
                    Log.i("time", "" + Integer.parseInt(key.substring(key.length() - 3, key.length())));
                    NotifyObject MyObject = new NotifyObject();
                    // The confirmation id is the last four digits, and the reminder id is 10000
                    // plus the last three. For a key ending in 1234 that gives 1234 and 10234. The
                    // first is at most 9999 and the second at least 10000, so the two map entries
                    // never collide.
                    MyObject.setType(Integer.parseInt(key.substring(key.length() - 4, key.length())));
                    MyObject.setTitle("赛事报名");
                    MyObject.setContent("成功报名" + getURLDecoderString(eventName) + "赛事，请留意时间");
                    // The confirmation fires 3 seconds from now. The reminder below fires 10
                    // seconds before the event: startTime is in seconds and is multiplied by 1000
                    // before the 10000 ms are subtracted.
                    MyObject.setFirstTime(System.currentTimeMillis() + 3000);
                    MyObject.setIcon(R.mipmap.ic_logo);
                    MyObject.setSubText("22");
                    MyObject.setParam("22");
                    MyObject.setActivityClass(MainActivity.class);
                    notifyMap.put(MyObject.type, MyObject);

                    NotifyObject MyObject1 = new NotifyObject();
                    MyObject1.setType(10000 + Integer.parseInt(key.substring(key.length() - 3, key.length())));
                    MyObject1.setTitle("赛事开始");
                    MyObject1.setContent("您报名的" + getURLDecoderString(eventName) + "赛事还有10秒就开始了");
                    MyObject1.setFirstTime(Long.parseLong(startTime) * 1000 - 10000);
                    MyObject1.setIcon(R.mipmap.ic_logo);
                    MyObject1.setSubText("33");
                    MyObject1.setParam("33");
                    MyObject1.setActivityClass(MainActivity.class);
                    notifyMap.put(MyObject1.type, MyObject1);


                    // Hands both entries to NotificationUtil, keyed by their type ids, to be
                    // scheduled as alarms.
                    NotificationUtil.notifyByAlarm(WebActivity.this, notifyMap);


                    return true;
                } else if (newUrl.contains("www.endAudio.com")) {
                    web_webactivity.loadUrl("javascript:endAudio()");
                    return true;
                }
                // Fallback for URLs that match no marker: load them in this same WebView, keeping
                // the url field in step with the page.
                web_webactivity.loadUrl(newUrl);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // Uses page titles to detect error pages, switch orientation and control the top bar,
        // since the WebViewClient's error callback is left empty.
        web_webactivity.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any title containing one of these fragments counts as an error, so a normal
                // title such as "Order 404" would also hide the WebView.
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("系统发生错误") || title.contains("出错了")) {
                    web_webactivity.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                    Log.e("思维导图", "title+" + title);

                } else {
                    Log.e("思维导图", "title+" + title);
                    Log.e("思维导图", "url:" + url);
                    // Only an exact title match gives fullscreen landscape. Every other title
                    // forces portrait but leaves the fullscreen flag as it was.
                    if (title.equals("思维导图")) {
                        //设置全屏
                        WebActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        //设置横屏
                        WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    } else {
                        //设置竖屏
                        WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }


                    if (title.equals("小课堂")) {
                        if (ll_top_head.getVisibility() == View.GONE) {
                            ll_top_head.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Here url is the activity field, not a callback parameter, so the choice
                        // follows the last intercepted or starting URL, which may differ from the
                        // page shown after WebView-driven navigation.
                        if (url.contains("readExplain.html?id=")) {
                            Log.i("sss", "33333");
                            if (ll_top_head.getVisibility() == View.GONE) {
                                ll_top_head.setVisibility(View.VISIBLE);
                            }
                        } else if (url.contains("viewer.html")) {
                            Log.i("sss", "44444");
                            // After a goBack from viewer.html the bar is hidden once and the flag
                            // reset. Any other title on viewer.html shows the bar with the reading
                            // title.
                            if (!is_top_show) {
                                ll_top_head.setVisibility(View.GONE);
                                is_top_show = true;

                            } else {
                                ll_top_head.setVisibility(View.VISIBLE);
                                tv_title.setText("课本阅读");
                            }
                        } else if (url.contains("chatlink")) {
                            ll_top_head.setVisibility(View.VISIBLE);
                            tv_title.setText("求助老师");
                        } else {
                            if (ll_top_head.getVisibility() == View.VISIBLE) {
                                ll_top_head.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Undoes an earlier error view whenever a normal title arrives.
                    ll_kong.setVisibility(View.GONE);
                    web_webactivity.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }

            // Saves the callback and opens a system chooser limited to images. The picked item
            // comes back through onActivityResult. Returning true tells WebView that the callback
            // will be answered.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.d("picchosse", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        initWebSettings();
    }


    /**
     * Parses date_str with the given pattern in the default time zone and returns epoch
     * milliseconds as text. Any failure, including a null input or a mismatched pattern, prints
     * the stack trace and returns "".
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread. Its result
     * map goes back to the main thread through mHandler with what == 1.
     */
    private void paystart(final String info) {
        Log.e("info", info);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.e("info", info);
                PayTask alipay = new PayTask(WebActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 显示空视图
     */
    private void showEmpty() {
        web_webactivity.setVisibility(View.GONE);
    }

    /**
     * 初始化WebSettings
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        //获得settings 配置对象
        WebSettings settings = web_webactivity.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setTextZoom(100);

        //告诉webView要显示图片
        settings.setLoadsImagesAutomatically(true);
        //让webview 支持JavaScript 代码
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setTextZoom(100);

        //告诉webView要显示图片
        settings.setLoadsImagesAutomatically(true);
        //启用本地缓存 HTML5
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持放大缩小
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);
        // Replaces the entire default user agent, so servers receive exactly this text with no
        // WebView or version details.
        settings.setUserAgentString("User-Agent:Android");
    }


    @Override
    public void onBackPressed() {
        if (web_webactivity.canGoBack() || web_webactivity.canGoBack()) {
            Log.i("back", web_webactivity.getUrl());

            if (web_webactivity.getUrl().contains("viewer.html")) {
                is_top_show = false;
                web_webactivity.goBack();
            } else if (web_webactivity.getUrl().contains("wayList.html") || web_webactivity.getUrl().contains("twentyOne.html")) {
                Log.i("back", "back4");
                web_webactivity.loadUrl("javascript:backWay()");
            } else if (web_webactivity.getUrl().contains("active.html")) {
                Log.i("back", "back4");
                web_webactivity.loadUrl("javascript:backAct()");
            } else {
                Log.i("back", "back3");
                web_webactivity.goBack();
            }
        } else {
            Log.i("back", "back2");
            super.onBackPressed();
        }
    }


    /**
     * Decodes percent escapes as UTF-8 and turns "+" into a space: "a%20b+c" becomes "a b c". A
     * null input returns "". A malformed escape makes URLDecoder throw IllegalArgumentException,
     * which is not caught here.
     */
    public static String getURLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the main thread because finish is called. Any PayBase with ispay true closes this
     * page, including the one posted by mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixin(PayBase userInfoBase) {
        Log.e("onWeixin", "onWeixin:" + JSON.toJSONString(userInfoBase));

        if (userInfoBase.isIspay()) {
            finish();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uploads only the first image's original file. Only when the upload returns code 1 does
        // it set the uploaded id as the cover. The cover call's response, whatever its code,
        // reloads the page and posts Reload(true). Errors in either call are ignored.
        NetWorks.UploadPic(new File(result.getImages().get(0).getOriginalPath()), new Observer<UploadPicBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UploadPicBean uploadPicBean) {
                if (uploadPicBean.getCode() == 1) {
                    NetWorks.SetEditCover(uploadPicBean.getData().getId(), new Observer<EditBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(EditBase editBase) {
                            web_webactivity.reload();
                            EventBus.getDefault().post(new Reload(true));
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the exit dialog. iszhibo true hides the apply row and builds a type=1 list URL; false
     * shows the row and uses type=0. The id follows posttype: gxjy 1, gxyd 2, zzl 3, xwdt 4. The
     * stored jwt is appended in both cases.
     */
    private void ShowDefeated(final boolean iszhibo) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_zhibo_layout_0)
                //需要在values->style中自定义style,内部添加对应的动画效果
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        LinearLayout linearLayout = view.findViewById(R.id.ll_apply);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_study = view.findViewById(R.id.tv_study);
                        posttype = getIntent().getStringExtra("posttype");
                        // A switch on a null String throws NullPointerException, so a missing
                        // extra is turned into "" and simply matches no case.
                        if (posttype == null) {
                            posttype = "";
                        }
                        if (iszhibo) {
                            linearLayout.setVisibility(View.GONE);
                            switch (posttype) {
                                case "gxjy":
                                    zhibourl = "file:///android_asset/animateList.html?id=1&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "xwdt":
                                    zhibourl = "file:///android_asset/animateList.html?id=4&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "zzl":
                                    zhibourl = "file:///android_asset/animateList.html?id=3&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "gxyd":
                                    zhibourl = "file:///android_asset/animateList.html?id=2&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                            }

                        } else {
                            linearLayout.setVisibility(View.VISIBLE);
                            switch (posttype) {
                                case "gxjy":
                                    zhibourl = "file:///android_asset/animateList.html?id=1&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "xwdt":
                                    zhibourl = "file:///android_asset/animateList.html?id=4&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "zzl":
                                    zhibourl = "file:///android_asset/animateList.html?id=3&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "gxyd":
                                    zhibourl = "file:///android_asset/animateList.html?id=2&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                            }
                        }
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the fee course list with the stored jwt and closes this
                                // page before dismissing the dialog.
                                WebActivity.actionStart(WebActivity.this, "file:///android_asset/feeCourses.html?jwt=" + SharedPrefUtil.getjwt());
                                finish();
                                dialog.dismiss();
                            }
                        });
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                dialog.dismiss();
                            }
                        });
                        tv_study.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("setOnClickListener", "posttype:" + posttype);
                                // Loads the list URL chosen above in this same WebView; if
                                // posttype matched no case, zhibourl keeps its previous value.
                                web_webactivity.loadUrl(zhibourl);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();

    }

    /**
     * Starts a gallery pick with cropping using the inherited takePhoto, uri and cropOptions. The
     * chosen image is delivered to takeSuccess.
     */
    public void viewInit() {
        takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);

    }

    /**
     * Called from page JavaScript through the justTest object. Such calls run on a WebView
     * background thread, not the main thread.
     */
    @JavascriptInterface
    public void UpdatePhoto() {

        viewInit();

    }

    /**
     * Decodes with Base64.DEFAULT and turns the bytes into a Bitmap. decodeByteArray returns null
     * when the bytes are not a supported image, and savePic treats that as nothing to save.
     */
    public Bitmap Base64ToBitMap(String base64String) {
        Bitmap bitmap = null;
        byte[] input = Base64.decode(base64String, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
        return bitmap;
    }

    /**
     * Computed once when the class loads, from the external storage root plus a fixed folder name.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/abcd/";
    private String fileName = "";

    private void savePic(String base64) {
        Bitmap bitmap = null;
        bitmap = Base64ToBitMap(base64);
        if (bitmap == null) {
            return;
        } else {
            try {
                saveFile(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mkdir creates only the last folder level. Names are whole seconds plus ".jpg". Because saves
     * are at least 2000 ms apart, two saves always get different names. Pixels are written as JPEG
     * at quality 80, and a media scan broadcast is sent so galleries can list the file.
     */
    public void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        fileName = (System.currentTimeMillis() / 1000) + ".jpg";
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        sendBroadcast(intent);
        bos.flush();
        bos.close();
        Toast.makeText(this, "截图保存成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a screen started with request code 1 that returns result code 22 and a url
        // extra; data must be non-null here. is_reload is cleared because onResume runs after this
        // method and its reload would replace the URL just loaded.
        if (requestCode == 1 && resultCode == 22) {
            is_reload = false;
            Log.i("url", data.getStringExtra("url"));
            web_webactivity.loadUrl(data.getStringExtra("url"));
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            //表单的结果回调
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);

            } else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }

    }

    /**
     * Builds the Uri array for the Lollipop file chooser callback. Cancel or empty data sends
     * null, which WebView treats as no file chosen.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Multiple picks come back as ClipData items. When getDataString is not null, the
                // single-Uri array replaces any list built here, so a single pick gives a
                // one-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Shows a full-screen dialog with a drawable loaded through Glide. The user cannot dismiss it,
     * so a Handler created while the dialog is built closes it after 2500 ms.
     */
    private void ShowWallet() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)
                //需要在values->style中自定义style,内部添加对应的动画效果
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        ImageView imageView = view.findViewById(R.id.iv_well);
                        Glide.with(WebActivity.this).load(R.drawable.wallet).into(imageView);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2500);
                    }
                })
                .show();
    }

    /**
     * POSTING mode runs this on the poster's thread. A non-empty URL is loaded directly, and
     * is_reload is cleared so onResume does not reload over it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onloadUrlVideo(VideoJumpEven videboJumpEven) {
        Log.e("onWeixin", "onWeixin:" + JSON.toJSONString(videboJumpEven));

        if (!TextUtils.isEmpty(videboJumpEven.getUrl())) {
            is_reload = false;
            Log.i("url", videboJumpEven.getUrl());
            web_webactivity.loadUrl(videboJumpEven.getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReloadList(ListReloadEven listReloadEven) {
        Log.e("onWeixin", "onWeixin:" + JSON.toJSONString(listReloadEven));

        // Acts only on the 21tian type, calling getType().equals, so the type must not be null. It
        // calls the page's backWay function twice and then reloads the page.
        if (listReloadEven.getType().equals("21tian")) {
            is_reload = false;
            web_webactivity.loadUrl("javascript:backWay()");
            web_webactivity.loadUrl("javascript:backWay()");
            web_webactivity.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops page audio whenever the activity leaves the foreground; onResume starts it again
        // with audioPlay.
        web_webactivity.loadUrl("javascript:audioClose()");
    }


    /**
     * 统计
     *
     * @param first  一级
     * @param second 二级
     */
    public void addStatisticsAc(String first, String second) {
        // Sends a usage statistic and only logs the outcome. The URL branch calls it with first 1
        // to 4 and second 6. Failures are logged in onError, and nothing is shown to the user.
        NetWorks.addStatistics(first, second, new Observer<UserBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserBase", e.toString());
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                }
            }

            @Override
            public void onNext(UserBase userBase) {

                if (userBase.getCode() == 1) {

                    Log.e("WebActivity", JSON.toJSONString(userBase));
                }

            }
        });
    }
}
