/*
 * Runs a timed phrase-ordering quiz: it loads a course's questions, shows each question's phrases
 * in order for a memorising countdown, then shuffles them for a second countdown in which the user
 * taps them into the right order. Taps move a phrase between two grids: the pool (listtype1, shown
 * in rvWrodTopic) and the answer (listtype0, shown in rvWordAnswer). The send button grades the
 * answer. A right answer moves on to the next question. After the last right answer, or after any
 * wrong one, the per-question results and a score go to the server. The shared fields schedule,
 * bt_type, answerlist and GetczfyBase carry the state between the network callbacks, the timer
 * callback and the click handlers, and GetczfyBase must be loaded before any question is shown.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.adapter.WordGroupTopAdapter;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.CZFYBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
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

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

//词组复原
public class WordGroupRecoverActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_q_title)
    TextView tv_q_title;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    /**
     * Scroll toggle for the answer grid: true makes the next top-arrow tap scroll to the first
     * item, false makes it scroll to the last. A tap that moves a phrase into the answer grid sets
     * it back to true.
     */
    private boolean is_up = false;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    /**
     * Scroll toggle for the pool grid, used by the bottom arrow the same way is_up is used for the
     * answer grid.
     */
    private boolean is_up2 = true;
    @BindView(R.id.rv_wrod_topic)
    RecyclerView rvWrodTopic;
    @BindView(R.id.rv_word_answer)
    RecyclerView rvWordAnswer;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.tv_bt_click)
    TextView tv_bt_click;
    /**
     * Adapter 0 shows the answer list in rvWordAnswer and adapter 1 shows the pool in rvWrodTopic.
     * The handlers take the list to change from the adapter's getList and the list to add to from
     * these fields.
     */
    private WordGroupTopAdapter wordGroupTopAdapter0, wordGroupTopAdapter1;
    /**
     * Phrases the user has picked, in the order they were tapped; grading compares this order with
     * the question's phrases.
     */
    private List<String> listtype0 = new ArrayList<>();
    /**
     * Phrases still to pick. It is filled in the question's own order for the memorising phase and
     * shuffled when the answer phase starts.
     */
    private List<String> listtype1 = new ArrayList<>();
    /**
     * Countdown length in seconds for the current question; initviewProgress turns it into
     * milliseconds.
     */
    private int time = 0;
    /**
     * Course id and question type from the launching Intent; both are sent with the question
     * request and with the result upload.
     */
    private String id;
    private String type;
    /**
     * Loaded question set, or null until the first successful load; MyOnClick ignores every button
     * except return while it is null.
     */
    private CZFYBase GetczfyBase = null;
    /**
     * Zero-based index of the current question in the loaded list.
     */
    private int schedule = 0;
    /**
     * Fixed-size list view over the split phrases; its items are copied into listtype1 so the pool
     * stays a growable ArrayList.
     */
    List<String> list_yuans;
    /**
     * One entry per question, holding its id, its title and "1" or "0" for answered right; it is
     * uploaded as JSON in ShowSucceed.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();


    /**
     * Starts this screen with the course id under "id" and the question type under "type";
     * onCreate reads both back.
     */
    public static void actionStart(Context context, String type, String course_id) {

        Intent intent = new Intent(context, WordGroupRecoverActivity.class);
        intent.putExtra("id", course_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Binds the views first, because the network callback started by getdata writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_word_group_recover);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Log.e("onCreate", "id=" + id);
        Log.e("onCreate", "type=" + type);


        getdata();
    }

    /**
     * Loads the questions for this type and course. Any code other than 1, or an error, leaves the
     * screen without questions; an error shows a toast.
     */
    private void getdata() {

        // The callback fills the views, so everything below depends on the response with code 1.
        NetWorks.Courseaftertest(type, id, new Observer<CZFYBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(WordGroupRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CZFYBase czfyBase) {
                if (czfyBase.getCode() == 1) {

                    // Every question starts as not answered ("0"), so a score of 100 needs each
                    // one graded right.
                    for (int i = 0; i < czfyBase.getData().getQLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id("" + czfyBase.getData().getQLists().get(i).getQ_id());
                        answerBase.setIs_true("0");
                        answerBase.setTitle("" + czfyBase.getData().getQLists().get(i).getTitle());
                        answerlist.add(answerBase);
                    }

                    Log.e("CZFYBase", JSON.toJSONString(czfyBase));

                    // Stored before any view set-up so that later clicks, grading and Getnettext
                    // can all read the question list.
                    GetczfyBase = czfyBase;
                    tv_title2.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQLists().size() + "题，当前第" + (schedule + 1) + "题");
                    tv_q_title.setText(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());

                    // Phrases come as one comma-separated string; for example "a,b,c" gives three
                    // tiles, and that order is the correct answer.
                    String[] split = czfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(",");
                    list_yuans = Arrays.asList(split);
                    // The pool gets the phrases unshuffled here, so the memorising phase shows the
                    // correct order.
                    for (int i = 0; i < list_yuans.size(); i++) {
                        listtype1.add(list_yuans.get(i));
                    }
                    // The same time is used again for the answer phase, once the first countdown
                    // ends or the user skips it.
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                    initviewProgress();


                    // Three columns; a phrase shorter than 6 characters takes one column, 6 to 11
                    // take two, and 12 or more fill the row. A 4-character phrase gives 1 and a
                    // 7-character phrase gives 2.
                    final GridLayoutManager manager = new GridLayoutManager(WordGroupRecoverActivity.this, 3);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int lenth = listtype0.get(position).length();
                            if (lenth < 6) {
                                return 1;
                            } else if (lenth >= 6 && lenth < 12) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    });
                    // The answer grid starts empty, because listtype0 has no items yet.
                    wordGroupTopAdapter0 = new WordGroupTopAdapter(WordGroupRecoverActivity.this, listtype0, 0);
                    rvWordAnswer.setLayoutManager(manager);
                    rvWordAnswer.setAdapter(wordGroupTopAdapter0);
                    // A tap on an answer tile moves that phrase back to the end of the pool. The
                    // listener reads wordGroupTopAdapter1, which is assigned further down in this
                    // same callback, before any tap can arrive.
                    wordGroupTopAdapter0.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String string) {

                            // bt_type 1 is the memorising phase, so tiles cannot be moved yet.
                            if (bt_type == 1) {
                                return;
                            }
                            listtype1.add(string);
                            wordGroupTopAdapter0.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            // Scrolls the pool to its end so the phrase that was just put back is
                            // in view.
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);


                            // Resets the bottom toggle so the next tap on the bottom arrow scrolls
                            // the pool to its start.
                            iv_bottom.setImageResource(R.mipmap.up);
                            is_up2 = true;
                        }
                    });


                    // Same span rule as the answer grid, applied to the pool's phrases.
                    final GridLayoutManager manager1 = new GridLayoutManager(WordGroupRecoverActivity.this, 3);
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int lenth = listtype1.get(position).length();
                            Log.i("lenth", "" + lenth);
                            if (lenth < 6) {
                                return 1;
                            } else if (lenth >= 6 && lenth < 12) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    });

                    wordGroupTopAdapter1 = new WordGroupTopAdapter(WordGroupRecoverActivity.this, listtype1, 1);
                    rvWrodTopic.setLayoutManager(manager1);
                    rvWrodTopic.setAdapter(wordGroupTopAdapter1);
                    // A tap on a pool tile appends that phrase to the answer, so the answer order
                    // is the tap order.
                    wordGroupTopAdapter1.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String string) {
                            if (bt_type == 1) {
                                return;
                            }

                            listtype0.add(string);
                            wordGroupTopAdapter1.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                            // Resets the top toggle so the next tap on the top arrow scrolls the
                            // answer grid to its start.
                            iv_top.setImageResource(R.mipmap.up);
                            is_up = true;
                        }
                    });
                }

            }
        });
    }


    /**
     * Handles both arrow buttons, the send button and the return button; the send button has two
     * roles, chosen by bt_type.
     */
    @OnClick({R.id.iv_bottom, R.id.iv_top, R.id.ll_send, R.id.iv_return})
    public void MyOnClick(View view) {
        // Until the questions have loaded only the return button works.
        if (GetczfyBase == null && view.getId() != R.id.iv_return) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Each tap flips is_up and scrolls the answer grid to its last item or its first, with
            // the arrow image to match.
            case R.id.iv_top:
                if (is_up) {
                    is_up = false;
                    iv_top.setImageResource(R.mipmap.up);
                    rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                } else {
                    is_up = true;
                    iv_top.setImageResource(R.mipmap.down);
                    rvWordAnswer.scrollToPosition(0);
                }
                break;
            // In the memorising phase this button starts the answer phase early; in the answer
            // phase it grades the answer.
            case R.id.ll_send:
                // Does the same as the timer's finish callback: the answer phase starts with the
                // pool shuffled and a new countdown of the same length.
                if (bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    countPrgoress.setCountdown();
                    initviewProgress();

                    return;
                }


                // Splits again from the stored question, so the correct order comes from the data
                // and not from the pool, which may be shuffled.
                String[] split = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases().split(",");
                Log.e("wordGroupTopAdapter0", "getList:" + wordGroupTopAdapter0.getList().size());
                Log.e("wordGroupTopAdapter0", "split:" + split.length);
                // Grading needs every phrase placed. For example, with 3 phrases and only 2 in the
                // answer, the code shows a toast and grades nothing.
                if (wordGroupTopAdapter0.getList().size() == split.length) {
                    // Already answered right: the next question or the submit is on its way.
                    if (answerlist.get(schedule).getIs_true().equals("1")) {
                        return;
                    }
                    // Called before the result is known, on both the right and the wrong path.
                    countPrgoress.setCountdown();
                    boolean is_meiyo_cuowu = true;
                    // Compares item by item, so any item in the wrong place makes the whole answer
                    // wrong. For "a,b,c", the answer "a,c,b" fails at index 1.
                    for (int i = 0; i < wordGroupTopAdapter0.getList().size(); i++) {
                        if (!wordGroupTopAdapter0.getList().get(i).equals(split[i])) {
                            is_meiyo_cuowu = false;
                        }
                    }
                    // The result is stored before the upload, so the score in ShowSucceed counts
                    // this question.
                    answerlist.get(schedule).setIs_true(is_meiyo_cuowu ? "1" : "0");
                    if (is_meiyo_cuowu) {
                        // The last question answered right ends the run with a success upload.
                        if (schedule == GetczfyBase.getData().getQLists().size() - 1) {
                            countPrgoress.setCountdown();
                            ShowSucceed(true);
                        } else {
                            Toast.makeText(WordGroupRecoverActivity.this, "回答正确，两秒后进入下一题！", Toast.LENGTH_SHORT).show();

                            // The two-second pause lets the toast be read. isFinishing stops the
                            // move to the next question if the screen is already closing.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    countPrgoress.setCountdown();
                                    Getnettext(false);
                                }
                            }, 2000);
                        }
                    } else {
                        // A wrong answer ends the run at once; the upload then sends point "0",
                        // because this question is still "0".
                        ShowSucceed(false);
                    }


                } else {
                    Toast.makeText(WordGroupRecoverActivity.this, "请完成题目要求后再点击提交", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same toggle as the top arrow, applied to the pool grid with is_up2.
            case R.id.iv_bottom:
                if (is_up2) {
                    is_up2 = false;
                    iv_bottom.setImageResource(R.mipmap.up);
                    rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                } else {
                    is_up2 = true;
                    iv_bottom.setImageResource(R.mipmap.down);
                    rvWrodTopic.scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Moves to the next question (is_clear false) or restarts the run from question 0 (is_clear
     * true). Both paths clear the two grids, refill the pool in the correct order and return to
     * the memorising phase with a new countdown.
     */
    private void Getnettext(boolean is_clear) {

        // When the current question is the last one, there is nothing to advance to, so the run is
        // reported as a success instead.
        if (!is_clear && schedule == GetczfyBase.getData().getQLists().size() - 1) {

            ShowSucceed(true);

        } else {
            // A restart, from the retry buttons, rebuilds every answer entry as "0", so results
            // from the failed run do not count.
            if (is_clear) {
                countPrgoress.setCountdown();
                answerlist.clear();

                for (int i = 0; i < GetczfyBase.getData().getQLists().size(); i++) {
                    AnswerBase answerBase = new AnswerBase();
                    answerBase.setQ_id("" + GetczfyBase.getData().getQLists().get(i).getQ_id());
                    answerBase.setIs_true("0");
                    answerBase.setTitle("" + GetczfyBase.getData().getQLists().get(i).getTitle());
                    answerlist.add(answerBase);
                }


                // Resets the index before it is used to read the first question's time, titles and
                // phrases.
                schedule = 0;
                listtype1.clear();
                wordGroupTopAdapter0.getList().clear();
                wordGroupTopAdapter1.getList().clear();
                time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                tv_title2.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQLists().size() + "题，当前第" + (schedule + 1) + "题");
                tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                String phrases = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases();
                list_yuans = Arrays.asList(phrases.split(","));
                for (int i = 0; i < list_yuans.size(); i++) {
                    listtype1.add(list_yuans.get(i));
                }
                time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                wordGroupTopAdapter0.notifyDataSetChanged();
                wordGroupTopAdapter1.notifyDataSetChanged();
                // Back to the memorising phase: taps are blocked and the send button reads as the
                // start button until the phase changes.
                bt_type = 1;
                tv_bt_click.setText("开始答题");
                initviewProgress();
            } else {
                // Moves schedule forward before any of the reads below, so every view shows the
                // new question. With 3 questions and schedule at 1, this shows question 3 of 3.
                if (schedule < GetczfyBase.getData().getQLists().size()) {
                    schedule = schedule + 1;
                    listtype1.clear();
                    wordGroupTopAdapter0.getList().clear();
                    wordGroupTopAdapter1.getList().clear();
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                    tv_title2.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQLists().size() + "题，当前第" + (schedule + 1) + "题");
                    tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                    String phrases = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases();
                    list_yuans = Arrays.asList(phrases.split(","));
                    for (int i = 0; i < list_yuans.size(); i++) {
                        listtype1.add(list_yuans.get(i));
                    }
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                    wordGroupTopAdapter0.notifyDataSetChanged();
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    bt_type = 1;
                    tv_bt_click.setText("开始答题");
                    initviewProgress();
                } else {
                    ShowSucceed(true);
                }
            }
        }


    }

    /**
     * Phase flag: 1 means memorising (taps ignored, send starts the answer phase), 2 means
     * answering (taps move tiles, send grades).
     */
    private int bt_type = 1;

    /**
     * Starts a countdown of time seconds, for example 30 gives 30000 ms. Its finish callback runs
     * the phase change, so each question has two timed phases of the same length.
     */
    private void initviewProgress() {
        countPrgoress.setCountdownTime(time * 1000);
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                // When the memorising time ends, the answer phase starts: the pool is shuffled,
                // shown again and a new countdown starts through a recursive call.
                if (bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    initviewProgress();
                } else {
                    // When the answer time ends before a correct submission, the failure dialog is
                    // shown and the timer is stopped.
                    ShowDefeated();
                    countPrgoress.setStop();
                }

            }
        });
    }


    /**
     * Uploads the run's results; is_true picks the follow-up after a successful upload: the
     * success sound, a home-reload event and the wallet animation for true, or a failure dialog
     * with the correct answer for false.
     */
    private void ShowSucceed(boolean is_true) {

        // All or nothing: the score is "100" only when every entry is "1". With 3 questions and
        // one still "0", it is "0".
        String cou = "100";
        for (int i = 0; i < answerlist.size(); i++) {
            if (answerlist.get(i).getIs_true().equals("0")) {
                cou = "0";
                break;
            }
        }


        // Request fields: the type and course id from the Intent, the answer list as a JSON array,
        // and the score.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("course_id", id);
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", cou);

        NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(WordGroupRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                // Lets the send button grade and submit this question again.
                answerlist.get(schedule).setIs_true("0");
            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                // Both dialog paths run only for code 1; the server's message is shown as a toast
                // after any response.
                if (postAnswerBase.getCode() == 1) {
                    if (is_true) {
                        mAudioPlayer.play("挑战成功音效.mp3");
                        //挑战成功返回刷新首页课程
                        EventBus.getDefault().post(new Reload(true));
                        ShowWallet(postAnswerBase);
                    } else {
                        // Bottom dialog that cannot be dismissed by tapping outside it or by going
                        // back, so one of its two buttons must be used.
                        new SYDialog.Builder(WordGroupRecoverActivity.this)
                                .setCancelableOutSide(false)
                                .setCancelable(false)
                                .setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1.0f)//占最大宽度的比例
                                .setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
                                        //        +自定义子视图和点击事件
                                        TextView tv_text = view.findViewById(R.id.tv_text);
                                        final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                        final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                        TextView tv_title = view.findViewById(R.id.tv_title);

                                        if (is_true) {
                                            tv_title.setText(" 恭喜您闯关成功啦！");
                                            tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                            tv_return_home.setText("返回首页");
                                            tv_tye.setText("完成闯关");
                                        } else {
                                            mAudioPlayer.play("挑战失败音效.mp3");
                                            tv_title.setText(" 回答错误 闯关失败啦~");
                                            // Shows the current question's comma-separated phrase
                                            // string as the correct answer.
                                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPhrases());
                                            tv_return_home.setText("取消闯关");
                                            tv_tye.setText("重新闯关");
                                        }

                                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The button's label picks the action. In this
                                                // failure dialog the label is the cancel text, so
                                                // the tap closes the dialog and the screen.
                                                if (tv_return_home.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(WordGroupRecoverActivity.this);
                                                } else {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }
                                        });
                                        // In this failure dialog the label is the retry text, so
                                        // the tap dismisses the dialog and restarts from question
                                        // 0 through Getnettext(true).
                                        tv_tye.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (tv_tye.getText().toString().equals("完成闯关")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {
                                                    dialog.dismiss();
                                                    Getnettext(true);
                                                }
                                            }
                                        });
                                    }
                                })
                                .show();
                    }
                }
                // The server message is shown for every response, including codes other than 1,
                // which open no dialog.
                Toast.makeText(WordGroupRecoverActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Timeout dialog: the return button closes the screen, and the retry button restarts the whole
     * run from question 0.
     */
    private void ShowDefeated() {
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)//阴影范围，0~1,范围从全透明到全黑
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
//        +自定义子视图和点击事件
                        TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        final TextView tv_tye = view.findViewById(R.id.tv_tye);
                        tv_get_moeny.setText("时间已到 挑战失败");
                        tv_text.setText("失败是成功之母，不要气馁再试一次吧");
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
                                dialog.dismiss();
                                Getnettext(true);
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the countdown where it stands; onResume goes on with it.
        countPrgoress.setStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the countdown that onPause stopped.
        countPrgoress.resume();
    }


    /**
     * Shows the wallet animation, loaded with Glide, for 2.5 seconds, then replaces it with the
     * success dialog giving the coin reward from the upload response.
     */
    private void ShowWallet(final PostAnswerBase postAnswerBase) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f)//阴影范围，0~1,范围从全透明到全黑
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
//        +自定义子视图和点击事件
                        ImageView imageView = view.findViewById(R.id.iv_well);
                        Glide.with(WordGroupRecoverActivity.this).load(R.drawable.wallet).into(imageView);
                        // The delayed runnable dismisses the animation dialog before it builds the
                        // result dialog, so only one of them is on screen.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                                new SYDialog.Builder(WordGroupRecoverActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1.0f)//占最大宽度的比例
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
                                                //        +自定义子视图和点击事件
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                                final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                                TextView tv_title = view.findViewById(R.id.tv_title);

                                                tv_title.setText(" 恭喜您闯关成功啦！");
                                                tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                                tv_return_home.setText("返回首页");
                                                tv_tye.setText("完成闯关");

                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was set to the return-home text above,
                                                        // so this tap starts MainActivity.
                                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(WordGroupRecoverActivity.this);
                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was set to the finish text above, so
                                                        // this tap dismisses the dialog and closes the
                                                        // screen.
                                                        if (tv_tye.getText().toString().equals("完成闯关")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        } else {
                                                            dialog.dismiss();
                                                            Getnettext(true);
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
