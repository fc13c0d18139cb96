/*
 * Loads a post-class test for the course, using the type and id from the starting intent. When the
 * start view is tapped, a CountDownTimer reveals the first question's text chunk by chunk:
 * characters already passed get one color span, the current chunk gets another, and the scroll
 * view follows the current line. When the text runs out or the timer ends, the result is posted
 * once, with every question marked correct and point 100. A successful reply plays a sound, posts
 * a Reload event and opens two reward dialogs in turn. The fields test, speed, readOffset and
 * is_post are shared by the click handler, the timer callbacks and showPreview.
 */
package com.example.mentaldrillapp.acitvity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.CZFYBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.view.ReadSlowScrollView;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * After-class speed reading (ys_question_sdxl): the text is revealed speed characters per tick
 * within the question's second seconds; reading it through posts the result.
 */
public class SpeedReadActivity extends BaseActivity {
    @BindView(R.id.tv_go_speed)
    TextView tvGoSpeed;
    @BindView(R.id.scr_view)
    ReadSlowScrollView scrView;
    @BindView(R.id.tv_text_nei)
    TextView tvText;
    /**
     * id and type come from the starting intent and are sent both when loading the test and when
     * posting the result.
     */
    private String id;
    private String type;
    /**
     * Stays null until a reply with code 1 arrives; the start tap is ignored while it is null.
     */
    private CZFYBase getdczfyBase = null;
    /**
     * Holds one entry per loaded question, built in onNext and serialized whole into the posted
     * result.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private SpannableString spannableString;
    /**
     * Both spans are single objects reused on every tick; setting an attached span again moves it,
     * so the text carries at most one range of each color.
     */
    private ForegroundColorSpan readSpan;
    private ForegroundColorSpan nowSpan;
    /**
     * Empty until loaded; its length bounds readOffset and sets the chunk count used for the tick
     * interval.
     */
    private String test = "";
    /**
     * Index of the first character not yet revealed; it advances by speed per tick and is forced
     * to the end when the timer finishes.
     */
    private int readOffset = 0;
    private int speed;
    /**
     * Set once the result is posted, so a later tick or onFinish cannot post again.
     */
    private boolean is_post = false;

    /**
     * Puts id and type under the extras keys that onCreate reads back.
     */
    public static void actionStart(Context context, String type, String id) {
        Intent intent = new Intent(context, SpeedReadActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the user reads, since the reveal runs without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_speed_read);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // onError and onCompleted do nothing, so a failed load leaves getdczfyBase null and the
        // start tap inert.
        NetWorks.Courseaftertest(type, id, new Observer<CZFYBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CZFYBase czfyBase) {
                // Only code 1 fills the state; any other code leaves every field as it was.
                if (czfyBase.getCode() == 1) {
                    getdczfyBase = czfyBase;
                    // Every question is recorded as answered correctly (is_true "1"); appending ""
                    // turns a null q_id or title into the text "null".
                    for (int i = 0; i < getdczfyBase.getData().getQLists().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQ_id(getdczfyBase.getData().getQLists().get(i).getQ_id() + "");
                        answerBase.setIs_true("1");
                        answerBase.setTitle(getdczfyBase.getData().getQLists().get(i).getTitle() + "");
                        answerlist.add(answerBase);
                    }
                    // Only the first question's text is shown, so a success reply needs a
                    // non-empty list; newlines and spaces are removed so span offsets match the
                    // characters on screen.
                    test = getdczfyBase.getData().getQLists().get(0).getQuestion_info().getText().replace("\n", "").replace(" ", "");
                    spannableString = new SpannableString(test);
                    readSpan = new ForegroundColorSpan(getResources().getColor(R.color.seepread));
                    nowSpan = new ForegroundColorSpan(getResources().getColor(R.color.colortexs));
                    // Shown without color until the reveal starts; spannableString gets its spans
                    // only in showPreview.
                    tvText.setText(test);
                }
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_go_speed})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_go_speed:
                // Ignores taps before loading and after the timer exists, so repeated taps never
                // start a second timer.
                if (getdczfyBase == null || countDownTimer != null) {
                    break;
                }
                tvGoSpeed.setVisibility(View.GONE);
                scrView.setVisibility(View.VISIBLE);
                // The question's pace; 0 falls back to 4.
                speed = getdczfyBase.getData().getQLists().get(0).getQuestion_info().getSpeed();
                if (speed == 0) {
                    speed = 4;
                }
                // Multiplying by a long keeps large second values from overflowing int; 60 seconds
                // gives 60000 ms.
                long limit = getdczfyBase.getData().getQLists().get(0).getQuestion_info().getSecond() * 1000L;
                // One tick per chunk, spread over the time limit.
                long tickMillis = Math.max(1, limit / Math.max(1, test.length() / speed));
                // CountDownTimer delivers its first onTick right after start, so the first chunk
                // appears at once; onFinish runs when the limit elapses, and at once when the
                // limit is 0.
                countDownTimer = new CountDownTimer(limit, tickMillis) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        showPreview();
                    }

                    @Override
                    public void onFinish() {
                        // Jumping to the end makes showPreview skip the reveal and post the
                        // result, even if some chunks were still hidden.
                        readOffset = test.length();
                        showPreview();
                    }
                }.start();
                break;
        }
    }

    /**
     * Each call either colors the next chunk or, once readOffset has reached the end, posts the
     * result once. A tick that reaches the end only colors the last chunk; the post happens on the
     * following tick or in onFinish.
     */
    private void showPreview() {
        if (readOffset < test.length()) {
            // Clamps the last chunk: with 10 characters and speed 4, the chunks are 0-4, 4-8 and
            // 8-10.
            int end = Math.min(readOffset + speed, test.length());
            // On the first call readOffset is 0, so the read span covers nothing and only the
            // first chunk is highlighted.
            spannableString.setSpan(readSpan, 0, readOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(nowSpan, readOffset, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvText.setText(spannableString);
            // getLayout returns null before the view has been laid out; in that case this tick
            // skips the scroll.
            Layout layout = tvText.getLayout();
            if (layout != null) {
                // Places the current line about a third of the way down the view: a line top of
                // 900 px in a 600 px view scrolls to 700, and lines near the top clamp to 0.
                scrView.scrollTo(0, Math.max(0, layout.getLineTop(layout.getLineForOffset(readOffset)) - scrView.getHeight() / 3));
            }
            readOffset = end;
        } else if (!is_post) {
            is_post = true;
            // Stops further ticks once the result is posted.
            countDownTimer.cancel();
            ShowSucceed();
        }
    }

    /**
     * Builds the result form from type, course_id, the answer list as JSON and a fixed point of
     * "100".
     */
    private void ShowSucceed() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("course_id", id);
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", "100");
        NetWorks.PostCoursebeforetest(map, new Observer<PostAnswerBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PostAnswerBase postAnswerBase) {
                // On code 1 a sound plays, a Reload(true) event goes out on the default EventBus
                // and the reward dialogs open; the server message is toasted for any code.
                if (postAnswerBase.getCode() == 1) {
                    mAudioPlayer.play("挑战成功音效.mp3");
                    EventBus.getDefault().post(new Reload(true));
                    ShowWallet(postAnswerBase);
                }
                Toast.makeText(SpeedReadActivity.this, postAnswerBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a wallet animation dialog, then after 2500 ms swaps it for a bottom dialog with the
     * coin reward and two actions. Neither dialog can be closed by back or by an outside tap, so
     * the user leaves through those actions.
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
                        Glide.with(SpeedReadActivity.this).load(R.drawable.wallet).into(iv_well);
                        // The Handler uses the looper of the thread that builds the dialog view,
                        // and the delayed task runs on that thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                walletDialog.dismiss();
                                new SYDialog.Builder(SpeedReadActivity.this)
                                        .setCancelableOutSide(false)
                                        .setCancelable(false)
                                        .setGravity(Gravity.BOTTOM)
                                        .setScreenWidthP(1.0f)
                                        .setDialogView(R.layout.dialog_test_layout)
                                        .setAnimStyle(R.style.PracticeModeAnimation)
                                        .setBuildChildListener(new IDialog.OnBuildListener() {
                                            @Override
                                            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                                ((TextView) view.findViewById(R.id.tv_title)).setText(" 恭喜您闯关成功啦！");
                                                ((TextView) view.findViewById(R.id.tv_text)).setText("奖励" + postAnswerBase.getData().getCoin() + "金币!");
                                                TextView returnHomeText = view.findViewById(R.id.tv_return_home);
                                                TextView retryText = view.findViewById(R.id.tv_tye);
                                                returnHomeText.setText("返回首页");
                                                retryText.setText("完成闯关");
                                                returnHomeText.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Opens MainActivity; this activity and the dialog
                                                        // are not closed here.
                                                        MainActivity.actionStart(SpeedReadActivity.this);
                                                    }
                                                });
                                                retryText.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Dismisses the dialog, then finishes the activity,
                                                        // returning to the previous screen.
                                                        dialog.dismiss();
                                                        finish();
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
        // Stops pending ticks so that showPreview does not run after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
