/*
 * Runs a timed phrase-ordering quiz: it fetches a list of questions for the given type, splits
 * each question's phrase string on commas and lets the user tap the phrases from one grid into an
 * answer grid in order. Each question has two phases, held in bt_type: in the first the phrases
 * show in their original order under a countdown, and in the second they are shuffled and a fresh
 * countdown runs while the user answers. Submitting compares the answer grid with the split phrase
 * string item by item and writes "1" or "0" into answerlist at index schedule. From there it
 * advances through Getnettext, shows the wrong-answer dialog ShowNext, or, after the last
 * question, posts every result through ShowSucceed, whose success path opens a completion dialog
 * and then a chart in a WebView. schedule, bt_type, time, the two phrase lists and answerlist are
 * the shared state that the load, click, timer and dialog paths all read and reset.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.adapter.WordGroupTopAdapter;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.CZFYQianBase;
import com.example.mentaldrillapp.base.TIBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.listen.OnItemPositionClickListen;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Both grids use the same adapter class with a different mode flag, and the two tap listeners move
 * a phrase from one grid to the other, so the grids together always hold the current question's
 * phrases.
 */
public class QianWordGroupRecoverActivity extends BaseActivity {

    @BindView(R.id.rv_wrod_topic)
    RecyclerView rvWrodTopic;
    @BindView(R.id.rv_word_answer)
    RecyclerView rvWordAnswer;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_bt_click)
    TextView tv_bt_click;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    @BindView(R.id.tv_q_title)
    TextView tv_q_title;
    /**
     * Assigned only when the chart dialog builds its view; initWebSettings reads it, so it must
     * run after that assignment.
     */
    private WebView web_webactivity;
    /**
     * Adapter 0 feeds the answer grid rvWordAnswer from listtype0 and adapter 1 feeds the choice
     * grid rvWrodTopic from listtype1; both stay null until the first load with code 1.
     */
    private WordGroupTopAdapter wordGroupTopAdapter0, wordGroupTopAdapter1;

    /**
     * Phrases the user has picked, in the order tapped; on submit its adapter's list is compared
     * position by position with the correct order.
     */
    private List<String> listtype0 = new ArrayList<>();
    /**
     * Phrases still to choose from; filled in the server's order for the first phase and shuffled
     * in place when the answer phase begins.
     */
    private List<String> listtype1 = new ArrayList<>();
    /**
     * Countdown length in seconds for the current question, taken from getSecond; initviewProgress
     * turns it into milliseconds, so 30 becomes 30000.
     */
    private int time = 0;
    /**
     * Holds the last response whose code was 1 and stays null otherwise; the click handler,
     * Getnettext and the dialogs all read questions from it.
     */
    private CZFYQianBase GetczfyBase = null;
    /**
     * Zero-based, and used as the index into both the question list and answerlist.
     */
    private int schedule = 0;// 当前题目序号
    private String type = "";
    /**
     * One entry per question, each starting at "0"; it is sent as JSON with the final results and
     * rebuilt whenever the quiz restarts.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    private String day = "",grade = "", subType ="";
    /**
     * countdownFinished and the send button both branch on this value, and both grids' tap
     * listeners ignore taps while it is 1.
     */
    private int bt_type = 1 ;// 1：开始答题  2：提交答案
    /**
     * is_up belongs to the answer grid's arrow iv_top and is_up2 to the choice grid's arrow
     * iv_bottom; each arrow's next tap branches on its flag.
     */
    private boolean is_up = false ,is_up2 =true;


    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * The type extra is read in onCreate and sent both with the question request and with the
     * posted results.
     */
    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, QianWordGroupRecoverActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Arrays.asList returns a fixed-size view of the split array, so its items are copied into
     * listtype1 instead of handing this list to an adapter that removes items.
     */
    List<String> list_yuans;

    /**
     * Views are bound before getdata, because the response handler writes into the bound views and
     * RecyclerViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_group_recover);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        Log.e("onCreate", "type=" + type);
        Log.e("onCreate", "day=" + day);
        Log.e("onCreate", "grade=" + grade);
        getdata();

    }





    /**
     * On a response with code 1, builds answerlist, shows question 1, starts the first-phase
     * countdown and wires both grids; any other code does nothing, and an error only shows a
     * toast, leaving the screen with no adapters.
     */
    private void getdata() {
        NetWorks.CoursebeforetestCZ(type, new Observer<CZFYQianBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TwentyOneBase", e.toString());
                Toast.makeText(QianWordGroupRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CZFYQianBase base) {
                Log.e("TwentyOneBase", JSON.toJSONString(base));
                if (base.getCode() == 1) {
                    // Every question gets an entry marked "0" up front, so a question that is
                    // skipped or times out is already counted as wrong.
                    for (int i = 0; i < base.getData().getQLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id("" + base.getData().getQLists().get(i).getQ_id());
                        answerBase.setIs_true("0");
                        answerBase.setTitle("" + base.getData().getQLists().get(i).getTitle());
                        answerlist.add(answerBase);
                    }
                    QianWordGroupRecoverActivity.this.GetczfyBase = base;
                    // schedule is still 0 on the first load, so with 5 questions the header
                    // reports 5 questions and question 1.
                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共"+base.getData().getQLists().size()+"题，当前第"+(schedule+1)+"题");
                    tv_q_title.setText(base.getData().getQLists().get(schedule).getQuestion_info().getQ_title());

                    // The order after splitting is the correct answer order; for example "a,b,c"
                    // gives three phrases, and the user must later tap them as a, b, c.
                    String[] str = base.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(",");
                    list_yuans = Arrays.asList(str);


                    Log.i("size", "" + list_yuans.size());
                    for (int i = 0; i < list_yuans.size(); i++) {
                        listtype1.add(list_yuans.get(i));
                    }

                    // time must be set before initviewProgress, which reads it to size the
                    // countdown.
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

                    initviewProgress();

                    // The grid has 3 columns, and each phrase's span comes from its length: under
                    // 6 characters takes 1 column, 6 to 11 take 2, and 12 or more take the whole
                    // row, so an 8-character phrase spans 2.
                    GridLayoutManager manager = new GridLayoutManager(QianWordGroupRecoverActivity.this, 3);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int length = listtype0.get(position).length();
                            if(length<6) {
                                return 1;
                            }
                            if (length>=6&&length<12) {
                                return 2;
                            }
                            return 3;
                        }
                    });
                    wordGroupTopAdapter0 = new WordGroupTopAdapter(QianWordGroupRecoverActivity.this, listtype0, 0);
                    rvWordAnswer.setLayoutManager(manager);
                    rvWordAnswer.setAdapter(wordGroupTopAdapter0);
                    wordGroupTopAdapter0.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String value) {
                            // Phrases can only move during the answer phase.
                            if(bt_type == 1) return;
                            // Tapping an answer puts the phrase back at the end of the choice list
                            // and removes it from the answer grid at the tapped position; both
                            // adapters are then told to redraw.
                            listtype1.add(value);
                            wordGroupTopAdapter0.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            // The choice grid scrolls to its last item so the phrase just returned
                            // is in view.
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                            iv_bottom.setImageResource(R.mipmap.up);

                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                            iv_bottom.setImageResource(R.mipmap.up);
                            is_up2 = true;
                        }
                    });
                    GridLayoutManager manager1 = new GridLayoutManager(QianWordGroupRecoverActivity.this, 3);
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int length = listtype1.get(position).length();
                            Log.i("lenth",""+length);
                            if(length<6) {
                                return 1;
                            }
                            if (length>=6&&length<12) {
                                return 2;
                            }
                            return 3;
                        }
                    });

                    wordGroupTopAdapter1 = new WordGroupTopAdapter(QianWordGroupRecoverActivity.this, listtype1, 1);
                    rvWrodTopic.setLayoutManager(manager1);
                    rvWrodTopic.setAdapter(wordGroupTopAdapter1);
                    // Tapping a choice appends it to listtype0, so the answer order is exactly the
                    // order of the taps.
                    wordGroupTopAdapter1.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String value) {
                            if(bt_type == 1) return;
                            // The phrase is appended to the answer list before it is removed from
                            // the choice list at position, then both grids refresh.
                            listtype0.add(value);
                            wordGroupTopAdapter1.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                            iv_top.setImageResource(R.mipmap.up);
                            is_up = true;
                        }
                    });
                }
            }
        });
    }


    /**
     * One ButterKnife handler serves the return arrow, the send button and the two scroll arrows.
     */
    @OnClick({R.id.iv_top,R.id.iv_bottom,R.id.iv_return,R.id.ll_send})
    public void MyOnClick(View view) {
        // Until the questions have loaded there are no adapters, so only the return arrow acts.
        if (wordGroupTopAdapter0 == null && view.getId() != R.id.iv_return) return;
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // In the first phase the send button starts the answer phase early, doing what
            // countdown expiry does and also calling setCountdown before the new timer starts.
            case R.id.ll_send:
                 if(bt_type == 1) {
                     bt_type = 2;
                     tv_bt_click.setText("提交答案");
                     // Shuffling happens in place on listtype1, so the adapter only needs a
                     // redraw.
                     Collections.shuffle(listtype1);
                     wordGroupTopAdapter1.notifyDataSetChanged();
                     countPrgoress.setCountdown();
                     initviewProgress();
                 }else {
                     // A right answer on a question before the last is waiting for the next one.
                     if (schedule < GetczfyBase.getData().getQLists().size() - 1 && answerlist.get(schedule).getIs_true().equals("1")) break;
                     // The correct order is split again from the phrase string on every submit
                     // rather than cached.
                     String[] str = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(",");

                     Log.e("wordGroupTopAdapter0", "getList:" + wordGroupTopAdapter0.getList().size());
                     Log.e("wordGroupTopAdapter0", "split:" + str.length);
                     // 点击进入下一题
                     if (wordGroupTopAdapter0.getList().size() == str.length) {
                         boolean istrue = true;
                         // Any position whose phrase differs from the split string makes the
                         // answer wrong; for answers a,c,b against a,b,c, positions 1 and 2
                         // differ.
                         for (int i = 0; i < wordGroupTopAdapter0.getList().size(); i++) {
                             if (!wordGroupTopAdapter0.getList().get(i).equals(str[i])) {
                                 istrue = false;
                             }
                         }
                         // The result is recorded before branching, so both ShowNext and the final
                         // post see this question's outcome.
                         answerlist.get(schedule).setIs_true(istrue?"1":"0");
                         // A wrong answer always opens the wrong-answer dialog, including on the
                         // last question, and the dialog then decides whether to advance or post.
                         if(istrue == false) {
                             // 弹出回答错误弹框
                             countPrgoress.setCountdown();
                             ShowNext();
                         }
                         else {
                             // A right answer on the last question ends the quiz and posts all
                             // results at once.
                             if (schedule == GetczfyBase.getData().getQLists().size() - 1) {
                                 countPrgoress.setCountdown();
                                 ShowSucceed(true);
                             } else {
                                 Toast.makeText(this, "回答正确，两秒后进入下一题！", Toast.LENGTH_SHORT).show();
                                 // The countdown stops now, so it cannot end the answered question;
                                 // the next question loads after 2000 ms, unless the screen has closed.
                                 countPrgoress.setCountdown();
                                 // The Handler is created on the main thread, so the delayed step
                                 // runs on the UI thread where it may touch views.
                                 new Handler().postDelayed(new Runnable() {
                                     // 这里可以更新界面,放的是要执行的方法
                                     @Override
                                     public void run() {
                                         if (isFinishing()) return;
                                         Getnettext(false);
                                     }
                                 }, 2000);// 推迟两秒
                             }
                         }
                     }
                     else {
                         Toast.makeText(this, "请完成题目要求后再点击提交", Toast.LENGTH_SHORT).show();
                     }
                 }
                break;
            case R.id.iv_top:
                // 按钮上移
                if(!is_up) {
                    is_up = true;
                    iv_top.setImageResource(R.mipmap.down);
                    rvWordAnswer.scrollToPosition(0);
                }else {
                    is_up = false;
                    iv_top.setImageResource(R.mipmap.up);
                    rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                }
                break;
            case R.id.iv_bottom:
                // 按钮上移
                if(!is_up2) {
                    is_up2 = true;
                    iv_bottom.setImageResource(R.mipmap.down);
                    rvWrodTopic.scrollToPosition(0);
                }else {
                    is_up2 = false;
                    iv_bottom.setImageResource(R.mipmap.up);
                    rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                }
                break;
        }
    }

    // is_restart 为 true 时从第一题重新开始，否则进入下一题
    private void Getnettext(boolean is_restart) {
        Log.e("Getnettext", "schedule" + schedule);
        Log.e("Getnettext", "size" + GetczfyBase.getData().getQLists().size());
        // The last-question check comes before is_restart, so on the last question even a restart
        // request posts results instead.
        if (schedule == GetczfyBase.getData().getQLists().size() - 1) {
            ShowSucceed(true);
        } else {
            // Restart rebuilds answerlist with every entry at "0", sets schedule to 0 and reloads
            // question 1 in its first phase, mirroring the retry button in ShowSYDialog.
            if (is_restart) {
                countPrgoress.setCountdown();
                answerlist.clear();
                for (int i = 0; i < GetczfyBase.getData().getQLists().size(); i++) {
                    AnswerBase answerBase = new AnswerBase();
                    answerBase.setQ_id("" + GetczfyBase.getData().getQLists().get(i).getQ_id());
                    answerBase.setIs_true("0");
                    answerBase.setTitle("" + GetczfyBase.getData().getQLists().get(i).getTitle());
                    answerlist.add(answerBase);
                }
                schedule = 0;
                // Both grids are emptied before the next phrases are loaded, so no phrase carries
                // over from the previous question.
                listtype1.clear();
                wordGroupTopAdapter0.getList().clear();
                wordGroupTopAdapter1.getList().clear();
                time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共"+GetczfyBase.getData().getQLists().size()+"题，当前第"+(schedule+1)+"题");
                tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());

                list_yuans = Arrays.asList(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(","));
                for (int i = 0; i < list_yuans.size(); i++) {
                    listtype1.add(list_yuans.get(i));
                }
                time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                wordGroupTopAdapter0.notifyDataSetChanged();
                wordGroupTopAdapter1.notifyDataSetChanged();

                // Returning to phase 1 makes the send button and the tap guards behave as at the
                // start, and initviewProgress starts the new question's timer.
                bt_type = 1;
                tv_bt_click.setText("开始答题");
                initviewProgress();

            } else {
                // Here schedule is below the last index, so the increment stays in range; with 3
                // questions, schedule 1 becomes 2, the last question.
                if (schedule < GetczfyBase.getData().getQLists().size()) {
                    schedule++;
                    listtype1.clear();
                    wordGroupTopAdapter0.getList().clear();
                    wordGroupTopAdapter1.getList().clear();
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共"+GetczfyBase.getData().getQLists().size()+"题，当前第"+(schedule+1)+"题");
                    tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());

                    list_yuans = Arrays.asList(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(","));
                    for (int i = 0; i < list_yuans.size(); i++) {
                        listtype1.add(list_yuans.get(i));
                    }
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                    wordGroupTopAdapter0.notifyDataSetChanged();
                    wordGroupTopAdapter1.notifyDataSetChanged();

                    bt_type = 1;
                    tv_bt_click.setText("开始答题");
                    initviewProgress();
                }
                else {
                    ShowSucceed(true);
                }
            }
        }
    }

    /**
     * Sets the countdown to time seconds and starts it, and the finish callback depends on the
     * phase: phase 1 switches to phase 2, shuffles and calls this method again, so each question
     * runs two timers of the same length, 20 s to read and then 20 s to answer when time is 20.
     */
    private void initviewProgress() {
        countPrgoress.setCountdownTime(time * 1000);
        //开始倒计时
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                // This repeats the send button's phase switch, so a user who never presses start
                // is moved to answering when the timer ends.
                if(bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    initviewProgress();
                }else {

                    // Running out of time in the answer phase leaves this question's entry at "0"
                    // and opens the wrong-answer dialog.
                    ShowNext();
                    countPrgoress.setStop();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown where it stands when the screen leaves the foreground.
        countPrgoress.setStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown that onPause stopped goes on from where it stood.
        countPrgoress.resume();
    }


    // 提交答题结果
    private void ShowSucceed(boolean is_true) {
        String score = "0";
        if (answerlist.size() > 0) {
            boolean istrue = true;
            for (int i = 0; i < answerlist.size(); i++) {
                if (answerlist.get(i).getIs_true().equals("0")) {
                    istrue = false;
                    break;
                }
            }
            score = istrue ? "100" : "0";
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Results are posted as the answer list in JSON, together with the quiz type and the
        // score.
        params.put("question_lists", JSON.toJSONString(answerlist));
        params.put("point", score);
        NetWorks.PostCoursetest(params, new Observer<TIBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                Toast.makeText(QianWordGroupRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(TIBase postAnswerBase) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                // Only code 1 opens the completion dialog, but the server's message is shown as a
                // toast whatever the code.
                if (postAnswerBase.getCode() == 1) {
                    ShowDefeated();
                }
                Toast.makeText(QianWordGroupRecoverActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    // 训练完成弹框
    private void ShowDefeated() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_qian_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)           // dialog 动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tv_comit = view.findViewById(R.id.tv_comit);
                        tv_comit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ShowChart();
                            }
                        });
                    }
                })
                .show();
    }



    /**
     * Shows the local chart page in a WebView, passing the stored jwt as a query parameter, and
     * any tap on fr_right closes the activity.
     */
    private void ShowChart() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_wuxian_layput)
                .setAnimStyle(R.style.PracticeModeAnimation)           // dialog 动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                        web_webactivity = view.findViewById(R.id.web_wuxian);
                        // The page load is requested before initWebSettings runs, so the settings
                        // are applied to a WebView that has already begun loading.
                        web_webactivity.loadUrl("file:///android_asset/chart.html?jwt=" + SharedPrefUtil.getjwt());
                        initWebSettings();

                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        // The close icon is hidden, leaving fr_right as the visible way out,
                        // although both are given a listener that finishes the activity.
                        iv_close.setVisibility(View.GONE);
                        FrameLayout fr_right = view.findViewById(R.id.fr_right);
                        fr_right.setVisibility(View.VISIBLE);
                        fr_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                })
                .show();
    }


    /**
     * One dialog layout serves both outcomes; is_succeed picks the sound, the texts and the button
     * labels.
     */
    private void ShowSYDialog(final boolean is_succeed) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)           // dialog 动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        if (is_succeed) {
                            mAudioPlayer.play("挑战成功音效.mp3");
                            tv_title.setText(" 恭喜您训练成功啦！");
                            tv_text.setText("奖励0金币!");
                            tv_return_home.setText("返回首页");
                            tv_tye.setText("完成训练");
                        } else {
                            mAudioPlayer.play("挑战失败音效.mp3");
                            tv_title.setText(" 回答错误 训练失败啦~");
                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQLists().get(0).getQuestion_info().getPhrases());
                            tv_return_home.setText("取消训练");
                            tv_tye.setText("重新训练");
                        }
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The buttons decide what to do by comparing their current label
                                // text, so changing these label strings also changes which action
                                // runs.
                                if(tv_return_home.getText().toString().equals("返回首页")) {
                                    MainActivity.actionStart(QianWordGroupRecoverActivity.this);
                                }else {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry branch resets the quiz the same way as Getnettext with
                                // restart true: answers all "0", schedule 0, question 1 reloaded,
                                // phase 1 and a new timer.
                                if(tv_tye.getText().toString().equals("完成训练")) {
                                    dialog.dismiss();
                                    finish();
                                }
                                else {
                                    dialog.dismiss();
                                    countPrgoress.setCountdown();
                                    answerlist.clear();
                                    for (int i = 0; i < GetczfyBase.getData().getQLists().size(); i++) {
                                        AnswerBase answerBase = new AnswerBase();
                                        answerBase.setQ_id("" + GetczfyBase.getData().getQLists().get(i).getQ_id());
                                        answerBase.setIs_true("0");
                                        answerBase.setTitle("" + GetczfyBase.getData().getQLists().get(i).getTitle());
                                        answerlist.add(answerBase);
                                    }
                                    schedule = 0;
                                    listtype1.clear();
                                    wordGroupTopAdapter0.getList().clear();
                                    wordGroupTopAdapter1.getList().clear();
                                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共"+GetczfyBase.getData().getQLists().size()+"题，当前第"+(schedule+1)+"题");
                                    tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());

                                    list_yuans = Arrays.asList(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(","));
                                    for (int i = 0; i < list_yuans.size(); i++) {
                                        listtype1.add(list_yuans.get(i));
                                    }
                                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                                    wordGroupTopAdapter0.notifyDataSetChanged();
                                    wordGroupTopAdapter1.notifyDataSetChanged();

                                    bt_type = 1;
                                    tv_bt_click.setText("开始答题");
                                    initviewProgress();
                                }
                            }
                        });

                    }
                })
                .show();
    }


    /**
     * Several settings are assigned more than once, and for each only the last call counts, so
     * mixed content ends in compatibility mode and file-URL access ends enabled.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        WebSettings webSettings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);

        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // This call replaces the WebView's whole user-agent string with the given text.
        webSettings.setUserAgentString("User-Agent:Android");

        //加载https和http混合的内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }


    /**
     * Opens the wrong-answer dialog for the current question, showing its correct phrase string;
     * giving up closes the activity, and continuing stops the countdown and either posts results
     * on the last question or moves on to the next one.
     */
    public void ShowNext() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)           // dialog 动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);

                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        tv_title.setText(" 回答错误");
                        tv_text.setText("正确答案：" + GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases());
                        tv_return_home.setText("放弃测试");
                        tv_return_home.setVisibility(View.VISIBLE);
                        tv_tye.setText("继续下一题");
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The timer is stopped in both branches before moving on, so it
                                // cannot fire for the question that has just been left.
                                if (schedule == GetczfyBase.getData().getQLists().size() - 1) {
                                    countPrgoress.setCountdown();
                                    ShowSucceed(true);
                                } else {
                                    countPrgoress.setCountdown();
                                    Getnettext(false);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }


}
