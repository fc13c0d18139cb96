/*
 * Runs a timed drill in which each question's text is split at commas into pieces, and the user
 * must put the pieces back in order. getdata fetches the question set once and keeps it in
 * GetczfyBase. schedule indexes the current question, and questionlist records a "0" or "1" result
 * for each question. Each question first shows the pieces in order under a countdown; then they
 * are shuffled, and the user taps them between two grids: rvWrodTopic holds the unused pieces and
 * rvWordAnswer holds the chosen order. MyOnClick checks the answer, Getnettext moves to the next
 * question or restarts the run, and ShowSucceed posts the results and shows the closing dialogs.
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
import com.example.mentaldrillapp.adapter.WordPoetryTopAdapter;
import com.example.mentaldrillapp.adapter.WordPoetryTopAdapterBf;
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
 * 功能描述：词组复原
 */

public class DayWordPoetryRecoverActivity extends BaseActivity {
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_q_title)
    TextView tv_q_title;
    @BindView(R.id.rv_word_answer)
    RecyclerView rvWordAnswer;
    @BindView(R.id.rv_wrod_topic)
    RecyclerView rvWrodTopic;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_title2)
    TextView tv_num_que;
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.tv_bt_click)
    TextView tv_bt_click;
    /**
     * Sent with the question request and with the results post, together with day and grade;
     * subType goes only to the post, as question_type.
     */
    private String type;
    /**
     * Adapter for the answer grid, built with listtype0; it stays null until getdata gets code 1.
     */
    private WordPoetryTopAdapter wordGroupTopAdapter0;
    /**
     * Adapter for the topic grid, built with listtype1; MyOnClick treats it being null as a sign
     * that nothing has loaded.
     */
    private WordPoetryTopAdapterBf wordGroupTopAdapter1;
    /**
     * Pieces in answer order, empty at the start of each question.
     */
    private List<String> listtype0 = new ArrayList<>();
    /**
     * Pieces not yet chosen: filled in the text's order for viewing, then shuffled when answering
     * starts.
     */
    private List<String> listtype1 = new ArrayList<>();
    /**
     * Seconds allowed for each phase of the current question, read from that question's info.
     */
    private int time = 0;
    /**
     * The full question response, null until getdata succeeds; every later question is read from
     * it by schedule.
     */
    private TwentyOneBase GetczfyBase = null;
    /**
     * One entry per question, in the response's order, with is_true "0" or "1"; it is serialized
     * as question_lists when results are posted.
     */
    private List<AnswerBase> questionlist = new ArrayList<>();
    /**
     * Zero-based index of the current question, used both in the response's list and in
     * questionlist.
     */
    private int schedule = 0;
    /**
     * The topic grid's span lookup marks this position as the right half of a pair; it is reset to
     * 0 whenever either list changes.
     */
    private int positionList1;//记录公式类型列表具体数字位置
    /**
     * The same marker for the answer grid's span lookup.
     */
    private int positionList2;//记录公式类型结果列表具体数字位置
    private String day = "";
    private String grade = "";
    private String subType = "";

    //开始启动页面的方法
    public static void actionStart(Context context, String subType, String type, String Day, String grade) {
        // The four extra keys must match the ones onCreate reads; a key that differs arrives there
        // as null.
        Intent intent = new Intent(context, DayWordPoetryRecoverActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", Day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }

    /**
     * Binding must follow setContentView, because ButterKnife looks up the annotated views in the
     * inflated layout; the extras are read before getdata because the request sends type, day and
     * grade.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_pocover_recover);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        subType = getIntent().getStringExtra("subType");
        getdata();
    }

    /**
     * Pieces of the current question's text as split for display. Arrays.asList gives a fixed-size
     * list backed by the split array, so its items are copied one by one into listtype1, which the
     * tap handlers grow.
     */
    List<String> list_yuans;

    /**
     * Requests the question set of the "gsfx" kind and, on code 1, builds the result list, shows
     * the first question and wires both grids. An error is only logged and any other code is
     * ignored, so the adapters stay null, which the guard at the top of MyOnClick relies on.
     */
    private void getdata() {
        NetWorks.GetTwentyonetest2(type, day, grade, "gsfx", new Observer<TwentyOneBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TwentyOneBase", e.toString());
            }

            @Override
            public void onNext(TwentyOneBase accountBase) {
                Log.e("TwentyOneBase", JSON.toJSONString(accountBase));
                // Every question starts with is_true "0", so a question that is not answered
                // correctly counts as failed when ShowSucceed computes the score.
                if (accountBase.getCode() == 1) {
                    for (int i = 0; i < accountBase.getData().getQuestions().getLists().getGsfx().getLists().size(); i++) {
                        AnswerBase postResult = new AnswerBase();
                        postResult.setQ_id(accountBase.getData().getQuestions().getLists().getGsfx().getLists().get(i).getQ_id() + "");
                        postResult.setIs_true("0");
                        postResult.setTitle(accountBase.getData().getQuestions().getLists().getGsfx().getLists().get(i).getTitle() + "");
                        questionlist.add(postResult);
                    }
                    // Kept whole because Getnettext, the submit check and the failure dialog all
                    // read later questions and the correct text from this response.
                    GetczfyBase = accountBase;
                    // The title and counter are 1-based: schedule 0 out of 5 questions shows
                    // question 1 of 5.
                    tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
                    tv_num_que.setText( "当前第" + (schedule + 1) + "题 共"+ GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() + "题");
                    tv_q_title.setText(accountBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getQ_title());
                    String lun_yuan = accountBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getPoetry();
                    // Newlines are dropped before splitting so that a line break does not end up
                    // inside a piece; for example "ab,cd\n,ef" becomes "ab,cd,ef" and splits into
                    // three pieces. String.split also drops trailing empty strings, so "ab,cd,"
                    // gives two pieces.
                    lun_yuan = lun_yuan.replace("\n", "");
                    String[] list_lun_yuan = lun_yuan.split(",");
                    list_yuans = Arrays.asList(list_lun_yuan);
                    for (int i = 0; i < list_yuans.size(); i++) {
                        listtype1.add(list_yuans.get(i));
                    }
                    // The same number of seconds is used for the viewing countdown started here
                    // and, after the switch, for the answering countdown.
                    time = accountBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getSecond();
                    initviewProgress();

                    // Two columns per row: getSpanSize returns 1 for a piece that shares a row
                    // with a neighbour and 2 for a piece that fills the row. A piece shorter than
                    // 8 characters pairs with a following short piece; longer pieces take a full
                    // row. The lookup writes positionList2 to mark a position already claimed as a
                    // right-hand half, so its answers depend on being asked in order from position
                    // 0. Trace for ["ab","cd","abcdefghij"]: position 0 pairs with 1 and sets
                    // positionList2 to 1, so both get 1; position 2, ten characters long, gets 2.
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(DayWordPoetryRecoverActivity.this, 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // A position already claimed by its left neighbour takes one column,
                            // unless it is 0 or the last item; those fall through to the length
                            // checks below.
                            if (positionList2 == position && positionList2!=0 && positionList2 < listtype0.size() -1 ){
                                return 1;
                            }
                            if (listtype0.get(position).length() < 8 ){
                                if (position + 1 < listtype0.size()) {
                                    if (listtype0.get(position + 1).length() < 8 ){
                                        positionList2 = position + 1;
                                        return 1;
                                    }else {
                                        return 2;
                                    }
                                }else if (position -1>0 && listtype0.get(position- 1).length() < 8 && positionList2 != position -1 ){
                                    // Reached for a short last item: it takes one column only if
                                    // the piece before it is short, sits at index 1 or later, and
                                    // was not itself claimed as a right-hand half.
                                    return 1;
                                }
                            }
                            return 2;
                        }
                    });
                    // The answer grid fills with pieces in the order the user taps them, and the
                    // submit check compares this adapter's list with the split text.
                    wordGroupTopAdapter0 = new WordPoetryTopAdapter(DayWordPoetryRecoverActivity.this, listtype0);
                    rvWordAnswer.setLayoutManager(gridLayoutManager);
                    rvWordAnswer.setAdapter(wordGroupTopAdapter0);
                    wordGroupTopAdapter0.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String text) {
                            // Taps are ignored while the ordered pieces are on show, so the order
                            // cannot change before the shuffle.
                            if (bt_type == 1) {
                                return;
                            }
                            // Tapping a chosen piece sends it back: its text is appended to
                            // listtype1, the list given to the topic adapter, and the item at the
                            // tapped position is then removed from the answer adapter's list.
                            listtype1.add(text);
                            // Both pairing markers go back to 0 so that the span lookups work out
                            // the rows afresh from the start of the changed lists.
                            positionList1 = 0;
                            positionList2 = 0;
                            wordGroupTopAdapter0.getList().remove(position);
                            // Both adapters are refreshed because both lists changed; the topic
                            // grid then scrolls to its new last item so the returned piece is
                            // visible, and its arrow and is_up2 are set to match.
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                            iv_bottom.setImageResource(R.mipmap.up);
                            is_up2 = true;
                        }
                    });
                    //定义一个GridLayoutManager，指定每行的列数
                    final GridLayoutManager gridLayoutManager1 = new GridLayoutManager(DayWordPoetryRecoverActivity.this, 2);
                    // Same row pairing as the answer grid, applied to listtype1 with positionList1
                    // as the marker.
                    gridLayoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (positionList1 == position && positionList1!=0 && positionList1 < listtype1.size() -1 ){
                                return 1;
                            }
                            if (listtype1.get(position).length() < 8 ){
                                if (position + 1 < listtype1.size()) {
                                    if (listtype1.get(position + 1).length() < 8 ){
                                        positionList1 = position + 1;
                                        return 1;
                                    }else {
                                        return 2;
                                    }
                                }else if (position -1>0&& listtype1.get(position- 1).length() < 8 && positionList1 != position -1 ){
                                    return 1;
                                }
                            }
                            return 2;
                        }
                    });
                    // The topic grid first shows the pieces in the text's order; they are shuffled
                    // only when answering begins.
                    wordGroupTopAdapter1 = new WordPoetryTopAdapterBf(DayWordPoetryRecoverActivity.this, listtype1);
                    rvWrodTopic.setLayoutManager(gridLayoutManager1);
                    rvWrodTopic.setAdapter(wordGroupTopAdapter1);
                    wordGroupTopAdapter1.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String text) {
                            if (bt_type == 1) {
                                return;
                            }
                            // Tapping a topic piece appends it to the end of listtype0, so the
                            // answer is built in tap order, and removes it from the topic
                            // adapter's list; the answer grid then scrolls to show the new last
                            // piece.
                            listtype0.add(text);
                            positionList1 = 0;
                            positionList2 = 0;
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

    ArrayList<Boolean> is_two = new ArrayList<>();

    /**
     * 1 is the viewing phase: pieces in order, taps ignored, and the button starts answering. 2 is
     * the answering phase: pieces can move, and the button submits. 0 is an answer already
     * submitted: the button does nothing until the next question, a retry or a failed post.
     */
    private int bt_type = 1;
    /**
     * Arrow state for the answer grid: when true, the next tap on iv_top scrolls to the last
     * piece; when false, to the first. Moving a piece into the answer grid sets it to true.
     */
    private boolean is_up = false;
    /**
     * The same state for the topic grid and iv_bottom; it starts true, so the first tap scrolls to
     * the end.
     */
    private boolean is_up2 = true;

    /**
     * One handler for the four bound views: ll_send drives the phases in bt_type, the arrows
     * scroll their grids to one end or the other, and iv_return closes the screen.
     */
    @OnClick({R.id.ll_send, R.id.iv_return, R.id.iv_top, R.id.iv_bottom})
    public void MyOnClick(View v) {
        // Until the questions have loaded there are no lists to scroll or fill.
        if (wordGroupTopAdapter1 == null && v.getId() != R.id.iv_return) return;
        switch (v.getId()) {
            // Scrolls the topic grid to one end and flips is_up2, so successive taps alternate
            // between the last piece and the first.
            case R.id.iv_bottom:
                if (is_up2) {
                    iv_bottom.setImageResource(R.mipmap.up);
                    is_up2 = false;
                    rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                } else {
                    iv_bottom.setImageResource(R.mipmap.down);
                    is_up2 = true;
                    rvWrodTopic.scrollToPosition(0);
                }
                break;
            case R.id.iv_top:
                if (is_up) {
                    iv_top.setImageResource(R.mipmap.up);
                    is_up = false;
                    rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                } else {
                    iv_top.setImageResource(R.mipmap.down);
                    is_up = true;
                    rvWordAnswer.scrollToPosition(0);
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_send:
                // A press during viewing skips the rest of that countdown: the pieces in listtype1
                // are shuffled, the timer is reset and a full answering countdown starts, the same
                // steps initviewProgress takes when the viewing time runs out.
                if (bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    //将列表集合用Collections.shuffle()方法打乱一次，相对于洗牌
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    countPrgoress.setCountdown();
                    initviewProgress();
                    return;
                }
                // After a submit, further presses do nothing until Getnettext or a failed post
                // changes bt_type.
                if (bt_type == 0) {
                    return;
                }
                // The expected order is rebuilt from the current question's text exactly as it was
                // split for display, so both sides compare the same pieces.
                String lun_yuan_submit = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getPoetry();
                lun_yuan_submit = lun_yuan_submit.replace("\n", "");
                String[] list_lun_yuan_submit = lun_yuan_submit.split(",");
                Log.e("wordGroupTopAdapter0", "getList:" + wordGroupTopAdapter0.getList().size());
                Log.e("wordGroupTopAdapter0", "split:" + list_lun_yuan_submit.length);
                // An answer is checked only when the number of placed pieces equals the number of
                // expected pieces; with three expected and two chosen, the user is asked to finish
                // first. After that, each position must equal the expected piece: for expected
                // ["ab","cd","ef"], choosing ["ab","ef","cd"] fails at index 1.
                if (wordGroupTopAdapter0.getList().size() == list_lun_yuan_submit.length) {
                    Boolean is_true = true;
                    for (int i = 0; i < wordGroupTopAdapter0.getList().size(); i++) {
                        if (!wordGroupTopAdapter0.getList().get(i).equals(list_lun_yuan_submit[i])) {
                            is_true = false;
                        }
                    }
                    // The result is recorded before bt_type goes to 0, so the post made by
                    // ShowSucceed includes it.
                    questionlist.get(schedule).setIs_true("" + (is_true ? "1" : "0"));
                    bt_type = 0;
                    if (is_true) {
                        Toast.makeText(this, "回答正确，两秒后进入下一题！", Toast.LENGTH_SHORT).show();
                        // The next question is loaded two seconds later, matching the toast;
                        // bt_type stays 0 meanwhile, so the button cannot submit again.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                countPrgoress.setCountdown();
                                Getnettext(false);
                            }
                        }, 2 * 1000);
                    } else {
                        // A wrong answer posts the results straight away; the failure dialog
                        // appears only if the post returns code 1.
                        countPrgoress.setCountdown();
                        ShowSucceed(false);
                    }
                    return;
                }
                // Reached when the piece count differs, so nothing is recorded and bt_type stays
                // 2.
                Toast.makeText(this, "请完成题目要求后再点击提交", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Moves to the next question, or, with iscover true, restarts the whole run from question 0.
     * At the last question without iscover it posts the completed run instead. Each path that
     * loads a question clears both lists, refills the topic list in order, resets the pairing
     * markers, returns bt_type to 1 and starts the viewing countdown.
     */
    private void Getnettext(boolean iscover) {
        if (schedule == GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() - 1 && !iscover) {
            ShowSucceed(true);
            return;
        } else if (iscover) {
            // A restart discards earlier results: every question is marked "0" again, so a retried
            // run scores 100 only if each question is answered correctly anew.
            questionlist.clear();
            for (int i = 0; i < GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size(); i++) {
                AnswerBase postResult = new AnswerBase();
                postResult.setQ_id(GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(i).getQ_id() + "");
                postResult.setIs_true("0");
                postResult.setTitle(""+GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(i).getTitle());
                questionlist.add(postResult);
            }
            schedule = 0;
            // Clearing listtype1 and both adapter lists empties both grids before the pieces of
            // the new question are added.
            listtype1.clear();
            wordGroupTopAdapter0.getList().clear();
            wordGroupTopAdapter1.getList().clear();
            time = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getSecond();
            tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
            tv_num_que.setText( "当前第" + (schedule + 1) + "题 共"+ GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() + "题");
            tv_q_title.setText(GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getQ_title());
            String lun_yuan = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getPoetry();
            lun_yuan = lun_yuan.replace("\n", "");
            String[] list_lun_yuan = lun_yuan.split(",");
            list_yuans = Arrays.asList(list_lun_yuan);
            for (int i = 0; i < list_yuans.size(); i++) {
                listtype1.add(list_yuans.get(i));
            }
            time = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getSecond();
            positionList1 = 0;
            positionList2 = 0;
            wordGroupTopAdapter0.notifyDataSetChanged();
            wordGroupTopAdapter1.notifyDataSetChanged();
            bt_type = 1;
            tv_bt_click.setText("开始答题");
            initviewProgress();
        } else if (schedule < GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size()){
            // schedule is advanced before anything is read, so the texts, time and pieces below
            // belong to the new question; the first branch has already returned at the last index,
            // so the new value stays within the list.
            schedule++;
            listtype1.clear();
            wordGroupTopAdapter0.getList().clear();
            wordGroupTopAdapter1.getList().clear();
            time = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getSecond();
            tvTitle.setText("词组复原说明：请根据题目要求，按顺序点击选择答案共" + GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() + "题，当前第" + (schedule + 1) + "题");
            tv_num_que.setText( "当前第" + (schedule + 1) + "题 共"+ GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().size() + "题");
            tv_q_title.setText(GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getQ_title());
            String lun_yuan = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getPoetry();
            lun_yuan = lun_yuan.replace("\n", "");
            String[] list_lun_yuan = lun_yuan.split(",");
            list_yuans = Arrays.asList(list_lun_yuan);
            for (int i = 0; i < list_yuans.size(); i++) {
                listtype1.add(list_yuans.get(i));
            }
            time = GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getSecond();
            positionList1 = 0;
            positionList2 = 0;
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
     * Starts the countdown for the current phase with time converted to milliseconds; for example,
     * 30 seconds gives 30000. If it runs out during viewing, the screen switches to answering; if
     * it runs out in any other phase, the time-up dialog is shown.
     */
    private void initviewProgress() {
        Log.i("time", time + "");
        countPrgoress.setCountdownTime(time * 1000);
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                Log.i("iiii", "oooo");
                if (bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    //将列表集合用Collections.shuffle()方法打乱一次，相对于洗牌
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    // The answering countdown restarts with the same time value, so answering gets
                    // as long as viewing did.
                    initviewProgress();
                } else {
                    ShowDefeated(false);
                    countPrgoress.setStop();
                }
            }
        });
    }

    /**
     * @param istrue true 训练完成，false 回答错误
     */
    private void ShowSucceed(final boolean istrue) {
        // The score is all or nothing: "100" only when questionlist is non-empty and no entry is
        // "0", otherwise "0". For three questions marked "1","1","1", the loop reaches the last
        // index and sets 100; with "1","0","1", it breaks at index 1 and the score stays 0.
        String score = "0";
        if (questionlist.size()>0) {
            for (int i = 0; i < questionlist.size(); i++) {
                if (questionlist.get(i).getIs_true().equals("0")) {
                    break;
                } else if(i == questionlist.size() - 1){
                    score = "100";
                }
            }
        }
        // Request fields: the screen's type, day and grade, subType as question_type, every
        // question's result as a JSON array, and the score.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("type", type);
        parameter.put("question_type", subType);
        parameter.put("grade", grade);
        parameter.put("day", day);
        parameter.put("question_lists", JSON.toJSONString(questionlist));
        parameter.put("point", score);
        // Results are posted both for a completed run and for a wrong answer. A dialog appears
        // only when the server replies with code 1. Another code leaves the screen as it is; an
        // error toasts and lets the answer be submitted again.
        NetWorks.Posttwentyonetest2(parameter, new Observer<PostTwentyOneBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed","onError:"+JSON.toJSONString(e));
                Toast.makeText(DayWordPoetryRecoverActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                bt_type = 2;
            }

            @Override
            public void onNext(final PostTwentyOneBase postAnswerBase) {
                Log.e("ShowSucceed","postAnswerBase："+JSON.toJSONString(postAnswerBase));
                if (postAnswerBase.getCode() == 1) {
                    if (istrue) {
                        // A completed run posts a Reload event on EventBus before any dialog
                        // appears.
                        EventBus.getDefault().post(new Reload(true));
                        // A positive coin award goes through the wallet animation in ShowWallet,
                        // which then shows the completion dialog with the amount; zero or less
                        // shows the completion dialog at once.
                        if (postAnswerBase.getData().getAddCoin() > 0){
                            //弹出钱包的方法
                            ShowWallet(postAnswerBase);

                        }else {
                            //弹出今日完成
                            new SYDialog.Builder(DayWordPoetryRecoverActivity.this)
                                    .setCancelableOutSide(false)
                                    .setCancelable(false)
                                    .setGravity(Gravity.BOTTOM)
                                    .setScreenWidthP(1f)
                                    .setDialogView(R.layout.dialog_test_layout)//不用写大小，只是自定义自己的布局即可
                                    .setAnimStyle(R.style.PracticeModeAnimation)
                                    .setBuildChildListener(new IDialog.OnBuildListener() {
                                        @Override
                                        public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                            TextView tv_text = view.findViewById(R.id.tv_text);
                                            final TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                            final TextView tvTye = view.findViewById(R.id.tv_tye);
                                            TextView tv_title = view.findViewById(R.id.tv_title);
                                            tv_title.setText( " 恭喜您训练成功啦！");
                                            tv_text.setText("");
                                            tvReturnHome.setText("返回21天列表");
                                            tvTye.setText("完成训练");
                                            mAudioPlayer.play("挑战成功音效.mp3");
                                            tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // With the labels set above, this button takes the
                                                    // list-reload branch: it posts ListReloadEven and
                                                    // then finishes the screen; the other branches apply
                                                    // to labels this dialog does not set.
                                                    if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                        MainActivity.actionStart(DayWordPoetryRecoverActivity.this);
                                                    } else
                                                    if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                        EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                }
                                            });
                                            tvTye.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // With the label set above, this closes the dialog
                                                    // and the screen; the restart branch is not taken
                                                    // from here.
                                                    if (tvTye.getText().toString().equals("完成训练")) {
                                                        dialog.dismiss();
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        countPrgoress.setCountdown();
                                                        Getnettext(true);
                                                    }
                                                }
                                            });
                                        }
                                    }).show();
                        }

                    } else {
                        // Reached only with istrue false, so the inner check shows the failure
                        // texts: the correct text as stored, commas and newlines included, and
                        // buttons to quit or restart.
                        new SYDialog.Builder(DayWordPoetryRecoverActivity.this)
                                .setCancelableOutSide(false)
                                .setCancelable(false)
                                .setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1f)
                                .setDialogView(R.layout.dialog_test_layout)//不用写大小，只是自定义自己的布局即可
                                .setAnimStyle(R.style.PracticeModeAnimation)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                        TextView tv_text = view.findViewById(R.id.tv_text);
                                        final TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                        final TextView tvTye = view.findViewById(R.id.tv_tye);
                                        TextView tv_title = view.findViewById(R.id.tv_title);
                                        if (istrue) {
                                            tv_title.setText(" 恭喜您训练成功啦！");
                                            tv_text.setText("奖励0金币!");
                                            tvReturnHome.setText("返回首页");
                                            tvTye.setText("完成训练");
                                        } else {
                                            mAudioPlayer.play("挑战失败音效.mp3");
                                            tv_title.setText(" 回答错误 训练失败啦~");
                                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQuestions().getLists().getGsfx().getLists().get(schedule).getQ_info().getPoetry());
                                            tvReturnHome.setText("取消训练");
                                            tvTye.setText("重新训练");
                                        }
                                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The quit label falls through to dismiss and
                                                // finish, since only the home label opens
                                                // MainActivity.
                                                if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(DayWordPoetryRecoverActivity.this);
                                                } else {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }
                                        });
                                        tvTye.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The restart label resets the countdown and calls
                                                // Getnettext(true), which marks every question's
                                                // result "0" again and reloads question 0.
                                                if (tvTye.getText().toString().equals("完成训练")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {
                                                    dialog.dismiss();
                                                    countPrgoress.setCountdown();
                                                    Getnettext(true);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground: the countdown that onPause stopped goes on.
        countPrgoress.resume();
    }

    @Override
    protected void onPause() {
        // Stops the countdown while the screen is not in the foreground, so time does not run out
        // behind another screen.
        super.onPause();
        countPrgoress.setStop();
    }

    /**
     * 是否为答案错误 时间完
     */
    private void ShowDefeated(final boolean is_fi) {
        // Shown when the countdown ends outside viewing; is_fi chooses the failure reason text,
        // and the only call here passes false, the time-up text.
        countPrgoress.setStop();
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(DayWordPoetryRecoverActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)//不用写大小，只是自定义自己的布局即可
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvTye = view.findViewById(R.id.tv_tye);
                        if (is_fi) {
                            tv_get_moeny.setText("答案错误 挑战失败");
                        } else {
                            tv_get_moeny.setText("时间已到 挑战失败");
                        }
                        tv_text.setText("失败是成功之母，不要气馁再试一次吧");
                        // Closing returns to the previous screen; no results are posted for a
                        // time-up failure.
                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        // Retry restarts the whole run through Getnettext(true), which starts a
                        // new viewing countdown at question 0.
                        tvTye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Getnettext(true);
                            }
                        });
                    }
                }).show();
    }

    /*
        弹出钱包的方法
      */
    private void ShowWallet(final PostTwentyOneBase postAnswerBase) {
        // Shows the wallet image, then after 2.5 seconds replaces it with the completion dialog,
        // which shows the coins awarded as read from the posted response.
        new SYDialog.Builder(DayWordPoetryRecoverActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)//不用写大小，只是自定义自己的布局即可
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog wallDialog, View view, int layoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        Glide.with(DayWordPoetryRecoverActivity.this).load(R.drawable.wallet).into(iv_well);
                        // The delay is counted from when the wallet dialog's view is built, and
                        // the wallet dialog is dismissed before the next one is built, so only one
                        // is on screen.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //关闭上个dialog显示新的dialog
                                wallDialog.dismiss();
                                //弹出今日完成
                                new SYDialog.Builder(DayWordPoetryRecoverActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1f)
                                        .setDialogView(R.layout.dialog_test_layout)//不用写大小，只是自定义自己的布局即可
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                final TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                                final TextView tvTye = view.findViewById(R.id.tv_tye);
                                                TextView tv_title = view.findViewById(R.id.tv_title);
                                                tv_title.setText( " 恭喜您已完成当日全部训练！");
                                                tv_text.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                tvReturnHome.setText("返回21天列表");
                                                tvTye.setText("完成训练");
                                                mAudioPlayer.play("挑战成功音效.mp3");
                                                tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // As in ShowSucceed, the list-return label makes
                                                        // this post ListReloadEven and finish the screen.
                                                        if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(DayWordPoetryRecoverActivity.this);
                                                        } else
                                                        if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                            finish();
                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tvTye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // With the label set above, this dismisses the
                                                        // dialog and finishes; the restart branch is not
                                                        // reached from this dialog.
                                                        if (tvTye.getText().toString().equals("完成训练")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        } else {
                                                            dialog.dismiss();
                                                            countPrgoress.setCountdown();
                                                            Getnettext(true);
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
