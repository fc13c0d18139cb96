/*
 * Runs a speed-reading drill: it loads a passage by id, removes all whitespace, and works out a
 * total reading time and a per-step interval from the requested speed and chunk size. Tapping the
 * start button starts a countdown timer. Each tick adds to the elapsed time and calls showPreview,
 * which colours the next chunk of text. When the text is taller than the screen and enough time
 * has passed, showPreview starts a second timer that raises off and sends a message to handler,
 * which scrolls the ScrollView. The passage must load before the tap, or shichang and jiange are
 * still 0.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.StudySpeedBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.text.CustomLinearLayout;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

/**
 * Tick timing lives in shichang and jiange. Progress lives in readOffset and time_ji. The scroll
 * position lives in off, which both the scroll timer and handler read.
 */
public class StudySpeedReadActivity extends BaseActivity {
    @BindView(R.id.scr_view)
    ScrollView scrView;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_go_speed)
    TextView tvGoSpeed;
    @BindView(R.id.custom_linearlayout)
    CustomLinearLayout customLayout;

    long delays = 200;
    @BindView(R.id.tv_text_nei)
    TextView tvText;

    private StudyThread mThread;
    private Handler mHandler = new Handler();

    /**
     * Vertical scroll position in pixels, passed to scrollTo by handler.
     */
    private int off = 0;
    private int height = 0;
    private boolean canStartScroll = true;
    /**
     * Index of the first character not yet highlighted; it grows by testsum on each showPreview
     * tick.
     */
    private int readOffset = 0;
    /**
     * Characters revealed per step, parsed from the "num" extra.
     */
    private int testsum = 0;
    private long seeptime = 100;
    private String test = "";
    private List<AnswerBase> answerlist = new ArrayList<>();
    /**
     * Reading speed parsed from the "speed" extra. shichang treats it as characters per minute.
     */
    private int time = 0;
    private int counttimekonzhi = 10;
    private boolean swb = true;
    /**
     * Total reading time in milliseconds, set once the passage arrives.
     */
    private long shichang = 0;//总时长
    /**
     * Milliseconds between reveal steps.
     */
    private long jiange = 0;//间隔

    /**
     * Milliseconds counted up by the reveal timer, compared against expensetime to decide when
     * scrolling begins.
     */
    private long time_ji = 0;//时长累计
    /**
     * Multiplier for the scroll step in showPreview, chosen in onCreate from the speed band and
     * chunk size.
     */
    private long time_he = 0;

    private String id;
    private String type;

    /**
     * All three values travel as strings. onCreate parses "num" and "speed" with Integer.parseInt,
     * so both must be decimal integers or the activity throws NumberFormatException.
     */
    public static void actionStart(Context context, String id, String dmode, String num) {
        Intent intent = new Intent(context, StudySpeedReadActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("speed", dmode);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    private int getscreenHeight, getviewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_study_speed_read);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        testsum = Integer.parseInt(getIntent().getStringExtra("num"));
        time = Integer.parseInt(getIntent().getStringExtra("speed"));
        // Speed is bucketed in steps of 3000: 0–2999 gives band 0, 3000–5999 gives band 1, and so
        // on, with 12000 and up falling into the last branch. For example, time 4500 gives band 1,
        // so time_he is 475, or 445 when more than 6 characters are shown per step.
        int se = time / 3000;
        if (se == 0) {
            time_he = 500;
            if (testsum > 6) {
                time_he = 470;
            }
        } else if (se == 1) {
            time_he = 475;
            if (testsum > 6) {
                time_he = 445;
            }
        } else if (se == 2) {
            time_he = 455;
            if (testsum > 6) {
                time_he = 425;
            }
        } else if (se == 3) {
            time_he = 425;
            if (testsum > 6) {
                time_he = 395;
            }
        } else {
            time_he = 400;
            if (testsum > 6) {
                time_he = 370;
            }
        }
        DisplayMetrics metric_treate = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric_treate);
        getscreenHeight = metric_treate.heightPixels; // 屏幕高度（像素）
        // Gives showPreview a non-null span target even before the passage arrives.
        spannableString = new SpannableString(test);
        customLayout.setOnLogListener(new CustomLogListener());
        NetWorks.GetStudySpeedBase(id, new Observer<StudySpeedBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(StudySpeedReadActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(StudySpeedBase czfyBase) {
                // Only code 1 fills in the passage and timings. Any other code leaves test empty
                // and shichang and jiange at 0.
                if (czfyBase.getCode() == 1) {
                    AnswerBase answerBase = new AnswerBase();
                    answerBase.setQ_id(czfyBase.getData().getInfo().getId() + "");
                    answerBase.setIs_true("0");
                    answerBase.setTitle(czfyBase.getData().getInfo().getQ_title() + "");
                    answerlist.add(answerBase);
                    czfyBases = czfyBase;
                    test = replaceBlank(czfyBase.getData().getInfo().getText());
                    double count_rate = Double.parseDouble(test.length() + "");
                    // 总时长
                    double over = count_rate / time * 60 * 1000;
                    shichang = new Double(over).intValue();
                    // 步数
                    double texr = count_rate / testsum;
                    // This simplifies to testsum / time × 60000. With 6 per step at speed 300,
                    // that is 1200 ms per step.
                    jiange = new Double(over / texr).intValue();
                    Log.e("AnswerBase", "时长:" + shichang);
                    Log.e("AnswerBase", "间隔:" + jiange);
                    // Rebuilt from the stripped text so that span indices match what tvText shows.
                    spannableString = new SpannableString(test);
                    delays = 1;
                    tvText.setText(test);
                }
            }
        });
    }

    /**
     * Built while the activity is constructed, so messages are handled on the main thread. Posting
     * to scrView applies the scroll after any pending layout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrView.post(new Runnable() {
                @Override
                public void run() {
                    scrView.scrollTo(0, off);
                }
            });
        }
    };

    class StudyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    Thread.sleep(jiange / 8);
                    off += 1;
                    Message message = new Message();
                    handler.sendMessage(message);
                } catch (InterruptedException ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    CountDownTimer countDownTimer;
    CountDownTimer countDownTimer2;
    SpannableString spannableString;

    /**
     * Each tick colours the already-read window with seepread and the next testsum characters with
     * colortexs, then advances readOffset by testsum. Once readOffset passes the end, both timers
     * stop.
     */
    private void showPreview() {
        // The test is strict, so when readOffset equals the length, one more tick runs with an
        // empty highlight before the timers stop.
        if (readOffset > test.length()) {
            countDownTimer.onFinish();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
            }
            // isreeed makes the toast and the jump back to the top happen only once.
            if (isreeed) {
                Toast.makeText(StudySpeedReadActivity.this, "阅读完成", Toast.LENGTH_SHORT).show();
                isreeed = false;
                scrView.scrollTo(0, 0);
            }
        } else {
            ForegroundColorSpan colordef = new ForegroundColorSpan(getResources().getColor(R.color.seepread));
            // Inside this branch readOffset never exceeds the length, so the read span runs from
            // readOffset − 100 (or 0 while readOffset is under 300) up to readOffset. For example,
            // readOffset 360 colours 260–360, and readOffset 120 colours 0–120.
            spannableString.setSpan(colordef, readOffset > test.length() ? test.length() - 100 : (readOffset < 300) ? 0 : readOffset - 100, readOffset > test.length() ? test.length() : readOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvText.setText(spannableString);
            tvText.setMovementMethod(LinkMovementMethod.getInstance());

            ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.colortexs));
            // The end is clamped to the text length. For example, with length 100, readOffset 96
            // and testsum 6, the span covers 96–100.
            spannableString.setSpan(color, readOffset > test.length() ? test.length() : readOffset, readOffset + testsum > test.length() ? test.length() : readOffset + testsum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvText.setText(spannableString);
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            readOffset += testsum;
            // shichang is a long and getHeight an int, so the first division truncates. For
            // example, 120000 / 3000 = 40, then × 2000 screen pixels / 4 gives 20000 ms.
            double expensetime = shichang / tvText.getHeight() * getscreenHeight / 4;
            getviewHeight = tvText.getHeight();
            Log.e("AnswerBase", "文本高度:" + getviewHeight);
            Log.e("AnswerBase", "屏幕高度:" + getscreenHeight);
            Log.e("AnswerBase", "时间累积:" + time_ji);
            Log.e("AnswerBase", "花费时间:" + expensetime);
            // Auto-scroll only starts when the text is taller than the screen. It starts once,
            // after the accumulated time passes expensetime; clearing canStartScroll blocks any
            // restart.
            if (getviewHeight >= getscreenHeight) {
                if (time_ji > expensetime & canStartScroll) {
                    Log.e("AnswerBase", "1111111:" + expensetime);
                    // Spreads the text height over the time left after scrolling begins, scaled by
                    // time_he. For example, 3000 / (120000 − 20000) × 475 ≈ 14.25, which the tick
                    // casts to 14 pixels every 500 ms.
                    double jump_height = (getviewHeight / ((double) shichang - expensetime)) * (double) time_he;
                    countDownTimer2 = new CountDownTimer(shichang, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Log.e("AnswerBase", "33333:" + jump_height);
                            off = off + (int) jump_height;
                            // Once the offset passes the text height, it wraps back to the top.
                            if (off > getviewHeight) {
                                off = 0;
                            }
                            Message message = new Message();
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    countDownTimer2.start();
                    canStartScroll = false;
                }
            }
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_go_speed})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_go_speed:
                // The text view sits inside scrView, so it only shows once the drill starts.
                scrView.setVisibility(View.VISIBLE);
                // Runs for twice the computed duration and ticks every jiange ms. Each tick adds
                // jiange to time_ji before revealing the next chunk. A second tap replaces the
                // running timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(shichang * 2, jiange) {
                    @Override
                    public void onTick(long l) {
                        time_ji = time_ji + jiange;
                        showPreview();
                    }

                    @Override
                    public void onFinish() {
                    }

                };
                countDownTimer.start();

                break;
        }
    }

    private StudySpeedBase czfyBases;
    private boolean isreeed = true;

    /**
     * 删除所有空格
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 完成后提交
     */
    private void ShowSucceed() {
        // The form carries type, the course id, answerlist serialised as JSON, and a fixed point
        // value of "100".
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("course_id", id);
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", "100");
        Log.e("ShowSucceed", JSON.toJSONString(map));
        NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                if (postAnswerBase.getCode() == 1) {
                    // On success, a bottom sheet that cannot be dismissed by tapping outside shows
                    // the coin reward. "Return home" closes both the sheet and the activity, while
                    // "continue" closes only the sheet.
                    new SYDialog.Builder(StudySpeedReadActivity.this)
                            .setCancelableOutSide(false)
                            .setCancelable(false)
                            .setGravity(Gravity.BOTTOM)
                            .setScreenWidthP(1.0f)
                            .setDialogView(R.layout.dialog_test_layout)
                            .setAnimStyle(R.style.PracticeModeAnimation)
                            .setBuildChildListener(new IDialog.OnBuildListener() {
                                @Override
                                public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                    TextView tv_text = view.findViewById(R.id.tv_text);
                                    TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                    TextView tv_continue = view.findViewById(R.id.tv_tye);
                                    TextView tv_title = view.findViewById(R.id.tv_title);
                                    tv_title.setText(" 恭喜您闯关成功啦！");
                                    tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                    tv_return_home.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });

                                    tv_continue.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).show();
                }
                // The server's message is shown whatever the code was.
                Toast.makeText(StudySpeedReadActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their ticks from updating views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }

    /**
     * Only logs what the custom layout reports, together with the last measured text height.
     */
    private class CustomLogListener implements CustomLinearLayout.OnLogListener {

        @Override
        public void setOutput(final String pOutput) {
            Log.e("CustomLogListener", "pOutput----:" + pOutput);
            Log.e("CustomLogListener", "getscreenHeight----:" + getviewHeight);
        }
    }
}
