/*
 * Runs a timed quick-scan test. It fetches the question set for the type passed in and shows each
 * question's text for its show time. It then lists the options and runs a countdown until the user
 * picks one or time runs out. The field schedule is the zero-based question index every step
 * reads, and answerlist holds one record per question at the same index, seeded as wrong. A right
 * pick goes straight to the next question, while a wrong pick or a timeout opens the wrong-answer
 * dialog, whose continue button moves on. After the last question the records and an
 * all-or-nothing score are posted, and a code 1 reply leads through a confirm dialog to a chart
 * page in a WebView.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.adapter.FastScanAdapter;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.FastScanBase;
import com.example.mentaldrillapp.base.QianBase;
import com.example.mentaldrillapp.base.TIBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 快扫测试
 */

public class QianFastScanActivity extends BaseActivity implements FastScanAdapter.MyVoiceSupperzzleAdapter {


    @BindView(R.id.iv_return)
    ImageView ivReturn;
    /**
     * Ring countdown for the answer window; onPause stops it and onResume resumes it.
     */
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    /**
     * Start button; it does nothing until the question set has loaded and is hidden once the first
     * question shows.
     */
    @BindView(R.id.tv_go_speed)
    TextView tvGoSpeed;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    /**
     * Option list, visible only while the current question's options are up.
     */
    @BindView(R.id.rv_fast_scan)
    RecyclerView rv_fast_scan;

    /**
     * Answer window in seconds; this 5 is replaced by the question's second value before any
     * countdown starts.
     */
    private int time = 5;
    private FastScanAdapter fastScanAdapter;

    /**
     * Option items for the current question, rebuilt from scratch each time options are shown.
     */
    private List<FastScanBase> list = new ArrayList<>();

    // 当前题目
    private int schedule =0;

    /**
     * Question set from the server; it stays null until a reply with code 1 arrives, and the start
     * button checks exactly that.
     */
    private QianBase getdczfyBase=null;

    /**
     * One record per question at the same index as the question list, is_true "1" for right and
     * "0" otherwise.
     */
    private List<AnswerBase> answerlist=new ArrayList<>();
    private String type;

    private String day="";
    private String id;
    private String grade="";
    private String subType="";

    private WebView web_webactivity;

    /**
     * Starts this screen; type is sent unchanged to the question-set request.
     */
    public static void actionStart(Context context,String type) {
        Intent intent = new Intent(context, QianFastScanActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);



        type = getIntent().getStringExtra("type");
        tvGoSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getdczfyBase!=null){
                    initmanager();
                }
            }
        });

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only a reply with code 1 is used; any other code, or a failure, leaves getdczfyBase null
        // so the start button stays inert.
        NetWorks.Coursebeforetest(type, new Observer<QianBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TwentyOneBase",e.toString());
                Toast.makeText(QianFastScanActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(QianBase base) {
                if (base.getCode()==1){
                    getdczfyBase=base;
                    // The label counts from one: schedule 0 of a 10-question set reads question 1
                    // of 10.
                    tv_title2.setText("当前第"+(schedule+1)+"题 共"+getdczfyBase.getData().getQLists().size()+"题");
                    for (int i = 0; i < getdczfyBase.getData().getQLists().size(); i++) {
                        AnswerBase answerBase=new AnswerBase();
                        answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQuestion_info().getId()+"");
                        // Every record starts as wrong, so a wrong pick needs no further write.
                        answerBase.setIs_true("0");
                        answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getQuestion_info().getQ_title()+"");
                        answerlist.add(answerBase);
                    }
                }
            }
        });
    }

    /**
     * Shows the question at schedule and schedules its options; callers advance schedule first,
     * except the start button, where it is still 0.
     */
    private void initmanager() {

        tv_title2.setText("当前第"+(schedule+1)+"题 共"+getdczfyBase.getData().getQLists().size()+"题");

        // show_time is a string of seconds and may be fractional: "1.5" becomes 1500 ms, and a
        // non-numeric value throws NumberFormatException.
        long time_sleep=new Double(Double.parseDouble(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_time())*1000).longValue();


      if (schedule< getdczfyBase.getData().getQLists().size()){

          time = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
          Log.i("time",""+time);
          tvGoSpeed.setVisibility(View.GONE);
          // The question's text is both what is shown here and the correct answer that a pick is
          // compared with.
          tv_title.setText("题目"+getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText());
          if (countDownProgress!=null){
              // Stops any countdown left from the previous question before this one's starts.
              countDownProgress.setStop();
          }
          // The question text stays on screen for show_time, then the delayed task hides it behind
          // the prompt and shows the options. The countdown starts only after that, and not at all
          // once the screen has closed.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  if (isFinishing()) return;
                  tv_title.setText("请选择你刚刚看到的内容");
                  rv_fast_scan.setVisibility(View.VISIBLE);
                  // Cleared first so options from the previous question do not pile up.
                  list.clear();
                  for (int i=0;i<getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getOptions().size();i++){
                      FastScanBase fastScanBase = new FastScanBase();
                      // An option's id is its position in the question's option list.
                      fastScanBase.setId(i);
                      fastScanBase.setTitle(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getOptions().get(i));
                      list.add(fastScanBase);
                  }
                  LinearLayoutManager llm = new LinearLayoutManager(QianFastScanActivity.this);
                  //调用Adapter为RecyclerView设置数据
                  fastScanAdapter = new FastScanAdapter(QianFastScanActivity.this,list,QianFastScanActivity.this);
                  rv_fast_scan.setLayoutManager(llm);
                  rv_fast_scan.setAdapter(fastScanAdapter);
                  initviewProgress();
              }
          },time_sleep);
      }
    }


    /**
     * 启动倒计时
     */
    private void initviewProgress() {


        // Seconds to milliseconds: a second value of 5 gives a 5000 ms countdown.
        countDownProgress.setCountdownTime(time*1000);
        // When time runs out, the current answer is scored wrong. On the last question the results
        // are posted; otherwise the wrong-answer dialog offers to continue.
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {

                mAudioPlayer.stop();

                if (schedule==getdczfyBase.getData().getQLists().size()-1){

                    answerlist.get(schedule).setIs_true("0");
                    rv_fast_scan.setVisibility(View.GONE);
                    ShowSucceed(false);
                }else {
                    answerlist.get(schedule).setIs_true("0");
                    rv_fast_scan.setVisibility(View.GONE);
                    // On a timeout, the title shows the question's q_title behind the dialog.
                    tv_title.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                    ShowNext();
                }
            }
        });
        // The heartbeat sound begins with the countdown; both a timeout and a pick stop it.
        mAudioPlayer.play(
                "倒计时心跳音效.mp3");
    }

    /**
     * A dialog that can't be cancelled, shown after a submit answered with code 1; its confirm
     * button is the only way on, and it opens the chart dialog.
     */
    private void ShowDefeated() {
        new SYDialog.Builder(this).setCancelableOutSide(false)
                .setCancelable(false).setWindowBackgroundP(0.5f).setGravity(Gravity.CENTER)
                .setDialogView(R.layout.dialog_qian_layout).setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_comit = view.findViewById(R.id.tv_comit);
                        tv_comit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                                ShowChart();
                            }
                        });

                    }
                }).show();
    }



    /**
     * Grades a pick by comparing the chosen option text with the question's text via
     * String.equals, which is exact and case-sensitive. On the last question the result is
     * recorded either way and the test is submitted. Otherwise a right pick moves on at once, and
     * a wrong pick opens the dialog and leaves the record at its seeded "0".
     */
    @Override
    public void OnItemClickListener(String title, int position) {
        countDownProgress.setCountdown();
        mAudioPlayer.stop();

        if (schedule==getdczfyBase.getData().getQLists().size()-1){
            if (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText().equals(title)){
                answerlist.get(schedule).setIs_true("1");
            }else {
                answerlist.get(schedule).setIs_true("0");
            }
            rv_fast_scan.setVisibility(View.GONE);
            ShowSucceed(false);
        }else {
            if ( getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText().equals(title)){
                answerlist.get(schedule).setIs_true("1");
                rv_fast_scan.setVisibility(View.GONE);
                tv_title.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                // schedule must be advanced before initmanager, which reads the question at that
                // index.
                schedule++;
                initmanager();
            }else {
                ShowNext();
            }
        }
    }

    // 提交测试结果
    private void ShowSucceed(boolean flag) {

        // All-or-nothing score: any "0" record makes it "0", so 4 right and 1 wrong posts "0".
        // With no records the loop does not run and "100" is sent.
        String point="100";
        for (int i = 0; i < answerlist.size(); i++) {
            if (answerlist.get(i).getIs_true().equals("0")){
                point="0";
                break;
            }
        }
        Map<String,String > postmap=new HashMap<>();
        postmap.put("type","kysm");
        // The whole answer list goes out as one fastjson string in a single form value.
        postmap.put("question_lists", JSON.toJSONString(answerlist));
        postmap.put("point",point);
        Log.i("ksml",JSON.toJSONString(answerlist));

        NetWorks.PostCoursetest(postmap, new Observer<TIBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                // The options come back, so that picking again submits again.
                rv_fast_scan.setVisibility(View.VISIBLE);
                Toast.makeText(QianFastScanActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(TIBase postAnswerBase) {

                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                // Only code 1 opens the follow-up dialog; the reply message is toasted in every
                // case.
                if (postAnswerBase.getCode() == 1) {
                    ShowDefeated();
                }
                Toast.makeText(QianFastScanActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the countdown here keeps time from running out while the screen is not in
        // front.
        if (countDownProgress!=null){
            countDownProgress.setStop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown that onPause stopped goes on from where it stood.
        countDownProgress.resume();
    }

    /**
     * 图表数据
     */
    private void ShowChart() {
        // Chart dialog. It loads a bundled HTML page with the stored jwt as a query parameter, and
        // leaving it finishes the whole activity.
        new SYDialog.Builder(this).setCancelableOutSide(false)
                .setCancelable(false).setWindowBackgroundP(0.5f).setGravity(Gravity.CENTER)
                .setDialogView(R.layout.dialog_wuxian_layput).setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        web_webactivity=view.findViewById(R.id.web_wuxian);

                        web_webactivity.loadUrl("file:///android_asset/chart.html?jwt="+ SharedPrefUtil.getjwt());
                        initWebSettings();

                        ImageView closeView=view.findViewById(R.id.iv_close);
                        // The close icon is hidden, so the right-hand frame is the exit; both
                        // finish the activity.
                        closeView.setVisibility(View.GONE);
                        FrameLayout fr_right=view.findViewById(R.id.fr_right);
                        fr_right.setVisibility(View.VISIBLE);

                        fr_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                QianFastScanActivity.this.finish();
                            }
                        });
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                QianFastScanActivity.this.finish();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Sets up the chart WebView. JavaScript, DOM storage and the database are on, and file access
     * is on while file-URL access to other origins is off. Zoom controls are hidden and text is
     * held at 100 percent, the user-agent is a fixed string, and mixed content runs in
     * compatibility mode.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        WebSettings webSettings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDatabaseEnabled(true);   //开启数据库缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        // 其他细节操作
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        // 是否加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        // Enable support for JavaScript window.open() calls
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        // fit the layout to window
        webSettings.setUseWideViewPort(true);
        // fit screen
        webSettings.setLoadWithOverviewMode(true);
        // setting DOM storage
        webSettings.setDomStorageEnabled(true);
        // user agent
        String userAgentString = "User-Agent:Android";
        // setUserAgentString replaces the whole default user-agent rather than adding to it.
        webSettings.setUserAgentString(userAgentString);
        // 混合内容(http和https)使用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }

    // 答错弹窗
    public void ShowNext() {
        // Wrong-answer dialog, also used on a timeout. It shows the right text; abandon finishes
        // the activity, and continue submits on the last question or else advances schedule and
        // shows the next question.
        new SYDialog.Builder(this).setCancelableOutSide(false)
                .setCancelable(false).setGravity(Gravity.BOTTOM).setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_test_layout).setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        // This local tv_title is the dialog's own view and hides the activity
                        // field of that name inside this listener.
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        tv_title.setText(" 回答错误");
                        tv_text.setText("正确答案："+getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText());
                        tv_return_home.setText("放弃测试");
                        tv_return_home.setVisibility(View.VISIBLE);
                        tv_tye.setText("继续下一题");
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                QianFastScanActivity.this.finish();
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (schedule==getdczfyBase.getData().getQLists().size()-1){
                                    ShowSucceed(false);
                                }else {
                                    // Because of the local above, this sets the dialog's title,
                                    // just before the dialog is dismissed.
                                    tv_title.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                    schedule++;
                                    rv_fast_scan.setVisibility(View.GONE);
                                    initmanager();

                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }


}
