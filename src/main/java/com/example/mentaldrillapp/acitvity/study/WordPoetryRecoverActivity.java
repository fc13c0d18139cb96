/*
 * Runs a timed phrase-restoration quiz over a list of questions fetched for one course. Each
 * question's text is split on commas into fragments that are first shown in order while a
 * countdown runs, then shuffled when the countdown ends or the send button is pressed; the user
 * then taps fragments from the lower grid into the upper answer grid and submits. The phase flag
 * bt_type, the schedule index and the two fragment lists are shared by the click handlers, the
 * countdown callback and the reset paths, and every reset path rebuilds them in the same way. A
 * right answer moves on after two seconds, while the last right answer or any wrong one posts
 * every question's result and shows a reward or retry dialog. Running out of time while answering
 * shows a separate retry dialog and posts nothing.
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
import com.example.mentaldrillapp.adapter.WordPoetryTopAdapter;
import com.example.mentaldrillapp.adapter.WordPoetryTopAdapterBf;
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

public class WordPoetryRecoverActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_q_title)
    TextView tv_q_title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tv_num_que;
    @BindView(R.id.tv_bt_click)
    TextView tv_bt_click;
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.rv_word_answer)
    RecyclerView rvWordAnswer;
    @BindView(R.id.rv_wrod_topic)
    RecyclerView rvWrodTopic;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    /**
     * wordGroupTopAdapter0 shows the answer built so far in rvWordAnswer and is built on
     * listtype0; wordGroupTopAdapter1 shows the remaining options in rvWrodTopic and is built on
     * listtype1. Tapping an item in either grid moves it to the other.
     */
    private WordPoetryTopAdapter wordGroupTopAdapter0;
    private WordPoetryTopAdapterBf wordGroupTopAdapter1;

    /**
     * listtype0 holds the picked fragments in tap order, and listtype1 holds the fragments still
     * on offer. Both span lookups index these fields directly, so they must stay in step with what
     * the adapters display.
     */
    private List<String> listtype0 = new ArrayList<>();
    private List<String> listtype1 = new ArrayList<>();
    /**
     * Seconds allowed for the current question, taken from its getSecond(). Each phase, memorising
     * and then answering, gets a countdown of this length.
     */
    private int time = 0;
    private String id;
    private String type;
    /**
     * Null until the first load returns code 1. MyOnClick ignores every button but return while it
     * is null, and every reset path rereads the questions from it instead of sending a new
     * request.
     */
    private CZFYBase GetczfyBase = null;

    /**
     * One entry per question, with is_true "1" for a right answer and "0" otherwise. It is posted
     * as question_lists and decides the point value in ShowSucceed.
     */
    private List<AnswerBase> questionlist = new ArrayList<>();
    /**
     * Zero-based index into the fetched question list; the titles display schedule + 1.
     */
    private int schedule = 0;//当前题目进度

    /**
     * Fixed-size view over the current question's split answer, in correct order. Its items are
     * copied into listtype1 rather than the view being used as a list of options.
     */
    List<String> list_yuans;//总答案

    /**
     * 1 is the memorising phase, where fragments are shown in order and taps on either grid are
     * ignored; 2 is the answering phase. The send button and the end of the countdown both switch
     * 1 to 2, and each new question or reset sets it back to 1.
     */
    private int bt_type =1;

    /**
     * Toggles for the two arrow buttons. Each press flips its flag and scrolls its grid to either
     * the first or the last item.
     */
    private boolean is_up = false;
    private boolean is_up2 = true;

    /**
     * Position of the item laid out as the second half of a shared row in the options grid
     * (positionList1) and in the answer grid (positionList2). The span lookups write them during
     * layout. 0 means no pair is recorded, since position 0 can never be a second half. Every move
     * between the lists resets both to 0 before notifying the adapters.
     */
    private int positionList1;
    private int positionList2;


    /**
     * The id and type extras are read back in onCreate; they go to the question request and are
     * posted again as course_id and type with the results.
     */
    public static void actionStart(Context context,String type,String id) {
        Intent intent = new Intent(context, WordPoetryRecoverActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_pocover_recover);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // Runs after ButterKnife.bind, because its callback writes to the bound views.
        getdata();
    }

    /**
     * Requests the questions for type and id. On code 1 it fills questionlist, shows the first
     * question and its fragments, starts the memorising countdown, and builds both grids with
     * their span rules and click handlers.
     */
    private void getdata() {
        NetWorks.Courseaftertest(type, id, new Observer<CZFYBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(WordPoetryRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CZFYBase base) {
                Log.e("CZFYBase", JSON.toJSONString(base));
                // Only code 1 builds the screen. Any other code, or a network error, leaves the
                // lists empty and no countdown running; only the return button then works.
                if (base.getCode() == 1) {
                    //过关列表
                    for (int i = 0; i < base.getData().getQLists().size(); i++) {
                        // Every question starts as "0", so a question not yet answered counts as
                        // not right if results are posted early.
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id(base.getData().getQLists().get(i).getQ_id() + "");
                        answerBase.setIs_true("0");
                        answerBase.setTitle(base.getData().getQLists().get(i).getTitle() + "");
                        questionlist.add(answerBase);
                    }
                    // Storing the response enables the other buttons in MyOnClick and lets later
                    // resets rebuild the quiz without another request.
                    GetczfyBase= base;
                    // Both titles show the total count and the one-based current number; for
                    // example, 5 questions at schedule 0 give "共5题" and "当前第1题".
                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案" + "共" + GetczfyBase.getData().getQLists().size() + "题，" + "当前第" + (schedule + 1) + "题");
                    tv_num_que.setText("当前第" + (schedule + 1) + "题" + " " + "共" + GetczfyBase.getData().getQLists().size() + "题");
                    tv_q_title.setText(base.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                    // Newlines are removed before splitting so that a line break after a comma
                    // does not stay inside a fragment: "ab,\ncd,ef" becomes "ab,cd,ef" and then
                    // ["ab", "cd", "ef"].
                    String str =base.getData().getQLists().get(schedule).getQuestion_info().getPoetry().replace("\n", "");
                    String[] split = str.split(",");
                    list_yuans = Arrays.asList(split);

                    // listtype1 is the list the options adapter is built on and the span lookup
                    // reads, so the fragments are added into it instead of assigning list_yuans,
                    // whose Arrays.asList view cannot shrink when fragments are removed. During
                    // memorising they stay in correct order.
                    for (int i=0;i<list_yuans.size();i++){
                        listtype1.add(list_yuans.get(i));
                    }

                    // time must be set before initviewProgress, which turns it into milliseconds.
                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
                    initviewProgress();

                    // Two-column grid where fragments shorter than 8 characters can share a row
                    // and longer ones take a whole row. For ["ab", "cd", "abcdefghij"]: position 0
                    // is short and so is position 1, so positionList2 becomes 1 and position 0
                    // gets 1 span. Position 1 matches positionList2 and is below size-1 = 2, so it
                    // gets 1 span. Position 2 has 10 characters and gets 2 spans on its own row.
                    GridLayoutManager manager = new GridLayoutManager(WordPoetryRecoverActivity.this, 2);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            //此处写你的占position位置多个span处理  position指的是列表条目的位置 return span即可
                            //设置item的布局一行占用几列

                            if (positionList2 == position && positionList2 != 0&&positionList2<(listtype0.size()-1)){
                                // This is the second half of a pair recorded while the previous
                                // position was laid out. Position 0 and the last position never
                                // take this early return.
                                return 1;
                            }

                            // A short fragment gets 1 span only if the next fragment is also
                            // short, or if it is the last item and the item before it is short and
                            // is not already a pair's second half. Every other case falls through
                            // to 2 spans.
                            if (listtype0.get(position).length()<8){
                                if ((position+1)<listtype0.size()){
                                    if (listtype0.get((position+1)).length()<8){                  //判断下一个是否小于8
                                        positionList2=(position+1);
                                        return 1;
                                    }else {
                                        return 2;
                                    }
                                }else{
                                    // The previous item must be past position 0. In ["ab", "cd"],
                                    // position 1 is last, only position 0 precedes it, and so it
                                    // returns 2.
                                    if ((position-1)>0){
                                        if (listtype0.get((position-1)).length()<8){
                                            if (positionList2!=(position-1)){
                                                return 1;
                                            }
                                        }
                                    }
                                }
                            }
                            return 2;
                        }
                    });
                    // The answer adapter starts empty and only fills when option taps run in the
                    // answering phase.
                    wordGroupTopAdapter0 = new WordPoetryTopAdapter(WordPoetryRecoverActivity.this, listtype0);
                    rvWordAnswer.setLayoutManager(manager);
                    rvWordAnswer.setAdapter(wordGroupTopAdapter0);

                    // Tapping a picked fragment appends it to the end of listtype1 and removes it
                    // from the answer list by its position.
                    wordGroupTopAdapter0.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String str) {
                            // Taps do nothing while memorising, so the in-order fragments cannot
                            // be moved before they are shuffled.
                            if (bt_type == 1) {
                                return;
                            }
                            listtype1.add(str);
                            // Both pair markers are cleared because removing an item shifts later
                            // positions, and the lookups must then rebuild the pairs from the
                            // start.
                            positionList1 = 0;
                            positionList2 = 0;
                            wordGroupTopAdapter0.getList().remove(position);

                            // Both grids are refreshed because one list grew and the other shrank.
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            // Scrolls the options grid to its last item, where the returned
                            // fragment was appended.
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                            // With is_up2 set to true, the next iv_bottom press takes the branch
                            // that scrolls to the end and then clears the flag.
                            iv_bottom.setImageResource(R.mipmap.up);
                            is_up2 = true;
                        }
                    });
                    // Same pairing rule as the answer grid, applied to listtype1 with
                    // positionList1 as the pair marker.
                    GridLayoutManager manager2 = new GridLayoutManager(WordPoetryRecoverActivity.this, 2);
                    manager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            //此处写你的占position位置多个span处理  position指的是列表条目的位置 return span即可
                            if (positionList1 == position && positionList1 != 0&&positionList1<(listtype1.size()-1)){
                                return 1;
                            }
                            if (listtype1.get(position).length()<8){
                                if ((position+1)<listtype1.size()){
                                    if (listtype1.get((position+1)).length()<8){                  //判断下一个是否小于8
                                        positionList1=(position+1);
                                        return 1;
                                    }else {
                                        return 2;
                                    }
                                }else{
                                    if ((position-1)>0){
                                        if (listtype1.get((position-1)).length()<8){
                                            if (positionList1!=(position-1)) {
                                                return 1;
                                            }
                                        }
                                    }
                                }
                            }
                            return 2;
                        }
                    });

                    // The options adapter is built on listtype1, which already holds the first
                    // question's fragments in order.
                    wordGroupTopAdapter1 = new WordPoetryTopAdapterBf(WordPoetryRecoverActivity.this, listtype1);
                    rvWrodTopic.setLayoutManager(manager2);
                    rvWrodTopic.setAdapter(wordGroupTopAdapter1);

                    // Tapping an offered fragment appends it to listtype0, so tap order becomes
                    // the order checked on submit.
                    wordGroupTopAdapter1.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String str) {
                            if (bt_type == 1) {
                                return;
                            }
                            listtype0.add(str);
                            positionList1 = 0;
                            positionList2 = 0;
                            wordGroupTopAdapter1.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            // Scrolls the answer grid to its end so the fragment just added is
                            // visible.
                            rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                            // With is_up set to true, the next iv_top press scrolls to the end and
                            // clears the flag.
                            iv_top.setImageResource(R.mipmap.up);
                            is_up = true;
                        }
                    });
                }
            }
        });
    }

    /**
     * One handler serves the return button, both arrows and the send button. The branch depends on
     * the view id and, for send, on bt_type.
     */
    @OnClick({R.id.iv_return, R.id.iv_top, R.id.iv_bottom,R.id.ll_send})
    public void MyOnClick(View view) {
        // Until the questions are loaded, the adapters and question data do not exist, so only the
        // return button gets through.
        if (GetczfyBase == null && view.getId() != R.id.iv_return) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_send://开始答题 / 提交答案
                // While memorising, the send button ends that phase early and does what the
                // countdown end does. It calls setCountdown on the running countdown and then
                // starts the answering countdown of the same length.
                if (bt_type==1){
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    countPrgoress.setCountdown();
                    initviewProgress();
                }else {
                    //判断答案数量是否完整
                    String[] split= GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPoetry().replace("\n", "").split(",");
                    Log.e("wordGroupTopAdapter0", "getList:"+wordGroupTopAdapter0.getList().size());
                    Log.e("wordGroupTopAdapter0", "split:"+split.length);
                    // Every fragment must have been moved into the answer list before the order is
                    // checked. A partial answer leaves the phase and countdown state untouched.
                    if (wordGroupTopAdapter0.getList().size()!=split.length){
                        Toast.makeText(this, "请完成题目要求后再点击提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Already answered right: the next question or the submit is on its way.
                    if (questionlist.get(schedule).getIs_true().equals("1")) {
                        return;
                    }
                    countPrgoress.setCountdown();//动画停止
                    //判断答案是否正确
                    boolean is_true = true;
                    // Fragments are compared position by position, so the answer must match in
                    // both text and order. With split ["ab", "cd", "ef"], the answer ["ab", "ef",
                    // "cd"] fails at index 1. Repeated fragments cause no trouble, because only
                    // positions are compared.
                    for (int i=0;i<wordGroupTopAdapter0.getList().size();i++){
                        if (!wordGroupTopAdapter0.getList().get(i).equals(split[i])){
                            is_true=false;
                        }
                    }
                    // Marking "1" also makes the check above ignore further presses during the
                    // two-second wait.
                    if (is_true){//本题正确
                        questionlist.get(schedule).setIs_true("1");//1对 0错
                    }else {
                        questionlist.get(schedule).setIs_true("0");
                    }

                    if (is_true) {


                        Toast.makeText(this, "回答正确，两秒后进入下一题！", Toast.LENGTH_SHORT).show();
                        // After two seconds Getnettext loads the next question or, on the last
                        // question, posts the results. The isFinishing check skips this if the
                        // screen is closing by then.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                countPrgoress.setCountdown();//动画停止
                                Getnettext(false);
                            }
                        }, 2000);
                    } else {
                        // A wrong answer ends the run at once. Results are posted with the current
                        // question still "0", and the dialog offers a restart from the first
                        // question.
                        ShowSucceed(false);
                    }
                }
                break;
            // Each press alternates between scrolling the answer grid to its first item and to its
            // last, and the icon follows the state.
            case R.id.iv_top://已选的词
                if (!is_up) {//放下
                    is_up = true;
                    iv_top.setImageResource(R.mipmap.down);
                    rvWordAnswer.scrollToPosition(0);
                } else {//收起
                    is_up = false;
                    iv_top.setImageResource(R.mipmap.up);
                    rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                }
                break;
            // Same toggle for the options grid, using is_up2.
            case R.id.iv_bottom://可选择的词
                if (!is_up2) {//放下
                    is_up2 = true;
                    iv_bottom.setImageResource(R.mipmap.down);
                    rvWrodTopic.scrollToPosition(0);
                } else {//收起
                    is_up2 = false;
                    iv_bottom.setImageResource(R.mipmap.up);
                    rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                }
                break;
        }
    }

    /**
     * Moves the quiz on after a right answer (is_false false) or restarts it after a time-out
     * (is_false true). After the last question it posts the results; otherwise it resets or
     * advances schedule, reloads the titles and fragments, and starts the memorising countdown.
     */
    private void Getnettext(boolean is_false) {
        // With 3 questions, schedule 2 is the last one, so a right answer there goes to
        // ShowSucceed(true) instead of advancing.
        if (!is_false && schedule == GetczfyBase.getData().getQLists().size()-1 ){//最后一题已答完
            ShowSucceed(true);
        } else if (is_false) {//题目失败数据重置
            questionlist.clear();
            for (int i = 0; i < GetczfyBase.getData().getQLists().size(); i++) {
                AnswerBase answerBase = new AnswerBase();
                answerBase.setQ_id(GetczfyBase.getData().getQLists().get(i).getQ_id() + "");
                answerBase.setIs_true("0");
                answerBase.setTitle(GetczfyBase.getData().getQLists().get(i).getTitle() + "");
                questionlist.add(answerBase);
            }
            schedule=0;
            listtype1.clear();
            wordGroupTopAdapter0.getList().clear();
            wordGroupTopAdapter1.getList().clear();
            time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

            tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案" + "共" + GetczfyBase.getData().getQLists().size() + "题，" + "当前第" + (schedule + 1) + "题");
            tv_num_que.setText("当前第" + (schedule + 1) + "题" + " " + "共" + GetczfyBase.getData().getQLists().size() + "题");
            tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
            list_yuans =Arrays.asList( GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPoetry().replace("\n", "").split(","));
            for (int i=0;i<list_yuans.size();i++){
                listtype1.add(list_yuans.get(i));
            }
            time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

            positionList1=0;
            positionList2=0;
            wordGroupTopAdapter0.notifyDataSetChanged();
            wordGroupTopAdapter1.notifyDataSetChanged();
            // Back to the memorising phase, so the new fragments appear unshuffled and taps are
            // ignored until the send button or the countdown switches the phase.
            bt_type = 1;
            tv_bt_click.setText("开始答题");
            initviewProgress();
        } else if (schedule < GetczfyBase.getData().getQLists().size()) {
            schedule++;
            listtype1.clear();
            wordGroupTopAdapter0.getList().clear();
            wordGroupTopAdapter1.getList().clear();
            time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

            tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案" + "共" + GetczfyBase.getData().getQLists().size() + "题，" + "当前第" + (schedule + 1) + "题");
            tv_num_que.setText("当前第" + (schedule + 1) + "题" + " " + "共" + GetczfyBase.getData().getQLists().size() + "题");
            tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());

            list_yuans =Arrays.asList( GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPoetry().replace("\n", "").split(","));
            for (int i=0;i<list_yuans.size();i++){
                listtype1.add(list_yuans.get(i));
            }
            time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

            positionList1=0;
            positionList2=0;
            wordGroupTopAdapter0.notifyDataSetChanged();
            wordGroupTopAdapter1.notifyDataSetChanged();
            bt_type = 1;
            tv_bt_click.setText("开始答题");
            initviewProgress();

        } else {
            ShowSucceed(true);
        }
    }


    /**
     * Starts a countdown of time seconds, so 30 seconds becomes 30000 ms. It runs once per phase:
     * ending while memorising switches to answering, shuffles the options and calls this method
     * again for a second countdown of equal length; ending while answering shows the time-out
     * dialog.
     */
    private void initviewProgress() {
        countPrgoress.setCountdownTime(time * 1000);

        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                Log.i("iiii", "oooo");
                if (bt_type == 1) {
                    bt_type = 2;

                    tv_bt_click.setText("提交答案");
                    // Shuffling listtype1 hides the order just memorised. The answer list is still
                    // empty here, because taps were ignored during memorising.
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    initviewProgress();

                } else {
                    // A time-out while answering posts no results. The dialog offers either
                    // leaving or a full restart.
                    ShowDefeated();
                    countPrgoress.setStop();
                }
            }

        });
    }

    /**
     * Plays the failure sound and shows a centred dialog that neither the back key nor an outside
     * tap can dismiss, so one of its two buttons must be chosen.
     */
    private void ShowDefeated() {//失败
        //---------------------------------玩家挑战失败音效
        mAudioPlayer.play("挑战失败音效.mp3");

        //----------------------------------玩家挑战失败-----------弹窗
        new SYDialog.Builder(WordPoetryRecoverActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)//居中弹出
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);

                        tv_get_moeny.setText("时间已到 挑战失败");
                        tv_text.setText("失败是成功之母，不要气馁再试一次吧");
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Leaving closes the dialog and ends this screen.
                                finish();
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Retry goes through Getnettext(true), which resets to the first
                                // question and starts its memorising countdown.
                                Getnettext(true);

                            }
                        });

                    }
                }) .show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped where it stands when the screen leaves the foreground, and
        // goes on in onResume.
        countPrgoress.setStop();//动画停止
    }

    @Override
    protected void onResume() {
        super.onResume();
        countPrgoress.resume();
    }


    /**
     * Posts every question's result with type, course_id and a point value. On code 1 it then
     * shows the reward dialogs when is_true is set, or the wrong-answer dialog when it is not.
     */
    private void ShowSucceed( boolean is_true ) {//true 成功  false 失败
        // point is "100" only when every entry in questionlist is "1"; the first "0" sets it to
        // "0" and stops the loop. Results ["1", "0", "0"] after a wrong second answer give "0",
        // and an empty list keeps "100".
        String is_succeed = "100";
        for (int i = 0; i < questionlist.size(); i++) {
            if (questionlist.get(i).getIs_true().equals("0")) {
                is_succeed = "0";
                break;
            }else {
                is_succeed="100";
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("course_id", id);
        // questionlist is serialised with fastjson, so each entry's id, title and is_true value go
        // to the server as one JSON string.
        map.put("question_lists", JSON.toJSONString(questionlist));
        map.put("point", is_succeed );
        Log.e("ShowSucceed", JSON.toJSONString(map));
        NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                Toast.makeText(WordPoetryRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                // Lets the send button grade and submit this question again.
                questionlist.get(schedule).setIs_true("0");
            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {

                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                // Dialogs appear only when the server returns code 1. An error shows a toast; any
                // other code ends with just a log line.
                if (postAnswerBase.getCode() == 1) {
                    if (is_true) {
                        //---------------------------------玩家挑战成功音效
                        mAudioPlayer.play("挑战成功音效.mp3");
                        // Posts a Reload(true) event on the default EventBus for any subscribers,
                        // before the reward animation starts.
                        EventBus.getDefault().post(new Reload(true));//是否重置
                        ShowWallet(postAnswerBase);
                    } else {
                        //----------------------------------玩家挑战失败-----------弹窗
                        new SYDialog.Builder(WordPoetryRecoverActivity.this)
                                .setCancelableOutSide(false)
                                .setCancelable(false)
                                .setGravity(Gravity.BOTTOM)//底部弹出
                                .setScreenWidthP(1.0f)
                                .setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                        TextView tv_text = view.findViewById(R.id.tv_text);
                                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                                        TextView tv_title = view.findViewById(R.id.tv_title);

                                        if (is_true) {
                                            tv_title.setText(" 恭喜您闯关成功啦！");
                                            tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                            tv_return_home.setText("返回首页");
                                            tv_tye.setText("完成闯关");
                                        } else {
                                            //--------------------------------------玩家挑战失败音效
                                            mAudioPlayer.play("挑战失败音效.mp3");
                                            tv_title.setText(" 回答错误 闯关失败啦~");

                                            // The correct answer is shown as the raw question
                                            // string with its commas, not as the split fragments.
                                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPoetry());
                                            tv_return_home.setText("取消闯关");
                                            tv_tye.setText("重新闯关");
                                        }


                                        // Each listener chooses its action by comparing its
                                        // button's current text with the strings set above, so
                                        // changing a text here changes which branch runs.
                                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The text "返回首页" launches MainActivity through its
                                                // actionStart; "取消闯关" closes the dialog and this
                                                // screen.
                                                if (tv_return_home.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(WordPoetryRecoverActivity.this);
                                                } else {
                                                    dialog.dismiss(); //取消
                                                    finish();
                                                }
                                            }
                                        });
                                        tv_tye.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The text "完成闯关" closes the dialog and the screen.
                                                // Any other text, here "重新闯关", restarts from the
                                                // first question with the same steps as
                                                // Getnettext(true), after calling setCountdown.
                                                if (tv_tye.getText().toString().equals("完成闯关")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {//重置
                                                    dialog.dismiss(); //取消
                                                    countPrgoress.setCountdown();

                                                    questionlist.clear();
                                                    for (int i = 0; i < GetczfyBase.getData().getQLists().size(); i++) {
                                                        AnswerBase answerBase = new AnswerBase();
                                                        answerBase.setQ_id(GetczfyBase.getData().getQLists().get(i).getQ_id() + "");
                                                        answerBase.setIs_true("0");
                                                        answerBase.setTitle(GetczfyBase.getData().getQLists().get(i).getTitle() + "");
                                                        questionlist.add(answerBase);
                                                    }
                                                    schedule = 0;
                                                    listtype1.clear();
                                                    wordGroupTopAdapter0.getList().clear();
                                                    wordGroupTopAdapter1.getList().clear();

                                                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

                                                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案" + "共" + GetczfyBase.getData().getQLists().size() + "题，" + "当前第" + (schedule + 1) + "题");
                                                    tv_num_que.setText("当前第" + (schedule + 1) + "题" + " " + "共" + GetczfyBase.getData().getQLists().size() + "题");
                                                    tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                                    String str =GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPoetry().replace("\n", "");
                                                    String[] split = str.split(",");
                                                    list_yuans = Arrays.asList(split);

                                                    for (int i=0;i<list_yuans.size();i++){
                                                        listtype1.add(list_yuans.get(i));
                                                    }
                                                    time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

                                                    positionList1=0;
                                                    positionList2=0;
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
                }
            }
        });
    }


    /**
     * Shows the wallet animation, loaded with Glide, in a transparent centred dialog. After 2.5
     * seconds it replaces that dialog with the bottom success dialog showing the coins from the
     * post response.
     */
    private void ShowWallet(PostAnswerBase postAnswerBase) {
        new SYDialog.Builder(WordPoetryRecoverActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)//居中弹出
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        Glide.with(WordPoetryRecoverActivity.this).load(R.drawable.wallet).into(iv_well);
                        // The delayed runnable dismisses the animation dialog before it builds the
                        // result dialog.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                dialog.dismiss();
                                new SYDialog.Builder(WordPoetryRecoverActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)//底部弹出
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                                TextView tv_tye = view.findViewById(R.id.tv_tye);
                                                TextView tv_title = view.findViewById(R.id.tv_title);

                                                tv_title.setText(" 恭喜您闯关成功啦！");
                                                // The coin count comes from the post response passed
                                                // in from ShowSucceed.
                                                tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                                tv_return_home.setText("返回首页");
                                                tv_tye.setText("完成闯关");
                                                // The button texts drive the actions here in the
                                                // same way as in the wrong-answer dialog in
                                                // ShowSucceed.
                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(WordPoetryRecoverActivity.this);
                                                        } else {
                                                            // dialog here is the result dialog handed to this
                                                            // builder, not the animation dialog dismissed above.
                                                            dialog.dismiss(); //取消
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tv_tye.getText().toString().equals("完成闯关")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        } else {//重置
                                                            dialog.dismiss(); //取消
                                                            countPrgoress.setCountdown();

                                                            questionlist.clear();
                                                            for (int i = 0; i < GetczfyBase.getData().getQLists().size(); i++) {
                                                                AnswerBase answerBase = new AnswerBase();
                                                                answerBase.setQ_id(GetczfyBase.getData().getQLists().get(i).getQ_id() + "");
                                                                answerBase.setIs_true("0");
                                                                answerBase.setTitle(GetczfyBase.getData().getQLists().get(i).getTitle() + "");
                                                                questionlist.add(answerBase);
                                                            }
                                                            schedule = 0;
                                                            listtype1.clear();
                                                            wordGroupTopAdapter0.getList().clear();
                                                            wordGroupTopAdapter1.getList().clear();
                                                            time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

                                                            tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案" + "共" + GetczfyBase.getData().getQLists().size() + "题，" + "当前第" + (schedule + 1) + "题");
                                                            tv_num_que.setText("当前第" + (schedule + 1) + "题" + " " + "共" + GetczfyBase.getData().getQLists().size() + "题");
                                                            tv_q_title.setText(GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                                            String str =GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getPoetry().replace("\n", "");
                                                            String[] split = str.split(",");
                                                            list_yuans = Arrays.asList(split);

                                                            for (int i=0;i<list_yuans.size();i++){
                                                                listtype1.add(list_yuans.get(i));
                                                            }
                                                            time = GetczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();

                                                            positionList1=0;
                                                            positionList2=0;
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
                        }, 2500);//关闭钱包动画弹窗，停留2.5秒
                    }
                })
                .show();

    }
}
