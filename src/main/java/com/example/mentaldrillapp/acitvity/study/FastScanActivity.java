/*
 * Runs a timed recall challenge. After the course's question list is fetched, each question's text
 * is flashed for its show time and then replaced by a list of options, one of which must be picked
 * before a countdown runs out. schedule is the shared index into the fetched list and into
 * answerlist, which holds one result per question. A correct pick on any question but the last
 * advances schedule. A wrong pick, or a correct pick on the last question, posts the results and
 * an all-or-nothing score, and the reply picks a success or failure dialog. A timeout retry
 * replays the current question, while a retry after a wrong pick rebuilds answerlist and restarts
 * from the first question.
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
import com.example.mentaldrillapp.base.CZFYBase;
import com.example.mentaldrillapp.base.FastScanBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.Reload;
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

public class FastScanActivity extends BaseActivity implements FastScanAdapter.MyVoiceSupperzzleAdapter {
    private String id;
    private String type;
    /**
     * Answer time in seconds; initmanager sets it from each question before its countdown is
     * started.
     */
    private int time = 5;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_fast_scan)
    RecyclerView rv_fast_scan;
    private FastScanAdapter fastScanAdapter;
    private List<FastScanBase> list = new ArrayList<>();
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.tv_go_speed)
    TextView tvGoSpeed;
    /**
     * Advanced only by a correct pick on a question that is not the last, and reset to 0 when a
     * run restarts.
     */
    private int schedule=0;
    /**
     * Stays null until a fetch returns code 1, and the start button checks it before doing
     * anything.
     */
    private CZFYBase getdczfyBase=null;
    /**
     * Holds one entry per fetched question, in the same order, so schedule indexes both lists;
     * is_true starts at "0" and becomes "1" on a correct pick.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    /**
     * Both values are read back in onCreate, then sent with the fetch and again with the result
     * post, where id goes out as course_id.
     */
    public static void actionStart(Context context, String type,String id) {
        Intent intent = new Intent(context, FastScanActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        tvGoSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a successful fetch do nothing, because initmanager needs the
                // question list.
                if (getdczfyBase!=null){
                    initmanager();
                }
            }
        });
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Non-1 codes are not reported and an error only shows a toast, so getdczfyBase stays null
        // and the start button stays inert.
        NetWorks.Courseaftertest(type, id, new Observer<CZFYBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FastScanActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CZFYBase czfyBase) {
                // Only a code-1 reply is kept; every fetched question gets an entry marked
                // unanswered, so a later score can never count a question as right by default.
                if (czfyBase.getCode() == 1) {
                    getdczfyBase=czfyBase;
                    for(int i=0;i< getdczfyBase.getData().getQLists().size();i++){
                        AnswerBase answerBase=new AnswerBase();
                        answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id()+"");
                        answerBase.setIs_true("0");//1答对的题
                        answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle()+"");
                        answerlist.add(answerBase);
                    }
                }
            }
        });
    }

    /**
     * Shows the question at schedule and schedules its options to replace it after its show time.
     * Callers set schedule first, and when they replay a question they hide the option list
     * themselves.
     */
    private void initmanager() {
        // show_time is a string in seconds, converted here to milliseconds; for example "1.5" ×
        // 1000 gives 1500 ms of display.
        long gotime=new Double(1000*Double.parseDouble(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_time())).longValue();
        Log.i("longtime",gotime+"");
        if (schedule<getdczfyBase.getData().getQLists().size()){
            // getSecond gives the answer window in seconds; initviewProgress later multiplies it
            // by 1000.
            time=getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
            // The start button is hidden for the rest of the screen's life, so it cannot start a
            // second, overlapping run.
            tvGoSpeed.setVisibility(View.GONE);
            tv_title.setText("题目"+getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText());
            // The question text stays on screen for gotime ms, then is swapped for the option
            // list. schedule is read when the runnable fires, not when it is posted. Nothing is
            // shown once the screen has been left.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    tv_title.setText("请选择你刚刚看到的内容");
                    initviewProgress();
                    rv_fast_scan.setVisibility(View.VISIBLE);
                    // The options are rebuilt from scratch for the current question, each with its
                    // position as id, and a fresh adapter and layout manager are attached each
                    // time.
                    list.clear();
                    for (int i=0;i<getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getOptions().size();i++){
                        FastScanBase fastScanBase=new FastScanBase();
                        fastScanBase.setId(i);
                        fastScanBase.setTitle( getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getOptions().get(i));
                        list.add(fastScanBase);
                    }
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(FastScanActivity.this);
                    fastScanAdapter=new FastScanAdapter(FastScanActivity.this,list,FastScanActivity.this);
                    rv_fast_scan.setLayoutManager(linearLayoutManager);
                    rv_fast_scan.setAdapter(fastScanAdapter);
                }
            }, gotime);
        }
    }

    private void initviewProgress(){
        // For example, time 5 gives a 5000 ms countdown; if it runs out before any pick, the
        // timeout dialog opens.
        countDownProgress.setCountdownTime(1000*time);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                ShowDefeated();
            }
        });
    }
    /**
     * Timeout dialog that ignores back presses and outside taps, so the user must either leave the
     * screen or retry.
     */
    private void ShowDefeated() {
        new SYDialog.Builder(FastScanActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView moneyText=view.findViewById(R.id.tv_get_moeny);
                        TextView textText=view.findViewById(R.id.tv_text);
                        TextView returnHomeText=view.findViewById(R.id.tv_return_home);
                        TextView retryText=view.findViewById(R.id.tv_tye);

                        moneyText.setText("时间已到 挑战失败");
                        textText.setText("失败是成功之母，不要气馁再试一次吧");
                        returnHomeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        retryText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry keeps schedule and answerlist unchanged; it hides the
                                // options and replays the same question, starting again from its
                                // flashed text.
                                rv_fast_scan.setVisibility(View.GONE);
                                initmanager();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Called by the adapter with the chosen option's text. A pick is right only when it equals the
     * question text that was flashed.
     */
    @Override
    public void OnItemClickListener(String str, int id) {
        // The countdown is halted first, as in onDestroy, so its timeout dialog cannot also open
        // after a pick.
        countDownProgress.setCountdown();
        // Branches on whether this is the last question. With three questions, for example, picks
        // at schedule 0 and 1 can advance, while a pick at schedule 2 always ends the run.
        if (schedule!=getdczfyBase.getData().getQLists().size()-1){
            if (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText().equals(str)){
                answerlist.get(schedule).setIs_true("1");
                rv_fast_scan.setVisibility(View.GONE);
                tv_title.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                // The current entry is marked before schedule moves on, and initmanager then reads
                // the new index.
                schedule++;
                initmanager();
            }else {
                // A wrong pick ends the run at once and leaves this entry at "0", which forces a
                // score of 0.
                ShowSucceed(false);
            }
        }else {
            if (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText().equals(str)){
                answerlist.get(schedule).setIs_true("1");
                // On the last question a correct pick is the only way to reach ShowSucceed with
                // true.
                ShowSucceed(true);
            }else {
                ShowSucceed(false);
            }
        }
    }

    /**
     * Posts the run's results and shows the outcome only when the reply has code 1. isTrue is true
     * only when the last question was answered correctly.
     */
    private void ShowSucceed(boolean isTrue){
        // The score is all-or-nothing: any entry still at "0" gives 0, and otherwise it is 100.
        // For example, three questions answered right, wrong and not reached read 1, 0, 0, which
        // scores 0.
        int pointInt=100;
        for (int i=0;i<answerlist.size();i++){
            if (answerlist.get(i).getIs_true().equals("0")){
               pointInt=0;
               break;
            }else {
                pointInt=100;
            }
        }
        Map<String,String>map=new HashMap<>();
        map.put("type",type);
        map.put("course_id",id);
        // The whole answerlist is serialized to JSON, so the post carries every question's entry,
        // including those never reached.
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point",pointInt+"");
        NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FastScanActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                if (postAnswerBase.getCode()==1){
                    // On success the sound plays, a Reload event goes to the default EventBus, and
                    // the wallet animation leads into the result sheet.
                    if (isTrue){
                        mAudioPlayer.play("挑战成功音效.mp3");
                        EventBus.getDefault().post(new Reload(true));
                        ShowWallet(postAnswerBase);
                    }else {
                        // This branch runs only when isTrue is false, so the sheet takes the
                        // failure texts, and its buttons act on the cancel and retry labels.
                        new SYDialog.Builder(FastScanActivity.this)
                                .setCancelableOutSide(false)
                                .setCancelable(false)
                                .setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1.0f)
                                .setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                        TextView textText=view.findViewById(R.id.tv_text);
                                        TextView returnHomeText=view.findViewById(R.id.tv_return_home);
                                        TextView retryText=view.findViewById(R.id.tv_tye);
                                        TextView titleText=view.findViewById(R.id.tv_title);
                                        if (isTrue){
                                            titleText.setText(" 恭喜您闯关成功啦！");
                                            textText.setText("奖励"+postAnswerBase.getData().getCoin()+"金币!");
                                            returnHomeText.setText("返回首页");
                                            retryText.setText("完成闯关");
                                        }else {
                                            mAudioPlayer.play("挑战失败音效.mp3");
                                            titleText.setText(" 回答错误 闯关失败啦~");
                                            // schedule is not advanced on a wrong pick, so this
                                            // shows the text of the question that was just missed.
                                            textText.setText("正确答案："+ getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getText());
                                            returnHomeText.setText("取消闯关");
                                            retryText.setText("重新闯关");
                                        }
                                        returnHomeText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The buttons decide by their current label; here
                                                // the labels are 取消闯关 and 重新闯关, so each click takes
                                                // the else branch.
                                                if (returnHomeText.getText().toString().equals("返回首页")){
                                                    MainActivity.actionStart(FastScanActivity.this);
                                                }else {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }
                                        });
                                        retryText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (retryText.getText().toString().equals("完成闯关")){
                                                    dialog.dismiss();
                                                    finish();
                                                }else {
                                                    dialog.dismiss();
                                                    // A restart rebuilds answerlist the same way
                                                    // onCreate does and resets schedule, so the new run
                                                    // is scored from scratch.
                                                    answerlist.clear();
                                                    for(int i=0;i< getdczfyBase.getData().getQLists().size();i++){
                                                        AnswerBase answerBase=new AnswerBase();
                                                        answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id()+"");
                                                        answerBase.setIs_true("0");//1答对的题
                                                        answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle()+"");
                                                        answerlist.add(answerBase);
                                                    }
                                                    schedule=0;
                                                    // The old options are hidden until the first
                                                    // question's show time has passed.
                                                    rv_fast_scan.setVisibility(View.GONE);
                                                    initmanager();
                                                }
                                                }
                                        });
                                    }
                                })
                                .show();
                    }
                }
                // The server's message is toasted for every reply, whatever its code.
                Toast.makeText(FastScanActivity.this,postAnswerBase.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the wallet animation on a transparent backdrop for 2500 ms, then swaps it for the
     * success sheet, which carries the coin reward from the post reply.
     */
    private void ShowWallet(PostAnswerBase postAnswerBase) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog walletDialog, View view, int layoutRes) {
                        ImageView iv_well = view.findViewById(R.id.iv_well);
                        Glide.with(FastScanActivity.this).load(R.drawable.wallet).into(iv_well);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                walletDialog.dismiss();
                                // The result sheet opens only after the wallet dialog has been
                                // dismissed, so the two never overlap.
                                new SYDialog.Builder(FastScanActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                                TextView textText=view.findViewById(R.id.tv_text);
                                                TextView returnHomeText=view.findViewById(R.id.tv_return_home);
                                                TextView retryText=view.findViewById(R.id.tv_tye);
                                                TextView titleText=view.findViewById(R.id.tv_title);
                                                titleText.setText(" 恭喜您闯关成功啦！");
                                                textText.setText("奖励"+postAnswerBase.getData().getCoin()+"金币!");
                                                returnHomeText.setText("返回首页");
                                                retryText.setText("完成闯关");
                                                returnHomeText.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The labels set just above make both checks take
                                                        // their first branch: the home button opens
                                                        // MainActivity, and the done button closes this
                                                        // screen.
                                                        if (returnHomeText.getText().toString().equals("返回首页")){
                                                            MainActivity.actionStart(FastScanActivity.this);
                                                        }else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                retryText.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (retryText.getText().toString().equals("完成闯关")){
                                                            dialog.dismiss();
                                                            finish();
                                                        }else {
                                                            dialog.dismiss();
                                                            answerlist.clear();
                                                            for(int i=0;i< getdczfyBase.getData().getQLists().size();i++){
                                                                AnswerBase answerBase=new AnswerBase();
                                                                answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id()+"");
                                                                answerBase.setIs_true("0");//1答对的题
                                                                answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle()+"");
                                                                answerlist.add(answerBase);
                                                            }
                                                            schedule=0;
                                                            initmanager();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would open its timeout dialog on the closed screen.
        countDownProgress.setCountdown();
    }
}
