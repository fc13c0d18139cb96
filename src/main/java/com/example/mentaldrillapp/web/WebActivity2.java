/*
 * Hosts a WebView that loads the URL passed in the launching Intent and bridges that page to
 * native screens. shouldOverrideUrlLoading matches each navigation against marker words by
 * substring and acts on the first match: it launches training screens, starts Alipay or WeChat
 * payment, saves base64 screenshots, clears the stored login or closes the screen, and loads
 * anything unmatched into the same WebView. Payment success arrives through mHandler after the
 * Alipay PayTask or as a PayBase EventBus event, and both finish the activity. The shared url
 * field holds the latest intercepted address and drives the return button, back key and title bar.
 * is_reload marks that a native screen was opened, so onResume reloads the page on return.
 */
package com.example.mentaldrillapp.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.JavascriptInterface;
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
import com.example.mentaldrillapp.base.OperativesSignBase;
import com.example.mentaldrillapp.base.PayBase;
import com.example.mentaldrillapp.base.PayFoursubjectBase;
import com.example.mentaldrillapp.base.PayResult;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.VideoJumpEven;
import com.example.mentaldrillapp.base.WeiXinFoursubjectBase;
import com.example.mentaldrillapp.base.ZhiBo;
import com.example.mentaldrillapp.httpbase.UploadPicBean;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.NotchScreen;
import com.example.mentaldrillapp.view.TakePhotoActivity;
import com.example.mentaldrillapp.view.VIvoWebview;
import com.jph.takephoto.model.TResult;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.xiaoe.shop.webcore.core.XiaoEWeb;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * Extends TakePhotoActivity, which supplies the takePhoto, uri and cropOptions members used by
 * viewInit and calls back into takeSuccess after a pick.
 */
public class WebActivity2 extends TakePhotoActivity {

    /**
     * Views are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.web_webactivity)
    VIvoWebview web_webactivity;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_top_head)
    LinearLayout ll_top_head;
    /**
     * Placeholder shown instead of the WebView when onReceivedTitle sees an error-like page title.
     */
    @BindView(R.id.ll_kong)
    LinearLayout ll_kong;
    private String mSaveMessage;
    private TextView takePhotoTV;
    private TextView choosePhotoTV;
    private TextView cancelTV;
    private AlertDialog dialog;
    private View layout;
    private AlertDialog.Builder builder;
    private Activity activity;
    private ImageView imageView;
    private LayoutInflater inflater;

    /**
     * Starts the screen without a posttype extra, so getStringExtra("posttype") later yields null;
     * ShowDefeated turns that into "" and then matches no switch case.
     */
    public static void actionStart(Context context, String data) {
        Intent intent = new Intent(context, WebActivity2.class);
        intent.putExtra("url", data);
        context.startActivity(intent);
    }

    /**
     * posttype names the course category; the chuangguan and bofangshipin branches and
     * ShowDefeated read it back from the Intent.
     */
    public static void actionStart(Context context, String data, String posttype) {
        Intent intent = new Intent(context, WebActivity2.class);
        intent.putExtra("url", data);
        intent.putExtra("posttype", posttype);
        context.startActivity(intent);
    }

    /**
     * Re-read from the Intent right before each use, so its value reflects only the last branch
     * that read it.
     */
    private String posttype;
    /**
     * Set when a native training screen is launched, so onResume reloads the page once on return
     * and then clears the flag.
     */
    private boolean is_reload = false;

    //支付宝标识
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides the outcome; a non-success status leaves the
                    // screen open with no message.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付后逻辑
                        PayBase payBase = new PayBase();
                        payBase.setIspay(true);
                        EventBus.getDefault().post(payBase);
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Target for the dialog's study button. ShowDefeated sets it from posttype; when no case
     * matches, it keeps its previous value, which is "" until a match happens.
     */
    String zhibourl = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        activity = this;

        initView();

        // The return button acts on the latest url, which shouldOverrideUrlLoading keeps
        // replacing, not on the first address loaded.
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Course pages with courseType=0 open the dialog with its apply row visible; the
                // last else opens it with the row hidden.
                if (url.contains("courseType=0")) {
                    ShowDefeated(false);
                } else if (url.contains("readExplain.html?id=")) {
                    finish();
                } else if (url.contains("viewer.html")) {
                    // Inside the viewer it only steps back in history. Clearing is_top_show makes
                    // the next onReceivedTitle hide the header and set the flag back to true.
                    if (web_webactivity.canGoBack()) {
                        Log.i("sss", "11111");
                        web_webactivity.goBack();
                        is_top_show = false;
                    }
                } else if (url.contains("chatlink.mstatik")) {
                    finish();
                } else {
                    ShowDefeated(true);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("1111", "2222222");
        // Runs after onActivityResult, so a page loaded there is not overwritten, because that
        // path clears the flag first.
        if (is_reload) {
            web_webactivity.reload();
            is_reload = false;
        }
    }

    /**
     * Starts as the Intent URL plus the safe-area parameter. Each intercepted navigation then
     * replaces it, and the return button, back key and title logic read it.
     */
    private String url = "";
    /**
     * Time of the last accepted screenshot request; TIME_INTERVAL is the minimum gap in
     * milliseconds.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 2000L;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // Both actionStart overloads set this extra; without it, url is null and the contains call
        // below throws.
        url = getIntent().getStringExtra("url");

        if (url.contains("readExplain.html?id=")) {
            // Takes everything from the last "id=" to the end. "readExplain.html?id=12" gives
            // "id=12" and its title, while "id=12&x=1" matches no case and leaves the title
            // unchanged.
            String temp = url.substring(url.lastIndexOf("id="), url.length());
            Log.i("pisi", temp);
            if (temp.equals("id=11")) {
                tv_title.setText("等级说明");
            } else if (temp.equals("id=12")) {
                tv_title.setText("金币");
            } else if (temp.equals("id=10")) {
                tv_title.setText("求助老师");
            } else if (temp.equals("id=3") || temp.equals("id=29")) {
                tv_title.setText("用户协议");
            }
        } else if (url.contains("viewer.html")) {
            Log.i("sss", "22222");
            ll_top_head.setVisibility(View.VISIBLE);
        } else if (url.contains("chatlink.mstatik")) {
            ll_top_head.setVisibility(View.VISIBLE);
            tv_title.setText("求助老师");
        }

        // The parameter is joined with "&", so the URL is expected to already have a query. For
        // example, "a.html?jwt=x" becomes "a.html?jwt=x&isShowsSafeArea=true" on a notched device;
        // URLs containing "mind" always get false.
        if (url.contains("mind")) {
            url = url + "&isShowsSafeArea=" + false;
        } else {
            url = url + "&isShowsSafeArea=" + NotchScreen.hasNotchScreen(WebActivity2.this);
        }

        web_webactivity.loadUrl(url);

        Log.e("ts11", "initView: midn  " + url);
        // Exposes this activity to page scripts as justTest. Only methods marked
        // @JavascriptInterface, here UpdatePhoto, are callable from the page.
        web_webactivity.addJavascriptInterface(this, "justTest");

        // Subject pages get an explicit call to their refreshPage script function.
        if (url.contains("memorySubject.html") || url.contains("readSubject.html") || url.contains("concentrateSubject.html") || url.contains("mapSubject.html")) {
            web_webactivity.loadUrl("javascript:refreshPage()");
        }

        web_webactivity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                Log.e("rideUrlLoading", url1);
                // Stored before matching so the title and back logic see the page that is about to
                // show.
                url = url1;
                if (url1.contains("fanhui")) {
                    finish();
                    return true;
                } else if (url1.contains("bofangyinpin")) {
                    web_webactivity.loadUrl("javascript:audioPlay()");
                    return true;
                } else if (url1.contains("jinbidaozhang")) {
                    // Reload(true) is posted before the reward animation dialog is shown.
                    EventBus.getDefault().post(new Reload(true));
                    ShowWallet();
                    return true;
                } else if (url1.contains("jietu")) {
                    long currentTime = System.currentTimeMillis();
                    // Requests closer than 2000 ms to the last accepted one are refused. For
                    // example, with an accept at 10000, 11500 is refused and 12001 is accepted and
                    // becomes the new mark.
                    if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        // Keeps the text after "base64,". If that marker is missing, indexOf gives
                        // -1 and the substring starts at index 6 of the URL.
                        String photo = url1.substring(url1.indexOf("base64,") + 7);
                        Log.i("jietu", photo);
                        // The permission request returns at once; savePic below runs in the same
                        // call, before the user answers.
                        ActivityCompat.requestPermissions(WebActivity2.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
                        savePic(photo);
                    } else {
                        Toast.makeText(WebActivity2.this, "请勿点击过于频繁", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (url1.contains("baidu")) {
                    // URLs containing "baidu" are swallowed: nothing loads and the page stays
                    // where it is.
                    return true;
                } else if (url1.contains("ceshiwancheng")) {
                    // The activity finishes first and the DrillFiveBase event is posted
                    // afterwards.
                    finish();
                    EventBus.getDefault().post(new DrillFiveBase());
                    return true;
                } else if (url1.contains("tuichudenglu")) {
                    // Logout clears the stored login, JWT, user data and the XiaoEWeb token keys.
                    // It then posts Reload(false), logs out of XiaoEWeb and closes the screen.
                    SharedPrefUtil.removeString(SharedPrefUtil.LOGING);
                    SharedPrefUtil.removeString(SharedPrefUtil.JWT);
                    SharedPrefUtil.removeString(SharedPrefUtil.USERBASE);

                    SharedPrefUtil.removeString("token_xet_value");
                    SharedPrefUtil.removeString("token_xet_key");
                    SharedPrefUtil.removeString("is_login");

                    EventBus.getDefault().post(new Reload(false));
                    XiaoEWeb.userLogout(WebActivity2.this);
                    finish();
                    return true;
                } else if (url1.contains("suduxunlian")) {
                    // Values are taken by position, not by name: "?type=a&subType=b&day=3" gives
                    // a, b and 3. A query with fewer than three pairs, or a pair without "=",
                    // throws ArrayIndexOutOfBoundsException.
                    String query = url1.split("\\?")[1];
                    String[] params = query.split("&");
                    String type = params[0].split("=")[1];//type
                    String subType = params[1].split("=")[1];
                    String day = params[2].split("=")[1];

                    StudySpeedReadActivity.actionStart(WebActivity2.this, type, subType, day);
                    return true;
                } else if (url1.contains("chuangguan")) {
                    // Only type zzlxlq uses a third value, day. The other screens are chosen by a
                    // substring anywhere in url1 and get posttype from the Intent. When nothing
                    // matches, no screen opens but the page still reloads on return.
                    is_reload = true;
                    String query = url1.split("\\?")[1];
                    String[] params = query.split("&");
                    String type = params[0].split("=")[1];//type
                    String subType = params[1].split("=")[1];
                    //逻辑处理
                    if (type.equals("zzlxlq")) {
                        String day = params[2].split("=")[1];
                        MindfulnessTrainingActivity.actionStart(WebActivity2.this, day, subType, 1, "");
                    } else if (url1.contains("czfy")) {
                        posttype = getIntent().getStringExtra("posttype");
                        WordGroupRecoverActivity.actionStart(WebActivity2.this, posttype, subType);
                    } else if (url1.contains("ldcx")) {
                        posttype = getIntent().getStringExtra("posttype");
                        GestureActivity.actionStart(WebActivity2.this, posttype, subType);
                    } else if (url1.contains("gsfy")) {
                        posttype = getIntent().getStringExtra("posttype");
                        WordPoetryRecoverActivity.actionStart(WebActivity2.this, posttype, subType);
                    } else if (url1.contains("sdxl")) {
                        posttype = getIntent().getStringExtra("posttype");
                        SpeedReadActivity.actionStart(WebActivity2.this, posttype, subType);
                    } else if (url1.contains("kysm")) {
                        posttype = getIntent().getStringExtra("posttype");
                        FastScanActivity.actionStart(WebActivity2.this, posttype, subType);
                    } else if (url1.contains("yjxl")) {
                        posttype = getIntent().getStringExtra("posttype");
                        EyeMusiceDirllActivity.actionStart(WebActivity2.this, posttype, subType);
                    } else if (url1.contains("syddp")) {
                        posttype = getIntent().getStringExtra("posttype");
                        VoiceSupperzzleActivity.actionStart(WebActivity2.this, posttype, subType);
                    }
                    return true;
                } else if (url1.contains("zhuanzuli")) {
                    String query = url1.split("\\?")[1];
                    String[] params = query.split("&");
                    // Here the first pair is skipped: the second and third values become type and
                    // subType.
                    String type = params[1].split("=")[1];//type
                    String subType = params[2].split("=")[1];

                    MindfulnessTrainingActivity.actionStart(WebActivity2.this, type, subType, 1, "");
                    return true;
                } else if (url1.contains("twentyMind")) {
                    Log.e("twentyMind:", url1);
                    // Opens another instance of this screen on top without a posttype extra, so
                    // its dialog matches no category.
                    WebActivity2.actionStart(WebActivity2.this, url1);
                    return true;
                } else if (url1.contains("zhibo")) {
                    // Cuts the address between the first "url=" and "&courseType":
                    // "?url=P&courseType=1" yields "P". Without "&courseType", indexOf returns -1
                    // and substring throws.
                    String url_new = url1.split("url=")[1];
                    String u = url_new.substring(0, url_new.indexOf("&courseType"));
                    Log.i("url_new", u);
                    startActivity(new Intent(WebActivity2.this, XeWebActivity.class).putExtra("url", u));
                    return true;
                } else if (url1.contains("www.21tianxunlian.com")) {
                    // Expects four positional values, type, subType, day and grade, plus a fifth,
                    // mode, for zzlxlq. A type outside the switch opens nothing.
                    is_reload = true;
                    String query = url1.split("\\?")[1];
                    String[] params = query.split("&");
                    String type = params[0].split("=")[1];//type
                    String subType = params[1].split("=")[1];
                    String day = params[2].split("=")[1];
                    String grade = params[3].split("=")[1];
                    //逻辑处理
                    Log.e("21tianxunlian", "type:" + type);
                    Log.e("21tianxunlian", "subType:" + subType);
                    Log.e("21tianxunlian", "day:" + day);
                    Log.e("21tianxunlian", "grade:" + grade);
                    switch (type) {
                        case "czfx":
                            DayWordGroupRecoverActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "ldcx":
                            DayGestureActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "gsfx":
                            DayWordPoetryRecoverActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "sdxl":
                            DaySpeedReadActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "kysm":
                            DayFastScanActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "yjxl":
                            DayEyeMusiceDirllActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "syddp":
                            DayVoiceSupperzzleActivity.actionStart(WebActivity2.this, type, subType, day, grade);
                            break;
                        case "zzlxlq":
                            String mode = params[4].split("=")[1];
                            DayMindfulnessTrainingActivity.actionStart(WebActivity2.this, type, subType, day, grade, mode, "");
                            break;
                    }
                    return true;
                } else if (url1.contains("bofangshipin")) {
                    posttype = getIntent().getStringExtra("posttype");
                    StudyContentVideoNewActivity.actionStart(WebActivity2.this, url1, posttype);
                    return true;
                } else if (url1.contains("www.denglu.com")) {
                    // This branch has no return of its own and reaches the final return true after
                    // finishing.
                    LoginActivity.actionStart(WebActivity2.this);
                    finish();
                } else if (url1.contains("zhifubao")) {      //支付宝支付
                    // The URL is decoded, the part after the first "?" is split on "&&", and each
                    // piece is split on "=". "a=1&&b=" gives a=1 and b=0, and "sign=ab==" keeps
                    // only "ab". A repeated key keeps its last value in the map.
                    List<OperativesSignBase> operativesSignBases = new ArrayList<>();
                    String temp_1 = getURLDecoderString(url1).split("\\?")[1];
                    String[] temp_2 = temp_1.split("&&");

                    for (int i = 0; i < temp_2.length; i++) {
                        OperativesSignBase operativesSignBase = new OperativesSignBase();
                        operativesSignBase.setKey(temp_2[i].split("=")[0]);
                        operativesSignBase.setValue(temp_2[i].split("=").length > 1 ? temp_2[i].split("=")[1] : "0");
                        operativesSignBases.add(operativesSignBase);
                    }
                    Map<String, String> FormulationOperatives = new HashMap<>();
                    for (int i = 0; i < operativesSignBases.size(); i++) {
                        FormulationOperatives.put(operativesSignBases.get(i).getKey(), operativesSignBases.get(i).getValue());
                    }

                    // Only code 1 starts the payment. onError is empty, so a failed request leaves
                    // the page unchanged.
                    NetWorks.PayFoursubject(FormulationOperatives, new Observer<PayFoursubjectBase>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(PayFoursubjectBase payFoursubjectBase) {
                            if (payFoursubjectBase.getCode() == 1) {
                                paystart(payFoursubjectBase.getData().getPayParam());
                            }
                        }
                    });
                    return true;
                } else if (url1.contains("weixin")) {           //微信支付
                    List<OperativesSignBase> operativesSignBases = new ArrayList<>();
                    String temp_1 = getURLDecoderString(url1).split("\\?")[1];
                    String[] temp_2 = temp_1.split("&&");

                    for (int i = 0; i < temp_2.length; i++) {
                        OperativesSignBase operativesSignBase = new OperativesSignBase();
                        operativesSignBase.setKey(temp_2[i].split("=")[0]);
                        operativesSignBase.setValue(temp_2[i].split("=").length > 1 ? temp_2[i].split("=")[1] : "0");
                        operativesSignBases.add(operativesSignBase);
                    }
                    Map<String, String> FormulationOperatives = new HashMap<>();
                    for (int i = 0; i < operativesSignBases.size(); i++) {
                        FormulationOperatives.put(operativesSignBases.get(i).getKey(), operativesSignBases.get(i).getValue());
                    }


                    NetWorks.WeiFoursubject(FormulationOperatives, new Observer<WeiXinFoursubjectBase>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(WeiXinFoursubjectBase data) {
                            if (data.getCode() == 1) {
                                WeiXinFoursubjectBase.DataBean.PayParamBean dd = data.getData().getPayParam();
                                // Each field is turned into a String by appending "", so a null
                                // getter value becomes the text "null". packageValue is a fixed
                                // literal.
                                PayReq payReq = new PayReq();
                                payReq.appId = dd.getAppid() + "";
                                payReq.partnerId = dd.getMch_id() + "";
                                payReq.prepayId = dd.getPrepay_id() + "";
                                payReq.packageValue = "Sign=WXPay";
                                payReq.nonceStr = dd.getNonceStr() + "";
                                payReq.timeStamp = dd.getTimeStamp() + "";
                                payReq.sign = dd.getPaySign() + "";
                                // The request goes through the API object held by MyApplication.
                                // This branch does not finish the screen; that happens only if a
                                // PayBase with ispay true reaches onWeixin.
                                MyApplication.getapi().sendReq(payReq);

                            }
                        }
                    });
                    return true;
                } else if (url1.contains("keqianceshi")) {
                    // Reads the value of the first query pair; only kysm and yjxl open a screen.
                    String type = url1.split("\\?")[1].split("=")[1];
                    Log.i("type", type);
                    switch (type) {
                        case "kysm":
                            QianFastScanActivity.actionStart(WebActivity2.this, type);
                            break;
                        case "yjxl":
                            QianEyeMusiceDirllActivity.actionStart(WebActivity2.this, type);
                            break;
                    }
                    return true;
                } else {
                    // Unmatched URLs are loaded into this WebView, so the page never leaves for an
                    // outside app.
                    web_webactivity.loadUrl(url1);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //断网或者网络连接超时
            }
        });

        web_webactivity.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("系统发生错误") || title.contains("出错了")) {
                    //TODO:网页遇到错误
                    web_webactivity.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                } else {
                    Log.e("思维导图", "title+" + title);
                    Log.e("思维导图", "url:" + url);
                    if (title.equals("小课堂")) {

                        if (ll_top_head.getVisibility() == View.GONE) {
                            ll_top_head.setVisibility(View.VISIBLE);
                        }

                    } else if (url.contains("readExplain.html?id=")) {
                        Log.i("sss", "33333");
                        if (ll_top_head.getVisibility() == View.GONE) {
                            ll_top_head.setVisibility(View.VISIBLE);
                        }
                    } else if (url.contains("viewer.html")) {
                        Log.i("sss", "44444");
                        // is_top_show alternates on successive viewer titles: the first hides the
                        // header and sets the flag, and the next shows the header with its title.
                        // The return button and back key clear the flag before going back.
                        if (!is_top_show) {
                            ll_top_head.setVisibility(View.GONE);
                            is_top_show = true;
                        } else {
                            ll_top_head.setVisibility(View.VISIBLE);
                            tv_title.setText("课本阅读");
                        }
                    } else if (url.contains("chatlink.mstatik")) {
                        ll_top_head.setVisibility(View.VISIBLE);
                        tv_title.setText("求助老师");
                    } else {
                        if (ll_top_head.getVisibility() == View.VISIBLE) {
                            ll_top_head.setVisibility(View.GONE);
                        }
                    }
                    ll_kong.setVisibility(View.GONE);
                    web_webactivity.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }

        });

        initWebSettings();

    }

    /**
     * payV2 blocks until the payment UI ends, so it runs on a new thread. The result map is handed
     * to mHandler as what == 1 so the outcome is handled on the UI thread.
     */
    private void paystart(final String info) {
        Log.e("info", info);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.e("info", info);
                PayTask alipay = new PayTask(WebActivity2.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void showEmpty() {//TODO:网页无法打开
        web_webactivity.setVisibility(View.GONE);
    }

    /*webview 样式设置*/
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        WebSettings webSettings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setTextZoom(100); //系统字体设置大小不影响 WebView 字体大小
        webSettings.setLoadsImagesAutomatically(true);
        // 支持 JS（根据自己的页面是否 JavaScript 交互决定）
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100); //系统字体设置大小不影响 WebView 字体大小
        webSettings.setLoadsImagesAutomatically(true);


        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setTextZoom(100); //系统字体设置大小不影响 WebView 字体大小

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置可以使用localStorage
        webSettings.setDomStorageEnabled(true);

        // Replaces the whole user agent with this literal string, so pages cannot see the device
        // or WebView version.
        webSettings.setUserAgentString("User-Agent:" + "Android");
    }

    @Override
    protected void onDestroy() {
        // Asks the page to stop audio before the WebView is destroyed; the null check and cleared
        // field guard against a second destroy.
        super.onDestroy();
        if (web_webactivity != null) {
            web_webactivity.loadUrl("javascript:audioClose()");
            web_webactivity.destroy();
            web_webactivity = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (web_webactivity.canGoBack() || web_webactivity.canGoBack()) {
            // Clearing is_top_show mirrors the return button, so the header hides on the next
            // viewer title after going back.
            if (url.contains("viewer.html")) {
                is_top_show = false;
            }
            web_webactivity.goBack();
            web_webactivity.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 解码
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixin(PayBase e) {
        Log.e("onWeixin", "onWeixin:" + JSON.toJSONString(e));
        if (e.isIspay()) {
            finish();
        }
    }

    /**
     * Starts true, so the first viewer page that reports a title shows no header, per the toggle
     * in onReceivedTitle.
     */
    private boolean is_top_show = true;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        File file = new File(result.getImages().get(0).getOriginalPath());
        NetWorks.UploadPic(file, new Observer<UploadPicBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UploadPicBean t) {
                if (t.getCode() == 1) {
                    NetWorks.SetEditCover(t.getData().getId(), new Observer<EditBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(EditBase editBase) {
                            web_webactivity.reload();
                            EventBus.getDefault().post(new Reload(false));
                        }
                    });
                }
            }
        });
    }

    /**
     * iszhibo true hides the apply row and builds list links with type=1; false shows the row and
     * uses type=0. posttype selects the list id: gxyd is 2, xwdt is 4, gxjy is 1 and zzl is 3. The
     * stored JWT is appended to each link.
     */
    private void ShowDefeated(boolean iszhibo) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f).setDialogView(R.layout.dialog_zhibo_layout_0)
                .setAnimStyle(R.style.PracticeModeAnimation)    //设置dialog动画效果
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        LinearLayout ll_apply = view.findViewById(R.id.ll_apply);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_study = view.findViewById(R.id.tv_study);
                        // A missing extra becomes "" so the string switch below does not throw on
                        // null.
                        posttype = getIntent().getStringExtra("posttype");
                        if (posttype == null) {
                            posttype = "";
                        }
                        if (iszhibo) {//true  直播
                            ll_apply.setVisibility(View.GONE);
                            switch (posttype) {
                                case "gxyd":
                                    zhibourl = "file:///android_asset/animateList.html?id=2&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "xwdt":
                                    zhibourl = "file:///android_asset/animateList.html?id=4&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "gxjy":
                                    zhibourl = "file:///android_asset/animateList.html?id=1&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "zzl":
                                    zhibourl = "file:///android_asset/animateList.html?id=3&type=1&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                            }
                        } else {
                            ll_apply.setVisibility(View.VISIBLE);
                            switch (posttype) {
                                case "gxyd":
                                    zhibourl = "file:///android_asset/animateList.html?id=2&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "xwdt":
                                    zhibourl = "file:///android_asset/animateList.html?id=4&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "gxjy":
                                    zhibourl = "file:///android_asset/animateList.html?id=1&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                                case "zzl":
                                    zhibourl = "file:///android_asset/animateList.html?id=3&type=0&jwt=" + SharedPrefUtil.getjwt();
                                    break;
                            }
                        }
                        ll_apply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens a new instance of this screen on the fee course page,
                                // posts ZhiBo and closes the current one.
                                actionStart(WebActivity2.this, "file:///android_asset/feeCourses.html?jwt=" + SharedPrefUtil.getjwt());
                                EventBus.getDefault().post(new ZhiBo());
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
                                // Loads whatever zhibourl held when the dialog was built; an
                                // unmatched posttype leaves the earlier value.
                                web_webactivity.loadUrl(zhibourl);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }


    /*从相册选择图片并裁剪*/

    public void viewInit() {
        takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
    }


    @JavascriptInterface
    public void UpdatePhoto() {
        viewInit();
    }


    /**
     * BASE64解码
     *
     * @param encodeStr Base64 图片数据
     */
    public Bitmap Base64ToBitMap(String encodeStr) {
        byte[] b = Base64.decode(encodeStr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    //保存到sdcard的路径
    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + "/abcd/";//这里设置保存的路径

    /**
     * 保存图片到SD卡
     *
     * @param photo Base64 编码的图片数据
     */
    private void savePic(String photo) {
        Bitmap bitmap = Base64ToBitMap(photo);

        if (bitmap == null) {
            return;
        }
        try {
            saveFile(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the name of the last saved screenshot.
     */
    private String fileName = "";

    /**
     * mkdir creates only the last folder level. The name is whole seconds: s=12345678 gives
     * "12345.jpg", and saves within one second share a name. The 2000 ms throttle in the jietu
     * branch keeps its saves in different seconds.
     */
    public void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        long s = System.currentTimeMillis();
        fileName = (s / 1000) + ".jpg";
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        // JPEG at quality 80. The scan broadcast asks the media scanner to index the file so
        // galleries can list it.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);//这里设置图片保存的质量
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        this.sendBroadcast(intent);
        bos.flush();
        bos.close();

        Toast.makeText(WebActivity2.this, "截图保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //切换页面
        if (requestCode == 1 && resultCode == 22) {
            is_reload = false;
            Log.i("url", data.getStringExtra("url"));
            web_webactivity.loadUrl(data.getStringExtra("url"));
        }

    }

    /*钱包奖励*/
    private void ShowWallet() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0).setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)    //设置dialog动画效果
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);

                        Glide.with(WebActivity2.this).load(R.drawable.wallet).into(iv_well);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 3500);
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onloadUrlVideo(VideoJumpEven e) {
        Log.e("onWeixin", "onWeixin:" + JSON.toJSONString(e));
        if (!TextUtils.isEmpty(e.getUrl())) {
            is_reload = false;
            Log.i("url", e.getUrl());
            web_webactivity.loadUrl(e.getUrl());
        }
    }
}
