/*
 * Runs a timed listening-pair game. onCreate fetches a question set for the launch type, and
 * initmanager deals 16 shuffled tiles into a 4-column grid, two tiles for each of eight audio
 * URLs. Each tap plays that tile's audio. Two taps in a row on different tiles with the same URL
 * remove that pair; the toptitle and id fields carry the previous tap between clicks. Clearing
 * every tile, either on a tap or when the countdown ends, posts the result and then leads through
 * a confirmation dialog to a chart page. Time running out with tiles left opens a retry dialog,
 * which rebuilds the board from the stored response in myczfyBase.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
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
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.SYDDPbASE;
import com.example.mentaldrillapp.base.TIBase;
import com.example.mentaldrillapp.base.VoiceBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Serves as the adapter's click callback, so every tile tap comes back into OnItemClickListener
 * with that tile's audio URL and grid position.
 */
public class QianVoiceSupperzzleActivity extends BaseActivity implements VoiceSupperzzleAdapter.MyVoiceSupperzzleAdapter {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.rv_voice_zzle)
    RecyclerView rvVoiceZzle;
    /**
     * Created in initmanager once data arrives. isOver, the tap handler and the countdown callback
     * all read tiles through its getList, so they expect it to be set.
     */
    private VoiceSupperzzleAdapter voiceSupperzzleAdapter;
    /**
     * Holds the current board: for each of the eight audio URLs, one tile with id 0 to 7 and a
     * twin whose id is 20 higher. Every initmanager call clears and refills it.
     */
    private List<VoiceBase> list = new ArrayList<>();
    /*上一次点击的音频地址*/
    private String toptitle = "";
    /*进度*/
    private int schedule = 0;
    /**
     * Countdown length in seconds for the current question. initviewProgress multiplies it by
     * 1000, so 45 becomes 45000 ms.
     */
    private int time;
    /**
     * The single player in use. PayMp3 and onPause release it before dropping the reference, so an
     * earlier clip does not keep playing or keep holding its native resources.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Read from the launch intent. It is sent both with the question fetch and with the posted
     * result.
     */
    private String type = "";
    /**
     * The last response with code 1. It is kept so a retry can rebuild the board and so the result
     * post can read the question id and title.
     */
    private SYDDPbASE myczfyBase;
    /**
     * Id of the last tapped tile, held as text; it is empty until the first tap. Tile ids are ints
     * and are turned into text by concatenating with "", so 23 becomes "23".
     */
    private String id = "";
    /**
     * Each ShowPostSucceed call adds one entry, and nothing in this class clears the list, so a
     * second call posts two entries.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();

    /**
     * Launches this screen with the "type" extra that onCreate reads back. If a launch omits the
     * extra, getStringExtra gives null for type.
     */
    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, QianVoiceSupperzzleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_supperzzle);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // The board is built only in onNext when the code is 1. Any other code leaves the grid
        // empty with no message, and a failed request shows the network-error toast.
        NetWorks.CoursebeforetestSY(type, new Observer<SYDDPbASE>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(QianVoiceSupperzzleActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SYDDPbASE base) {
                if (base.getCode() == 1) {
                    myczfyBase = base;
                    initmanager(myczfyBase);
                }
            }
        });

    }

    /**
     * ButterKnife wires the back icon here; tapping it only closes the screen.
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
     * Builds a round from the response: it starts the countdown, fills the tile list, shuffles it
     * and installs a new adapter. Both tiles of a pair carry the same URL as their title, and that
     * title is what the tap handler matches on. Each call replaces the previous adapter.
     */
    private void initmanager(SYDDPbASE base) {
        // The chained getters expect data, the question list and question_info to be present. The
        // list also needs an entry at index schedule, or get throws IndexOutOfBoundsException.
        time = base.getData().getQLists().get(schedule).getQuestion_info().getSecond();
        // The countdown starts before the tiles exist. Its finish callback reads the adapter,
        // which is assigned a few lines below.
        initviewProgress();
        list.clear();
        // Eight passes, each adding one question tile and one answer tile for mp3_1 through mp3_8,
        // so the list ends with 16 entries. Every flag starts false.
        for (int i = 0; i < 8; i++) {
            VoiceBase question = new VoiceBase();
            VoiceBase answer = new VoiceBase();
            switch (i) {
                case 0:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_1());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    // The +20 offset keeps twin ids away from question ids 0 to 7. For example,
                    // mp3_4 gives ids 3 and 23, which lets the tap handler tell a repeat tap on
                    // one tile from a tap on its twin.
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_1());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 1:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_2());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_2());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 2:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_3());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_3());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 3:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_4());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_4());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 4:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_5());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_5());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 5:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_6());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_6());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 6:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_7());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_7());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
                case 7:
                    question.setId(i);
                    question.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_8());
                    question.setIfremove(false);
                    question.setIfswitchover(false);
                    answer.setId(i + 20);
                    answer.setTitle(base.getData().getQLists().get(schedule).getQuestion_info().getMp3_8());
                    answer.setIfremove(false);
                    answer.setIfswitchover(false);
                    break;
            }
            list.add(question);
            list.add(answer);
        }
        // Randomizes tile positions; twins can still land next to each other.
        Collections.shuffle(list);
        // Four columns for 16 tiles make a 4 by 4 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        voiceSupperzzleAdapter = new VoiceSupperzzleAdapter(this, list, this);
        rvVoiceZzle.setLayoutManager(gridLayoutManager);
        rvVoiceZzle.setAdapter(voiceSupperzzleAdapter);
    }

    /**
     * Converts time to milliseconds, so 30 s becomes 30000, and starts the view's countdown. When
     * it runs out, a fully cleared board counts as a win and goes to the result post. Otherwise
     * the failure dialog opens and the countdown is stopped.
     */
    private void initviewProgress() {
        countDownProgress.setCountdownTime(time * 1000);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                if (isOver()) {
                    Toast.makeText(QianVoiceSupperzzleActivity.this, "挑战成功", Toast.LENGTH_SHORT).show();
                    ShowPostSucceed(true);
                } else {
                    Toast.makeText(QianVoiceSupperzzleActivity.this, "挑战失败", Toast.LENGTH_SHORT).show();
                    ShowNext();
                    // Stopped after the failure dialog is shown. A retry from that dialog starts a
                    // new countdown.
                    countDownProgress.setStop();
                }
            }
        });
    }

    /**
     * Returns true only when every tile has ifremove set, so all eight pairs must be matched. The
     * loop does not stop at the first unmatched tile, and an empty list counts as finished.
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
     * Every tap first plays the tile's audio and then compares the tile with the previous tap,
     * which toptitle and id hold.
     */
    @Override
    public void OnItemClickListener(String title, int position) {
        PayMp3(title);
        // On the first tap, id is empty. This marks the tile selected, and the else branch below
        // leaves it selected as well.
        if (id.equals("")) {
            voiceSupperzzleAdapter.getList().get(position).setIfswitchover(true);
        }
        // A match needs the same URL as the previous tap but a different id. Example: tap id 4,
        // then id 24 with the same URL, and both tiles become removed. Tapping id 4 twice fails
        // the id test, so the tile just stays selected. With booleans, the single & gives the same
        // result as &&.
        if (voiceSupperzzleAdapter.getList().get(position).getTitle().equals(toptitle) & !id.equals(voiceSupperzzleAdapter.getList().get(position).getId() + "")) {
            for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
                // Marks every tile with that URL, so both twins are removed together, and every
                // selection mark is cleared.
                if (voiceSupperzzleAdapter.getList().get(i).getTitle().equals(toptitle)) {
                    voiceSupperzzleAdapter.getList().get(i).setIfremove(true);
                }
                voiceSupperzzleAdapter.getList().get(i).setIfswitchover(false);
            }
        } else {
            // With no match, only the tapped tile stays selected, so at most one tile is
            // highlighted.
            for (int i = 0; i < voiceSupperzzleAdapter.getList().size(); i++) {
                voiceSupperzzleAdapter.getList().get(i).setIfswitchover(false);
            }
            voiceSupperzzleAdapter.getList().get(position).setIfswitchover(true);
        }
        // Redraws the grid because the flags were changed in place on the adapter's tiles.
        voiceSupperzzleAdapter.notifyDataSetChanged();
        // Stored after the comparison so the next tap is compared with this one.
        toptitle = title;
        id = voiceSupperzzleAdapter.getList().get(position).getId() + "";
        // Checked after each tap so the round can end before the countdown does.
        if (isOver()) {
            Toast.makeText(this, "挑战成功", Toast.LENGTH_SHORT).show();
            ShowPostSucceed(true);
        }
    }

    /**
     * Calls setCountdown on the progress view. It then posts one answer marked true for the
     * question at index 0, not at schedule. The point is "100" when isgo is true and "0"
     * otherwise; both callers here pass true. The whole answer list goes as JSON under
     * question_lists, together with type.
     */
    private void ShowPostSucceed(boolean isgo) {
        countDownProgress.setCountdown();
        AnswerBase answerBase = new AnswerBase();
        answerBase.setIs_true("1");
        answerBase.setQ_id(myczfyBase.getData().getQLists().get(0).getQ_id() + "");
        answerBase.setTitle(myczfyBase.getData().getQLists().get(0).getTitle());
        // Appends instead of replacing, so answerlist grows with each call.
        answerlist.add(answerBase);
        String point = isgo ? "100" : "0";
        Map<String, String> pstmap = new HashMap<>();
        pstmap.put("type", type);
        pstmap.put("question_lists", JSON.toJSONString(answerlist));
        pstmap.put("point", point);
        NetWorks.PostCoursetest(pstmap, new Observer<TIBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed post is logged and reported with the network-error toast; no dialog
                // follows.
                Log.e("ShowPostSucceed", e.toString());
                Toast.makeText(QianVoiceSupperzzleActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(TIBase base) {
                Log.e("ShowPostSucceed", JSON.toJSONString(base));
                // The follow-up dialog opens only when the server answers with code 1. A request
                // error is told in a toast.
                if (base.getCode() == 1) {
                    ShowDefeated();
                }
            }
        });


    }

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
     * Plays the audio at title, which is a tile's URL or path. Any previous player is released
     * first, so a new tap cuts off the clip still playing. prepare is synchronous, so start runs
     * only after the source is ready.
     */
    public void PayMp3(String title) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(title);
            mPlayer.prepare();
            mPlayer.start();
            // The completion listener does nothing, so the player stays held after the clip ends
            // until the next tap or onPause.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
     * Shows a non-cancellable centered dialog with the wallet image loaded through Glide. After
     * 3500 ms it dismisses that dialog and opens a full-width bottom dialog that shows the coin
     * reward from answerBase.
     */
    private void ShowWallet(PostAnswerBase answerBase) {
        new SYDialog.Builder(QianVoiceSupperzzleActivity.this).setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)//动画
                .setBuildChildListener(new IDialog.OnBuildListener() {//子view回调
                    @Override
                    public void onBuildChildView(IDialog walletDialog, View view, int dialogPosition) {
                        ImageView imageView = view.findViewById(R.id.iv_well);
                        Glide.with(QianVoiceSupperzzleActivity.this).load(R.drawable.wallet).into(imageView);
                        // A Handler made without a Looper posts to the looper of the thread that
                        // builds the dialog.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                walletDialog.dismiss();
                                new SYDialog.Builder(QianVoiceSupperzzleActivity.this).setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)//如果是底部显示，设置这个即可实现：默认是居中的
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_test_layout)//设置dialog布局文件
                                        .setAnimStyle(R.style.PracticeModeAnimation)//动画
                                        .setBuildChildListener(new IDialog.OnBuildListener() {//子View的处理，如果不需要则不用写
                                            @Override
                                            public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
                                                TextView tv_text = view.findViewById(R.id.tv_text);
                                                TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                                                TextView tv_tye = view.findViewById(R.id.tv_tye);
                                                TextView tv_title = view.findViewById(R.id.tv_title);
                                                tv_title.setText(" 恭喜您闯关成功啦！");
                                                tv_text.setText("奖励"+answerBase.getData().getCoin()+"金币!");
                                                tv_return_home.setText("返回首页");
                                                tv_tye.setText("完成闯关");
                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was set to "返回首页" just above, so this
                                                        // branch opens the main screen without dismissing
                                                        // the dialog or finishing this activity.
                                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(QianVoiceSupperzzleActivity.this);
                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was likewise set to "完成闯关", so a click
                                                        // dismisses and finishes. The restart branch runs
                                                        // only if the label is changed.
                                                        if (tv_tye.getText().toString().equals("完成闯关")) {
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

                        }, 3500);
                    }
                })
                .show();
    }

    /**
     * Opened after the server accepts the posted result. It is a non-cancellable dimmed dialog
     * whose confirm button dismisses it and opens the chart dialog.
     */
    private void ShowDefeated() {
        new SYDialog.Builder(QianVoiceSupperzzleActivity.this).setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_qian_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)//动画
                .setBuildChildListener(new IDialog.OnBuildListener() {//子view回调
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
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
     * Assigned in ShowChart from the dialog's view. initWebSettings reads it, so it must be set
     * before that call.
     */
    private WebView web_webactivity;

    /**
     * Shows a dialog whose WebView loads the bundled chart page and passes the stored token from
     * SharedPrefUtil.getjwt as the jwt query parameter. The close icon is hidden and fr_right is
     * shown instead. Both of them finish this activity, not just the dialog.
     */
    private void ShowChart() {
        new SYDialog.Builder(QianVoiceSupperzzleActivity.this).setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_wuxian_layput)
                .setAnimStyle(R.style.PracticeModeAnimation)//动画
                .setBuildChildListener(new IDialog.OnBuildListener() {//子view回调
                    // Annotated because it calls initWebSettings, which carries the same API
                    // requirement.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
                        web_webactivity = view.findViewById(R.id.web_wuxian);
                        //加载需要显示的网页
                        web_webactivity.loadUrl("file:///android_asset/chart.html?jwt=" + SharedPrefUtil.getjwt());
                        // The settings are applied after loadUrl has been issued.
                        initWebSettings();
                        ImageView iv_close = view.findViewById(R.id.iv_close);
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
     * 初始化WebView相关
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        // Many settings here are written more than once, and for each one the last call decides,
        // so a change must go to the last assignment. The end state: JavaScript, DOM storage,
        // database and file access on; file access from file URLs and universal access from file
        // URLs off; built-in zoom controls off; text zoom fixed at 100.
        WebSettings webSettings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);//图片自适应大小
        webSettings.setUseWideViewPort(true);//图片自适应大小
        //添加js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);//设置不允许webview使用File协议
        webSettings.setDisplayZoomControls(false);//设置不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false);//设置不支持缩放
        webSettings.setTextZoom(100);//web页面字体大小不跟随系统设置发生变化
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        //android定制缓存存放的位置
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);//图片自适应大小
        webSettings.setUseWideViewPort(true);//图片自适应大小

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);//设置允许webview使用File协议
        webSettings.setDisplayZoomControls(false);//设置不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false);//设置不支持缩放
        webSettings.setTextZoom(100);//web页面字体大小不跟随系统设置发生变化
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);


        // This is the only place that sets universal access from file URLs, and it sets it to
        // false.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);//图片自适应大小
        webSettings.setUseWideViewPort(true);//图片自适应大小
        //添加js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);//设置不允许file协议的页面访问其他文件
        webSettings.setDisplayZoomControls(false);//设置不显示webview缩放按钮
        webSettings.setBuiltInZoomControls(false);//设置不支持缩放
        webSettings.setTextZoom(100);//web页面字体大小不跟随系统设置发生变化
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Zoom support is turned on while both the built-in and the on-screen zoom controls stay
        // off.
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Replaces the whole user-agent string with this literal instead of appending to it.
        webSettings.setUserAgentString("User-Agent:Android");//设置用户代理
        // This unguarded call needs API 21, which is why the method carries RequiresApi. It
        // overrides the always-allow mode set above.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    }

    /**
     * Shows the full-width failure dialog at the bottom, which cannot be cancelled. "放弃测试"
     * dismisses the dialog and finishes the activity. "重新挑战" restarts the countdown, deals a
     * freshly shuffled board from the stored response and then dismisses.
     */
    public void ShowNext() {
        new SYDialog.Builder(this).setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)//如果是底部显示，设置这个即可实现：默认是居中的
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_test_layout)//设置dialog布局文件
                .setAnimStyle(R.style.PracticeModeAnimation)//动画
                .setBuildChildListener(new IDialog.OnBuildListener() {//子View的处理，如果不需要则不用写
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {

                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);

                        tv_title.setText(" 挑战失败");
                        tv_return_home.setText("放弃测试");
                        tv_return_home.setVisibility(View.VISIBLE);
                        tv_tye.setText("重新挑战");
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
                                // initmanager also calls initviewProgress, so this retry starts
                                // the countdown twice, one call right after the other.
                                initviewProgress();
                                initmanager(myczfyBase);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }
}
