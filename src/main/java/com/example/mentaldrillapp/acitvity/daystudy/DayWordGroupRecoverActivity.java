/*
 * Runs a timed phrase-ordering drill. It loads the questions for one type, day and grade, then
 * shows each question's comma-separated phrases in their correct order during a memorise
 * countdown. After that it shuffles them and asks the user to tap them back into that order before
 * a second countdown ends. Two RecyclerViews share the phrases: taps move a phrase between the
 * pool listtype1 and the answer list listtype0, and submission compares the answer list with the
 * server order item by item. Control runs from getdata to initviewProgress and the send button,
 * then to Getnettext to advance or restart, and to ShowSucceed to post results and choose a result
 * dialog.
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
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.TwentyOneBase;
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

/**
 * Screen state lives in fields, not parameters: every handler reads schedule, bt_type, GetczfyBase
 * and the two phrase lists. Any step that changes one of them, such as a reset or an advance, must
 * also refresh both adapters and restart the timer, or the grids and countdown fall out of step
 * with the question.
 */
public class DayWordGroupRecoverActivity extends BaseActivity {


    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they can be touched only
     * after setContentView and that bind call have both run.
     */
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Drives both phases of a question. initviewProgress loads it with the current question's
     * seconds, and its finish callback either moves memorise to answering or ends the attempt.
     */
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.tv_q_title)
    TextView tv_q_title;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    /**
     * Top grid, fed by adapter 0 over listtype0. It holds the phrases in the order the user tapped
     * them, and that order is what submission checks.
     */
    @BindView(R.id.rv_word_answer)
    RecyclerView rvWordAnswer;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    /**
     * Bottom grid, fed by adapter 1 over listtype1. It first shows the phrases in server order for
     * memorising, and later shows the shuffled pool the user picks from.
     */
    @BindView(R.id.rv_wrod_topic)
    RecyclerView rvWrodTopic;
    /**
     * Label inside ll_send. Its text is switched between the start text and the submit text
     * whenever bt_type moves between 1 and 2.
     */
    @BindView(R.id.tv_bt_click)
    TextView tv_bt_click;


    /**
     * Both adapters are created only inside the successful load callback, so they stay null if the
     * load fails or returns another code.
     */
    private WordGroupTopAdapter wordGroupTopAdapter0;
    private WordGroupTopAdapter wordGroupTopAdapter1;

    /**
     * Empty at the start of each question. A tap on the bottom grid appends a phrase here, and a
     * tap on the top grid sends it back to listtype1.
     */
    private List<String> listtype0=new ArrayList<>();
    /**
     * Pool of phrases not yet placed. It is filled from the split phrases of the current question
     * and is shuffled in place when answering begins.
     */
    private List<String> listtype1=new ArrayList<>();


    /**
     * Seconds allowed for the current question, read from its q_info. initviewProgress multiplies
     * it by 1000, so 30 becomes a 30000 ms countdown, and the same value is used for both the
     * memorise and the answering phase.
     */
    private int time=0;
    /**
     * Whole load response, null until getdata succeeds with code 1. Later questions, the submit
     * check and the failure text all read from it by schedule, so it must outlive the first
     * question.
     */
    private TwentyOneBase GetczfyBase = null;
    /**
     * Zero-based index of the current question in the czfx list. Titles show schedule + 1, and a
     * reset sets it back to 0.
     */
    private int schedule = 0;
    /**
     * type, day, grade and subType come from the intent extras, are used for the load, and are
     * sent back unchanged when the results are posted.
     */
    private String type = "";

    /**
     * One record per question, in load order, each starting with is_true "0". Submission
     * overwrites the record at schedule, and ShowSucceed both serialises the list and derives
     * point from it.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    private String day = "";

    private String grade = "";
   private String subType="";


    /**
     * The four strings travel as intent extras under these keys, and onCreate reads them back by
     * the same keys. Any key that is left out comes back as null from getStringExtra.
     */
    public static void actionStart(Context context, String subType,String type, String day, String grade) {
        Intent intent = new Intent(context, DayWordGroupRecoverActivity.class);
        intent.putExtra("subType",subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_group_recover);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        subType = getIntent().getStringExtra("subType");
        Log.e("onCreate", "type=" + type);
        Log.e("onCreate", "day=" + day);
        Log.e("onCreate", "grade=" + grade);
        getdata();
    }

    /**
     * Requests the questions with the fixed category string "czfx". On code 1 it builds the answer
     * records, fills the title and first question, starts the memorise timer and wires both grids.
     * Any other code or an error leaves the adapters null, which is the case the null check at the
     * top of MyOnClick covers.
     */
    private void getdata() {
        NetWorks.GetTwentyonetest2(type, day, grade, "czfx", new Observer<TwentyOneBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only logged; the screen stays without questions and the send and arrow buttons
                // stay inert.
                Log.e("TwentyOneBase", e.toString());
            }

            @Override
            public void onNext(TwentyOneBase base) {
                Log.e("TwentyOneBase", JSON.toJSONString(base));

                // Only code 1 sets anything up; another code falls through silently and the screen
                // stays empty.
                if (base.getCode() == 1) {
                    // Creates one record per question with is_true "0", so any question never
                    // answered correctly counts against point in ShowSucceed.
                    for (int i = 0; i < base.getData().getQuestions().getLists().getCzfx().getLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id("" + base.getData().getQuestions().getLists().getCzfx().getLists().get(i).getQ_id());
                        answerBase.setIs_true("0");
                        answerBase.setTitle("" + base.getData().getQuestions().getLists().getCzfx().getLists().get(i).getTitle());
                        answerlist.add(answerBase);
                    }

                    // Kept before anything below reads it, because the later steps of the drill
                    // read the questions from this field, not from the callback argument.
                    GetczfyBase = base;
                    // Shows the total and the one-based position. With 5 questions and schedule 0
                    // the text ends in 共5题，当前第1题.
                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + base.getData().getQuestions().getLists().getCzfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
                    tv_q_title.setText(base.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getQ_title());
                    // The server string in its given order is the correct answer. "a,b,c" splits
                    // into ["a","b","c"]; split does not trim, so any spaces around commas stay
                    // part of a phrase.
                    String[] ss = base.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getPhrases().split(",");
                    // Arrays.asList returns a fixed-size view over the array, so the phrases are
                    // copied into the ArrayList listtype1 below, which can grow, shrink and be
                    // shuffled.
                    list_yuans = Arrays.asList(ss);
                    Log.i("size",""+list_yuans.size());
                    for (int i=0;i<list_yuans.size();i++){
                        listtype1.add(list_yuans.get(i));
                    }
                    // Duration for the current question; it must be set before initviewProgress
                    // reads it on the next line.
                    time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();

                    // The memorise countdown starts here with bt_type still at its initial 1, so
                    // grid taps are ignored until the timer ends or the user presses start.
                    initviewProgress();
                    //第一个Recyclerview
                    GridLayoutManager manager = new GridLayoutManager(DayWordGroupRecoverActivity.this, 3);
                    //通过调用setSpanSizeLookup来为position设置它所占据的SpanSize大小
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        // The grid has 3 columns and the phrase length picks the width: under 6
                        // characters takes 1 column, 6 to 11 takes 2, and 12 or more fills the
                        // row. An 8-character phrase therefore spans 2 columns.
                        @Override
                        public int getSpanSize(int i) {
                            // Reads listtype0 by adapter position, so the lookup stays correct
                            // only while that list is what adapter 0 shows.
                            int lenth=listtype0.get(i).length();
                            if (lenth<6) {
                                return 1;
                            } else if (lenth >=6 && lenth <12) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    });

                    // Adapter 0 wraps listtype0 for the top answer grid; the third argument
                    // differs between the two adapters.
                    wordGroupTopAdapter0 = new WordGroupTopAdapter(DayWordGroupRecoverActivity.this, listtype0, 0);
                    rvWordAnswer.setLayoutManager(manager);
                    rvWordAnswer.setAdapter(wordGroupTopAdapter0);
                    // A tap in the top grid undoes a placement by moving that phrase back to the
                    // bottom pool.
                    wordGroupTopAdapter0.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int pos, String str) {
                            // Taps are ignored only while bt_type is 1, the memorise phase. While
                            // answering, and after a submission, they still move phrases.
                            if(bt_type==1){
                                return;
                            }
                            // The phrase is appended to the pool first and then removed from the
                            // answer side by position. Both adapters are refreshed because both
                            // lists changed.
                            listtype1.add(str);
                            wordGroupTopAdapter0.getList().remove(pos);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            // Scrolls the bottom grid to its last item so the phrase just returned
                            // is visible, and marks is_up2 to match.
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount()-1);
                            iv_bottom.setImageResource(R.mipmap.up);
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount()-1);
                            iv_bottom.setImageResource(R.mipmap.up);
                            is_up2=true;
                        }
                    });

                    //第二个Recyclerview
                    GridLayoutManager manager1 = new GridLayoutManager(DayWordGroupRecoverActivity.this, 3);
                    // Same width rule as the top grid, but it reads listtype1 because this grid
                    // shows the pool.
                    manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int i) {
                            int lenth=listtype1.get(i).length();
                            Log.i("lenth",""+lenth);
                            if (lenth <6) {
                                return 1;
                            } else if (lenth >=6 && lenth <12) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    });

                    // Adapter 1 wraps listtype1 for the bottom pool grid.
                    wordGroupTopAdapter1 = new WordGroupTopAdapter(DayWordGroupRecoverActivity.this, listtype1, 1);
                    rvWrodTopic.setLayoutManager(manager1);
                    rvWrodTopic.setAdapter(wordGroupTopAdapter1);
                    // A tap in the bottom grid places a phrase by appending it to the answer list.
                    wordGroupTopAdapter1.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int pos, String str) {
                            if(bt_type==1){
                                return;
                            }
                            // Appending records taps in order: tapping c, then a, then b gives [c,
                            // a, b], and that exact order is what submission compares against the
                            // server order.
                            listtype0.add(str);
                            wordGroupTopAdapter1.getList().remove(pos);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            // Scrolls the top grid to its newest item so the placement is visible,
                            // and sets is_up and the arrow icon.
                            rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount()-1);
                            iv_top.setImageResource(R.mipmap.up);
                            is_up=true;
                        }
                    });
                }
            }
        });
    }


    /**
     * Picks where the next iv_top tap goes: true scrolls to the last item and clears the flag,
     * false scrolls to the first and sets it. It starts false, so the first tap goes to the first
     * item.
     */
    private boolean is_up=false;
    /**
     * Same toggle for iv_bottom. It starts true, so the first tap scrolls the pool to its last
     * item.
     */
    private boolean is_up2=true;
    /**
     * Fixed-size view over the current question's split phrases. It is rebuilt for every question
     * and copied into listtype1.
     */
    List<String>list_yuans;
    /**
     * 1 is the memorise phase, where taps are ignored and the button starts answering. 2 is the
     * answering phase, where the button submits. 0 is an answer already submitted, where the button
     * does nothing until the next question, a retry or a failed post.
     */
    private int bt_type=1;
    /**
     * Handles the two scroll arrows, the back arrow and the send button. Only the send button's
     * effect depends on bt_type.
     */
    @OnClick({R.id.iv_top, R.id.iv_bottom, R.id.ll_send, R.id.iv_return})
    public void MyOnClick(View view) {
        // Until the questions have loaded there are no lists to scroll or fill.
        if (wordGroupTopAdapter1 == null && view.getId() != R.id.iv_return) return;
        switch (view.getId()) {
            case R.id.iv_top:
                // Each tap flips the flag and scrolls to the opposite end from the previous tap,
                // with the icon changed to match.
                if (is_up){
                    is_up=false;
                    iv_top.setImageResource(R.mipmap.up);
                    rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount()-1);
                }else {
                    is_up=true;
                    iv_top.setImageResource(R.mipmap.down);
                    rvWordAnswer.scrollToPosition(0);
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_bottom:
                if (is_up2){
                    is_up2=false;
                    iv_bottom.setImageResource(R.mipmap.up);
                    rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount()-1);
                }else {
                    is_up2=true;
                    iv_bottom.setImageResource(R.mipmap.down);
                    rvWrodTopic.scrollToPosition(0);
                }
                break;
            case R.id.ll_send:

                // Pressing start does what a memorise timeout does: switch to answering, shuffle
                // the pool and restart the countdown with the same seconds. The progress view's
                // setCountdown is called on it first.
                if (bt_type==1){
                    bt_type=2;
                    tv_bt_click.setText("提交答案");
                    // Shuffles listtype1 in place, so the bottom grid shows a new order and the
                    // top grid stays empty.
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    countPrgoress.setCountdown();
                    initviewProgress();
                }else if (bt_type==2) {
                    // Re-splits the server string to get the correct order for the current
                    // question.
                    String[] ss = GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getPhrases().split(",");
                    Log.e("wordGroupTopAdapter0","getList:"+wordGroupTopAdapter0.getList().size());
                    Log.e("wordGroupTopAdapter0","split:"+ss.length);
                    // Only a complete answer is graded. With 3 phrases and 2 placed, the sizes
                    // differ, a toast asks the user to finish, and bt_type stays 2 so they can
                    // submit again.
                    if (wordGroupTopAdapter0.getList().size()==ss.length){
                        boolean istrue=true;
                        // Compares each position with equals; a single mismatch marks the whole
                        // answer wrong. The loop runs to the end, but later matches cannot set
                        // istrue back to true.
                        for (int i = 0; i <wordGroupTopAdapter0.getList().size(); i++) {
                            if (!wordGroupTopAdapter0.getList().get(i).equals(ss[i])){
                                istrue=false;
                            }
                        }
                        // Records the result for the current question before branching, so
                        // ShowSucceed sends it in either case.
                        answerlist.get(schedule).setIs_true(istrue?"1":"0");
                        // Moving to 0 makes further send taps do nothing while the result dialog
                        // or the delayed advance is pending.
                        bt_type=0;
                        // A wrong answer ends the attempt at once. Results are posted with the
                        // records as they stand, so later questions are still "0".
                        if (!istrue){
                            countPrgoress.setCountdown();
                            ShowSucceed(false);
                        }else {
                            // A correct answer on the last index posts the results as a success.
                            if(schedule==GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size()-1){
                                countPrgoress.setCountdown();
                                ShowSucceed(true);
                            }else {
                                // A correct answer on an earlier question waits 2000 ms, then
                                // advances through Getnettext(false). bt_type stays 0 during the
                                // wait, so the send button stays idle.
                                Toast.makeText(DayWordGroupRecoverActivity.this, "回答正确，两秒后进入下一题！", Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        countPrgoress.setCountdown();
                                        Getnettext(false);
                                    }
                                }, 2000);
                            }
                        }
                    }else {
                        Toast.makeText(this, "请完成题目要求后再点击提交", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Has three paths chosen by isclean and schedule: post results when on the last question
     * without a reset, reset to question 0 when isclean is true, or step to the next question
     * otherwise.
     */
    private void Getnettext(boolean isclean) {
        Log.e("Getnettext", "schedule" + schedule);
        Log.e("Getnettext", "size" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size());
        // This branch needs both conditions; a reset request on the last question goes to the
        // reset branch instead.
        if (schedule == GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size() - 1 && !isclean) {
            ShowSucceed(true);
        } else if (isclean) {
            countPrgoress.setCountdown();
            // The records are rebuilt so that a retry cannot reuse a "1" from a previous attempt
            // when point is worked out.
            answerlist.clear();
            for (int i = 0; i < GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size(); i++) {
                AnswerBase answerBase = new AnswerBase();
                answerBase.setQ_id("" +GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(i).getQ_id());
                answerBase.setIs_true("0");
                answerBase.setTitle("" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(i).getTitle());
                answerlist.add(answerBase);
            }
            schedule = 0;
            // All three lists are emptied before the refill, so no phrase from the previous
            // question stays in either grid.
            listtype1.clear();
            wordGroupTopAdapter0.getList().clear();
            wordGroupTopAdapter1.getList().clear();
            time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();
            tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
            tv_q_title.setText(GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getQ_title());
            list_yuans= Arrays.asList(GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getPhrases().split(","));
            for (int i=0;i<list_yuans.size();i++){
                listtype1.add(list_yuans.get(i));
            }
            time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();
            wordGroupTopAdapter0.notifyDataSetChanged();
            wordGroupTopAdapter1.notifyDataSetChanged();
            // Back to memorise, so grid taps are ignored again and the button shows the start
            // text.
            bt_type=1;
            tv_bt_click.setText("开始答题");
            initviewProgress();
        } else {
            // Reached from the delayed submit step only when schedule is below the last index, so
            // the increment lands on an existing question; for example, schedule 1 of 4 questions
            // becomes 2.
            if (schedule < GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size()) {
                schedule += 1;
                listtype1.clear();
                wordGroupTopAdapter0.getList().clear();
                wordGroupTopAdapter1.getList().clear();
                time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();
                tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
                tv_q_title.setText(GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getQ_title());
                list_yuans= Arrays.asList(GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getPhrases().split(","));
                for (int i=0;i<list_yuans.size();i++){
                    listtype1.add(list_yuans.get(i));
                }
                time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();
                wordGroupTopAdapter0.notifyDataSetChanged();
                wordGroupTopAdapter1.notifyDataSetChanged();
                // Like the reset path, each new question starts in memorise with a fresh countdown
                // of that question's seconds.
                bt_type=1;
                tv_bt_click.setText("开始答题");
                initviewProgress();
            } else {
                ShowSucceed(true);
            }
        }
    }
    /**
     * Loads the countdown with time * 1000 ms and starts it. The finish listener checks bt_type
     * only when it fires, so a phase change made before then decides what the expiry does.
     */
    private void initviewProgress() {
        countPrgoress.setCountdownTime(time * 1000);
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                // Memorise timeout: switches to answering, shuffles the pool and starts a second
                // countdown of the same length by calling this method again.
                if (bt_type==1){
                    bt_type=2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    initviewProgress();
                }else {
                    ShowDefeated();
                    countPrgoress.setStop();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground: the countdown that onPause stopped goes on.
        countPrgoress.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown where it stands whenever the screen leaves the foreground.
        countPrgoress.setStop();
    }

    //提交答案并显示结果
    private void ShowSucceed(boolean istrue) {
        // point is "100" only when no record has is_true "0"; the loop stops at the first "0".
        // Records [1,1,0] give "0", [1,1] give "100", and an empty list keeps the starting "0".
        String point = "0";
        if (answerlist.size() > 0) {
            for (int i = 0; i < answerlist.size(); i++) {
                if (answerlist.get(i).getIs_true().equals("0")) {
                    point = "0";
                    break;
                } else {
                    point = "100";
                }
            }
        }
        // subType is sent under question_type, and answerlist goes as one fastjson string holding
        // q_id, is_true and title for each question.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("question_type", subType);
        map.put("grade", grade);
        map.put("day", day);
        map.put("question_lists", "" + JSON.toJSONString(answerlist));
        map.put("point", point);

        NetWorks.Posttwentyonetest2(map, new Observer<PostTwentyOneBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                Toast.makeText(DayWordGroupRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                // After a failed post, bt_type goes back to 2 so the user can press submit again.
                // The same answer list is then graded and posted again.
                bt_type=2;
            }

            @Override
            public void onNext(PostTwentyOneBase base) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(base));
                // Only code 1 opens a result dialog; the server message is shown as a toast for
                // any code.
                if (base.getCode() == 1) {
                    // On success a Reload(true) event goes to the default EventBus. The dialog
                    // then depends on addCoin: above 0 shows the wallet animation first, and
                    // otherwise the plain success dialog opens directly.
                    if (istrue) {
                        EventBus.getDefault().post(new Reload(true));
                        if (base.getData().getAddCoin()>0){
                            ShowWallet(base);
                        }else {
                            new SYDialog.Builder(DayWordGroupRecoverActivity.this)
                                    .setCancelableOutSide(false)//点击边缘不可消失
                                    .setCancelable(false)//键盘不可取消
                                    .setGravity(Gravity.BOTTOM)//设置Dialog显示在屏幕的位置
                                    .setScreenWidthP(1f)//设置dialog的宽度，范围0到1
                                    .setDialogView(R.layout.dialog_test_layout)//设置自定义View,替换默认DialogView
                                    .setAnimStyle(R.style.PracticeModeAnimation)//dialog显示和隐藏的动画
                                    .setBuildChildListener(new IDialog.OnBuildListener() {
                                        @Override
                                        public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                                            TextView tv_text = view.findViewById(R.id.tv_text);
                                            final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                            final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                            TextView tv_title=view.findViewById(R.id.tv_title);

                                            tv_title.setText(" 恭喜您训练成功啦！");
                                            tv_text.setText("");
                                            tv_return_home.setText("返回21天列表");
                                            tv_tye.setText("完成训练");
                                            mAudioPlayer.play("挑战成功音效.mp3");

                                            tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Each button branches on its own label text, so the
                                                    // labels set just above choose the action. This
                                                    // label posts ListReloadEven("21tian") and closes
                                                    // the screen.
                                                    if (tv_return_home.getText().toString().equals("返回首页")) {
                                                        MainActivity.actionStart(DayWordGroupRecoverActivity.this);
                                                    } else if (tv_return_home.getText().toString().equals("返回21天列表")) {
                                                        EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                }
                                            });
                                            tv_tye.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The finishing label dismisses the dialog and
                                                    // closes the screen; any other label retries from
                                                    // question 0.
                                                    if (tv_tye.getText().toString().equals("完成训练")) {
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
                    } else {
                        // Failure dialog after a wrong answer, built on the same bottom layout as
                        // the success dialog.
                        new SYDialog.Builder(DayWordGroupRecoverActivity.this)
                                .setCancelableOutSide(false)//点击边缘不可消失
                                .setCancelable(false)//键盘不可取消
                                .setGravity(Gravity.BOTTOM)//设置Dialog显示在屏幕的位置
                                .setScreenWidthP(1f)//设置dialog的宽度，范围0到1
                                .setDialogView(R.layout.dialog_test_layout)//设置自定义View,替换默认DialogView
                                .setAnimStyle(R.style.PracticeModeAnimation)//dialog显示和隐藏的动画
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                                        TextView tv_text = view.findViewById(R.id.tv_text);
                                        final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                        final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                        TextView tv_title=view.findViewById(R.id.tv_title);

                                        if (istrue) {
                                            tv_title.setText(" 恭喜您训练成功啦！");
                                            tv_text.setText("奖励0金币!");
                                            tv_return_home.setText("返回首页");
                                            tv_tye.setText("完成训练");
                                        } else {
                                            mAudioPlayer.play("挑战失败音效.mp3");
                                            tv_title.setText(" 回答错误 训练失败啦~");
                                            // Shows the correct answer as the raw comma-joined
                                            // phrases of the question at schedule, the one just
                                            // answered.
                                            tv_text.setText("正确答案："+GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getPhrases());
                                            tv_return_home.setText("取消训练");
                                            tv_tye.setText("重新训练");
                                        }

                                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The home label starts MainActivity and leaves this
                                                // screen open under it; any other label dismisses
                                                // and finishes.
                                                if (tv_return_home.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(DayWordGroupRecoverActivity.this);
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
                                                    // Retry stops the progress view through
                                                    // setCountdown, then resets everything to question 0
                                                    // through Getnettext(true).
                                                    dialog.dismiss();
                                                    countPrgoress.setCountdown();
                                                    Getnettext(true);
                                                }
                                            }
                                        });
                                    }
                                })
                                .show();
                    }
                }

                // Runs for every response, including code 1, after any dialog has been shown.
                Toast.makeText(DayWordGroupRecoverActivity.this, base.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 播放金币动画后显示奖励对话框
    private void ShowWallet(final PostTwentyOneBase postAnswerBase) {
        // Shows the wallet GIF in a centred dialog with a transparent background. After 2500 ms it
        // swaps that dialog for the bottom result dialog, which carries the coin count.
        new SYDialog.Builder(DayWordGroupRecoverActivity.this)
                .setCancelableOutSide(false)//点击边缘不可消失
                .setCancelable(false)//键盘不可取消
                .setGravity(Gravity.CENTER)//设置Dialog显示在屏幕的位置
                .setWindowBackgroundP(0.0f)//设置背景透明度
                .setDialogView(R.layout.dialog_gif)//设置自定义View,替换默认DialogView
                .setAnimStyle(R.style.PracticeModeAnimation)//dialog显示和隐藏的动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog walletDialog, View view, int dialogLayoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        // Glide loads the wallet drawable into the dialog's image view so it
                        // animates while the delay runs.
                        Glide.with(DayWordGroupRecoverActivity.this).load(R.drawable.wallet).into(iv_well);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The GIF dialog is dismissed before the result dialog is built,
                                // so only one dialog is on screen at a time.
                                walletDialog.dismiss();
                                new SYDialog.Builder(DayWordGroupRecoverActivity.this)
                                        .setCancelableOutSide(false)//点击边缘不可消失
                                        .setCancelable(false)//键盘不可取消
                                        .setGravity(Gravity.BOTTOM)//设置Dialog显示在屏幕的位置
                                        .setScreenWidthP(1f)//设置dialog的宽度，范围0到1
                                        .setDialogView(R.layout.dialog_test_layout)//设置自定义View,替换默认DialogView
                                        .setAnimStyle(R.style.PracticeModeAnimation)//dialog显示和隐藏的动画
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                                final TextView tv_tye = view.findViewById(R.id.tv_tye);
                                                TextView tv_title=view.findViewById(R.id.tv_title);

                                                tv_title.setText(" 恭喜您已完成当日全部训练！");
                                                // The reward amount comes from the post response's
                                                // addCoin, captured in postAnswerBase.
                                                tv_text.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                tv_return_home.setText("返回21天列表");
                                                tv_tye.setText("完成训练");
                                                mAudioPlayer.play("挑战成功音效.mp3");

                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(DayWordGroupRecoverActivity.this);
                                                        } else if (tv_return_home.getText().toString().equals("返回21天列表")) {
                                                            // Posts the list-reload event before finishing, the
                                                            // same path as the plain success dialog.
                                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                            finish();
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
    //挑战失败
    private void ShowDefeated() {

        // Time-out result, shown from the countdown listener when answering runs out of time. It
        // plays the failure sound and opens a centred dialog with a half-dimmed background.
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)//设置背景透明度
                .setDialogView(R.layout.dialog_defeated_layout)//设置自定义View,替换默认DialogView
                .setAnimStyle(R.style.PracticeModeAnimation)//dialog显示和隐藏的动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                        final TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        final TextView tv_tye = view.findViewById(R.id.tv_tye);

                        tv_get_moeny.setText("时间已到 挑战失败");
                        tv_text.setText("失败是成功之母，不要气馁再试一次吧");
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling closes the dialog and the screen.
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry resets to question 0 with fresh records through
                                // Getnettext(true); no results are posted for the timed-out
                                // attempt.
                                dialog.dismiss();
                                Getnettext(true);
                            }
                        });
                    }
                })
                .show();//显示
    }

    //对话框
    private void ShowSYDialog(boolean istrue) {
        // Result dialog whose retry resets to question 0 inline, with the same steps as
        // Getnettext(true). The failure text shows the first
        // question's phrases.
        new SYDialog.Builder(DayWordGroupRecoverActivity.this)
                .setCancelableOutSide(false)//点击边缘不可消失
                .setCancelable(false)//键盘不可取消
                .setGravity(Gravity.BOTTOM)//设置Dialog显示在屏幕的位置
                .setScreenWidthP(1f)//设置dialog的宽度，范围0到1
                .setDialogView(R.layout.dialog_test_layout)//设置自定义View,替换默认DialogView
                .setAnimStyle(R.style.PracticeModeAnimation)//dialog显示和隐藏的动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        final TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title=view.findViewById(R.id.tv_title);
                        // Sets the labels and sound by outcome; the click handlers below then read
                        // those labels to decide what to do.
                        if (istrue) {
                            mAudioPlayer.play("挑战成功音效.mp3");
                            tv_title.setText(" 恭喜您训练成功啦！");
                            tv_text.setText("奖励0金币!");
                            tv_return_home.setText("返回首页");
                            tv_tye.setText("完成训练");
                        } else {
                            mAudioPlayer.play("挑战失败音效.mp3");
                            tv_title.setText(" 回答错误 训练失败啦~");
                            tv_text.setText("正确答案："+GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(0).getQ_info().getPhrases());
                            tv_return_home.setText("取消训练");
                            tv_tye.setText("重新训练");
                        }

                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // As in the other result dialogs, the home label starts
                                // MainActivity without finishing this screen; any other label
                                // dismisses and finishes.
                                if (tv_return_home.getText().toString().equals("返回首页")) {
                                    MainActivity.actionStart(DayWordGroupRecoverActivity.this);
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
                                    dialog.dismiss();
                                    countPrgoress.setCountdown();

                                    //重新初始化Answerlist
                                    answerlist.clear();
                                    for (int i = 0; i < GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size(); i++) {
                                        AnswerBase answerBase = new AnswerBase();
                                        answerBase.setQ_id("" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(i).getQ_id());
                                        answerBase.setIs_true("0");
                                        answerBase.setTitle("" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(i).getTitle());
                                        answerlist.add(answerBase);
                                    }

                                    schedule = 0;
                                    listtype1.clear();
                                    wordGroupTopAdapter0.getList().clear();
                                    wordGroupTopAdapter1.getList().clear();
                                    time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();
                                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
                                    tv_q_title.setText(GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getQ_title());
                                    list_yuans= Arrays.asList(GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getPhrases().split(","));
                                    for (int i=0;i<list_yuans.size();i++){
                                        listtype1.add(list_yuans.get(i));
                                    }
                                    time= GetczfyBase.getData().getQuestions().getLists().getCzfx().getLists().get(schedule).getQ_info().getSecond();
                                    wordGroupTopAdapter0.notifyDataSetChanged();
                                    wordGroupTopAdapter1.notifyDataSetChanged();

                                    // The reset ends in memorise with the start text and a new
                                    // countdown, the same state as a freshly loaded first
                                    // question.
                                    bt_type=1;
                                    tv_bt_click.setText("开始答题");
                                    initviewProgress();
                                }
                            }
                        });
                    }
                })
                .show();//显示
    }

}
