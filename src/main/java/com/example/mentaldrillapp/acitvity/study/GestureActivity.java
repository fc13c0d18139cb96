/*
 * Runs a timed line-connecting puzzle. It reads a type and a course id from the launching intent
 * and loads the question over the network, then builds a GestureView and starts a countdown each
 * time that view is built. Completion comes through the view's onError callback, which posts a
 * correct answer; after that, the send button can post again. If the countdown runs out, a failure
 * dialog offers a retry that rebuilds the view. A successful post leads to a wallet animation and
 * then a reward dialog. The countdown and the background music pause and resume with the activity.
 */
package com.example.mentaldrillapp.acitvity.study;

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
import com.example.mentaldrillapp.base.LDCXBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.Reload;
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

public class GestureActivity extends BaseActivity {
    /**
     * Set from the screen width by getScreenSize; widths other than 480, 720, 1080 or 1440 pixels
     * keep the value 2.
     */
    private int TIMES = 2;
    /**
     * Set once the puzzle is complete and not cleared anywhere here; the send button checks it
     * before posting.
     */
    private boolean ifcomplete = false;
    Map<String, String> params = new HashMap<>();
    /**
     * Filled in getdata with is_true "0" and the question's title and id; ShowSucceed builds its
     * own answer, so this object is not the one posted.
     */
    private AnswerBase answerBase = new AnswerBase();
    /**
     * Seconds allowed for the first question, taken from the response; initviewProgress turns it
     * into milliseconds.
     */
    private int time = 0;
    private String id;
    private String type;
    /**
     * Holds the single answer being posted; while it is non-empty, ShowSucceed returns without
     * posting.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    @BindView(R.id.ll_ges_view)
    LinearLayout ll_ges_view;
    @BindView(R.id.groupView)
    LinearLayout groupView;
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Last successful question response; ShowSucceed reads the question id and title from it.
     */
    private LDCXBase getldcxBase;
    /**
     * Screen size in pixels, recorded by getScreenSize.
     */
    private int getheight;
    private int getwidth;

    /**
     * type is passed as the "type" extra and id as "id". Both are forwarded to the question
     * request and to the answer post.
     */
    public static void actionStart(Context context, String type, String id) {
        Intent intent = new Intent(context, GestureActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        ButterKnife.bind(this); //绑定ButterKnife
        // Music starts before the data loads; onPause stops it and onResume restarts it only when
        // a countdown resumes.
        mAudioPlayer.playLoop("背景长音乐.mp3");
        Intent i = getIntent();
        id = i.getStringExtra("id");
        type = i.getStringExtra("type");

        // The request is asynchronous, so getScreenSize runs first and the puzzle view is added
        // later, from the response callback.
        getdata();
        getScreenSize();
        ll_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before completion a tap only shows a toast asking the user to finish the line.
                if (ifcomplete) {
                    ShowSucceed();
                } else {
                    Toast.makeText(GestureActivity.this, "请完成连线", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void getdata() {
        // Only the first entry of the question list is used, both for the countdown time and for
        // the puzzle.
        NetWorks.CourseaftertestLDCX(type, id, new Observer<LDCXBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(GestureActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LDCXBase ldcxBase) {
                // Code 1 is success; codes -1001 and -1003 open the login screen, and any other
                // code leaves the screen without a puzzle or countdown.
                if (ldcxBase.getCode() == 1) {
                    getldcxBase = ldcxBase;
                    time = ldcxBase.getData().getQLists().get(0).getQuestion_info().getSecond();
                    // Only a question of type "ys_question_ldcx" builds the view and starts the
                    // countdown; other types store the response but show nothing.
                    if (ldcxBase.getData().getQLists().get(0).getType().equals("ys_question_ldcx")) {
                        for (int i = 0; i < ldcxBase.getData().getQLists().get(0).getQuestion_info().getText().size(); i++) {
                            int left = ldcxBase.getData().getQLists().get(0).getQuestion_info().getText().get(i).getLeft();
                            int top = ldcxBase.getData().getQLists().get(0).getQuestion_info().getText().get(i).getTop();
                            ldcxBase.getData().getQLists().get(0).getQuestion_info().getText().get(i).setLeft(left);
                            ldcxBase.getData().getQLists().get(0).getQuestion_info().getText().get(i).setTop(top);
                        }
                        answerBase.setIs_true("0");
                        answerBase.setTitle(ldcxBase.getData().getQLists().get(0).getTitle());
                        answerBase.setQ_id("" + ldcxBase.getData().getQLists().get(0).getQ_id());
                        // The question's text items are saved as JSON under the LDCX key before
                        // the view is created.
                        SharedPrefUtil.putString(SharedPrefUtil.LDCX, JSON.toJSONString(ldcxBase.getData().getQLists().get(0).getQuestion_info().getText()));
                        addView();
                    }
                } else if (ldcxBase.getCode() == -1001 || ldcxBase.getCode() == -1003) {
                    LoginActivity.actionStart(GestureActivity.this);
                }
            }
        });


    }

    /**
     * Rebuilds the puzzle from scratch and restarts the countdown. It runs after the question
     * loads and again from the retry button of the failure dialog.
     */
    public void addView() {
        initviewProgress();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        //设置界面view内容
        ll_ges_view.removeAllViews();
        // Scale is screen width divided by 385, rounded half up to two decimals: 1080 px gives
        // 2.81 and 720 px gives 1.87. It is passed to the new GestureView.
        BigDecimal bigDecimal = new BigDecimal("" + d.widthPixels);
        BigDecimal bigDecimal1 = new BigDecimal("385");
        double doubleValue = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        GestureView gestureView = new GestureView(this, doubleValue);
        ll_ges_view.addView(gestureView);
        //是否设置全线连通模式
        GestureViewManager.bind(this, groupView, ll_ges_view).setFullGroup(true);
        //设置监听
        gestureView.setListener(new GestureView.GestureListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDraw(int index) {
                //线绘制中回调
            }

            @Override
            public void onFinish(List<Integer> indexs) {
                //线绘制结束回调，返回顺序结果集
            }

            // This callback marks the puzzle as done. It stops the countdown and submits at once,
            // so the send button only submits again after a failed post.
            @Override
            public void onError() {
                // Keeps a repeated callback from stopping the countdown and posting a second time.
                if (ifcomplete) return;
                ifcomplete = true;
                Log.i("wanc", "wanc");
                countPrgoress.setCountdown();
                ShowSucceed();


            }
        });

    }

    /**
     * Needs getldcxBase to be set. That holds because the completion flag can only change inside a
     * view built after the question loaded. The answer is posted as correct with a fixed point
     * value of 100, once: answerlist is emptied again only when the post fails.
     */
    private void ShowSucceed() {
        // A filled list means a post already went out and did not fail, so a repeated send tap or
        // callback does nothing.
        if (!answerlist.isEmpty()) {
            return;
        }
        // This local AnswerBase shadows the field; only this entry, marked correct, is sent.
        AnswerBase answerBase = new AnswerBase();
        answerBase.setIs_true("1");
        answerBase.setQ_id("" + getldcxBase.getData().getQLists().get(0).getQ_id());
        answerBase.setTitle(getldcxBase.getData().getQLists().get(0).getTitle());
        answerlist.add(answerBase);
        Map<String, String> params1 = new HashMap<>();
        params1.put("type", type);
        params1.put("course_id", id);
        params1.put("question_lists", JSON.toJSONString(answerlist));
        params1.put("point", "100");
        NetWorks.PostCoursebeforetest(params1, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(GestureActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                // The send button posts the answer again.
                answerlist.clear();
            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                Log.e("ShowSucceed", "postAnswerBase：" + JSON.toJSONString(postAnswerBase));
                // Only code 1 posts a Reload event, plays the success sound and shows the wallet,
                // while the server message is shown for every reply. With any other code
                // answerlist stays filled, so later send taps return early.
                if (postAnswerBase.getCode() == 1) {
                    EventBus.getDefault().post(new Reload(true));
                    mAudioPlayer.forcePlay("挑战成功音效.mp3");
                    ShowWallet(postAnswerBase);
                }
                Toast.makeText(GestureActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void getScreenSize() {
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);

        getwidth = d.widthPixels;
        getheight = d.heightPixels;
        // Maps exact widths to TIMES, for example 1080 px to 3 and 1440 px to 4; any other width
        // keeps the current value.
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

    private void initviewProgress() {
        // For example, a question with 30 seconds gives a 30000 ms countdown. When it runs out,
        // ShowDefeated opens the failure dialog.
        countPrgoress.setCountdownTime(time * 1000); // 设置倒计时时间

        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                //失败！！！！！！！！！！！！！
                ShowDefeated();
            }
        });
    }

    /**
     * Loops the failure sound, which replaces the background music, in a dialog that back and
     * outside taps cannot close, so the user has to pick one of its two buttons.
     */
    private void ShowDefeated() {
        mAudioPlayer.playLoop("挑战失败音效.mp3");
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View itemView, int dialogLayoutRes) {
                        TextView tv_get_coin = itemView.findViewById(R.id.tv_get_moeny);
                        TextView tv_text = itemView.findViewById(R.id.tv_text);
                        TextView tv_return_home = itemView.findViewById(R.id.tv_return_home);
                        TextView tv_tye = itemView.findViewById(R.id.tv_tye);

                        tv_get_coin.setText("时间已到 挑战失败");
                        tv_text.setText("失败是成功之母，不要气馁再试一次吧");
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Returning home closes the dialog and ends this activity.
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Retry resets the old countdown before addView starts a new one
                                // and replaces the puzzle view.
                                countPrgoress.setCountdown();
                                addView();
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with onResume, which resumes the countdown and, if it did, the
        // music.
        if (countPrgoress != null) {
            countPrgoress.setStop();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown stopped by onPause goes on, with the background music.
        if (countPrgoress.resume()) {
            mAudioPlayer.playLoop("背景长音乐.mp3");
        }
    }

    /**
     * Shows a reward flow in two steps. A dialog with a transparent backdrop shows the wallet
     * image through Glide. After 2500 ms it is dismissed and replaced by a full-width bottom
     * dialog with the coin count from the reply.
     */
    private void ShowWallet(PostAnswerBase postAnswerBase) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {

                    @Override
                    public void onBuildChildView(IDialog walletDialog, View itemView, int dialogLayoutRes) {
                        ImageView imageView = itemView.findViewById(R.id.iv_well);
                        Glide.with(GestureActivity.this).load(R.drawable.wallet).into(imageView);
                        // A Handler created on the UI thread runs the delayed step on the main
                        // looper, where dialogs may be shown.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                walletDialog.dismiss();
                                new SYDialog.Builder(GestureActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View itemView, int dialogLayoutRes) {
                                                TextView tv_text = itemView.findViewById(R.id.tv_text);
                                                TextView tv_return_home = itemView.findViewById(R.id.tv_return_home);
                                                TextView tv_tye = itemView.findViewById(R.id.tv_tye);
                                                TextView title = itemView.findViewById(R.id.tv_title);
                                                title.setText(" 恭喜您闯关成功啦！");
                                                tv_text.setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                                tv_return_home.setText("返回首页");
                                                tv_tye.setText("完成闯关");
                                                tv_return_home.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was set to this text just above, so a
                                                        // tap opens MainActivity without dismissing the
                                                        // dialog or finishing this activity.
                                                        if (tv_return_home.getText().toString().equals("返回首页")) {
                                                            MainActivity.actionStart(GestureActivity.this);

                                                        } else {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }
                                                });
                                                tv_tye.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The label was set to "完成闯关" just above, so a tap
                                                        // closes the dialog and finishes this activity.
                                                        if (tv_tye.getText().toString().equals("完成闯关")) {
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
                                        }).show();
                            }
                        }, 2500);
                    }
                }).show();
    }
}
