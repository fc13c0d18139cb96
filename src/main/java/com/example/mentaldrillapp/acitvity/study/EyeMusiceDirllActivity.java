/*
 * Runs a colour-counting drill: it loads a list of questions from the server, flashes a shuffled
 * sequence of coloured blocks for each one, and checks the number the user types against the
 * question's target-colour count. The flow is: onCreate fetches the questions into getdczfyBase.
 * Each start click calls addView, which builds the block layout through getdata. When the drill
 * view calls back, the answer box and countdown appear. Submitting either moves to the next
 * question or ends the run through ShowSucceed. The state shared by all of these is the schedule
 * index, the istime flag, answerlist, and the text of tvGo, which tells the two click phases
 * apart.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.BaseList;
import com.example.mentaldrillapp.base.CZFYBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.util.KeyBoardUtils;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.example.mentaldrillapp.view.EyeDrillView;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Moves through three screen phases: a start screen, the block animation, and answer entry with a
 * countdown. Switching phases only toggles the visibility of llTopGo, llTwo, etRes and
 * countDownProgress.
 */
public class EyeMusiceDirllActivity extends BaseActivity {

    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_top_go)
    LinearLayout llTopGo;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    /**
     * The course id passed in by actionStart; it is sent back as course_id when the answers are
     * posted.
     */
    private String id;
    /**
     * Sent both with the question request and with the answer submission.
     */
    private String type;
    /**
     * Decides whether the countdown running out counts as a defeat. Finishing the countdown only
     * shows the defeat dialog while this is true, so a correct intermediate answer and onPause
     * clear it.
     */
    private boolean istime = true;
    /**
     * Zero-based index of the current question in getdczfyBase's question list; addView, getdata
     * and the result dialogs all read the current question through it.
     */
    private int schedule = 0;

    //获取配置大接口
    private CZFYBase getdczfyBase = null;

    /**
     * Set in addView from the question's show_second and passed to EyeDrillView together with the
     * blocks.
     */
    private int time;
    /**
     * Answer time limit in seconds for the current question; initviewProgress multiplies it by
     * 1000 for the countdown.
     */
    private int time_mark;
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Seven colour strings, in order; a question's colour field is a 1-based index into this list,
     * so colour "1" means entry 0.
     */
    List<String> listcolor = new ArrayList<>();
    DisplayMetrics displayMetrics;
    //除目标色外的候选颜色
    List<String> list = new ArrayList<>();
    //随机处理后的color
    List<String> list2 = new ArrayList<>();
    private View view;
    /**
     * The question's show_count; getdata generates ten blocks per unit of it.
     */
    private int frequency;
    /**
     * Total number of blocks for the current question; every direction gives frequency * 10.
     */
    private int size;
    //答题记录集合
    private List<AnswerBase> answerlist = new ArrayList<>();
    /**
     * The view currently drawing the blocks; it is replaced on each addView and stopped in
     * onDestroy.
     */
    EyeDrillView eyeDrillView;

    /**
     * Starts this screen. The "id" and "type" extras are read back in onCreate, so callers must
     * pass both.
     */
    public static void actionStart(Context context, String type, String id) {
        Intent intent = new Intent(context, EyeMusiceDirllActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_musice_dirll);
        ButterKnife.bind(this);
        // The background track loops until onPause calls stop on the player.
        mAudioPlayer.playLoop("背景长音乐.mp3");
        // Created empty here; addView fills it with the window size just before laying out the
        // blocks.
        displayMetrics = new DisplayMetrics();
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // The order of these entries matters: getdata picks the target colour by position, and it
        // draws the other colours from the remaining entries.
        listcolor.add("#FF9600");
        listcolor.add("#F44C9F");
        listcolor.add("#000000");
        listcolor.add("#FF0000");
        listcolor.add("#0084F4");
        listcolor.add("#00DB1A");
        listcolor.add("#7200FF");

        Log.e("Collections", "listcolor:" + JSON.toJSONString(listcolor));

        // The reply arrives asynchronously. Until a successful reply sets getdczfyBase, clicks on
        // the send button are ignored.
        NetWorks.Courseaftertest(type, id, new Observer<CZFYBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(EyeMusiceDirllActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CZFYBase czfyBase) {
                // Any code other than 1 leaves getdczfyBase null, so the drill never starts.
                if (czfyBase.getCode() == 1) {
                    // Builds one answer record per question, all starting as wrong ("0"); a
                    // correct submission later flips its own entry to "1".
                    for (int i = 0; i < czfyBase.getData().getQLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id(czfyBase.getData().getQLists().get(i).getQ_id() + "");
                        answerBase.setIs_true("0");
                        answerBase.setTitle(czfyBase.getData().getQLists().get(i).getTitle() + "");
                        answerlist.add(answerBase);
                    }
                    // Stored after answerlist is filled, so the click handler never sees a config
                    // without matching answer records.
                    getdczfyBase = czfyBase;
                    // Shows the first question; this assumes the list has at least one entry,
                    // because get(0) throws on an empty list.
                    tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                    // The header reads "question N of M", with N = schedule + 1; for example,
                    // schedule 0 with 5 questions shows 1 of 5.
                    tvTitle2.setText("当前第" + (schedule + 1) + "题" + " 共" + getdczfyBase.getData().getQLists().size() + "题");
                    Log.e("getdczfyBase:", JSON.toJSONString(getdczfyBase));
                }
            }
        });

    }

    @OnClick({R.id.iv_return, R.id.ll_send})
    public void MyOnClick(View view) {
        // Back closes the screen. Send does one of two things, depending on which phase the tvGo
        // text shows.
        switch (view.getId()) {
            case R.id.iv_return:
                //返回
                finish();
                break;

            case R.id.ll_send:
                // A null config means the question request has not succeeded, so the click does
                // nothing.
                if (getdczfyBase != null) {
                    // The button text works as phase state. "开始挑战" means a question is waiting to
                    // start; any other text (set to "提交答案" by the drill view callback) means the
                    // click submits an answer.
                    if (tvGo.getText().toString().equals("开始挑战")) {
                        istime = true;
                        llTopGo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.VISIBLE);
                        countDownProgress.setVisibility(View.GONE);
                        //开始挑战
                        addView();
                    } else {
                        //提交答案，验证答案
                        Log.i("schedule", schedule + "");
                        // Blank or whitespace-only input shows a toast and leaves the countdown
                        // running.
                        if (!etResult.getText().toString().trim().isEmpty()) {
                            //挑战完停止
                            countDownProgress.setCountdown();
                            // Compares the raw input with the question's count turned into a
                            // string. The compare is not trimmed, so " 5" does not match a count
                            // of 5, although the emptiness check above trims.
                            if (etResult.getText().toString().equals(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount() + "")) {
                                answerlist.get(schedule).setIs_true("1");
                                // Before the last question, a correct answer returns to the start
                                // phase for the next one. On the last question it ends the run as
                                // a success.
                                if (schedule < getdczfyBase.getData().getQLists().size() - 1) {
                                    Log.i("schedule", "11111");
                                    // Cleared first so that the countdown, if it still finishes,
                                    // does not trigger the defeat dialog between questions.
                                    istime = false;
                                    llTopGo.setVisibility(View.VISIBLE);
                                    llTwo.setVisibility(View.GONE);
                                    etResult.setVisibility(View.INVISIBLE);
                                    tvGo.setText("开始挑战");
                                    etResult.setText("");
                                    // Incremented before the title and question text are
                                    // refreshed, so both show the next question.
                                    schedule++;
                                    tvTitle2.setText("当前第" + (schedule + 1) + "题" + " 共" + getdczfyBase.getData().getQLists().size() + "题");
                                    tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                    KeyBoardUtils.closeKeybord(etResult, EyeMusiceDirllActivity.this);
                                } else {
                                    // All questions are answered correctly at this point, so every
                                    // answer record is "1".
                                    ShowSucceed(true);
                                }
                            } else {
                                // A wrong answer ends the run straight away; schedule stays on
                                // this question, so the failure dialog can show its correct count.
                                ShowSucceed(false);
                            }
                        } else {
                            Toast.makeText(EyeMusiceDirllActivity.this, "请输入答案", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Submits the whole answer list and then shows either the success sequence (wallet animation
     * followed by the reward dialog) or the failure dialog with a retry option. The istrue flag
     * only picks which dialog appears; the score sent to the server comes from answerlist.
     */
    private void ShowSucceed(final boolean istrue) {
        //判断对错
        String point = "100";
        // The score is all-or-nothing: "100" only when every record is "1", otherwise "0". For
        // example, with three questions where the second is still "0", the loop stops there and
        // sends "0".
        for (int i = 0; i < answerlist.size(); i++) {
            if (answerlist.get(i).getIs_true().equals("0")) {
                point = "0";
                break;
            }
            point = "100";
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("course_id", id);
        // The answer records are sent as one JSON string under question_lists, each with q_id,
        // is_true and title.
        params.put("question_lists", JSON.toJSONString(answerlist));
        params.put("point", point);

        //提交答案
        NetWorks.PostCoursebeforetest(params, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(EyeMusiceDirllActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                // A dialog appears only when the server returns code 1; other codes and network
                // errors leave the screen in the answer phase.
                if (postAnswerBase.getCode() == 1) {
                    // On success the result sound plays, a Reload(true) event is posted for
                    // EventBus subscribers, and the wallet animation starts.
                    if (istrue) {
                        mAudioPlayer.forcePlay("挑战成功音效.mp3");
                        EventBus.getDefault().post(new Reload(true));
                        ShowWallet(postAnswerBase);
                    } else {
                        // The failure dialog sits at the bottom of the screen, spans its full
                        // width, and cannot be dismissed by tapping outside or pressing back. The
                        // user must pick one of its two buttons.
                        new SYDialog.Builder(EyeMusiceDirllActivity.this)
                                .setCancelableOutSide(false)    //弹窗在点击dialog外部时，false:不关闭 true:关闭
                                .setCancelable(false)     //dialog是否可以取消
                                .setGravity(Gravity.BOTTOM)     //底部显示dialog
                                .setScreenWidthP(1.00f)     //屏幕宽度百分比
                                .setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation)//弹窗动画：style设置方式
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                        TextView tv_text = view.findViewById(R.id.tv_text);
                                        final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                        final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                        TextView tv_title = view.findViewById(R.id.tv_title);
                                        if (istrue) {
                                            tv_title.setText(" 恭喜您闯关成功啦！");
                                            tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");

                                            tv_return_home.setText("返回首页");
                                            tv_tye.setText("完成闯关");
                                            mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                            EventBus.getDefault().post(new Reload(true));

                                        } else {
                                            mAudioPlayer.forcePlay("挑战失败音效.mp3");
                                            tv_title.setText(" 回答错误 闯关失败啦~");
                                            tv_text.setText("正确答案：" + getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount());

                                            tv_return_home.setText("取消闯关");
                                            tv_tye.setText("重新闯关");
                                        }
                                        // The label set above decides the action: "返回首页" starts
                                        // MainActivity, and any other label dismisses the dialog
                                        // and closes this screen.
                                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (tv_return_home.getText().toString().equals("返回首页")) {
                                                    //返回首页
                                                    MainActivity.actionStart(EyeMusiceDirllActivity.this);
                                                } else {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }
                                        });
                                        // "完成闯关" closes the screen; otherwise the click restarts
                                        // the whole run from the first question.
                                        tv_tye.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (tv_tye.getText().toString().equals("完成闯关")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {
                                                    // Restarting rebuilds every answer record as "0" and
                                                    // sets schedule back to 0 before addView runs,
                                                    // because addView and getdata read the question at
                                                    // schedule.
                                                    dialog.dismiss();
                                                    answerlist.clear();
                                                    for (int i = 0; i < getdczfyBase.getData().getQLists().size(); i++) {
                                                        AnswerBase answerBase = new AnswerBase();
                                                        answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id() + "");
                                                        answerBase.setIs_true("0");
                                                        answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle() +"");
                                                        answerlist.add(answerBase);
                                                    }
                                                    schedule = 0;
                                                    istime = true;
                                                    llTopGo.setVisibility(View.GONE);
                                                    llTwo.setVisibility(View.VISIBLE);
                                                    countDownProgress.setVisibility(View.GONE);
                                                    //开始挑战
                                                    addView();
                                                    etResult.setText("");
                                                    tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                                    tvTitle2.setText("当前第" + (schedule + 1) + "题" + " 共" + getdczfyBase.getData().getQLists().size() + "题");
                                                }
                                            }
                                        });
                                    }
                                }).show();
                    }
                }
            }
        });


    }

    /**
     * Shown only when the answer countdown runs out while istime is true. Its retry button resets
     * the run in the same order as the failure dialog's retry.
     */
    private void ShowDefeated() {
        //播放语音
        mAudioPlayer.play("挑战失败音效.mp3");
        // A centred, half-dimmed dialog that cannot be cancelled, so the user must choose to leave
        // or retry.
        new SYDialog.Builder(EyeMusiceDirllActivity.this)
                .setCancelableOutSide(false)    //弹窗在点击dialog外部时，false:不关闭 true:关闭
                .setCancelable(false)     //dialog是否可以取消
                .setGravity(Gravity.CENTER)     //居中显示dialog
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)//弹窗动画：style设置方式
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        tv_get_moeny.setText("时间已到 挑战失败");
                        tv_text.setText("失败是成功之母，不要气馁再试一次吧");

                        // Leaving dismisses the dialog and finishes the activity without posting
                        // any answers.
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        // The retry resets answerlist, schedule and istime before addView, so the
                        // new block sequence belongs to the first question.
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                answerlist.clear();
                                for (int i = 0; i < getdczfyBase.getData().getQLists().size(); i++) {
                                    AnswerBase answerBase = new AnswerBase();
                                    answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id() + "");
                                    answerBase.setIs_true("0");
                                    answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle() + "");
                                    answerlist.add(answerBase);
                                }
                                schedule = 0;
                                istime = true;
                                llTopGo.setVisibility(View.GONE);
                                llTwo.setVisibility(View.VISIBLE);
                                countDownProgress.setVisibility(View.GONE);
                                //开始挑战
                                addView();
                                etResult.setText("");
                                tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                tvTitle2.setText("当前第" + (schedule + 1) + "题" + " 共" + getdczfyBase.getData().getQLists().size() + "题");
                            }
                        });


                    }
                }).show();
    }

    /**
     * Starts the answer countdown for the current question. Nothing calls this until the drill
     * view has reported back through onError in addView.
     */
    private void initviewProgress() {
        // time_mark is in seconds; for example, a question with second = 15 gives a 15000 ms
        // countdown.
        countDownProgress.setCountdownTime(time_mark * 1000);
        //倒计时结束时若仍在计时则判定挑战失败
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                // Reads istime when the countdown finishes rather than when it starts, so clearing
                // the flag at any point before the end prevents the defeat dialog.
                if (istime) {
                    ShowDefeated();
                }
            }
        });
    }

    /**
     * Prepares the drill for the current question. It reads the display time and answer limit,
     * replaces the previous drill view with a new one built from getdata, and waits for that
     * view's callback before showing the answer box and starting the countdown.
     */
    public void addView() {
        //方块显示时间
        time = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_second();

        // Logs the answer limit that is stored in time_mark on the next line.
        Log.i("second", getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond() + "");
        //答题倒计时（s）
        time_mark = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
        // Removes the previous question's drill view, so only one EyeDrillView is ever attached.
        llView.removeAllViews();

        // The metrics must be filled before getdata runs, because every block position is computed
        // from widthPixels and heightPixels.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A new view is created for each question; only the latest one is kept in eyeDrillView and
        // stopped in onDestroy.
        eyeDrillView = new EyeDrillView(this);
        // The drill view is drawn with a software layer instead of a hardware one.
        eyeDrillView.setLayerType((View.LAYER_TYPE_SOFTWARE), null);
        // The block list passed in is fixed for this question, and time is the question's
        // show_second value.
        eyeDrillView.setBaseLists(getdata(), time);
        llView.addView(eyeDrillView);
        // The container takes the full screen width and three quarters of its height; the hx and
        // dj layouts in getdata use the same 3/4 height for their vertical positions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels * 3 / 4);
        llView.setLayoutParams(params);

        // Only onError does anything here; the other three callbacks are left empty.
        eyeDrillView.setListener(new EyeDrillView.GestureListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDraw(int i) {
            }

            @Override
            public void onFinish(List<Integer> lists) {
            }

            // The activity treats this callback as the end of the block phase: it shows the
            // countdown and answer box and changes the button text to the submit label, which
            // switches the send click into submit mode.
            @Override
            public void onError() {
                Log.i("onError", "onError");
                countDownProgress.setVisibility(View.VISIBLE);
                llTopGo.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                etResult.setVisibility(View.VISIBLE);
                tvGo.setText("提交答案");

                // The countdown starts only after the answer UI is visible, so the time limit
                // covers answer entry alone.
                initviewProgress();
            }
        });
    }

    /**
     * Builds the block list for the current question. It makes a shuffled sequence of colours that
     * holds exactly count copies of the target colour, then places each block according to the
     * question's direction: "zx", "hx", "dj" or "bj". Any other direction returns an empty list.
     */
    public List<BaseList> getdata() {
        //清空原有的集合
        list.clear(); //待选择的颜色
        // Both lists are instance fields reused on every call, so they must be cleared; otherwise
        // old colours would build up across questions.
        list2.clear();//生成的颜色
        //判断设置的颜色 则去除该颜色
        for (int i = 0; i < listcolor.size(); i++) {
            // Leaves out the target colour, whose 1-based index is in the colour field. For
            // example, colour "3" skips entry 2 and leaves six candidate colours in list.
            if (Integer.parseInt(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getColor())-1 != i) {
                list.add(listcolor.get(i));
            }
        }

        // All three branches below give the same result: size is ten blocks per show_count, so
        // show_count 2 gives 20 blocks.
        frequency = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_count();
        if (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getDirection().equals("bj")) {
            size = frequency * 10;
        } else if(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getDirection().equals("dj")){
            size = frequency * 10;
        }else{
            size = frequency * 10;
        }

        // The number of filler blocks. For example, with size 20 and count 4 there are 16 fillers,
        // so the sequence holds exactly 4 target-colour blocks.
        int otherCount = size - getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount();
        /**
         * 将随机的其他颜色与目标颜色组合存进list2中
         */
        Random random = new Random();
        // Each filler is drawn at random from the first five entries of list.
        for (int i = 0; i < otherCount; i++) {
            list2.add(list.get(random.nextInt(5)));
        }
        // Adds exactly count copies of the target colour; after the shuffle, they sit at random
        // positions in the sequence.
        for (int i = 0; i < getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount(); i++) {
            list2.add(listcolor.get(Integer.parseInt(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getColor())-1));
        }

        // After shuffling, list2.size() equals size, and that equals frequency * 10, the bound
        // used by every layout loop below.
        Collections.shuffle(list2);
        Log.e("Collections", getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_count() + "");
        // Each BaseList holds a left and top position in pixels and one colour string from list2,
        // in display order.
        List<BaseList> baseLists = new ArrayList<>();
        /**
         * 方向决定方块位置
         */
        switch (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getDirection()) {
            // "zx" pairs the blocks into columns: each even index goes in an upper row at one
            // eighth of the height, and the odd index after it goes directly below at half the
            // height.
            case "zx":
                // The column repeats every ten indices, so a block sequence longer than ten cycles
                // through the same five columns.
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    if (i % 2 == 0) {
                        // With width 1100, w/11 is 100, so index 4 gives left 100*4 + 100 = 500.
                        baseList.setLeft(displayMetrics.widthPixels / 11 * (i % 10) + displayMetrics.widthPixels / 11);
                        baseList.setTop(displayMetrics.heightPixels / 8);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    } else {
                        // Index 5 gives 100*(5 - 1) + 100 = 500, the same column as index 4, so
                        // each odd block sits below its even partner.
                        baseList.setLeft(displayMetrics.widthPixels / 11 * (i % 10 - 1) + displayMetrics.widthPixels / 11);
                        baseList.setTop(displayMetrics.heightPixels / 8 * 4);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }
                }
                break;

            // "hx" pairs the blocks into rows: each even index goes in a column at one tenth of
            // the width and the following odd index at nine tenths, both at the same height.
            case "hx":
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    if (i % 2 == 0) {
                        baseList.setLeft(displayMetrics.widthPixels / 10);
                        // The first pair of each group of ten is placed at one eighth of the
                        // 3/4-height area. For example, with height 1600 that area is 1200, so top
                        // = 150.
                        if (i % 10 == 0) {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 8);
                        } else {
                            // Other even indices step down by twelfths of the area. With height
                            // 1600, index 2 gives 100*2 + 100 = 300.
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 12 * (i % 10) + displayMetrics.heightPixels * 3 / 4 / 12);
                        }
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    } else {
                        // Odd blocks use the right-hand column, at nine tenths of the width.
                        baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                        // Odd indices use i % 10 - 1, so index 1 matches index 0 at 150 and index
                        // 3 matches index 2 at 300.
                        if (i % 10 == 1) {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 8);
                        } else {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 12 * (i % 10 - 1) + displayMetrics.heightPixels * 3 / 4 / 12);
                        }
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }
                }
                break;
            case "dj":

                // The centre point of the drill area: half the width, and half of the 3/4 screen
                // height.
                int x = displayMetrics.widthPixels/2;
                int y = displayMetrics.heightPixels*3 /4/2;

                // Horizontal and vertical step sizes; the blocks sit one or two steps away from
                // the centre on the two diagonals.
                int ddj = displayMetrics.widthPixels/7;
                int ddj2 = displayMetrics.heightPixels/8;

                //生成的个数
                int number = frequency*10;
                // The number of groups of eight, rounded up. For example, 20 blocks give 3 groups,
                // covering indices 0 to 23.
                int binum = number%8==0?number/8:number/8+1;

                for(int lend = 1;lend <= binum;lend++){
                    Log.i("frequency",lend+"");
                    // Each group steps through eight indices. The first four lie on the diagonal
                    // where both offsets have the same sign (down-right and up-left); the last
                    // four lie on the other diagonal.
                    for (int i = (lend -1)*8;i< lend*8;i++){
                        Log.i("frequency22",i+"");
                        BaseList baseList = new BaseList();
                        // This is true for the first four indices of the current group, which use
                        // positions at +1, -1, +2 and -2 steps along the same-sign diagonal.
                        if(i<(lend -1)*8+4 && i>=(lend -1)*8 ){
                            // The last group can run past the sequence. With 20 blocks, indices 20
                            // to 23 are skipped, so only 20 positions are produced.
                            if(i<list2.size()){
                                if(i%8==0){
                                    baseList.setLeft(x+ddj);
                                    baseList.setTop(y+ddj2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }else if(i%8==1){
                                    baseList.setLeft(x-ddj);
                                    baseList.setTop(y-ddj2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }else if(i%8==2){
                                    baseList.setLeft(x+ddj*2);
                                    baseList.setTop(y+ddj2*2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }else{
                                    baseList.setLeft(x-ddj*2);
                                    baseList.setTop(y-ddj2*2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }
                            }

                        }else{
                            // The last four indices of a group use opposite-sign offsets, so their
                            // blocks fall on the up-right / down-left diagonal.
                            if(i<list2.size()){
                                if(i%8==4){
                                    baseList.setLeft(x+ddj);
                                    baseList.setTop(y-ddj2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }else if(i%8==5){
                                    baseList.setLeft(x-ddj);
                                    baseList.setTop(y+ddj2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }else if(i%8==6){
                                    baseList.setLeft(x+ddj*2);
                                    baseList.setTop(y-ddj2*2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }else{
                                    baseList.setLeft(x-ddj*2);
                                    baseList.setTop(y+ddj2*2);
                                    baseList.setColor(list2.get(i));
                                    baseLists.add(baseList);
                                }
                            }
                        }

                    }
                }
                break;
            // "bj" cycles through four corner positions, left or right at one or nine tenths of
            // the width and top or lower at one or six tenths of the height: top-left, top-right,
            // lower-left, lower-right.
            case "bj":
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    // Index % 4 picks the corner, so 20 blocks visit each corner five times, in a
                    // fixed order.
                    if(i%4==0){
                        baseList.setLeft(displayMetrics.widthPixels / 10);
                        baseList.setTop(displayMetrics.heightPixels / 10);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }else if(i%4==1){
                        baseList.setLeft(displayMetrics.widthPixels / 10*9);
                        baseList.setTop(displayMetrics.heightPixels / 10);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }else if(i%4==2){
                        baseList.setLeft(displayMetrics.widthPixels / 10);
                        baseList.setTop(displayMetrics.heightPixels / 10*6);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }else if(i%4==3){
                        baseList.setLeft(displayMetrics.widthPixels / 10*9);
                        baseList.setTop(displayMetrics.heightPixels / 10*6);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }
                }
                break;
        }
        // The list is empty when the direction matches none of the four cases.
        return baseLists;
    }

    @Override
    protected void onPause() {
        // Pausing clears istime before stopping the countdown, so the countdown cannot show the
        // defeat dialog while the screen is in the background; the background music also stops.
        super.onPause();
        istime = false;
        countDownProgress.setStop();
        mAudioPlayer.stop();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, where setting istime to true matches its starting value.
        super.onResume();
        //回来后继续倒计时，超时重新判定失败
        istime = true;
        // Continues the stopped countdown; since istime has just been set, the countdown running
        // out counts as a defeat again.
        countDownProgress.resume();
    }

    @Override
    protected void onDestroy() {
        // eyeDrillView stays null until the first addView, so leaving before starting a question
        // skips the stop call.
        if (eyeDrillView != null) {
            eyeDrillView.Stop();
        }
        super.onDestroy();

    }

    //钱包动画
    private void ShowWallet(final PostAnswerBase postAnswerBase) {
        // A centred dialog with no dimming plays the wallet animation, and then gives way to the
        // reward dialog.
        new SYDialog.Builder(EyeMusiceDirllActivity.this)
                .setCancelableOutSide(false)    //弹窗在点击dialog外部时，false:不关闭 true:关闭
                .setCancelable(false)     //dialog是否可以取消
                .setGravity(Gravity.CENTER)     //居中显示dialog
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)//弹窗动画：style设置方式
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog walletDialog, View view, int layoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        // Glide loads the wallet drawable into the dialog's image view.
                        Glide.with(EyeMusiceDirllActivity.this).load(R.drawable.wallet).into(iv_well);

                        // The Handler posts to the looper of the thread that builds the dialog.
                        // After 2500 ms it dismisses the animation dialog and opens the reward
                        // dialog.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                walletDialog.dismiss();
                                //完全自定义View
                                new SYDialog.Builder(EyeMusiceDirllActivity.this)
                                        .setCancelableOutSide(false)    //弹窗在点击dialog外部时，false:不关闭 true:关闭
                                        .setCancelable(false)     //dialog是否可以取消
                                        .setGravity(Gravity.BOTTOM)     //底部显示dialog
                                        .setScreenWidthP(1.00f)     //屏幕宽度百分比
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)//弹窗动画：style设置方式
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {

                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                                final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                                TextView tv_title = view.findViewById(R.id.tv_title);
                                                // The reward amount comes from the answer
                                                // submission's response, which this method receives
                                                // as postAnswerBase.
                                                tv_title.setText(" 恭喜您闯关成功啦！");
                                                tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                                tv_return_home.setText("返回首页");
                                                tv_tye.setText("完成闯关");
                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The label was set just above, so this click starts
                                                        // MainActivity; this dialog is not dismissed first.
                                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                                            //返回首页
                                                            MainActivity.actionStart(EyeMusiceDirllActivity.this);
                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was set just above, so this click
                                                        // dismisses the dialog and finishes the activity.
                                                        if (tv_tye.getText().toString().equals("完成闯关")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        } else {
                                                            // The restart here follows the same reset order as
                                                            // the other dialogs: fresh answer records, schedule
                                                            // 0 and istime set before addView reads the first
                                                            // question.
                                                            dialog.dismiss();
                                                            answerlist.clear();
                                                            for (int i = 0; i < getdczfyBase.getData().getQLists().size(); i++) {
                                                                AnswerBase answerBase = new AnswerBase();
                                                                answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id() + "");
                                                                answerBase.setIs_true("0");
                                                                answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle() +"");
                                                                answerlist.add(answerBase);
                                                            }
                                                            schedule = 0;
                                                            istime = true;
                                                            llTopGo.setVisibility(View.GONE);
                                                            llTwo.setVisibility(View.VISIBLE);
                                                            countDownProgress.setVisibility(View.GONE);
                                                            //开始挑战
                                                            addView();
                                                            etResult.setText("");
                                                            tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                                            tvTitle2.setText("当前第" + (schedule + 1) + "题" + " 共" + getdczfyBase.getData().getQLists().size() + "题");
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
