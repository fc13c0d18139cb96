/*
 * Runs one timed gesture question. onCreate reads the type, day, grade and subType extras, starts
 * the background music and fetches the questions. When the first question is of type
 * ys_question_ldcx, addView builds a scaled GestureView and starts a countdown of that question's
 * seconds. The gesture view's onError callback, or the send button after it, posts one correct
 * answer worth 100 points and opens a result dialog; a wallet animation comes first when coins
 * were awarded. If the countdown runs out first, a failure dialog offers to leave or to retry.
 * onPause stops the timer and the music, and onResume restarts them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.ListReloadEven;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.TwentyOntZZLBase;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.example.mentaldrillapp.view.GestureView;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.wdh.destureview.GestureViewManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**

练习页面

 */
public class DayGestureActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views from the layout. The generated binding's
     * unbind sets them back to null.
     */
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.groupView)
    LinearLayout groupView;
    @BindView(R.id.ll_ges_view)
    LinearLayout ll_ges_view;
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)//标题
    TextView tvTitle;
    /**
     * getScreenSize sets this from the exact screen width. A width other than 480, 720, 1080 or
     * 1440 keeps the start value 2.
     */
    private int TIMES = 2;
    /**
     * Only the gesture view's onError callback sets this to true. Until then, the send button
     * shows a prompt and does not post.
     */
    private boolean ifcomplete =false;
    private int getheight = 0;
    private int getwidth = 0;
    private double nLenEnd;
    private double nLenStart;
    Map<String, String> params = new HashMap<>();
    private AnswerBase answerBase = new AnswerBase();
    /**
     * Stays null until getdata gets code 1. ShowSucceed reads the first question's id and title
     * from it, which works because ifcomplete can only become true after addView, and addView runs
     * after this is set.
     */
    private TwentyOntZZLBase getldcxBase;
    /**
     * Countdown length in seconds, read from the first question. initviewProgress multiplies it by
     * 1000 to get milliseconds.
     */
    private int time = 0;
    private String id;
    private String type;
    private String day = "";
    private String grade = "";
    private String subType = "";
    /**
     * Holds at most one answer. While it is non-empty, ShowSucceed returns early, so a pending or
     * finished post blocks another one.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();

    /**
     * Puts four extras under the same keys that onCreate reads back.
     */
    public static void actionStart(Context context, String subType, String type, String day, String grade) {
        Intent intent = new Intent(context, DayGestureActivity.class);
        intent.putExtra("subType", subType);
        intent.putExtra("type", type);
        intent.putExtra("day", day);
        intent.putExtra("grade", grade);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views in it. The listeners
        // and calls below use those bound fields.
        setContentView(R.layout.activity_gesture);
        ButterKnife.bind(this);

        // The music loops from the start. onPause stops it, and onResume restarts it only when the
        // countdown goes on.
        mAudioPlayer.playLoop("背景长音乐.mp3");
        //后台返回的数据的id
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        day = getIntent().getStringExtra("day");
        grade = getIntent().getStringExtra("grade");
        subType = getIntent().getStringExtra("subType");
        // The screen size is read here, while the question fetch is asynchronous. Its callback
        // builds the gesture view and starts the timer later.
        getScreenSize();
        getdata();

        ll_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before completion, a click only shows a prompt toast. After it, ShowSucceed
                // posts, and ShowSucceed's own guard keeps repeated clicks from posting again.
                if(ifcomplete){
                    ShowSucceed();
                }else {
                    Toast.makeText(DayGestureActivity.this,"请完成连线",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Leaves the screen without posting anything.
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    //获取题目数据
    private void getdata() {
        // Asks for the questions with the fixed key ldcx. Only the first entry of the ldcx list is
        // used below.
        NetWorks.GetTwentyonetestZZL2(type, day, grade, "ldcx", new Observer<TwentyOntZZLBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TwentyOneBase", e.toString());
                // On a network error, only a toast appears; no gesture view or countdown is
                // created.
                Toast.makeText(DayGestureActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(TwentyOntZZLBase base) {
                // Code 1 is success. Codes -1001 and -1003 open the login screen, and any other
                // code leaves the screen without a gesture view.
                if (base.getCode() == 1) {
                    getldcxBase = base;

                    // Seconds for the countdown. For example, 60 here becomes 60000 ms in
                    // initviewProgress.
                    time = getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getSecond();


                    // Only this type builds the view. For any other type, time is set but no
                    // gesture view or countdown starts.
                    if (getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getType().equals("ys_question_ldcx")) {

                        for (int i = 0; i < getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText().size(); i++) {
                            int left = getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText().get(i).getLeft();
                            int top = getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText().get(i).getTop();
                            getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText().get(i).setLeft(left);
                            getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText().get(i).setTop(top);

                        }

                        // Records the question as unanswered (is_true "0"), with its title and its
                        // id turned into a string.
                        answerBase.setIs_true("0");
                        answerBase.setTitle(getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getTitle());
                        answerBase.setQ_id(getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_id() + "");
                        // The question's text items are saved as fastjson output under
                        // SharedPrefUtil.LDCX before addView builds the gesture view.
                        SharedPrefUtil.putString(SharedPrefUtil.LDCX, JSON.toJSONString(getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText()));
                        Log.i("timu", JSON.toJSONString(getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_info().getText()));
                        addView();
                    }
                } else if (base.getCode() == -1001 || base.getCode() == -1003) {
                    LoginActivity.actionStart(DayGestureActivity.this);
                }

            }
        });
    }

    /**
     * Runs on the first load and on every retry. It starts a fresh countdown, then clears the
     * container and adds a new gesture view, so old views never stack up.
     */
    public void addView() {
        initviewProgress();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ll_ges_view.removeAllViews();
        // The scale is the screen width divided by 380, rounded half up to two decimals. For
        // example, 1080 px gives 2.842, stored as 2.84; 720 px gives 1.89.
        double scale = new BigDecimal(dm.widthPixels+"").divide(new BigDecimal("380"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        GestureView gestureView = new GestureView(this, scale);
        ll_ges_view.addView(gestureView);

        // Binds the group and the container through GestureViewManager, with full-group mode
        // turned on.
        GestureViewManager.bind(this, groupView, ll_ges_view).setFullGroup(true);
        gestureView.setListener(new GestureView.GestureListener() {
            @Override
            public void onStart() {
            }

            // This callback is the completion path. It marks the question done, calls setCountdown
            // on the progress view, and posts the answer at once.
            @Override
            public void onError() {
                ifcomplete =  true;
                countPrgoress.setCountdown();
                ShowSucceed();
            }

            @Override
            public void onFinish(List<Integer> success) {
            }

            @Override
            public void onDraw(int nLenStrokes) {
            }
        });
    }


    /**
     * Posts the correct answer and shows the result. Both the gesture callback and the send button
     * call this. Only a call made while answerlist is empty goes past the guard.
     */
    private void ShowSucceed() {
        if (!answerlist.isEmpty()) {
            return;
        }
        AnswerBase base = new AnswerBase();
        base.setIs_true("1");
        base.setQ_id(getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getQ_id() + "");
        base.setTitle(getldcxBase.getData().getQuestions().getLists().getLdcx().getLists().get(0).getTitle());
        // The answer is posted once: answerlist is emptied again only when the post fails, so that
        // the send button can post it again.
        answerlist.add(base);
        // The request carries the launch extras, the one-item answer list as fastjson text, and a
        // fixed point value of "100".
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("question_type", subType);
        map.put("grade", grade);
        map.put("day", day);
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", "100");
        Log.e("ShowSucceed", JSON.toJSONString(map));
        NetWorks.Posttwentyonetest2(map, new Observer<PostTwentyOneBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("ShowSucceed", "onError:" + JSON.toJSONString(e));
                Toast.makeText(DayGestureActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                answerlist.clear();
            }

            @Override
            public void onNext(PostTwentyOneBase postAnswerBase) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));


                // On code 1, a Reload(true) event goes out over EventBus. A positive addCoin shows
                // the wallet animation first; otherwise the result dialog opens at once. Any other
                // code does nothing further, and answerlist keeps its item.
                if (postAnswerBase.getCode() == 1) {
                    EventBus.getDefault().post(new Reload(true));

                    if (postAnswerBase.getData().getAddCoin() > 0) {

                        ShowWallet(postAnswerBase);
                    } else {

                        // A full-width, bottom, non-cancellable dialog, so the user can leave it
                        // only through its two buttons.
                        new SYDialog.Builder(DayGestureActivity.this)
                                .setCancelableOutSide(false)
                                .setCancelable(false)
                                .setGravity(Gravity.BOTTOM)
                                .setScreenWidthP(1f)
                                .setDialogView(R.layout.dialog_test_layout)
                                .setAnimStyle(R.style.PracticeModeAnimation)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(IDialog dialog, View view, int position) {
                                        TextView tvText = view.findViewById(R.id.tv_text);
                                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                        TextView tvTye = view.findViewById(R.id.tv_tye);
                                        TextView tvTitle = view.findViewById(R.id.tv_title);

                                        // This branch runs only when addCoin is not positive, so
                                        // the plain success title and an empty reward text are
                                        // shown.
                                        if (postAnswerBase.getData().getAddCoin() > 0) {
                                            tvTitle.setText(" 恭喜您已完成当日全部训练！");
                                            tvText.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                            tvReturnHome.setText("返回21天列表");
                                            tvTye.setText("完成训练");
                                            mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                        } else {
                                            tvTitle.setText(" 恭喜您训练成功啦！");
                                            tvText.setText("");
                                            tvReturnHome.setText("返回21天列表");
                                            tvTye.setText("完成训练");
                                            mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                        }

                                        // Above, the label was set to the list text, so a click
                                        // posts ListReloadEven("21tian") and finishes. The
                                        // home-label branch would open MainActivity instead.
                                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(DayGestureActivity.this);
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
                                            public void onClick(View v) {
                                                // With the finish label set above, a click dismisses
                                                // the dialog and finishes. Any other label would
                                                // instead restart the countdown and rebuild the
                                                // gesture view.
                                                if (tvTye.getText().toString().equals("完成训练")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {
                                                    dialog.dismiss();
                                                    countPrgoress.setCountdown();
                                                    addView();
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
     * Stores the default display's pixel size and maps exact widths to TIMES: 480→1, 720→2,
     * 1080→3, 1440→4. For example, 1200 px matches no case, so TIMES keeps its current value.
     */
    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getwidth = dm.widthPixels;
        getheight = dm.heightPixels;
        Log.i("timu", getwidth + "");
        switch (getwidth) {
            case 480:
                TIMES = 1;
                break;
            case 720:
                TIMES = 2;
                break;
            case 1080:
                TIMES = 3;
                break;
            case 1440:
                TIMES = 4;
                break;

        }
    }

    //开始计时
    private void initviewProgress() {
        // The view takes milliseconds and time is in seconds. getdata sets time before it calls
        // addView, and addView calls this.
        countPrgoress.setCountdownTime(time * 1000);
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                //时间到

                ShowDefeated();

            }
        });
    }

    //挑战失败
    private void ShowDefeated() {
        // Runs when the countdown ends. The failure sound is played once, not looped.
        mAudioPlayer.play("挑战失败音效.mp3");

        // A centred, non-cancellable dialog with a half-dimmed window. The user must choose
        // between leaving and retrying.
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int position) {
                        TextView tvGetMoeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tvText = view.findViewById(R.id.tv_text);
                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                        TextView tvTye = view.findViewById(R.id.tv_tye);
                        tvGetMoeny.setText("时间已到 挑战失败");
                        tvText.setText("失败是成功之母，不要气馁再试一次吧");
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
                                // Retry calls setCountdown on the progress view, then addView
                                // starts a new countdown and puts in a fresh gesture view.
                                // ifcomplete and answerlist are not reset.
                                countPrgoress.setCountdown();
                                addView();
                            }
                        });
                    }
                })
                .show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown stopped by onPause goes on, with the background music.
        if (countPrgoress.resume()) {
            mAudioPlayer.playLoop("背景长音乐.mp3");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown and the music while the screen is hidden. onResume asks the
        // countdown to go on.
        if (countPrgoress != null) {
            countPrgoress.setStop();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    //奖励金币
    private void ShowWallet(PostTwentyOneBase postAnswerBase) {
        // Shows the wallet animation on a transparent window. After 2500 ms it replaces the
        // animation with the result dialog, which shows the coin reward.
        new SYDialog.Builder(DayGestureActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog walletDialog, View view, int position) {
                        ImageView imageView = view.findViewById(R.id.iv_well);
                        // Glide loads the wallet drawable into the dialog's image view.
                        Glide.with(DayGestureActivity.this).load(R.drawable.wallet).into(imageView);

                        Handler handler = new Handler();
                        // The animation dialog is dismissed before the result dialog is built, so
                        // the two are never shown together.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                walletDialog.dismiss();



                                new SYDialog.Builder(DayGestureActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View view, int position) {
                                        TextView tvText = view.findViewById(R.id.tv_text);
                                        TextView tvReturnHome = view.findViewById(R.id.tv_return_home);
                                        TextView tvTye = view.findViewById(R.id.tv_tye);

                                                TextView tvTitle = view.findViewById(R.id.tv_title);

                                                // ShowWallet is only called when addCoin is above
                                                // zero, so this branch runs. For example, an addCoin
                                                // of 5 shows 奖励5金币!.
                                                if (postAnswerBase.getData().getAddCoin() > 0) {
                                                    tvTitle.setText(" 恭喜您已完成当日全部训练！");
                                                    tvText.setText("奖励" + postAnswerBase.getData().getAddCoin() + "金币!");
                                                    tvReturnHome.setText("返回21天列表");
                                                    tvTye.setText("完成训练");
                                                    mAudioPlayer.forcePlay("挑战成功音效.mp3");

                                                } else {
                                                    tvTitle.setText(" 恭喜您训练成功啦！");
                                                    tvText.setText("");
                                                    tvReturnHome.setText("返回21天列表");
                                                    tvTye.setText("完成训练");
                                                    mAudioPlayer.forcePlay("挑战成功音效.mp3");
                                                }



                                        // Same button handling as the no-coin dialog: with the
                                        // list label, a click posts ListReloadEven("21tian") and
                                        // finishes.
                                        tvReturnHome.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                if (tvReturnHome.getText().toString().equals("返回首页")) {
                                                    MainActivity.actionStart(DayGestureActivity.this);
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
                                            public void onClick(View v) {
                                                if (tvTye.getText().toString().equals("完成训练")) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else {
                                                    dialog.dismiss();
                                                    countPrgoress.setCountdown();
                                                    addView();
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
