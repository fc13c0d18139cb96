/*
 * Runs a timed mindfulness session for one day of a multi-day plan. A countdown from the "time"
 * extra, given in seconds, drives an mm:ss display; when it reaches zero, a result is posted to
 * the server and a success or reward dialog closes the screen. Leaving the screen mid-session
 * pauses the countdown, opens a dialog that asks for a reason, and starts a second timer whose
 * ticks post reminder notifications until the user returns. The abandon button and the finish
 * handler both set is_fangqi, after which a pause no longer prompts. time_s carries the remaining
 * milliseconds from the countdown to the reason dialog, which restarts the countdown from that
 * point.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.util.MyCountDownTimer;
import com.example.mentaldrillapp.util.NotificationUtils;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class DayMindfulnessTrainingActivity extends BaseActivity {

    @BindView(R.id.tv_text_time)
    TextView tvTextTime;
    @BindView(R.id.tv_abandon)
    TextView tvAbandon;
    /**
     * Main session countdown; each initCous call replaces it after stopping the previous instance.
     */
    private MyCountDownTimer timer;
    /**
     * Remaining milliseconds from the latest tick. The reason dialog restarts from this value,
     * dropping any fraction of a second.
     */
    private long time_s;
    /**
     * True while a pause has interrupted the session. The reminder timer posts notifications only
     * while it is set; onResume, onDestroy and the reason dialog clear it.
     */
    private boolean istrain = false;
    /**
     * Session length in seconds as a decimal string. It is parsed with Integer.parseInt in
     * initCous, onPause and the failure dialog, so an absent or non-numeric extra throws
     * NumberFormatException there.
     */
    private String time;
    private String type;
    /**
     * Set once the user abandons or the session ends. After that, onPause only stops the
     * countdown instead of prompting for a reason.
     */
    private boolean is_fangqi = false;
    /**
     * onCreate overwrites these defaults, and getStringExtra returns null for an absent extra, so
     * these values, like type and subType, can reach the posted map as null.
     */
    private String day = "", grade = "";
    private String imgurl;
    /**
     * Reminder timer; onPause builds it on the first interruption only.
     */
    private CountDownTimer timer2;
    private PowerManager.WakeLock mWakeLock;
    private String subType = "";

    @BindView(R.id.img_pig)
    ImageView img_pig;

    /**
     * All six values travel as string extras. time must be a whole number of seconds because it is
     * later parsed as an int.
     */
    public static void actionStart(Context context, String subType, String type, String day, String grade, String time, String imgurl) {
        Intent intent = new Intent(context, DayMindfulnessTrainingActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        intent.putExtra("time", time);
        intent.putExtra("imgurl", imgurl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this window is visible, so the device does not sleep during
        // the session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_mindfulness_training);
        ButterKnife.bind(this);
        time = getIntent().getStringExtra("time");
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        imgurl = getIntent().getStringExtra("imgurl");
        subType = getIntent().getStringExtra("subType");

        // Abandoning stops the countdown first, so onFinish cannot post a result behind the
        // failure dialog; that dialog's path also sets is_fangqi.
        tvAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.toStop();
                ShowDialog(false, 0);
            }
        });
        initCous(time);
    }

    private void initCous(String time) {

        Glide.with(this).load(imgurl).into(img_pig);

        // Converts seconds to milliseconds with one tick per second, e.g. "300" gives 300 000 ms
        // and 300 ticks. The arithmetic is int, so values above 2 147 483 seconds overflow before
        // widening. A countdown still running from an earlier call is cancelled first.
        if (timer != null) {
            timer.toStop();
        }
        timer = new MyCountDownTimer(Integer.parseInt(time) * 1000, 1000);

        timer.setOnCountDownTimen(new MyCountDownTimer.OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                // The session is over, so leaving the screen now asks for no reason.
                is_fangqi = true;
                Toast.makeText(DayMindfulnessTrainingActivity.this, "结束", Toast.LENGTH_SHORT).show();
                Log.e("ShowSucceed", "结束");

                // Completion payload: a fixed point value of 100 and an empty question list, plus
                // the type, subtype, grade and day taken from the launching intent.
                Map<String, String> map = new HashMap<>();
                map.put("type", type);
                map.put("question_type", subType);
                map.put("grade", grade);
                map.put("day", day);
                map.put("question_lists", "");
                map.put("point", "100");

                Log.e("ShowSucceed", JSON.toJSONString(map));
                // Only a response with code 1 opens the success flow. Any other code just shows
                // its message as a toast, and a network error is only logged, which leaves the
                // user on the finished countdown screen.
                NetWorks.Posttwentyonetest2(map, new Observer<PostTwentyOneBase>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                    }

                    @Override
                    public void onNext(PostTwentyOneBase postAnswerBase) {
                        Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                        Toast.makeText(DayMindfulnessTrainingActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
                        if (postAnswerBase.getCode() == 1) {
                            // An addCoin above zero leads through the wallet animation to the
                            // reward dialog. Zero or less shows the completion dialog directly.
                            ShowDialog(true, postAnswerBase.getData().getAddCoin());
                        }
                    }
                });
            }

            @Override
            public void onNext(long surTime) {
                time_s = surTime;
                // The cast binds before the division, so the long is narrowed to int first. For
                // example, 125 400 ms becomes 125 seconds and displays as "02:05".
                tvTextTime.setText(change((int) surTime / 1000));
            }
        });

        timer.toStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        istrain = false;
        if (timer2 != null) {
            timer2.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        istrain = false;
        if (timer2 != null) {
            timer2.onFinish();
            timer2.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!is_fangqi) {
            ShowDialogLiyou();
            timer.toStop();
            istrain = true;
            // The null check means the reminder timer is built once, on the first interruption. It
            // runs for the full session length from that moment, ticking each second, and later
            // pauses reuse it rather than restarting it.
            if (timer2 == null) {
                timer2 = new CountDownTimer(Integer.parseInt(time) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick while istrain is set builds and posts a new reminder
                        // notification. A 300-second session can therefore post one roughly every
                        // second for five minutes.
                        if (istrain) {
                            NotificationUtils mNotificationUtils = new NotificationUtils(DayMindfulnessTrainingActivity.this,
                                    R.mipmap.ic_logo, "专注力训练", "请立即回到应用进行专注力训练！");
                            mNotificationUtils.notifyed();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }
        } else {
            // After abandonment or completion, a pause only stops the countdown, with no dialog
            // and no reminders.
            timer.toStop();
        }
    }

    /**
     * Turns a count of seconds into "mm:ss", padding both parts to two digits. For example, 125
     * gives minutes 2 and seconds 5, so "02:05", and exactly 3600 takes the lower branch and gives
     * "60:00".
     */
    public String change(int surTime) {
        int hour = 0;
        int minutes = 0;
        int seconds = 0;
        // Remainder within the current hour; it is used only when more than 3600 seconds remain.
        int a = surTime % 3600;
        if (surTime > 3600) {
            hour = surTime / 3600;
            if (a != 0) {
                if (a > 60) {
                    minutes = a / 60;
                    if (a % 60 != 0) {
                        seconds = a % 60;
                    }
                } else {
                    seconds = a;
                }
            }
        } else {
            minutes = surTime / 60;
            if (surTime % 60 != 0) {
                seconds = surTime % 60;
            }
        }

        String minutesstr = "" + minutes;
        String secondstr = "" + seconds;
        if (minutes < 10) {
            minutesstr = "0" + minutesstr;
        }
        if (seconds < 10) {
            secondstr = "0" + secondstr;
        }

        return minutesstr + ":" + secondstr;
    }

    /**
     * isok chooses between the success flow and the failure dialog. jinbi is the coin reward from
     * the server, and the abandon button passes 0.
     */
    public void ShowDialog(final boolean isok, int jinbi) {

        if (isok) {
            mAudioPlayer.play("挑战成功音效.mp3");

            // The Reload(true) event is posted before any dialog, so subscribers learn of the
            // completion even if the user never taps a button.
            EventBus.getDefault().post(new Reload(true));
            if (jinbi > 0) {//异步返回
                ShowWallet(jinbi);
            } else {//直接显示
                // Neither Back nor an outside touch closes this dialog, so the only exits are its
                // two buttons, and both finish the activity.
                new SYDialog.Builder(this)
                        .setCancelableOutSide(false)
                        .setCancelable(false)
                        .setGravity(Gravity.BOTTOM)
                        .setScreenWidthP(1)
                        .setDialogView(R.layout.dialog_test_layout)
                        .setAnimStyle(R.style.PracticeModeAnimation)
                        .setBuildChildListener(new IDialog.OnBuildListener() {
                            @Override
                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                TextView tv_text = view.findViewById(R.id.tv_text);
                                TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                TextView tv_title = view.findViewById(R.id.tv_title);
                                final TextView tvTye = view.findViewById(R.id.tv_tye);
                                tv_title.setText(" 恭喜您训练成功啦！");

                                tv_text.setText("");
                                tvReturnHome.setText("返回21天列表");
                                tvTye.setText("完成训练");
                                tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The label was set to this text just above, so this
                                        // branch runs: it posts ListReloadEven("21tian") before
                                        // finishing.
                                        if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                            finish();
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                                tvTye.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (tvTye.getText().toString().equals("完成训练")) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                });

                            }
                        }).show();
            }

        } else {
            // Setting this before the dialog means the pause that accompanies finish() does not
            // open the reason dialog.
            is_fangqi = true;
            new SYDialog.Builder(this)
                    .setCancelableOutSide(false)
                    .setCancelable(false)
                    .setGravity(Gravity.BOTTOM)
                    .setScreenWidthP(1)
                    .setDialogView(R.layout.dialog_mindfulness_layout)
                    .setAnimStyle(R.style.PracticeModeAnimation)
                    .setBuildChildListener(new IDialog.OnBuildListener() {
                        @Override
                        public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                            TextView tv_text = view.findViewById(R.id.tv_text);
                            ImageView tv_ok = view.findViewById(R.id.tv_ok);

                            TextView tv_title = view.findViewById(R.id.tv_title);
                            if (isok) {
                                tv_title.setText(" 恭喜您训练成功啦！");
                                tv_text.setText("  恭喜您完成" + Integer.parseInt(time) / 60 + "分钟的训练，获得" + jinbi + "金币！");
                            } else {
                                // The failure sound plays while the dialog's view is being built.
                                mAudioPlayer.play("挑战失败音效.mp3");
                                tv_title.setText(" 很遗憾，训练失败！");
                                tv_text.setText("因您中途退出，训练失败，请重新开始！");
                            }
                            // The single OK image closes the dialog and then the activity.
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.i("ss", "ssss");
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                        }
                    }).show();
        }

    }

    /**
     * Asks why the user left. Returning home ends the activity, while continuing needs a non-empty
     * reason and restarts the countdown from the remaining time. The entered text is only checked
     * for emptiness.
     */
    public void ShowDialogLiyou() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setScreenWidthP(1)
                .setDialogView(R.layout.dialog_write_reason_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        EditText et_liyou = view.findViewById(R.id.et_liyou);
                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvStudy = view.findViewById(R.id.tv_study);


                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tvStudy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty field shows a toast and leaves the dialog open.
                                if (et_liyou.getText().toString().equals("")) {
                                    Toast.makeText(DayMindfulnessTrainingActivity.this, "请输入本次退出的理由", Toast.LENGTH_SHORT).show();

                                } else {
                                    // Clearing istrain before the restart stops further reminder
                                    // notifications.
                                    istrain = false;
                                    dialog.dismiss();
                                    // Restarts from the whole remaining seconds: a last tick of
                                    // 183 400 ms gives "183", so the new countdown runs for 183
                                    // seconds.
                                    initCous(time_s / 1000 + "");
                                }

                            }
                        });

                    }
                }).show();
    }

    /**
     * Shows an animated wallet image for 2500 ms, then replaces it with a completion dialog that
     * states the coin reward. jinbi is final so the delayed runnable can read it.
     */
    private void ShowWallet(final int jinbi) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog walletDialog, View view, int layoutRes) {


                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        Glide.with(DayMindfulnessTrainingActivity.this).load(R.drawable.wallet).into(iv_well);
                        // A Handler built without arguments uses the Looper of the thread building
                        // the dialog, so the delayed swap of dialogs runs on that same thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                walletDialog.dismiss();

                                new SYDialog.Builder(DayMindfulnessTrainingActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                TextView tv_title = view.findViewById(R.id.tv_title);
                                                TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                                final TextView tvTye = view.findViewById(R.id.tv_tye);
                                                tv_title.setText(" 恭喜您已完成当日全部训练！");

                                                tv_text.setText("奖励" + jinbi + "金币!");
                                                tvReturnHome.setText("返回21天列表");
                                                tvTye.setText("完成训练");
                                                // As in the direct success dialog, both buttons
                                                // finish the activity, and the return button also
                                                // posts ListReloadEven("21tian").
                                                tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                            finish();
                                                        } else {
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tvTye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tvTye.getText().toString().equals("完成训练")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });

                                            }
                                        }).show();

                            }
                        }, 2500);

                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
