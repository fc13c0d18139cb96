/*
 * Runs a timed focus session: a countdown of the given seconds shows the time left as mm:ss and,
 * on finishing, reports the result through one of two server calls chosen by type, where reply
 * code 1 leads to a coin animation and a success dialog. Leaving the screen mid-session stops the
 * countdown, asks for a reason and starts a second timer that posts a reminder notification each
 * second while away. Giving a reason restarts the countdown from the seconds left. The flags
 * is_fangqi and istrain, set by lifecycle callbacks and dialogs, decide whether leaving counts as
 * quitting and whether reminders fire.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.example.mentaldrillapp.base.MinDfulnessTimeBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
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

public class MindfulnessTrainingActivity extends BaseActivity {


    @BindView(R.id.tv_text_time)
    TextView tvTextTime;
    @BindView(R.id.tv_abandon)
    TextView tvAbandon;
    @BindView(R.id.img_pig)
    ImageView img_pig;
    /**
     * Session length in whole seconds as a decimal string; Integer.parseInt reads it for the
     * countdown, for the reminder timer and for the minutes shown in the success dialog.
     */
    private String time;
    /**
     * Main session countdown; each call of initCous replaces it with a new instance.
     */
    private MyCountDownTimer timer;
    /**
     * Reminder timer, built on the first pause only and kept for later pauses; it runs for the
     * full session length, not for the time left.
     */
    private CountDownTimer timer2;
    /**
     * True while the screen is left mid-session; each reminder tick posts a notification only
     * while it is set.
     */
    private boolean istrain = false;
    private String id;
    /**
     * Milliseconds left at the last countdown tick, used to resume the session after a reason is
     * given.
     */
    private long time_s;
    /**
     * Once set, onPause no longer treats leaving the screen as quitting mid-session.
     */
    private boolean is_fangqi = false;
    /**
     * 0 selects the course test call when the countdown ends; any other value selects the
     * mindfulness call.
     */
    private int type;
    private String img_url;


    /**
     * time must be a whole number of seconds as a string, such as "300", because it is later read
     * with Integer.parseInt.
     */
    public static void actionStart(Context context, String time, String id,int type,String img_url) {
        Intent intent = new Intent(context, MindfulnessTrainingActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("img_url", img_url);
        context.startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on so the device does not sleep during the countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mindfulness_training);
        // Binding must come before the click listener and initCous, which both use the bound
        // views.
        ButterKnife.bind(this);
        time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        img_url = getIntent().getStringExtra("img_url");
        // A missing type extra reads as 0, which selects the course test call.
        type=getIntent().getIntExtra("type",0);

        tvAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quitting by this button goes straight to the failure dialog without asking for a
                // reason; that dialog's button then finishes the screen.
                timer.toStop();
                ShowDialog(false, 0);

            }
        });
        // Without a time extra no countdown starts.
        if (time != null) {

            initCous(time);
        }


    }

    public void initCous(String time) {

        Glide.with(this).load(img_url).into(img_pig);

        // Example: time "300" gives 300000 ms with one tick every 1000 ms.
        timer = new MyCountDownTimer(Integer.parseInt(time) * 1000, 1000);

        timer.setOnCountDownTimen(new MyCountDownTimer.OnCountDownTimerListener() {
            @Override
            public void onFinish() {
                Toast.makeText(MindfulnessTrainingActivity.this, "结束", Toast.LENGTH_SHORT).show();
                // The session is over, so leaving now asks no reason and restarts no countdown.
                is_fangqi = true;
                // Only a response with code 1 opens the success dialog; any other code or a
                // network error shows a toast, and the abandon button leads out.
                if (type==0){
                    Map<String,String> map=new HashMap<>();
                    // The course test call is sent with an empty answer list and a fixed score of
                    // 100.
                    map.put("type","zzl");
                    map.put("course_id",id);
                    map.put("question_lists","");
                    map.put("point","100");

                    NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            Toast.makeText(MindfulnessTrainingActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(PostAnswerBase base) {

                            Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(base));
                            if (base.getCode() == 1) {
                                ShowDialog(true, base.getData().getCoin());


                            } else {
                                Toast.makeText(MindfulnessTrainingActivity.this, base.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }else {

                    // Only the course id is sent here; in this branch a reply code other than 1
                    // shows nothing, and only code 1 opens the reward dialogs.
                    NetWorks.SendMinDfulnesss(id, new Observer<MinDfulnessTimeBase>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {


                            Log.i("sss", e.toString());
                            Toast.makeText(MindfulnessTrainingActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(MinDfulnessTimeBase base) {

                            Log.i("sss", base.toString());
                            if (base.getCode() == 1) {

                                ShowDialog(true, base.getData().getGold());


                            }
                        }
                    });
                }

            }

            @Override
            public void onNext(long millisUntilFinished) {
                // Stored so the reason dialog can resume the session from this point.
                time_s = millisUntilFinished;
                // The cast applies to the milliseconds before dividing, so 299400 ms becomes 299 s
                // and shows as "04:59".
                tvTextTime.setText(change((int) millisUntilFinished / 1000));

            }
        });
        timer.toStart();




    }


    @Override
    protected void onResume() {
        super.onResume();

        // Coming back stops reminder notifications; timer2 keeps running, since calling its empty
        // onFinish directly does not cancel it.
        istrain = false;

        if (timer2 != null) {

            timer2.onFinish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        istrain = false;
        // Cancelling here stops timer2 from ticking after the screen is gone.
        if (timer2 != null) {
            timer2.onFinish();
            timer2.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // is_fangqi is set when the countdown ends and just before finishing through a dialog, so
        // that exit does not ask for a reason or start reminders.
        if (!is_fangqi) {
            // The countdown stays stopped until a reason is given, and setting istrain turns the
            // reminder ticks on.
            ShowDialogLiyou();
            timer.toStop();
            istrain = true;


            // Built once: a later pause reuses the same timer without restarting it, so reminders
            // come only until its first full run has ended.
            if (timer2 == null) {
                // Its duration is the whole session, so 300 s allows up to 300 one-second ticks.
                timer2 = new CountDownTimer(Integer.parseInt(time) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (istrain) {
                            // A new notification helper is made on each tick while the screen is
                            // away.
                            NotificationUtils mNotificationUtils = new NotificationUtils(
                                    MindfulnessTrainingActivity.this,
                                    R.mipmap.ic_logo,
                                    "专注力训练",
                                    "请立即回到应用进行专注力训练！");

                            mNotificationUtils.notifyed();
                        }
                    }

                    @Override
                    public void onFinish() {


                    }
                };
                timer2.start();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Returning false without calling super skips the Activity's default onKeyDown handling
        // for every key, the back key included.
        return false;
    }

    /**
     * Formats seconds as mm:ss; hours are worked out but left out of the text. Example: 125 gives
     * minute 2 and second 5, so "02:05"; 3725 takes the first branch with hour 1 and remainder 125
     * and also gives "02:05"; exactly 3600 takes the second branch and gives "60:00".
     */
    public String change(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        String text = "";
        int time_jc = 0;
        if (time > 3600) {
            hour = time / 3600;
            time_jc = time % 3600;

            if (time_jc != 0) {

                if (time_jc > 60) {
                    minute = time_jc / 60;
                    time_jc = time_jc % 60;

                    if (time_jc != 0) {

                        second = time_jc % 60;
                    }
                } else {

                    second = time_jc;
                }
            }

        } else {


            minute = time / 60;
            time_jc = time % 60;
            if (time_jc != 0) {
                second = time % 60;
            }

        }
        String mm = "";
        String ss = "";
        // Values up to 9 get a leading zero; a minute count of 100 or more prints in three digits.
        if (minute <=9){
            mm="0"+minute;
        }else {
            mm=minute+"";
        }
        if (second<=9){
            ss="0"+second;
        }else {
            ss=second+"";
        }

        text = mm+":"+ss;


        return text;
    }


    /**
     * isok true plays the success sound, posts Reload(true) on EventBus for subscribers and hands
     * jinbi to ShowWallet; false shows the failure dialog, whose button finishes the screen.
     */
    public void ShowDialog(boolean isok, int jinbi) {

        if (isok) {

            mAudioPlayer.play("挑战成功音效.mp3");

            EventBus.getDefault().post(new Reload(true));
            ShowWallet(jinbi);


        } else {

            // Neither back nor an outside tap closes this dialog, so its button is the only way
            // on.
            new SYDialog.Builder(this)
                    .setCancelableOutSide(false)
                    .setCancelable(false)
                    .setGravity(Gravity.BOTTOM)
                    .setScreenWidthP(1.0f)
                    .setDialogView(R.layout.dialog_mindfulness_layout)
                    .setAnimStyle(R.style.PracticeModeAnimation)
                    .setBuildChildListener(new IDialog.OnBuildListener() {
                        @Override
                        public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {


                            TextView tv_text = view.findViewById(R.id.tv_text);
                            ImageView ok = view.findViewById(R.id.tv_ok);

                            TextView tv_title = view.findViewById(R.id.tv_title);
                            if (isok) {

                                tv_title.setText(" 恭喜您挑战成功啦！");
                                tv_text.setText("  恭喜您完成" + (Integer.parseInt(time) / 60) + "分钟的挑战，获得" + jinbi + "金币！");




                            } else {
                                mAudioPlayer.play("挑战失败音效.mp3");
                                tv_title.setText(" 很遗憾，闯关失败！");
                                tv_text.setText("因您中途退出，闯关失败，请重新开始！");


                            }


                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.dismiss();
                                    // Set before finish so the onPause that finishing triggers
                                    // shows no reason dialog and starts no reminders.
                                    is_fangqi = true;
                                    MindfulnessTrainingActivity.this.finish();

                                }
                            });


                        }
                    })
                    .show();

        }
    }


    /**
     * Shown on each pause mid-session; only its two buttons close it.
     */
    public void ShowDialogLiyou() {

        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_write_reason_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {

                        EditText et_liyou = view.findViewById(R.id.et_liyou);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);

                        TextView tv_study = view.findViewById(R.id.tv_study);

                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // As in the other dialogs, the flag keeps onPause from asking
                                // again while the screen closes.
                                is_fangqi = true;
                                MindfulnessTrainingActivity.this.finish();
                            }
                        });

                        tv_study.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // An empty reason is refused; the text is only checked for being
                                // non-empty and is used nowhere else here.
                                if (et_liyou.getText().toString().equals("")) {
                                    Toast.makeText(MindfulnessTrainingActivity.this, "请输入本次退出的理由", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Clearing istrain stops reminder notifications at once, even
                                    // before onResume runs.
                                    istrain=false;
                                    dialog.dismiss();


                                    // Resumes with the whole seconds left, dropping any part
                                    // second: time_s 61500 gives "61", a new 61-second countdown
                                    // that replaces timer and reloads the image.
                                    initCous((time_s / 1000) + "");

                                }


                            }
                        });


                    }
                })
                .show();

    }


    /**
     * Shows the wallet animation for 2.5 s, then the success dialog with minutes and coins; that
     * dialog's button finishes the screen.
     */
    private void ShowWallet(int jinbi) {

        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {


                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        Glide.with(MindfulnessTrainingActivity.this).load(R.drawable.wallet).into(iv_well);


                        // 2.5秒后执行Runnable中的run方法
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                new SYDialog.Builder(MindfulnessTrainingActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_mindfulness_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {


                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                ImageView ok = view.findViewById(R.id.tv_ok);

                                                TextView tv_title = view.findViewById(R.id.tv_title);

                                                tv_title.setText(" 恭喜您闯关成功啦！");
                                                // Minutes come from integer division, so a 90-second
                                                // session reads as 1 minute.
                                                tv_text.setText("  恭喜您完成" + (Integer.parseInt(time) / 60) + "分钟的闯关，获得" + jinbi + "金币！");

                                                ok.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        dialog.dismiss();
                                                        // Set before finish so the resulting onPause asks
                                                        // for no reason and starts no reminders.
                                                        is_fangqi = true;
                                                        MindfulnessTrainingActivity.this.finish();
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
