/*
 * Runs one day's colour-counting drill. onCreate fetches the question set and builds answerlist.
 * The start button calls addView, which lays out coloured dots with getdata and hands them to
 * EyeDrillView. When that view's listener reports onError, the answer phase and its countdown
 * begin. Each submit compares the typed number with the count of target-colour dots: a right
 * answer moves schedule to the next question, and a wrong or final answer goes to ShowSucceed,
 * which posts the run and shows a result dialog. A timeout calls ShowDefeated. getdczfyBase,
 * schedule and answerlist are shared by every step, and every retry button resets them to start
 * again at question 0.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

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
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.TwentyOneGXYDBase;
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
 * Holds one drill session. getdczfyBase stays null until the question request succeeds. The label
 * of tv_go is the phase flag: it reads 开始挑战 before a question is shown and something else while an
 * answer is awaited.
 */
public class DayEyeMusiceDirllActivity extends BaseActivity {

    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.ll_top_go)
    LinearLayout llTopGo;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    /**
     * Shown only during the answer phase; hidden again whenever a question's dots are being
     * displayed.
     */
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    private boolean istime = true;
    /**
     * time is the question's show_second, handed to EyeDrillView. schedule is the 0-based index of
     * the current question. frequency is show_count, and size is frequency * 10, the number of
     * dots.
     */
    private int time, schedule = 0, size, frequency;
    /**
     * Set only by a response with code 1. Until then tv_go clicks return at once.
     */
    private TwentyOneGXYDBase getdczfyBase = null;
    /**
     * Rebuilt by every addView call, so it always belongs to the current question.
     */
    EyeDrillView eyeDrillView;
    /**
     * Filled by getMetrics in addView just before getdata reads widthPixels and heightPixels.
     */
    DisplayMetrics displayMetrics;
    private View view;
    /**
     * Seven colours. A question's color field is a 1-based index into this list, so its order must
     * not change.
     */
    List<String> listcolor = new ArrayList<>();
    /**
     * The palette without the target colour. getdata draws the distractor dots from it.
     */
    List<String> list = new ArrayList<>();
    /**
     * One colour per dot, shuffled. Entry i is the colour of dot i in every layout built by
     * getdata.
     */
    List<String> list2 = new ArrayList<>();
    private String id, type, day, grade, subType;
    /**
     * One entry per question, in question order. is_true stays "0" until that question is answered
     * right. The list is posted as question_lists and also decides point.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    /**
     * Answer time in seconds, taken from the question's second field.
     */
    private int time_mark;

    /**
     * Packs the four extras that onCreate reads back.
     */
    public static void actionStart(Context context, String subType, String type, String day, String grade) {
        Intent intent = new Intent(context, DayEyeMusiceDirllActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_musice_dirll);
        ButterKnife.bind(this);
        // Loops until onPause stops the player.
        mAudioPlayer.playLoop("背景长音乐.mp3");
        displayMetrics = new DisplayMetrics();
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        subType = getIntent().getStringExtra("subType");
        // The order fixes the colour codes: code 1 is #FF9600 and code 7 is #7200FF.
        listcolor.add("#FF9600");
        listcolor.add("#F44C9F");
        listcolor.add("#000000");
        listcolor.add("#FF0000");
        listcolor.add("#0084F4");
        listcolor.add("#00DB1A");
        listcolor.add("#7200FF");
        Log.e("Collections", "listcolor:" + JSON.toJSONString(listcolor));
        // Loads the question set for this type, day and grade. Everything later waits on
        // getdczfyBase, which this callback sets.
        NetWorks.GetTwentyOneGXYDBase2(type, day, grade, "yjxl", new Observer<TwentyOneGXYDBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only a log line; getdczfyBase stays null, so the start button keeps doing
                // nothing.
                Log.e("TwentyOneBase", e.toString());
            }

            @Override
            public void onNext(TwentyOneGXYDBase twentyOneGXYDBase) {
                // Any other code leaves the screen at its start state.
                if (twentyOneGXYDBase.getCode() == 1) {
                    // One pending answer per question, with is_true "0" meaning not yet answered
                    // right.
                    for (int i = 0; i < twentyOneGXYDBase.getData().getQuestions().getLists().getYjxl().getLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id(twentyOneGXYDBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getQ_id() + "");
                        answerBase.setIs_true("0");
                        answerBase.setTitle(twentyOneGXYDBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getTitle() + "");
                        answerlist.add(answerBase);
                    }
                    getdczfyBase = twentyOneGXYDBase;
                    // schedule is still 0 here, so the first question's title shows; with three
                    // questions the header reads 当前第1题 共3题.
                    tvIssue.setText(twentyOneGXYDBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getQ_title());
                    Log.e("getdczfyBase:", JSON.toJSONString(getdczfyBase));
                    tvTitle2.setText("当前第" + (schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() + "题");
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_go})
    public void MyOnClick(View view) {
        switch (view.getId()) {

            case R.id.iv_return:
                finish();
                break;

            case R.id.tv_go:
                // Ignored until the questions have loaded.
                if (getdczfyBase == null) return;
                // 开始挑战 starts showing the current question; any other label means this click
                // submits an answer.
                if (tvGo.getText().toString().equals("开始挑战")) {
                    istime = true;
                    llTopGo.setVisibility(View.GONE);
                    llTwo.setVisibility(View.VISIBLE);
                    countDownProgress.setVisibility(View.GONE);
                    // Builds the dots for question schedule. The answer phase begins only when the
                    // view's listener calls onError.
                    addView();
                } else {
                    // Empty or whitespace-only input only shows a toast.
                    if (!etResult.getText().toString().trim().isEmpty()) {
                        countDownProgress.setCountdown();
                        // Compares the untrimmed text with the count as a string; with a count of
                        // 5 only "5" matches, not " 5" or "05".
                        if (etResult.getText().toString().equals(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getCount() + "")) {
                            answerlist.get(schedule).setIs_true("1");
                            // Last question answered right (schedule equals size - 1). Every
                            // earlier entry had to be right to get here, so ShowSucceed posts
                            // point 100.
                            if (schedule >= getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() - 1) {
                                ShowSucceed(true);
                                //提交答案
                            } else {
                                // Not the last question: back to the start screen, with the input
                                // hidden and cleared, ready for the next question.
                                istime = false;
                                llTopGo.setVisibility(View.VISIBLE);
                                llTwo.setVisibility(View.GONE);
                                etResult.setVisibility(View.INVISIBLE);
                                tvGo.setText("开始挑战");
                                etResult.setText("");
                                // The index must move before the title and header are refreshed,
                                // since both read the new index.
                                schedule += 1;
                                tvIssue.setText(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getQ_title());
                                tvTitle2.setText("当前第" + (schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() + "题");
                                KeyBoardUtils.closeKeybord(etResult, this);
                            }
                        } else {
                            // A wrong answer ends the run at once. The current entry stays "0", so
                            // the posted point is 0.
                            ShowSucceed(false);
                        }
                    } else {
                        Toast.makeText(this, "请输入答案", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * Posts the run, then shows a dialog chosen by istrue, which says whether the last answer was
     * right, and by the server's addCoin. point is all-or-nothing: "100" only when every entry has
     * is_true "1"; for example, answers 1, 1, 0 give "0".
     */
    private void ShowSucceed(boolean istrue) {
        String point = "100";
        // Stops at the first entry still "0".
        for (int j = 0; j < answerlist.size(); j++) {
            if (answerlist.get(j).getIs_true().equals("0")) {
                point = "0";
                break;
            }
        }
        // Request fields: type, subType sent as question_type, grade, day, answerlist as JSON, and
        // point.
        Map<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("question_type", subType);
        maps.put("grade", grade);
        maps.put("day", day);
        maps.put("question_lists", JSON.toJSONString(answerlist));
        maps.put("point", point);
        // If the submit fails, a toast says so. No dialog appears and the screen stays as it is.
        NetWorks.Posttwentyonetest2(maps, new Observer<PostTwentyOneBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                Toast.makeText(DayEyeMusiceDirllActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PostTwentyOneBase postAnswerBase) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                // A code other than 1 shows no dialog, only the toast at the end.
                if (postAnswerBase.getCode() == 1) {
                    // Right answer: if coins were earned, ShowWallet plays the wallet animation
                    // first; otherwise the result dialog opens at once.
                    if (istrue) {
                        if (postAnswerBase.getData().getAddCoin() > 0) {
                            ShowWallet(postAnswerBase);
                        } else {
                            // Reached only when addCoin is 0 or less, so this dialog takes its
                            // else branch: the plain success title, no coin text, and a return
                            // button that reads 返回21天列表.
                            new SYDialog.Builder(DayEyeMusiceDirllActivity.this)
                                    .setCancelableOutSide(false)
                                    .setCancelable(false)
                                    .setGravity(Gravity.BOTTOM)
                                    .setScreenWidthP(1.0f)
                                    .setDialogView(R.layout.dialog_test_layout)
                                    .setAnimStyle(R.style.PracticeModeAnimation)
                                    .setBuildChildListener(new IDialog.OnBuildListener() {
                                        @Override
                                        public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                            TextView tvText = view.findViewById(R.id.tv_text);
                                            TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                            TextView tvTye = view.findViewById(R.id.tv_tye);
                                            TextView tvDialogTitle = view.findViewById(R.id.tv_title);
                                            if (postAnswerBase.getData().getAddCoin() > 0) {
                                                tvDialogTitle.setText(" 恭喜您已完成当日全部训练！");
                                                tvText.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                tvReturnHome.setText("返回21天列表");
                                                tvTye.setText("完成训练");
                                                mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                                EventBus.getDefault().post(new Reload(true));
                                            } else {
                                                tvDialogTitle.setText(" 恭喜您训练成功啦！");
                                                tvText.setText("");
                                                tvReturnHome.setText("返回21天列表");
                                                tvTye.setText("完成训练");
                                                mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                            }
                                            // The button's label picks the action: open the home
                                            // screen, reload the 21-day list and close, or just
                                            // close.
                                            tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    // 返回首页 opens MainActivity and does not finish this
                                                    // screen.
                                                    if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                        MainActivity.actionStart(DayEyeMusiceDirllActivity.this);
                                                    } else if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                        // Sent before finish, so the list screen reloads
                                                        // under the closing one.
                                                        EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                        finish();
                                                    } else {
                                                        finish();
                                                    }
                                                }
                                            });
                                            tvTye.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // 完成训练 closes the screen; any other label restarts
                                                    // the drill.
                                                    if (tvTye.getText().toString().equals("完成训练")) {
                                                        dialog.dismiss();
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        // Retry: fresh answers all "0" and schedule back to
                                                        // 0. It then goes straight into the dots for the
                                                        // first question, skipping the start button.
                                                        answerlist.clear();
                                                        for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size(); i++) {
                                                            AnswerBase answerBase = new AnswerBase();
                                                            answerBase.setQ_id(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getQ_id() + "");
                                                            answerBase.setIs_true("0");
                                                            answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getTitle() + "");
                                                            answerlist.add(answerBase);
                                                        }
                                                        schedule = 0;
                                                        istime = true;
                                                        llTopGo.setVisibility(View.GONE);
                                                        llTwo.setVisibility(View.VISIBLE);
                                                        countDownProgress.setVisibility(View.GONE);
                                                        addView();
                                                        etResult.setText("");
                                                        tvIssue.setText(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getQ_title());
                                                        tvTitle2.setText("当前第" + (schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() + "题");
                                                    }
                                                }
                                            });
                                        }
                                    }).show();
                        }
                    } else {
                        // Reached only when istrue is false, so this dialog takes its failure
                        // branch: the correct count, a cancel button that closes the screen, and
                        // 重新训练, which restarts.
                        new SYDialog.Builder(DayEyeMusiceDirllActivity.this)
                                .setCancelableOutSide(false)
                                .setCancelable(false)
                                .setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1.0f)
                                .setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                        TextView tvText = view.findViewById(R.id.tv_text);
                                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                        TextView tvTye = view.findViewById(R.id.tv_tye);
                                        TextView tvDialogTitle = view.findViewById(R.id.tv_title);
                                        if (istrue) {
                                            tvDialogTitle.setText(" 恭喜您训练成功啦！");
                                            tvText.setText("");
                                            tvReturnHome.setText("返回首页");
                                            tvTye.setText("完成训练");
                                            mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                        } else {
                                            mAudioPlayer.forcePlay("挑战失败音效.mp3");
                                            tvDialogTitle.setText(" 回答错误 训练失败啦~");
                                            // schedule still points at the question answered
                                            // wrong, so this is its count.
                                            tvText.setText("正确答案：" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getCount());
                                            tvReturnHome.setText("取消训练");
                                            tvTye.setText("重新训练");
                                        }
                                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(DayEyeMusiceDirllActivity.this);
                                                } else if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                    EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                    finish();
                                                } else {
                                                    finish();
                                                }
                                            }
                                        });
                                        tvTye.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (tvTye.getText().toString().equals("完成训练")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {
                                                    dialog.dismiss();
                                                    answerlist.clear();
                                                    for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size(); i++) {
                                                        AnswerBase answerBase = new AnswerBase();
                                                        answerBase.setQ_id(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getQ_id() + "");
                                                        answerBase.setIs_true("0");
                                                        answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getTitle() + "");
                                                        answerlist.add(answerBase);
                                                    }
                                                    schedule = 0;
                                                    istime = true;
                                                    llTopGo.setVisibility(View.GONE);
                                                    llTwo.setVisibility(View.VISIBLE);
                                                    countDownProgress.setVisibility(View.GONE);
                                                    addView();
                                                    etResult.setText("");
                                                    tvIssue.setText(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getQ_title());
                                                    tvTitle2.setText("当前第" + (schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() + "题");
                                                }
                                            }
                                        });
                                    }
                                }).show();
                    }
                }
                // Shown for every response, whatever its code, alongside any dialog.
                Toast.makeText(DayEyeMusiceDirllActivity.this, "训练完成", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Timeout path: a centred failure dialog. Its left button closes the screen and its right
     * button restarts at question 0 with fresh answers. Nothing is posted to the server here.
     */
    private void ShowDefeated() {
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tvGetMoney = view.findViewById(R.id.tv_get_moeny);
                        TextView tvText = view.findViewById(R.id.tv_text);
                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvTye = view.findViewById(R.id.tv_tye);
                        tvGetMoney.setText("时间已到 挑战失败");
                        tvText.setText("失败是成功之母，不要气馁再试一次吧");
                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tvTye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same reset as the retry buttons in the result dialogs. A change
                                // to one copy needs the same change in the others.
                                dialog.dismiss();
                                answerlist.clear();
                                for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size(); i++) {
                                    AnswerBase answerBase = new AnswerBase();
                                    answerBase.setQ_id(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getQ_id() + "");
                                    answerBase.setIs_true("0");
                                    answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getTitle() + "");
                                    answerlist.add(answerBase);
                                }
                                schedule = 0;
                                istime = true;
                                llTopGo.setVisibility(View.GONE);
                                llTwo.setVisibility(View.VISIBLE);
                                countDownProgress.setVisibility(View.GONE);
                                addView();
                                etResult.setText("");
                                tvIssue.setText(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getQ_title());
                                tvTitle2.setText("当前第" + (schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() + "题");
                            }
                        });
                    }
                }).show();
    }

    /*
    答题倒计时，时间到则提示挑战失败
     */
    private void initviewProgress() {
        // The progress view takes milliseconds: a second of 10 becomes 10000.
        countDownProgress.setCountdownTime(time_mark * 1000);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                // Time ran out before a right or wrong submit.
                ShowDefeated();
                Log.e("initviewProgress", "time:" + time_mark);
            }
        });
    }

    /**
     * Sets up question schedule. It reads the show time and answer time, rebuilds EyeDrillView
     * with getdata's dots, and sizes llView to the full width and three quarters of the height.
     * The hx and dj layouts place their dots in that same area.
     */
    public void addView() {
        time = getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getShow_second();
        time_mark = getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getSecond();
        llView.removeAllViews();
        // Must run before getdata, which reads these metrics.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        eyeDrillView = new EyeDrillView(this);
        eyeDrillView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        eyeDrillView.setBaseLists(getdata(), time);
        llView.addView(eyeDrillView);
        // A 1080x1920 screen gives a 1080x1440 area.
        llView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels * 3 / 4));
        eyeDrillView.setListener(new EyeDrillView.GestureListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDraw(int point) {

            }

            // This callback is where the screen switches to answering. The countdown and the input
            // appear, the button becomes 提交答案, and the timer starts.
            @Override
            public void onError() {
                countDownProgress.setVisibility(View.VISIBLE);
                llTopGo.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                etResult.setVisibility(View.VISIBLE);
                tvGo.setText("提交答案");
                initviewProgress();
            }

            @Override
            public void onFinish(List<Integer> result) {
            }
        });
    }

    /**
     * Returns one BaseList per dot, each with a screen position and a colour. list2 holds count
     * dots in the target colour plus size - count distractors in other colours, shuffled together.
     * Positions follow the question's direction (zx, hx, bj or dj); any other direction gives an
     * empty list. Example: show_count 2 and count 5 give 20 dots, 5 of them in the target colour.
     */
    public List<BaseList> getdata() {
        // The fields are reused on every call, so they are emptied first.
        list.clear();
        list2.clear();
        for (int i = 0; i < listcolor.size(); i++) {
            // color is 1-based: code 3 skips index 2, leaving six distractor colours.
            if (Integer.parseInt(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getColor()) - 1 != i) {
                list.add(listcolor.get(i));
            }
        }

        //十倍数
        frequency = getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getShow_count();
        // All three branches give show_count * 10, so size does not depend on the direction.
        if (getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getDirection().equals("bj")) {
            size = frequency * 10;
        } else if (getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getDirection().equals("dj")) {
            size = frequency * 10;
        } else {
            size = frequency * 10;
        }
        // Dots not in the target colour: size 20 with count 5 gives 15.
        int wrongCount = size - getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getCount();
        Random random = new Random();
        // Each distractor is picked on its own, so colours can repeat.
        for (int i = 0; i < wrongCount; i++) {
            //随机颜色，后面shuffle打乱位置
            list2.add(list.get(random.nextInt(list.size())));
        }
        for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getCount(); i++) {
            //正确答案的颜色
            list2.add(listcolor.get(Integer.parseInt(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getColor()) - 1));
        }
        // Spreads the target dots at random among the distractors.
        Collections.shuffle(list2);
        Log.e("Collections", JSON.toJSONString(list2));
        // From here on, list means this local result, not the distractor field.
        List<BaseList> list = new ArrayList<BaseList>();
        Log.e("dierction", getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getShow_count() + "");
        switch (getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getDirection()) {
            // zx: dots alternate between an upper row at heightPixels/8 and a lower row at
            // heightPixels/8*4. Each odd dot shares the column of the even dot before it, and
            // columns step by widthPixels/11, repeating every ten dots. With width 1100, dots 0
            // and 1 sit at x 100, dots 2 and 3 at x 300, up to x 900; dot 10 is back at x 100.
            case "zx": {
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    if (i % 2 == 0) {
                        baseList.setLeft(displayMetrics.widthPixels / 11 * (i % 10) + displayMetrics.widthPixels / 11);
                        baseList.setTop(displayMetrics.heightPixels / 8);
                        baseList.setColor(list2.get(i));
                        list.add(baseList);
                    } else {
                        baseList.setLeft(displayMetrics.widthPixels / 11 * (i % 10 - 1) + displayMetrics.widthPixels / 11);
                        baseList.setTop(displayMetrics.heightPixels / 8 * 4);
                        baseList.setColor(list2.get(i));
                        list.add(baseList);
                    }
                }
                break;
            }
            // hx: even dots sit on the left at widthPixels/10 and odd dots on the right at nine
            // tenths. Both step down the 3/4-height area in twelfths, repeating every ten dots.
            // With height 1600 the area is 1200, so pairs sit at y 150, 300, 500, 700 and 900.
            case "hx": {
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    if (i % 2 == 0) {
                        baseList.setLeft(displayMetrics.widthPixels / 10);
                        // The first pair is set at an eighth of the area (150 above) instead of
                        // the twelfths formula, which would give 100.
                        if (i % 10 == 0) {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 8);
                        } else {
                            baseList.setTop((displayMetrics.heightPixels * 3 / 4) / 12 * (i % 10) + (displayMetrics.heightPixels * 3 / 4) / 12);
                        }
                        baseList.setColor(list2.get(i));
                        list.add(baseList);
                    } else {
                        baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                        if (i % 10 == 1) {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 8);
                        } else {
                            baseList.setTop((displayMetrics.heightPixels * 3 / 4) / 12 * (i % 10 - 1) + (displayMetrics.heightPixels * 3 / 4) / 12);
                        }
                        baseList.setColor(list2.get(i));
                        list.add(baseList);
                    }
                }
                break;
            }
            // bj: dots cycle through four corners: top-left, top-right, bottom-left, bottom-right.
            // At 1000x2000 these are (100,200), (900,200), (100,1200) and (900,1200).
            case "bj": {
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    switch (i % 4) {
                        case 0: {
                            baseList.setLeft(displayMetrics.widthPixels / 10);
                            baseList.setTop(displayMetrics.heightPixels / 10);
                            baseList.setColor(list2.get(i));
                            list.add(baseList);
                            break;
                        }
                        case 1: {
                            baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                            baseList.setTop(displayMetrics.heightPixels / 10);
                            baseList.setColor(list2.get(i));
                            list.add(baseList);
                            break;
                        }
                        case 2: {
                            baseList.setLeft(displayMetrics.widthPixels / 10);
                            baseList.setTop(displayMetrics.heightPixels / 10 * 6);
                            baseList.setColor(list2.get(i));
                            list.add(baseList);
                            break;
                        }
                        case 3: {
                            baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                            baseList.setTop(displayMetrics.heightPixels / 10 * 6);
                            baseList.setColor(list2.get(i));
                            list.add(baseList);
                            break;
                        }
                    }
                }
                break;
            }
            // dj: dots fill pages of eight around the centre of the 3/4-height area. The first
            // four of each page lie on one diagonal and the last four on the other, one and two
            // steps out from the centre.
            case "dj": {
                //对角渐进具体算法
                int centerX = displayMetrics.widthPixels / 2; //中点
                int centerY = displayMetrics.heightPixels * 3 / 4 / 2;
                // Steps are a seventh of the width across and an eighth of the full height down.
                int minDistanceS = displayMetrics.widthPixels / 7;
                int minDistanceS2 = displayMetrics.heightPixels / 8;
                //总个数
                int frequency2 = frequency * 10;
                //8个每组，计算页数
                int pageCount = frequency2 % 8 == 0 ? frequency2 / 8 : frequency2 / 8 + 1;
                for (int i = 1; i <= pageCount; i++) {
                    Log.i("frequency", i + "");
                    int indexStart = (i - 1) * 8;
                    for (int j = indexStart; j < i * 8; j++) {
                        Log.i("frequency22", j + "");
                        //开始添加点
                        BaseList baseList = new BaseList();
                        //每页前4个和后4个分别放在两条对角线上
                        if (j < indexStart + 4 && j >= indexStart) {
                            // Skips indexes past the end of list2 in a partial last page; with 20
                            // colours, 20 to 23 are skipped.
                            if (j < list2.size()) {
                                switch (j % 8) {
                                    // First diagonal, in order: one step down-right, one step
                                    // up-left, two steps down-right, two steps up-left.
                                    case 0: {
                                        baseList.setLeft(centerX + minDistanceS);
                                        baseList.setTop(centerY + minDistanceS2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                    case 1: {
                                        baseList.setLeft(centerX - minDistanceS);
                                        baseList.setTop(centerY - minDistanceS2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                    case 2: {
                                        baseList.setLeft(centerX + minDistanceS * 2);
                                        baseList.setTop(centerY + minDistanceS2 * 2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                    default: {
                                        baseList.setLeft(centerX - minDistanceS * 2);
                                        baseList.setTop(centerY - minDistanceS2 * 2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                }
                            }

                        } else {
                            if (j < list2.size()) {
                                switch (j % 8) {
                                    // Second diagonal, in order: one step up-right, one step
                                    // down-left, two steps up-right, two steps down-left.
                                    case 4: {
                                        baseList.setLeft(centerX + minDistanceS);
                                        baseList.setTop(centerY - minDistanceS2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                    case 5: {
                                        baseList.setLeft(centerX - minDistanceS);
                                        baseList.setTop(centerY + minDistanceS2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                    case 6: {
                                        baseList.setLeft(centerX + minDistanceS * 2);
                                        baseList.setTop(centerY - minDistanceS2 * 2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                    default: {
                                        baseList.setLeft(centerX - minDistanceS * 2);
                                        baseList.setTop(centerY + minDistanceS2 * 2);
                                        baseList.setColor(list2.get(j));
                                        list.add(baseList);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground: the countdown that onPause stopped goes on.
        countDownProgress.resume();
    }

    /**
     * Stops the countdown so it cannot fire ShowDefeated while the screen is hidden. onResume
     * goes on with it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        istime = false;
        countDownProgress.setStop();
        // Also stops the sound player that onCreate set looping.
        mAudioPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        // eyeDrillView exists only after the first addView.
        if (eyeDrillView != null) {
            eyeDrillView.Stop();
        }
        super.onDestroy();
    }

    /**
     * Coin-reward path: a transparent dialog shows the wallet animation, and after 2500 ms it
     * gives way to the result dialog. It is called only when addCoin is above 0, so that dialog
     * takes its reward branch: coin text, a Reload(true) event and a return button to the 21-day
     * list.
     */
    private void ShowWallet(PostTwentyOneBase postAnswerBase) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        ImageView ivWell = view.findViewById(R.id.iv_well);
                        Glide.with(DayEyeMusiceDirllActivity.this).load(R.drawable.wallet).into(ivWell);
                        // A Handler made with no argument uses the current thread's looper, so the
                        // delayed swap runs on the thread that built the dialog.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                new SYDialog.Builder(DayEyeMusiceDirllActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                                TextView tvText = view.findViewById(R.id.tv_text);
                                                TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                                TextView tvTye = view.findViewById(R.id.tv_tye);
                                                TextView tvDialogTitle = view.findViewById(R.id.tv_title);
                                                if (postAnswerBase.getData().getAddCoin() > 0) {
                                                    tvDialogTitle.setText(" 恭喜您已完成当日全部训练！");
                                                    tvText.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                    tvReturnHome.setText("返回21天列表");
                                                    tvTye.setText("完成训练");
                                                    mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                                    // Sent as soon as the dialog is built, before any
                                                    // button is pressed.
                                                    EventBus.getDefault().post(new Reload(true));
                                                } else {
                                                    tvDialogTitle.setText(" 恭喜您训练成功啦！");
                                                    tvText.setText("");
                                                    tvReturnHome.setText("返回21天列表");
                                                    tvTye.setText("完成训练");
                                                    mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                                }
                                                tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                        if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(DayEyeMusiceDirllActivity.this);
                                                        } else if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                            finish();
                                                        } else {
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tvTye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (tvTye.getText().toString().equals("完成训练")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        } else {
                                                            // Same reset as in the other retry handlers; keep
                                                            // every copy in step.
                                                            dialog.dismiss();
                                                            answerlist.clear();
                                                            for (int i = 0; i < getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size(); i++) {
                                                                AnswerBase answerBase = new AnswerBase();
                                                                answerBase.setQ_id(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getQ_id() + "");
                                                                answerBase.setIs_true("0");
                                                                answerBase.setTitle(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(i).getTitle() + "");
                                                                answerlist.add(answerBase);
                                                            }
                                                            schedule = 0;
                                                            istime = true;
                                                            llTopGo.setVisibility(View.GONE);
                                                            llTwo.setVisibility(View.VISIBLE);
                                                            countDownProgress.setVisibility(View.GONE);
                                                            addView();
                                                            etResult.setText("");
                                                            tvIssue.setText(getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().get(schedule).getQ_info().getQ_title());
                                                            tvTitle2.setText("当前第" + (schedule + 1) + "题 共" + getdczfyBase.getData().getQuestions().getLists().getYjxl().getLists().size() + "题");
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
