/*
 * Runs one round of an audio pair-matching drill. It fetches the question for the type, day and
 * grade passed through actionStart, builds a shuffled 4-column grid of 16 tiles (8 audio sources,
 * each placed twice) and starts a countdown whose length comes from the question. Each tile click
 * plays that tile's audio and compares it with the previously clicked tile through the shared
 * toptitle and id fields; a match marks every tile with that audio removed, and when all are
 * removed a win is posted. If the countdown ends first, a failure dialog offers a retry, which
 * rebuilds the grid, or a return, which posts a loss. For a win, the post response picks either a
 * coin-reward animation followed by a completion dialog or a plain completion dialog.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.example.mentaldrillapp.adapter.VoiceSupperzzleAdapter;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.TwentyOntZZLBase;
import com.example.mentaldrillapp.base.VoiceBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * Receives tile clicks from VoiceSupperzzleAdapter through OnItemClickListener; initmanager passes
 * this activity to the adapter as its listener.
 */
public class DayVoiceSupperzzleActivity extends BaseActivity implements VoiceSupperzzleAdapter.MyVoiceSupperzzleAdapter {

    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_voice_zzle)
    RecyclerView rvVoiceZzle;
    /**
     * Last response whose code was 1. Retry rebuilds from it and sendpost reads the question id
     * and title from it; it stays null until such a response arrives.
     */
    private TwentyOntZZLBase myczfyBase;
    private VoiceSupperzzleAdapter voiceSupperzzleAdapter;
    /**
     * The 16 tiles handed to the adapter. initmanager clears and refills this list on every call,
     * so a retry starts from a full board.
     */
    private List<VoiceBase> list = new ArrayList<>();
    /**
     * Audio path of the previously clicked tile, compared with the next click's title to detect a
     * pair; empty before the first click.
     */
    private String toptitle = "";
    /**
     * String form of the previously clicked tile's id. It lets a click on the second copy of an
     * audio count as a match, while a second click on the same tile does not.
     */
    private String id = "";
    /**
     * Index of the question used from the syddp list; nothing in this class changes it from 0.
     */
    private int schedule = 0;
    /**
     * Countdown length in seconds, read from the question's second field; initviewProgress turns
     * it into milliseconds.
     */
    private int time;
    /**
     * At most one player exists at a time. PayMp3 replaces it on each click and onPause releases
     * it.
     */
    private MediaPlayer mPlayer = null;
    //类型
    private String type;
    //天数
    private String day = "";
    //年级
    private String grade = "";
    //二级类型
    private String subType = "";
    //答案
    private List<AnswerBase> answerlist = new ArrayList<>();

    /**
     * Actionstart.
     *
     * @param context the context
     */
    public static void actionStart(Context context,String subType,String type,String day,String grade) {
        // The extra keys must match the names read back in onCreate. All four values are later
        // sent unchanged in the sendpost request map.
        Intent intent = new Intent(context, DayVoiceSupperzzleActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_supperzzle);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra, and that null would flow into both the
        // fetch and the posted map.
        type=getIntent().getStringExtra("type");
        day=getIntent().getStringExtra("day");
        grade=getIntent().getStringExtra("grade");
        subType=getIntent().getStringExtra("subType");
        // The fixed "syddp" argument matches the getSyddp branch that initmanager and sendpost
        // read from the response.
        NetWorks.GetTwentyonetestZZL2(type,day,grade,"syddp",new Observer<TwentyOntZZLBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TwentyOneBase", e.toString());
            }

            @Override
            public void onNext(TwentyOntZZLBase base) {
                // Only code 1 builds the board. Any other code leaves the grid empty, myczfyBase
                // null and the countdown unstarted, since only initmanager starts it.
                if (base.getCode() == 1) {
                    myczfyBase = base;
                    initmanager(myczfyBase);
                }
            }
        });
    }

    /**
     * My on click.
     *
     * @param view the view
     */
    @OnClick({R.id.iv_return})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the whole board from the cached response. It is called on first load and again by
     * every retry button, so each call resets progress, reshuffles the tiles and restarts the
     * countdown.
     */
    private void initmanager(TwentyOntZZLBase base) {
        // time must be set before initviewProgress runs, because the countdown length is computed
        // from it.
        time = base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getSecond();
        initviewProgress();
        // Clearing first keeps a retry from stacking a second set of 16 tiles onto the old ones.
        list.clear();
        // Eight passes, one per mp3_1 to mp3_8 field; each pass adds two tiles with the same
        // title, giving 16 tiles.
        for (int i = 0; i < 8; i++) {
            VoiceBase question = new VoiceBase();
            VoiceBase answer = new VoiceBase();
            switch (i) {
                case 0:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_1());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    // The copy's id is offset by 20, so the two tiles of pair i have ids i and
                    // i+20 (for example 3 and 23). The click handler relies on this to tell the
                    // two copies apart. If two mp3 fields held the same path, four tiles would
                    // share a title and a single match would remove all four.
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_1());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 1:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_2());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_2());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 2:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_3());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_3());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 3:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_4());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_4());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 4:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_5());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_5());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 5:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_6());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_6());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 6:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_7());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_7());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 7:
                    question.setId(i);
                    question.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_8());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQuestions().getLists().getSyddp().getLists().get(schedule).getQ_info().getMp3_8());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                default:
                    break;
            }
            // The question tile and its copy are added next to each other; the shuffle below
            // scatters them.
            list.add(question);
            list.add(answer);
        }
        // Shuffling gives each build, including each retry, a new random layout of the pairs.
        Collections.shuffle(list);
        // Four columns lay the 16 tiles out as a 4 by 4 grid.
        GridLayoutManager manager = new GridLayoutManager(DayVoiceSupperzzleActivity.this, 4);
        // A fresh adapter is created on every rebuild, with this activity as its click listener.
        voiceSupperzzleAdapter = new VoiceSupperzzleAdapter(DayVoiceSupperzzleActivity.this, list, DayVoiceSupperzzleActivity.this);
        rvVoiceZzle.setLayoutManager(manager);
        rvVoiceZzle.setAdapter(voiceSupperzzleAdapter);
    }

    /**
     * Initview.
     */
    private void initviewProgress() {
        // Converts seconds to milliseconds; for example, second = 60 gives a 60000 ms countdown.
        countDownProgress.setCountdownTime(time * 1000);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                countDownProgress.setCountdown();
                // If the board was already cleared when time runs out, nothing happens here,
                // because the click handler has already posted the win.
                if (!isOver()) {
                    ShowDefeated();
                }
            }
        });
    }

    /**
     * Returns true only when every tile in the adapter's list has ifremove set, which means all
     * pairs are found. An empty list also returns true.
     */
    private boolean isOver() {
        boolean istrue = true;
        for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
            if (!voiceSupperzzleAdapter.getList().get(i).isIfremove()) {
                istrue = false;
            }
        }
        return istrue;
    }

    /**
     * On item click listener.
     *
     * @param clickTitle the click title
     * @param position   the position
     */
    @Override
    public void OnItemClickListener(String clickTitle, int position) {
        // The clicked tile's audio plays on every click, whether or not the click completes a
        // pair.
        PayMp3(clickTitle);
        // id is empty only before the first click, because it is reassigned at the end of every
        // click.
        if (id.equals("")) {
            voiceSupperzzleAdapter.getList().get(position).setIfswitchover(true);
        }
        // A pair needs the same audio path as the previous click and a different tile id. For
        // example, a click on tile 3 sets toptitle to its path and id to "3". A following click on
        // tile 23, which has the same path and a different id, takes this branch. Clicking tile 3
        // twice fails the id test and only keeps tile 3 highlighted.
        if (voiceSupperzzleAdapter.getList().get(position).getTitle().equals(toptitle) & !id.equals("" + voiceSupperzzleAdapter.getList().get(position).getId())) {
            // Every tile with the matched path is marked removed, and every highlight is cleared,
            // so both copies drop out together.
            for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
                if (voiceSupperzzleAdapter.getList().get(i).getTitle().equals(toptitle)) {
                    voiceSupperzzleAdapter.getList().get(i).setIfremove(true);
                }
                voiceSupperzzleAdapter.getList().get(i).setIfswitchover(false);
            }
        } else {
            // Not a pair, so any earlier highlight is cleared and only the clicked tile stays
            // highlighted as the new first pick.
            for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
                voiceSupperzzleAdapter.getList().get(i).setIfswitchover(false);
            }
            voiceSupperzzleAdapter.getList().get(position).setIfswitchover(true);
        }
        // Refreshes all cells, because a click can change flags on any tile, not just the clicked
        // one.
        voiceSupperzzleAdapter.notifyDataSetChanged();
        // The clicked tile becomes the reference for the next click. After a match, toptitle stays
        // set to the matched path.
        toptitle = clickTitle;
        id = "" + voiceSupperzzleAdapter.getList().get(position).getId();

        //胜利逻辑
        if (isOver()) {
            // A win is announced and posted only from a click. The countdown callback never posts
            // a win.
            Toast.makeText(DayVoiceSupperzzleActivity.this, "挑战成功", Toast.LENGTH_SHORT).show();
            sendpost(true);
        }
    }

    /**
     * Posts one result for this drill: istrue true gives is_true "1" and point "100", false gives
     * "0" and "0". The response then chooses the follow-up dialog for a win.
     */
    private void sendpost(boolean istrue) {
        AnswerBase answerBase = new AnswerBase();
        answerBase.setIs_true(istrue ? "1" : "0");
        // The question id and title always come from item 0 of the syddp list, not from schedule.
        answerBase.setQ_id("" + myczfyBase.getData().getQuestions().getLists().getSyddp().getLists().get(0).getQ_id());
        answerBase.setTitle(myczfyBase.getData().getQuestions().getLists().getSyddp().getLists().get(0).getTitle());
        // answerlist is never cleared. Each call appends another entry, and question_lists carries
        // every entry added so far in this activity; a loss posted and then a win posted would
        // send two entries.
        answerlist.add(answerBase);
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("question_type", subType);
        map.put("grade", grade);
        map.put("day", day);
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", istrue ? "100" : "0");
        Log.e("ShowSucceed", JSON.toJSONString(map));
        NetWorks.Posttwentyonetest2(map, new Observer<PostTwentyOneBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
            }

            @Override
            public void onNext(PostTwentyOneBase postBase) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postBase));
                // The completion dialogs appear only for code 1 and a win. A posted loss, or any
                // other code, gets just the toast below.
                if (postBase.getCode() == 1) {
                    if (istrue) {
                        // A positive addCoin shows the wallet animation before the completion
                        // dialog; zero or less goes straight to the completion dialog.
                        if (postBase.getData().getAddCoin() > 0) {
                            EventBus.getDefault().post(new Reload(true));
                            ShowWallet(postBase);
                        } else {
                            // This dialog cannot be dismissed by tapping outside or going back.
                            // The user must leave through one of its two buttons, whose texts are
                            // set just below.
                            new SYDialog.Builder(DayVoiceSupperzzleActivity.this)
                                    .setCancelableOutSide(false)//外部是否可点击
                                    .setCancelable(false)//是否可以取消
                                    .setGravity(Gravity.BOTTOM)
                                    .setScreenWidthP(1f)
                                    .setDialogView(R.layout.dialog_test_layout)
                                    .setAnimStyle(R.style.PracticeModeAnimation)
                                    .setBuildChildListener(new IDialog.OnBuildListener() {
                                        @Override
                                        public void onBuildChildView(IDialog dialog, View view, int dialogLayoutRes) {
                                            TextView tvText = view.findViewById(R.id.tv_text);
                                            TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                            TextView tvTye = view.findViewById(R.id.tv_tye);
                                            TextView tvTitle = view.findViewById(R.id.tv_title);
                                            tvTitle.setText(" 恭喜您训练成功啦！");
                                            tvText.setText("");
                                            tvReturnHome.setText("返回21天列表");
                                            tvTye.setText("完成训练");
                                            mAudioPlayer.play("挑战成功音效.mp3");
                                            EventBus.getDefault().post(new Reload(true));
                                            tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The button texts are compared with the texts set
                                                    // above. With "返回21天列表" set, a tap posts
                                                    // ListReloadEven("21tian") and finishes the
                                                    // activity.
                                                    if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                        MainActivity.actionStart(DayVoiceSupperzzleActivity.this);
                                                    } else if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                        EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        finish();
                                                    }

                                                }
                                            });
                                            // With "完成训练" set, a tap dismisses the dialog and
                                            // finishes; the replay branch runs only for other
                                            // button text.
                                            tvTye.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (tvTye.getText().toString().equals("完成训练")) {
                                                        dialog.dismiss();
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        initviewProgress();
                                                        initmanager(myczfyBase);
                                                    }

                                                }
                                            });
                                        }
                                    })
                                    .show();
                        }
                    }
                }

                // The server message is shown for every response, whatever its code and whichever
                // result was posted.
                Toast.makeText(DayVoiceSupperzzleActivity.this, postBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shown when the countdown ends with tiles still left. It plays the failure sound and opens a
     * centered, non-cancellable dialog over a 50% dimmed background.
     */
    private void ShowDefeated() {
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)//外部是否可点击
                .setCancelable(false)//是否可以取消
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tvGetMoney = view.findViewById(R.id.tv_get_moeny);
                        TextView tvText = view.findViewById(R.id.tv_text);
                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvTye = view.findViewById(R.id.tv_tye);
                        tvGetMoney.setText("时间已到 挑战失败");
                        tvText.setText("失败是成功之母，不要气馁再试一次吧");
                        // Returning posts the loss. The activity stays open afterwards, because
                        // the loss path of sendpost only shows a toast.
                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                sendpost(false);

                            }
                        });
                        // The retry rebuilds from the cached myczfyBase without fetching again,
                        // giving a new shuffle and a restarted countdown. No result is posted for
                        // the failed attempt.
                        tvTye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //重新刷新一波
                                initviewProgress();
                                initmanager(myczfyBase);
                                dialog.dismiss();
                            }
                        });

                    }

                })
                .show();

    }

    private void ShowSucceed() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)//外部是否可点击
                .setCancelable(false)//是否可以取消
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthP(1f)
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int dialogLayoutRes) {
                        TextView tvText = view.findViewById(R.id.tv_text);
                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvTye = view.findViewById(R.id.tv_tye);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        tvTitle.setText(" 恭喜您闯关成功啦！");
                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tvTye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }

                }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops a clip that is still playing when the screen loses focus; the next
        // tile click creates a new player.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Pay mp 3.
     * @param musicpath the musicpath
     */
    public void PayMp3(String musicpath) {
        // A new click cuts off the clip still playing, so only the latest tile is heard.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        try {
            // musicpath is the tile's title, which is one of the mp3 values from the response.
            // prepare() loads synchronously, so start() runs only once loading ends. An
            // IOException leaves this click silent, and the unstarted player is released on the
            // next click or in onPause.
            mPlayer.setDataSource(musicpath);
            //加载播放文件
            mPlayer.prepare();
            //播放音乐
            mPlayer.start();
            //设置监听器
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (IOException e) {

        }
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownProgress.setStop();
    }

    /**
     * Reward path for a win that earned coins. It shows a wallet image in a non-cancellable dialog
     * with no dimming, then replaces it with the completion dialog.
     */
    private void ShowWallet(PostTwentyOneBase postAnswerBase) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)//外部是否可点击
                .setCancelable(false)//是否可以取消
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int dialogLayoutRes) {
                        ImageView ivWell = view.findViewById(R.id.iv_well);
                        // Glide loads the wallet drawable into the dialog's image view.
                        Glide.with(DayVoiceSupperzzleActivity.this)
                                .load(R.drawable.wallet)
                                .into(ivWell);
                        //2.5秒后 关闭图片弹出
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 2500 ms after the wallet dialog opens. It dismisses that
                                // dialog and opens the completion dialog in its place.
                                dialog.dismiss();
                                //胜利弹窗
                                new SYDialog.Builder(DayVoiceSupperzzleActivity.this)
                                        .setCancelableOutSide(false)//外部是否可点击
                                        .setCancelable(false)//是否可以取消
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View view, int dialogLayoutRes) {
                                                TextView tvText = view.findViewById(R.id.tv_text);
                                                TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                                TextView tvTye = view.findViewById(R.id.tv_tye);
                                                TextView tvTitle = view.findViewById(R.id.tv_title);
                                                tvTitle.setText(" 恭喜您已完成当日全部训练！");
                                                // Shows the coin count from the post response that
                                                // triggered this path, for example "奖励5金币!" when
                                                // addCoin is 5.
                                                tvText.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                // These texts decide which branch the click
                                                // listeners below take, so changing them changes
                                                // what the buttons do.
                                                tvReturnHome.setText("返回21天列表");
                                                tvTye.setText("完成训练");
                                                mAudioPlayer.play("挑战成功音效.mp3");
                                                EventBus.getDefault().post(new Reload(true));
                                                // With "返回21天列表" set above, a tap posts
                                                // ListReloadEven("21tian") and finishes the
                                                // activity.
                                                tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(DayVoiceSupperzzleActivity.this);
                                                        } else if (tvReturnHome.getText().toString().equals("返回21天列表")) {
                                                            EventBus.getDefault().post(new ListReloadEven("21tian"));
                                                            finish();
                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }

                                                    }
                                                });
                                                // With "完成训练" set above, a tap dismisses the dialog
                                                // and finishes; the replay branch runs only for
                                                // other button text.
                                                tvTye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (tvTye.getText().toString().equals("完成训练")) {
                                                            dialog.dismiss();
                                                            finish();
                                                        } else {
                                                            dialog.dismiss();
                                                            initviewProgress();
                                                            initmanager(myczfyBase);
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
