/*
 * Runs a timed "fast scan" memory drill for one day of the 21-day training. onCreate fetches the
 * "kysm" question set, and the start button then hands control to initmanager. initmanager shows
 * one item's text for its show time, then swaps in a list of options and starts the answer
 * countdown. A tap on an option arrives in OnItemClickListener, which either moves to the next
 * question or calls ShowSucceed to post the answers and show a result dialog. The shared state is
 * the loaded set, the index of the current question and the answer list. All three are reset when
 * a round restarts.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.adapter.FastScanAdapter;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.FastScanBase;
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.TwentyOneGXYDBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Implements the adapter's callback interface, so each FastScanAdapter built here reports option
 * taps to OnItemClickListener on this activity.
 */
public class DayFastScanActivity extends BaseActivity implements FastScanAdapter.MyVoiceSupperzzleAdapter {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.rv_fast_scan)
    RecyclerView rv_fast_scan;
    @BindView(R.id.tv_go_speed)
    TextView tvGoSpeed;

    /**
     * Length of the answer countdown in seconds. The default of 5 is replaced by the current
     * question's getSecond() in initmanager before initviewProgress reads it.
     */
    private int time = 5;
    private String id;
    /**
     * Option rows for the current question only. The list is cleared and refilled each time the
     * options appear, then handed to a new adapter.
     */
    private List<FastScanBase> list = new ArrayList<>();
    private FastScanAdapter fastScanAdapter;
    /**
     * Zero-based index into the kysm question list. It advances only on a correct answer that is
     * not the last one, stays put on a timeout retry and returns to 0 when the whole round
     * restarts.
     */
    private int schedule = 0;
    /**
     * Stays null until a response with code 1 arrives. The start button checks it, so taps before
     * that do nothing.
     */
    private TwentyOneGXYDBase getdczfyBase = null;
    /**
     * One entry per question, in server order, with is_true "0" or "1". It is sent to the server
     * as JSON, and ShowSucceed derives the score from it.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    private String type;
    /**
     * getStringExtra returns null for an absent extra, so these empty defaults are overwritten by
     * onCreate either way. They are echoed back to the server in ShowSucceed.
     */
    private String day = "";
    private String grade = "";
    private String subType = "";


    /**
     * Puts exactly the four extras that onCreate reads back by the same keys. subType is later
     * sent as question_type.
     */
    public static void actionStart(Context context, String subType, String type, String day, String grade) {
        Intent intent = new Intent(context, DayFastScanActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        subType = getIntent().getStringExtra("subType");
        tvGoSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the question set has loaded, because initmanager
                // dereferences getdczfyBase at once.
                if (getdczfyBase != null)
                    initmanager();
            }
        });
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 请求 21天训练的训练题目 根据传来的type  day  grade  获取
         */
        NetWorks.GetTwentyOneGXYDBase2(type, day, grade, "kysm", new Observer<TwentyOneGXYDBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only logs. getdczfyBase stays null, so the start button stays inert.
                Log.e("TwentyOneBase", e.toString());
            }

            @Override
            public void onNext(TwentyOneGXYDBase twentyOneBase) {
                // Any other code is ignored without feedback, which leaves the screen in its
                // not-loaded state.
                if (twentyOneBase.getCode() == 1) {
                    getdczfyBase = twentyOneBase;
                    // Shows the counter before the round starts. With schedule 0 and four
                    // questions it reads question 1 of 4.
                    tv_title2.setText("当前第"+(schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size() + "题");
                    // Pre-fills one "not answered correctly" entry per question. ShowSucceed
                    // therefore scores 0 unless every index was later set to "1".
                    for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id("0");
                        answerBase.setIs_true("0");
                        answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(i).getQ_title() + "");
                        answerlist.add(answerBase);
                    }
                }
            }
        });
    }

    /**
     * Shows the current question's text, waits its show time, then reveals the options and starts
     * the countdown. It reads schedule, so callers must set it first. It is called from the start
     * button, after a correct answer, on a timeout retry and on a full restart.
     */
    private void initmanager() {
        tv_title2.setText("当前第"+(schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size() + "题");
        // show_time is a seconds string turned into milliseconds for postDelayed. For example,
        // "1.5" becomes 1.5 × 1000 = 1500 ms.
        long i = new Double(Double.parseDouble(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getShow_time()) * 1000).longValue();
        if (schedule < getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size()) {
            // Sets the answer window before the delayed runnable runs initviewProgress, which
            // multiplies it into milliseconds.
            time = getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getSecond();
            // The start button is hidden once the drill begins and is not shown again. Retries
            // call initmanager directly instead.
            tvGoSpeed.setVisibility(View.GONE);
            // Shows the item to memorise. OnItemClickListener later checks a tap against this same
            // getText() value.
            tv_title.setText("题目" + getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getText());
            // The Handler is created on the main thread, so the runnable updates views on that
            // thread. A screen that is closing by then gets no countdown and no options.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isFinishing()) return;
                    initviewProgress();
                    tv_title.setText("请选择你刚刚看到的内容");
                    rv_fast_scan.setVisibility(View.VISIBLE);
                    list.clear();
                    // Each option gets its list index as id and its string as title, so the
                    // adapter reports the tapped option's title back for comparison.
                    for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getOptions().size(); i++) {
                        FastScanBase fastScanBase = new FastScanBase();
                        fastScanBase.setId(i);
                        fastScanBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getOptions().get(i));
                        list.add(fastScanBase);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DayFastScanActivity.this);
                    // A fresh adapter is built for each question, with this activity as the click
                    // callback.
                    fastScanAdapter = new FastScanAdapter(DayFastScanActivity.this, list, DayFastScanActivity.this);
                    rv_fast_scan.setLayoutManager(linearLayoutManager);
                    rv_fast_scan.setAdapter(fastScanAdapter);
                }
            }, i);
        }
    }

    /**
     * Starts the countdown for time seconds. A question whose getSecond() is 3 runs for 3000 ms,
     * and reaching zero opens the failure dialog.
     */
    private void initviewProgress() {

        countDownProgress.setCountdownTime(time * 1000);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                ShowDefeated();
            }
        });
    }

    /**
     * Timeout path. The dialog cannot be dismissed by tapping outside or by back, so the player
     * must either leave or retry.
     */
    private void ShowDefeated() {
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(this).setCancelableOutSide(false).setCancelable(false).setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f).setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation).setBuildChildListener(new IDialog.OnBuildListener() {
            @Override
            public void onBuildChildView(IDialog dialog, View view, int position) {
                TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                TextView tv_text = view.findViewById(R.id.tv_text);
                TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                TextView tv_tye = view.findViewById(R.id.tv_tye);
                tv_get_moeny.setText("时间已到 挑战失败");
                tv_text.setText("失败是成功之母，不要气馁再试一次吧");

                tv_return_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before finishing so the dialog is not left attached to a
                        // finishing activity.
                        dialog.dismiss();
                        finish();
                    }
                });
                tv_tye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries the same question. schedule and the answers so far are
                        // untouched, and the option list is hidden until initmanager reveals it
                        // again after the show time.
                        rv_fast_scan.setVisibility(View.GONE);
                        initmanager();
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * Grades a tapped option. An option is correct when its title equals the shown item's
     * getText(). A wrong answer on any question ends the round through ShowSucceed(false).
     */
    @Override
    public void OnItemClickListener(String title, int position) {

        countDownProgress.setCountdown();
        // On the last question every outcome goes to ShowSucceed. Only a correct tap marks the
        // final entry first, so the score can reach 100.
        if (schedule == getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size() - 1) {
            if (getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getText().equals(title)) {
                answerlist.get(schedule).setIs_true("1");
                ShowSucceed(true);
            } else {
                ShowSucceed(false);
            }
        } else {
            if (getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getText().equals(title)) {
                // Marks this index correct before advancing, so that on a later success every
                // entry holds "1".
                answerlist.get(schedule).setIs_true("1");
                rv_fast_scan.setVisibility(View.GONE);
                tv_title.setText(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getQ_title());
                // Advances before calling initmanager, which reads schedule to pick the next item
                // and its timings.
                schedule++;
                initmanager();
            } else {
                ShowSucceed(false);
            }
        }
    }

    /**
     * Scores 100 only when no entry is still "0". With three questions and a miss on the second,
     * the entries are 1, 0, 0 and the score is "0".
     */
    private void ShowSucceed(boolean is_true) {
        String point = "100";
        for (int i = 0; i < answerlist.size(); i++) {
            if (answerlist.get(i).getIs_true().equals("0")) {
                point = "0";
                break;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("question_type", subType);
        map.put("grade", grade);
        map.put("day", day);
        // The whole answer list, including unanswered entries, goes as one JSON string.
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", point);
        /**
         * 答题存库并获取结果
         */
        NetWorks.Posttwentyonetest2(map, new Observer<PostTwentyOneBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                Toast.makeText(DayFastScanActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PostTwentyOneBase postAnswerBase) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                // The result dialogs open only for code 1. The toast at the end runs for every
                // response.
                if (postAnswerBase.getCode() == 1) {
                    if (is_true) {
                        // A positive coin reward takes the wallet animation path. Without a reward
                        // the result dialog opens at once.
                        if (postAnswerBase.getData().getAddCoin() > 0) {
                            EventBus.getDefault().post(new Reload(true));
                            ShowWallet(postAnswerBase);
                        } else {
                            // Bottom result sheet for a success that earned no coins. Its button
                            // labels decide what each click does.
                            new SYDialog.Builder(DayFastScanActivity.this).setCancelableOutSide(false).setCancelable(false).setGravity(Gravity.BOTTOM)
                                    .setScreenWidthP(1.0f).setDialogView(R.layout.dialog_test_layout)
                                    .setAnimStyle(R.style.PracticeModeAnimation).setBuildChildListener(new IDialog.OnBuildListener() {
                                @Override
                                public void onBuildChildView(IDialog dialog, View view, int position) {
                                    TextView tv_text = view.findViewById(R.id.tv_text);
                                    TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                    TextView tv_tye = view.findViewById(R.id.tv_tye);
                                    TextView tv_title = view.findViewById(R.id.tv_title);
                                    if (postAnswerBase.getData().getAddCoin() > 0) {
                                        tv_title.setText(" 恭喜您已完成当日全部训练！");
                                        tv_text.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                        tv_return_home.setText("返回21天列表");
                                        tv_tye.setText("完成训练");
                                        mAudioPlayer.play("挑战成功音效.mp3");
                                        EventBus.getDefault().post(new Reload(true));
                                    } else {
                                        tv_title.setText(" 恭喜您训练成功啦！");
                                        tv_text.setText("");
                                        tv_return_home.setText("返回21天列表");
                                        tv_tye.setText("完成训练");
                                        mAudioPlayer.play("挑战成功音效.mp3");
                                    }
                                    tv_return_home.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Behaviour is chosen by comparing the button's
                                            // current label text, so changing a label string set
                                            // above changes which branch runs.
                                            if (tv_return_home.getText().toString().equals("返回首页")) {
                                                MainActivity.actionStart(DayFastScanActivity.this);
                                            } else if (tv_return_home.getText().toString().equals("返回21天列表")) {
                                                // Tells other screens holding the "21tian" list to
                                                // reload before this one closes.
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
                                            // The label set just above always selects this branch
                                            // here. The else branch restarts the round as in the
                                            // failure dialog.
                                            if (tv_tye.getText().toString().equals("完成训练")) {
                                                dialog.dismiss();
                                                finish();
                                            } else {
                                                dialog.dismiss();
                                                answerlist.clear();
                                                for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size(); i++) {
                                                    AnswerBase answerBase = new AnswerBase();
                                                    answerBase.setQ_id("0");
                                                    answerBase.setIs_true("0");
                                                    answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(i).getQ_title() + "");
                                                    answerlist.add(answerBase);
                                                }
                                                schedule = 0;
                                                initmanager();
                                            }
                                        }
                                    });
                                }
                            }).show();
                        }
                    } else {
                        // Result sheet for a wrong final answer or a wrong answer partway through.
                        // The labels set below choose between leaving and restarting.
                        new SYDialog.Builder(DayFastScanActivity.this).setCancelableOutSide(false).setCancelable(false).setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1.0f).setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation).setBuildChildListener(new IDialog.OnBuildListener() {
                            @Override
                            public void onBuildChildView(IDialog dialog, View view, int position) {
                                TextView tv_text = view.findViewById(R.id.tv_text);
                                TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                TextView tv_tye = view.findViewById(R.id.tv_tye);
                                TextView tv_title = view.findViewById(R.id.tv_title);
                                if (is_true) {
                                    tv_title.setText(" 恭喜您训练成功啦！");
                                    tv_text.setText("奖励2金币!");
                                    tv_return_home.setText("返回首页");
                                    tv_tye.setText("完成训练");
                                } else {
                                    mAudioPlayer.play("挑战失败音效.mp3");
                                    tv_title.setText(" 回答错误 训练失败啦~");
                                    // schedule still points at the question that was missed, so
                                    // this shows that question's correct text.
                                    tv_text.setText("正确答案：" + getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(schedule).getText());
                                    tv_return_home.setText("取消训练");
                                    tv_tye.setText("重新训练");
                                }
                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With the label "取消训练" this takes the else branch, which
                                        // closes the dialog and the activity.
                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                            MainActivity.actionStart(DayFastScanActivity.this);
                                        } else {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (tv_tye.getText().toString().equals("完成训练")) {
                                            dialog.dismiss();
                                            finish();
                                        } else {
                                            // Restarts the whole round: rebuilds every answer
                                            // entry as "0", returns to the first question and
                                            // hides the options until initmanager reveals them.
                                            dialog.dismiss();
                                            answerlist.clear();
                                            for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size(); i++) {
                                                AnswerBase answerBase = new AnswerBase();
                                                answerBase.setQ_id("0");
                                                answerBase.setIs_true("0");
                                                answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(i).getQ_title() + "");
                                                answerlist.add(answerBase);
                                            }
                                            schedule = 0;
                                            rv_fast_scan.setVisibility(View.GONE);
                                            initmanager();
                                        }
                                    }
                                });
                            }
                        }).show();
                    }
                }
                // Shows the server's message after every response, whether or not its code was 1.
                Toast.makeText(DayFastScanActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground: the countdown that onPause stopped goes on.
        countDownProgress.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown when the screen leaves the foreground, so it cannot open the failure
        // dialog in the background. onResume goes on with it.
        if (countDownProgress != null) {
            countDownProgress.setStop();
        }
    }

    /**
     * Shows a centred wallet animation for 2500 ms, then replaces it with the bottom result sheet.
     * It is called only when the reward is positive.
     */
    private void ShowWallet(PostTwentyOneBase postAnswerBase) {
        new SYDialog.Builder(this).setCancelableOutSide(false).setCancelable(false).setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f).setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation).setBuildChildListener(new IDialog.OnBuildListener() {
            @Override
            public void onBuildChildView(IDialog buildDialog, View view, int position) {
                ImageView iv_well = view.findViewById(R.id.iv_well);
                // Glide loads the drawable resource into the dialog's image view, which lets an
                // animated drawable play.
                Glide.with(DayFastScanActivity.this).load(R.drawable.wallet).into(iv_well);
                // After the delay the animation dialog is dismissed before the result sheet is
                // built, so only one of the two is on screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buildDialog.dismiss();
                        new SYDialog.Builder(DayFastScanActivity.this).setCancelableOutSide(false).setCancelable(false).setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1.0f).setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation).setBuildChildListener(new IDialog.OnBuildListener() {
                            @Override
                            public void onBuildChildView(IDialog dialog, View view, int position) {
                                TextView tv_text = view.findViewById(R.id.tv_text);
                                TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                TextView tv_tye = view.findViewById(R.id.tv_tye);
                                TextView tv_title = view.findViewById(R.id.tv_title);
                                // The caller only reaches here with a positive reward, so this
                                // branch shows the coin count and plays the success sound.
                                if (postAnswerBase.getData().getAddCoin() > 0) {
                                    tv_title.setText(" 恭喜您已完成当日全部训练！");
                                    tv_text.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                    tv_return_home.setText("返回21天列表");
                                    tv_tye.setText("完成训练");
                                    mAudioPlayer.play("挑战成功音效.mp3");
                                    EventBus.getDefault().post(new Reload(true));
                                } else {
                                    tv_title.setText(" 恭喜您训练成功啦！");
                                    tv_text.setText("");
                                    tv_return_home.setText("返回21天列表");
                                    tv_tye.setText("完成训练");
                                    mAudioPlayer.play("挑战成功音效.mp3");
                                }
                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                            MainActivity.actionStart(DayFastScanActivity.this);
                                        } else if (tv_return_home.getText().toString().equals("返回21天列表")) {
                                            // Posts the list reload event and then closes,
                                            // returning to the 21-day list screen.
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
                                        // The label "完成训练" set above routes the click to dismiss
                                        // and finish.
                                        if (tv_tye.getText().toString().equals("完成训练")) {
                                            dialog.dismiss();
                                            finish();
                                        } else {
                                            dialog.dismiss();
                                            answerlist.clear();
                                            for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().size(); i++) {
                                                AnswerBase answerBase = new AnswerBase();
                                                answerBase.setQ_id("0");
                                                answerBase.setIs_true("0");
                                                answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getKysm().getLists().get(i).getQ_title() + "");
                                                answerlist.add(answerBase);
                                            }
                                            schedule = 0;
                                            initmanager();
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
}
