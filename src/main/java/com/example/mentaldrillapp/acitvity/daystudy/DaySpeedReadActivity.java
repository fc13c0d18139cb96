/*
 * Runs a timed speed-reading drill for one "sdxl" question fetched for the type, day and grade
 * passed in the intent. After the load, each tap on tv_go_speed starts a CountDownTimer that calls
 * showPreview once per tick; that method colours the next speed characters and advances
 * readOffset. Once time_ji passes a threshold, showPreview starts a second timer that moves the
 * shared off and sends messages to handler, which scrolls scrView. When readOffset passes the end
 * of the text, the timers stop, the answer list is posted with a fixed score, and a completion
 * dialog opens; a coin animation comes first if the server awards coins.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.TwentyOneGXYDBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.view.ReadSlowScrollView;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 21天-倍速训练
 */
public class DaySpeedReadActivity extends BaseActivity {

    /**
     * Drives the reveal. Each tap replaces it, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Drives auto-scroll. showPreview creates it at most once, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer2;
    /**
     * Built once from test after the load. Spans pile up on this same object across ticks, so
     * earlier colouring stays visible.
     */
    SpannableString spannableString;
    /**
     * Null until a response with code 1 arrives. Every later read of the question goes through
     * this object.
     */
    private TwentyOneGXYDBase czfyBases;

    //mHandler()用来处理postDelayed
    private Handler mHandler = new Handler();
    /**
     * Period in ms for imageRunnable's rescheduling. Set to 1 once the question loads.
     */
    long delays = 200;
    /**
     * Its body only reposts itself every delays ms until removeCallbacks is called, in onPause or
     * when reading ends.
     */
    private Runnable imageRunnable = new Runnable() {


        @Override
        public void run() {
            mHandler.postDelayed(this, delays);
        }

    };


    private mThread mThread;
    private String id;
    private String type;
    private String day = "";
    private String grade = "";

    /**
     * Elapsed-reading threshold in ms, compared with time_ji to decide when auto-scroll starts.
     */
    private double time;

    DisplayMetrics displayMetrics;


    private String subType = "";

    private boolean thenr;
    /**
     * off is the scroll position in pixels that handler applies. height is the last measured
     * height of tvText.
     */
    private int off = 0, height = 0;
    /**
     * Characters revealed per tick. A server value of 0 becomes 4 on the tap.
     */
    private int speed;
    /**
     * 文本框滑动
     */
    private Handler handler = new Handler() {
        @Override  //handler处理消息
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posting to scrView makes scrollTo run on the view's own message queue.
            scrView.post(new Runnable() {
                @Override
                public void run() {
                    scrView.scrollTo(0, off);//指定位置滑动
                }
            });

        }
    };


    private boolean canStartScroll = true;
    /**
     * Start index of the next chunk in test. It is pushed past the end to mark the reading as
     * finished.
     */
    private int readOffset = 0;
    private long seeptime = 100;
    private String test = "";
    private int testsize;
    /**
     * Sum of tickMillis over all ticks so far, used as elapsed reading time.
     */
    private long time_ji = 0;
    private int testsum = 8;
    /**
     * Scroll multiplier chosen in onCreate from the reading-rate bucket, in ms.
     */
    private long time_he;
    /**
     * Holds the single answer built in onCreate. It is sent as JSON in question_lists.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_go_speed)
    TextView tvGoSpeed;
    @BindView(R.id.scr_view)
    ReadSlowScrollView scrView;
    @BindView(R.id.tv_text_nei)
    TextView tvText;

    /**
     * Puts four extras that onCreate reads back under the same keys.
     */
    public static void actionStart(Context context, String subType,String type ,String day , String grade) {
        Intent intent = new Intent(context, DaySpeedReadActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the timed reading runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_speed_read);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        subType = getIntent().getStringExtra("subType");
        // Screen height from these metrics feeds the threshold for starting auto-scroll.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Only a response with code 1 fills czfyBases, and tv_go_speed dereferences it. Taps made
        // before a successful load are ignored.
        NetWorks.GetTwentyOneGXYDBase2(type, day, grade, "sdxl", new Observer<TwentyOneGXYDBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TwentyOneBase", e.toString());
            }

            @Override
            public void onNext(final TwentyOneGXYDBase CZFYBase) {
                if (CZFYBase.getCode() == 1) {
                    Log.e("CZFYBase", JSON.toJSONString(CZFYBase));

                    //统计答案
                    AnswerBase answerBase = new AnswerBase();
                    // Only the first item of the sdxl list is used, here and in every later read
                    // of the question.
                    answerBase.setQ_id("" + CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_id());
                    answerBase.setIs_true("0"); //写死
                    answerBase.setTitle("" + CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getTitle());
                    answerlist.add(answerBase);
                    czfyBases = CZFYBase;
                    // Removing newlines and spaces gives the string that every span index and
                    // length check refers to.
                    test = CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getText().replace("\n", "").replace(" ", "");


                    spannableString = new SpannableString(test);
                    delays = 1;
                    // The whole text is shown at once. Ticks only recolour it.
                    tvText.setText(test);

                    mThread = new mThread();


                    // Integer division runs first and truncates. For example, 1000 characters in
                    // 60 s give 1000 / 60 = 16, then 16 * 60 = 960 per minute.
                    int charsPerMinute = test.length() / CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() * 60;
                    Log.i("ii", "" + charsPerMinute);
                    // speedLevel buckets the rate in steps of 3000 per minute: 0 is under 3000, 1 is
                    // 3000–5999, and so on, with 4 and above sharing the last branch.
                    int speedLevel = charsPerMinute / 3000;

                    // Each level has two values, and a speed above 6 always takes the one 30
                    // lower. Faster text gives a smaller time_he. For example, 1200 characters in
                    // 60 s is 1200 per minute, level 0, so time_he is 500, or 470 if speed is 7.
                    if (speedLevel == 0) {
                        if (CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed() > 6) {
                            time_he = 470;
                        } else {
                            time_he = 500;
                        }
                    } else if (speedLevel == 1) {
                        if (CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed() > 6) {
                            time_he = 445;
                        } else {
                            time_he = 475;
                        }
                    } else if (speedLevel == 2) {
                        if (CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed() > 6) {
                            time_he = 425;
                        } else {
                            time_he = 455;
                        }
                    } else if (speedLevel == 3) {
                        if (CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed() > 6) {
                            time_he = 395;
                        } else {
                            time_he = 425;
                        }
                    } else {
                        if (CZFYBase.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed() > 6) {

                            time_he = 370;
                        } else {
                            time_he = 400;
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_go_speed})
    public void MyOnClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_go_speed:
                // A tap before a successful load does nothing.
                if (czfyBases == null) return;
                // Shows the reading area only once reading starts.
                scrView.setVisibility(View.VISIBLE);

                // The self-rescheduling runnable starts one second after the tap.
                mHandler.postDelayed(imageRunnable, 1000);
                // A speed of 0 from the server falls back to 4 characters per tick.
                if (czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed() == 0) {
                    speed = 4;
                } else {

                    speed = czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getSpeed();
                }
                //取出后台所有文字个数

                long tickMillis = (czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() * 1000 / (czfyBases.getData()
                        .getQuestions().getLists().getSdxl().getLists().get(0).getQ_info().getText().length() / speed));
                // tickMillis above is limit_time * 1000 / (raw text length / speed). For example, 60
                // s, 1200 characters and speed 4 give 60000 / 300 = 200 ms per tick. It uses the
                // unstripped text, so it can differ from the stripped test. The text must have at
                // least speed characters, or the divisor is 0. The 1 substituted here only affects
                // the log.
                Log.e("time", "time:" + (tickMillis == 0 ? 1 : tickMillis));
                Log.e("time", "Second:" + czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time());
                // Runs for limit_time seconds. Each tick adds tickMillis to time_ji and reveals the
                // next speed characters. A timer from an earlier tap is cancelled first.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The total is limit_time seconds. With a period of tickMillis, it gives about one
                // tick per chunk: 60000 / 200 = 300 ticks for 1200 characters at speed 4.
                countDownTimer = new CountDownTimer(czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() * 1000, tickMillis) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // time_ji grows by the nominal period, not the actual time elapsed.
                        time_ji += tickMillis;
                        showPreview();
                    }

                    @Override
                    public void onFinish() {
                        // Time is up: unless a tick already reached the end and submitted, the
                        // reading ends here, as on the tick after the last chunk.
                        if (tvText.getText().length() + speed > readOffset) {
                            readOffset = tvText.getText().length() + speed;
                            showPreview();
                        }
                    }
                }.start();


                break;
        }
    }


    /**
     * One reading step: colour the read part and the current chunk, advance readOffset, and start
     * auto-scroll once enough time has passed. Once readOffset reaches the text length, stop and
     * submit the result.
     */
    private void showPreview() {

        // This branch runs while unread text remains. The else branch ends the reading.
        if (tvText.getText().length() > readOffset) {

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.seepread));
            // Once 300 characters have been read, each tick colours only the last 100 read
            // characters (e.g. readOffset 400 gives 300..400). Earlier spans stay on the same
            // SpannableString, so the already-read colour still covers the whole read part.
            spannableString.setSpan(foregroundColorSpan2, (readOffset > test.length()) ? (test.length() - 100) : (readOffset < 300) ? 0 : (readOffset - 100), (readOffset > test.length() ? test.length() : readOffset), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each setText passes the same SpannableString, so all spans added so far are
            // rendered.
            tvText.setText(spannableString);

            tvText.setMovementMethod(LinkMovementMethod.getInstance());

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colortexs));
            // The current chunk is [readOffset, readOffset + speed), clamped to the text. For example,
            // length 10, speed 4 and readOffset 8 give 8..10.
            spannableString.setSpan(foregroundColorSpan, (readOffset > test.length() ? test.length() : readOffset), (readOffset + speed > test.length() ? test.length() : readOffset + speed), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvText.setText(spannableString);
            tvText.setMovementMethod(LinkMovementMethod.getInstance());

            // Moves to the next chunk. The last step can go past test.length(), which the clamps
            // above allow for.
            readOffset += speed;

            // Evaluated left to right. For example, limit_time 60, text height 3000 px and screen
            // height 2000 px give 60000 / 3000 = 20, then 20 * 2000 = 40000, then / 4 = 10000.
            // Scrolling then starts once time_ji exceeds 10 s.
            time = czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() * 1000 / tvText.getHeight() * displayMetrics.heightPixels / 4;
            // canStartScroll makes this second timer start only once per activity.
            if (time_ji > time&canStartScroll) {

                // Lasts the full limit_time, ticking every 500 ms, independent of the reveal
                // timer.
                countDownTimer2 = new CountDownTimer(czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() * 1000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Height is read again on each tick, so a change in layout height changes
                        // the step size.
                        height = tvText.getHeight();
                        // pxPerMs is text height in pixels per remaining ms. Scaled by time_he instead
                        // of the 500 ms tick, 3000 px over 50000 ms with time_he 500 moves 30 px
                        // per tick.
                        double pxPerMs = (double) height / (czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() * 1000 - time);
                        double step = pxPerMs * time_he;
                        Log.i("height", step + "====" + height);
                        off += (int)step;
                        // Past the bottom, the scroll position goes back to the top.
                        if (off > height) {
                            off = 0;

                        }
                        // An empty message is enough. handler reads off when it runs.
                        Message message = new Message();
                        handler.sendMessage(message);

                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
                canStartScroll = false;
            }

        } else {
            // Cancelling matters because later ticks would land here again, with readOffset still
            // past the end, and post the result more than once. Moving readOffset past the last
            // chunk tells onFinish that the result is being posted.
            readOffset = tvText.getText().length() + speed;
            // Stops the self-rescheduling runnable that the tap started.
            mHandler.removeCallbacks(imageRunnable);
            // Because readOffset now equals length + speed, the check in onFinish is false, so
            // this direct call does not re-enter showPreview.
            countDownTimer.onFinish();
            countDownTimer.cancel();


            // Request fields for the result post. question_type comes from the intent's subType.
            Map<String, String> map = new HashMap<>();
            //必填
            map.put("type", type);
            //必填
            map.put("question_type", subType);//sgyd,zztd,fbk,czfy,sdxl
            //必填
            map.put("grade", grade);
            map.put("day", day);

            map.put("question_lists", JSON.toJSONString(answerlist));

            // The score is always sent as 100, whatever the reading covered.
            map.put("point", "100");

            // The result is posted once: the else branch is reached only after the timer is
            // cancelled.
            NetWorks.Posttwentyonetest2(map, new Observer<PostTwentyOneBase>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                }

                @Override
                public void onNext(final PostTwentyOneBase postAnswerBase) {
                    Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                    // Only code 1 opens a dialog. A positive addCoin goes through the coin
                    // animation, and any other value opens the plain completion dialog.
                    if (postAnswerBase.getCode() == 1) {
                        if (postAnswerBase.getData().getAddCoin() > 0) {
                            ShowWallet(postAnswerBase);
                        } else {

                            // Bottom sheet at full screen width that back and outside taps cannot
                            // close. Only its buttons end it.
                            new SYDialog.Builder(DaySpeedReadActivity.this)
                                    .setCancelableOutSide(false)
                                    .setCancelable(false)
                                    .setGravity(Gravity.BOTTOM)
                                    .setScreenWidthP(1f)
                                    .setDialogView(R.layout.dialog_test_layout)
                                    .setAnimStyle(R.style.PracticeModeAnimation)
                                    .setBuildChildListener(new IDialog.OnBuildListener() {
                                        @Override
                                        public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                            TextView tv_text = view.findViewById(R.id.tv_text);
                                            final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                            final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                            final FrameLayout fr_right = view.findViewById(R.id.fr_right);
                                            ((TextView) view.findViewById(R.id.tv_title)).setText(" 恭喜您训练成功啦！");
                                            tv_text.setText("");
                                            tv_return_home.setText("返回21天列表");
                                            tv_tye.setText("完成训练");
                                            // mAudioPlayer is a member not declared here. It plays
                                            // the success sound as the dialog is built.
                                            mAudioPlayer.play("挑战成功音效.mp3");

                                            //通知结束
                                            EventBus.getDefault().post(new Reload(true));
                                            // Hides the right-hand frame, so only the two text
                                            // buttons remain.
                                            fr_right.setVisibility(View.GONE);
                                            tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The label was set just above, so the first branch
                                                    // runs. It also posts ListReloadEven("21tian")
                                                    // before closing, and both branches finish.
                                                    dialog.dismiss();

                                                    String result = tv_return_home.getText().toString();
                                                    if (result.equals("返回21天列表")) {
                                                        EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                        finish();
                                                    } else {
                                                        finish();
                                                    }
                                                }
                                            });
                                            tv_tye.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Acts only while the label is still 完成训练, as set
                                                    // when the dialog is built.
                                                    String result = tv_tye.getText().toString();
                                                    if (result.equals("完成训练")) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }

                                                }
                                            });
                                        }

                                    })
                                    .show();


                        }

                    }
                    // Shows the server message for every response, including codes other than 1.
                    Toast.makeText(DaySpeedReadActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();

                }
            });


        }
    }



    class mThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    mThread.sleep(delays);//关键,延迟
                    height = tvText.getHeight();
                    int i = height / (czfyBases.getData().getQuestions().getLists().getSdxl().getLists().get(0).getLimit_time() - (100 / speed)) / 2;
                    Log.i("height", i + "====" + height);
                    off += i;
                    if (off > height) {
                        off = 1;

                    }
                    Message message = new Message();
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the runnable is removed here. The timers keep running until onDestroy cancels them.
        mHandler.removeCallbacks(imageRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy before any tap, and before scrolling started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }


    /***
     * 晒出金币红包
     */
    private void ShowWallet(final PostTwentyOneBase postAnswerBase) {
        //获取小费
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    // First stage: a centred dialog shows the wallet image, then after a delay it
                    // gives way to the result sheet.
                    @Override
                    public void onBuildChildView(final IDialog walletDialog, View view, int layoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        // Glide loads the wallet drawable into the dialog's image view.
                        Glide.with(DaySpeedReadActivity.this)
                                .load(R.drawable.wallet)
                                .into(iv_well);

                        // After 2500 ms this dismisses the wallet dialog and opens the same
                        // completion sheet as the no-coin path. Only the title and the coin text
                        // differ.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                walletDialog.dismiss();

                                //价值实现
                                new SYDialog.Builder(DaySpeedReadActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                                final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                                final FrameLayout fr_right = view.findViewById(R.id.fr_right);
                                                ((TextView) view.findViewById(R.id.tv_title)).setText(" 恭喜您已完成当日全部训练！");
                                                // Shows the coins awarded, from the same response
                                                // that chose this path.
                                                tv_text.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                tv_return_home.setText("返回21天列表");
                                                tv_tye.setText("完成训练");
                                                mAudioPlayer.play("挑战成功音效.mp3");

                                                //通知结束
                                                EventBus.getDefault().post(new Reload(true));
                                                // Hides the right-hand frame, so only the two text
                                                // buttons remain, as in the no-coin sheet.
                                                fr_right.setVisibility(View.GONE);
                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label set above makes the first branch run. It
                                                        // posts ListReloadEven("21tian") and then closes the
                                                        // activity.
                                                        dialog.dismiss();

                                                        String result = tv_return_home.getText().toString();
                                                        if (result.equals("返回21天列表")) {
                                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                            finish();
                                                        } else {
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Acts only while the label is still 完成训练. Then it
                                                        // dismisses the sheet and finishes the activity.
                                                        String result = tv_tye.getText().toString();
                                                        if (result.equals("完成训练")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }

                                                    }
                                                });
                                            }

                                        })
                                        .show();
                            }
                        }, 2500);
                    }

                })
                .show();
    }
}
