/*
 * Runs a timed audio matching game. It fetches a course's test over the network and builds a
 * shuffled 4-column board of sixteen tiles, in which each of eight sound clips appears twice. The
 * player taps matching pairs until every tile is removed. onCreate loads the data, initmanager
 * builds the board and starts the countdown through initviewProgress, and OnItemClickListener
 * plays each tapped clip and compares it with the previous tap held in toptitle and id. Clearing
 * the board, or the countdown ending with no tile left, posts a full-score result and shows reward
 * dialogs; time running out with tiles left opens a retry dialog that rebuilds the board from the
 * stored myczfyBase.
 */
package com.example.mentaldrillapp.acitvity.study;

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
import com.example.mentaldrillapp.base.CZFYBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.Reload;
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
 * Implements the adapter's callback interface, so taps on tiles arrive in OnItemClickListener with
 * the tile's clip and its position in the adapter's list.
 */
public class VoiceSupperzzleActivity extends BaseActivity implements
        VoiceSupperzzleAdapter.MyVoiceSupperzzleAdapter {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.rv_voice_zzle)
    RecyclerView rvVoiceZzle;

    private VoiceSupperzzleAdapter voiceSupperzzleAdapter;

    /**
     * Board tiles; initmanager clears and refills this list, then hands it to a new adapter on
     * each build.
     */
    private List<VoiceBase> list = new ArrayList<>();
    private String toptitle = "";
    /**
     * Index into the question list for the current board. Nothing in this class changes it from 0,
     * so the first question always supplies the clips and the time.
     */
    private int schedule = 0;
    /**
     * Player for the clip being heard. PayMp3 and onPause release it before replacing or dropping
     * it, so at most one clip plays at a time.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Countdown length in seconds, read from the current question in initmanager.
     */
    private int time;
    /**
     * Test type from the intent; it is sent both with the fetch and with the result post.
     */
    private String type = "";
    private String id = "";
    /**
     * Last response with code 1. It is kept so that a retry can rebuild the board and the result
     * post can read question data.
     */
    private CZFYBase myczfyBase;

    /**
     * type is stored as "type" and course_id as "id". The argument order is the reverse of the
     * putExtra calls.
     */
    public static void actionStart(Context context, String type, String course_id) {
        Intent intent = new Intent(context, VoiceSupperzzleActivity.class);
        intent.putExtra("id", course_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Course id from the intent extra "id", used for the fetch and the result post. It is distinct
     * from the field id, which holds a tile id.
     */
    private String couse_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_supperzzle);
        ButterKnife.bind(this);

        couse_id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // The board is built only when the response code is 1. On any other code, or on error, no
        // grid is set up and no countdown starts; an error shows a toast.
        NetWorks.Courseaftertest(type, couse_id, new Observer<CZFYBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(VoiceSupperzzleActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CZFYBase czfyBase) {
                if (czfyBase.getCode() == 1) {
                    myczfyBase = czfyBase;
                    initmanager(myczfyBase);
                }
            }
        });
    }

    /**
     * Bound to the back arrow; closes the screen without posting any result.
     */
    @OnClick({R.id.iv_return})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Builds a fresh board from the current question: it starts the countdown, clears the tiles
     * and the tap state, adds eight clip pairs, shuffles them, and installs a new adapter on a
     * 4-column grid, giving four rows of four. Calling it again replaces the whole board, which is
     * how retries restart.
     */
    private void initmanager(CZFYBase czfyBase) {
        // The question's seconds become the countdown length, e.g. 30 here gives a 30000 ms
        // countdown. This assignment must come before initviewProgress, which reads time.
        time = czfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
        initviewProgress();
        list.clear();
        // Resetting the previous tap means the first tap on a new board cannot match a tile from
        // the old one.
        toptitle = id = "";
        // Each of the eight clips is added twice; the second copy's id is offset by 20
        for (int i = 0; i < 8; i++) {
            VoiceBase question = new VoiceBase();
            VoiceBase answer = new VoiceBase();
            switch (i) {
                case 0:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_1());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    // The ids tell the two copies apart, since their titles are equal. Clip 3
                    // gives tiles 3 and 23, and a pair matches only when the ids differ.
                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_1());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);

                    break;
                case 1:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_2());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_2());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);

                    break;
                case 2:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_3());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_3());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 3:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_4());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_4());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 4:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_5());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_5());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 5:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_6());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_6());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);

                    break;
                case 6:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_7());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_7());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);

                    break;
                case 7:
                    question.setId(i);
                    question.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_8());
                    question.setIfremove(false);
                    question.setIfswitchover(false);

                    answer.setId(i + 20);
                    answer.setTitle(czfyBase.getData().getQLists().get(schedule).getQuestion_info().getMp3_8());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
            }
            list.add(question);
            list.add(answer);
        }

        // Shuffling spreads the pairs across the grid; without it each pair would sit side by side
        // in clip order.
        Collections.shuffle(list);

        GridLayoutManager borderGridLayoutManager = new GridLayoutManager(this, 4);
        voiceSupperzzleAdapter = new VoiceSupperzzleAdapter(this, list, this);
        rvVoiceZzle.setLayoutManager(borderGridLayoutManager);
        rvVoiceZzle.setAdapter(voiceSupperzzleAdapter);
    }


    /**
     * Sets the countdown from time and starts it. When it runs out, the board is judged: if all
     * tiles are removed it counts as success; otherwise the failure dialog opens and the countdown
     * is stopped.
     */
    private void initviewProgress() {
        countDownProgress.setCountdownTime(time * 1000);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                if (isOver()) {
                    Toast.makeText(VoiceSupperzzleActivity.this, "挑战成功", Toast.LENGTH_SHORT).show();
                    ShowPostSucceed();
                } else {
                    ShowDefeated();
                    countDownProgress.setStop();
                }
            }
        });
    }

    /**
     * Returns true only when every tile in the adapter's list is marked removed, so a single tile
     * left gives false. An empty list also gives true.
     */
    private boolean isOver() {
        boolean ifover = true;
        for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
            if (!voiceSupperzzleAdapter.getList().get(i).isIfremove()) {
                ifover = false;
            }
        }
        return ifover;
    }

    /**
     * Result entries serialized to JSON for the success post; ShowPostSucceed adds one entry on
     * each call.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();

    /**
     * toptitle and id hold the clip and id of the previously tapped tile. Each tap is compared
     * against them, then becomes the new previous tap. id is empty only before a board's first tap.
     */
    @Override
    public void OnItemClickListener(String data, int position) {
        // The clip plays before any matching logic. The tap is still processed if the clip fails
        // to load, because PayMp3 catches the IOException.
        PayMp3(data);
        // On a board's first tap, the tapped tile is marked as selected.
        if (id.equals("")) {
            voiceSupperzzleAdapter.getList().get(position).setIfswitchover(true);
        }
        // A match needs the same clip as the previous tap but on a different tile. Tapping tile 3
        // then tile 23 matches; tapping tile 3 twice compares equal ids, so it only stays
        // selected.
        if (voiceSupperzzleAdapter.getList().get(position).getTitle().equals(toptitle)
                & !id.equals(voiceSupperzzleAdapter.getList().get(position).getId() + "")) {

            // Every tile carrying the matched clip is marked removed, and every selection is
            // cleared.
            for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
                if (voiceSupperzzleAdapter.getList().get(i).getTitle().equals(toptitle)) {
                    voiceSupperzzleAdapter.getList().get(i).setIfremove(true);
                }
                voiceSupperzzleAdapter.getList().get(i).setIfswitchover(false);
            }

        } else {
            // No match: only the tapped tile stays selected, so it becomes the one the next tap is
            // compared with.
            for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
                voiceSupperzzleAdapter.getList().get(i).setIfswitchover(false);
            }
            voiceSupperzzleAdapter.getList().get(position).setIfswitchover(true);
        }
        // Redraws every tile so the removed and selected flags show at once.
        voiceSupperzzleAdapter.notifyDataSetChanged();
        // The tapped tile becomes the previous tap even after a match, although its clip's tiles
        // are already marked removed.
        toptitle = data;
        id = "" + voiceSupperzzleAdapter.getList().get(position).getId();
        // Checked after every tap, so the game ends as soon as the last pair goes, without waiting
        // for the countdown.
        if (isOver()) {
            Toast.makeText(VoiceSupperzzleActivity.this, "挑战成功", Toast.LENGTH_SHORT).show();
            ShowPostSucceed();
        }
    }

    /**
     * Ends the countdown, records the first question as answered correctly, and posts the result
     * with a fixed point of 100 plus the type and course id. On response code 1 it posts a Reload
     * event and opens the reward dialogs. The response message is shown as a toast for any code.
     */
    private void ShowPostSucceed() {//  success
        countDownProgress.setCountdown();

        AnswerBase bean = new AnswerBase();
        bean.setIs_true("1");
        // Question id and title come from index 0 of the question list, which is the same question
        // as schedule while schedule stays 0.
        bean.setQ_id(myczfyBase.getData().getQLists().get(0).getQ_id() + "");
        bean.setTitle(myczfyBase.getData().getQLists().get(0).getTitle());

        answerlist.add(bean);

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("course_id", couse_id);

        // The answer list is sent as a JSON string under question_lists.
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", "100");

        // The success sound starts alongside the network post rather than after it.
        mAudioPlayer.play("挑战成功音效.mp3");
        NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowPostSucceed", e.toString());
                Toast.makeText(VoiceSupperzzleActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                Log.e("ShowPostSucceed", JSON.toJSONString(postAnswerBase));
                if (postAnswerBase.getCode() == 1) {
                    // Reload(true) goes to subscribers of the default EventBus before the reward
                    // dialogs open.
                    EventBus.getDefault().post(new Reload(true));
                    ShowWallet(postAnswerBase);
                }
                Toast.makeText(VoiceSupperzzleActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Plays the failure sound and opens a centered modal that ignores back and outside taps, so
     * the player must pick one of its two buttons: return closes the screen, and retry rebuilds
     * the board from myczfyBase.
     */
    private void ShowDefeated() {
        mAudioPlayer.play("挑战失败音效.mp3");
        new SYDialog.Builder(VoiceSupperzzleActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {

                        TextView tvgetMoeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tvtext = view.findViewById(R.id.tv_text);
                        TextView tvreturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvtype = view.findViewById(R.id.tv_tye);


                        // Tells the player that time is up and encourages another try.
                        tvgetMoeny.setText("时间已到 挑战失败");
                        tvtext.setText("失败是成功之母，不要气馁再试一次吧");
                        tvreturnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tvtype.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry gives a new shuffle of the same clips and a fresh
                                // countdown, because initmanager clears and rebuilds the list.
                                initviewProgress();
                                initmanager(myczfyBase);
                                dialog.dismiss();
                            }
                        });

                    }
                }).show();
    }

    /**
     * Releasing the player stops any clip when the screen leaves the foreground. The countdown is
     * stopped here and picked up again in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if (countDownProgress != null) {
            countDownProgress.setStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown that onPause stopped goes on from where it stood.
        countDownProgress.resume();
    }

    /**
     * Plays the clip at url. The old player is released first so clips never overlap, then a new
     * one is created. prepare() loads synchronously on the calling thread, and start() follows it.
     */
    public void PayMp3(String url) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                }
            });

        } catch (IOException e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows a wallet image for 2500 ms, then replaces it with a full-width bottom sheet reporting
     * the coins earned from the response data. Both dialogs ignore back and outside taps, so the
     * sheet's buttons are the only way out.
     */
    private void ShowWallet(final PostAnswerBase bean) {
        new SYDialog.Builder(VoiceSupperzzleActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog welldialog, View view, int layoutRes) {
                        ImageView ivwell = view.findViewById(R.id.iv_well);
                        Glide.with(VoiceSupperzzleActivity.this).load(R.drawable.wallet).into(ivwell);

                        // After 2500 ms the wallet dialog is dismissed and the result sheet takes
                        // its place.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                welldialog.dismiss();
                                new SYDialog.Builder(VoiceSupperzzleActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                                TextView tvtext = view.findViewById(R.id.tv_text);
                                                final TextView tvreturnHome = view.findViewById(R.id.tv_return_home);
                                                final TextView tvtype = view.findViewById(R.id.tv_tye);
                                                TextView tvtitle = view.findViewById(R.id.tv_title);
                                                tvtitle.setText(" 恭喜您闯关成功啦！");
                                                // The coin count comes from the post response; for
                                                // example, 5 is shown as 奖励5金币!
                                                tvtext.setText("奖励" + bean.getData().getCoin() + "金币!");
                                                tvreturnHome.setText("返回首页");
                                                tvtype.setText("完成闯关");
                                                tvreturnHome.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The button's text is set just above to the home
                                                        // label, so this branch always opens MainActivity.
                                                        if (tvreturnHome.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(VoiceSupperzzleActivity.this);
                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tvtype.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The text was set to the finish label above, so
                                                        // this dismisses the sheet and closes the screen.
                                                        if (tvtype.getText().toString().equals("完成闯关")) {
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
                                        }).show();
                            }
                        }, 2500);
                    }
                }).show();
    }
}
