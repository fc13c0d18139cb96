/*
 * Runs a timed color-counting drill: it fetches a question list for the given type, shows a board
 * of colored items for each question, asks how many items had the target color, and grades the
 * typed number against the question's count. onCreate loads the questions into getdczfyBase and
 * seeds answerlist with one entry per question. The send button either builds the board via
 * addView or grades the entry. The drill view's onError callback switches to answer mode and
 * starts a countdown whose end grades just like the button. The index schedule and the flag istime
 * are shared by every path, and after the last question ShowSucceed posts the results and opens
 * the result dialogs.
 */
package com.example.mentaldrillapp.acitvity.daystudy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.base.AnswerBase;
import com.example.mentaldrillapp.base.BaseList;
import com.example.mentaldrillapp.base.TIBase;
import com.example.mentaldrillapp.base.YJXLbASE;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.KeyBoardUtils;
import com.example.mentaldrillapp.view.CountDownProgress;
import com.example.mentaldrillapp.view.EyeDrillView;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observer;

public class QianEyeMusiceDirllActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_top_go)
    LinearLayout llTopGo;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;

    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.count_prgoress)
    CountDownProgress countDownProgress;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    /**
     * The type extra is read back in onCreate and sent both with the question request and with the
     * submitted results.
     */
    public static void actionStart(Context context, String type) {
        Intent intent = new Intent(context, QianEyeMusiceDirllActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private View view;
    /**
     * Gates the countdown-finish grading: it is set true when a board starts or a stopped
     * countdown resumes, and false when the drill moves to the next question or the activity
     * pauses, so a late countdown end then does nothing.
     */
    private boolean istime = true;
    /**
     * Zero-based index into both the fetched question list and answerlist; it grows by one after
     * each graded question that is not the last.
     */
    private int schedule = 0;
    private String type;

    /**
     * time is the question's show_second and is handed to EyeDrillView, time_mark is its second
     * value used in whole seconds for the countdown, and frequency is show_count, which sets the
     * board to frequency * 10 items.
     */
    private int time, frequency,time_mark;
    private int size;
    private WebView web_webactivity;
    /**
     * Stays null until a response with code 1 arrives; the send button ignores clicks while it is
     * null.
     */
    private YJXLbASE getdczfyBase = null;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_musice_dirll);
        ButterKnife.bind(this);
        // mAudioPlayer is not declared here, so it comes from a superclass; onPause stops this
        // loop.
        mAudioPlayer.playLoop("背景长音乐.mp3");
        //分辨率
        displayMetrics = new DisplayMetrics();
        type = getIntent().getStringExtra("type");
        // The seven palette entries keep this order because a question's color field is a 1-based
        // index into it: color "3" picks index 2, "#000000".
        listcolor.add("#FF9600");
        listcolor.add("#F44C9F");
        listcolor.add("#000000");
        listcolor.add("#FF0000");
        listcolor.add("#0084F4");
        listcolor.add("#00DB1A");
        listcolor.add("#7200FF");
        Log.e("Collections", "listcolor:" + JSON.toJSONString(listcolor));
        // On a response with code 1, the handler fills answerlist and shows the first question;
        // any other code leaves getdczfyBase null, and a request error only shows a toast.
        NetWorks.CoursebeforetestYJ(type, new Observer<YJXLbASE>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(QianEyeMusiceDirllActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(YJXLbASE yjxlBase) {
                if (yjxlBase.getCode() == 1) {
                    // One AnswerBase per question, in list order, so answerlist.get(schedule)
                    // always matches QLists.get(schedule); each starts marked wrong with is_true
                    // "0".
                    for (int i = 0; i < yjxlBase.getData().getQLists().size(); i++) {
                        AnswerBase base = new AnswerBase();
                        base.setQ_id(yjxlBase.getData().getQLists().get(i).getQ_id() + "");
                        base.setIs_true("0");
                        base.setTitle(yjxlBase.getData().getQLists().get(i).getTitle() + "");
                        answerlist.add(base);
                    }
                    getdczfyBase = yjxlBase;
                    // Assumes at least one question: with an empty QLists, get(0) throws
                    // IndexOutOfBoundsException.
                    tvIssue.setText(yjxlBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                    // With schedule 0 and five questions this reads "当前第1题 共5题"; the number shown
                    // is schedule + 1.
                    tvTitle2.setText("当前第" + (schedule + 1) + "题" + " " + "共" + yjxlBase.getData().getQLists().size() + "题");
                    Log.e("getdczfyBase:", JSON.toJSONString(getdczfyBase));
                }
            }
        });
    }

    /**
     * Handles the back arrow and the send button; the send button's meaning depends on the current
     * label of tvGo.
     */
    @OnClick({R.id.iv_return, R.id.ll_send})
    public void MyOnClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_send:
                if (getdczfyBase != null) {
                    // "开始挑战" means the board for the current question has not been shown yet; any
                    // other label, set to "提交答案" by the drill view's onError, means the user is
                    // answering.
                    if (tvGo.getText().toString().equals("开始挑战")) {
                        // Re-arms grading on countdown end, because the move to the previous
                        // question set istime false.
                        istime = true;
                        llTopGo.setVisibility(View.GONE);
                        llTwo.setVisibility(View.VISIBLE);
                        // The countdown stays hidden while the board plays and is shown again by
                        // the drill view's onError.
                        countDownProgress.setVisibility(View.GONE);
                        addView();
                    } else {
                        Log.i("schedule", schedule + "");
                        // A blank or all-space entry only shows a toast; nothing is graded and the
                        // running countdown is left alone.
                        if (!etResult.getText().toString().trim().isEmpty()) {
                            // Called before grading, the same way the countdown-finish path does
                            // it.
                            countDownProgress.setCountdown();
                            answerlist.get(schedule).setQ_id(getdczfyBase.getData().getQLists().get(schedule).getQ_id() + "");
                            answerlist.get(schedule).setTitle(getdczfyBase.getData().getQLists().get(schedule).getTitle() + "");
                            // The raw text is compared with count as a string and is not trimmed,
                            // so for a count of 7, "7" is right but "07" or " 7" is wrong.
                            if (etResult.getText().toString().equals(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount() + "")) {
                                //正确
                                answerlist.get(schedule).setIs_true("1");
                                // Any question but the last resets the screen to the start state
                                // for the next question; the last one submits everything through
                                // ShowSucceed.
                                if (schedule < getdczfyBase.getData().getQLists().size() - 1) {
                                    Log.i("schedule", "11111");
                                    // Keeps a countdown end that still arrives after this point
                                    // from grading the question that is being left.
                                    istime = false;
                                    llTopGo.setVisibility(View.VISIBLE);
                                    llTwo.setVisibility(View.GONE);
                                    etResult.setVisibility(View.INVISIBLE);
                                    tvGo.setText("开始挑战");
                                    etResult.setText("");
                                    schedule = schedule + 1;
                                    tvTitle2.setText("当前第" + (schedule + 1) + "题" + " " + "共" + getdczfyBase.getData().getQLists().size() + "题");
                                    tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                    KeyBoardUtils.closeKeybord(etResult, this);
                                } else {
                                    ShowSucceed(true);
                                }
                            } else {
                                //错误
                                answerlist.get(schedule).setIs_true("0");
                                // A wrong answer before the last question opens the ShowNext
                                // dialog; schedule is not advanced here but by that dialog's
                                // continue button.
                                if (schedule < getdczfyBase.getData().getQLists().size() - 1) {
                                    ShowNext();
                                } else {
                                    ShowSucceed(true);
                                }
                            }
                        } else {
                            Toast.makeText(this, "请输入答案", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Scores all or nothing: point stays "100" only if no answer is marked "0". With five answers
     * and one wrong, it becomes "0"; an empty answerlist keeps "100". It then posts type, the
     * answers as JSON and the point.
     */
    private void ShowSucceed(final boolean istrue) {
        String point = "100";
        {
            for (int i = 0; i < answerlist.size(); i++) {
                if (answerlist.get(i).getIs_true().equals("0")) {
                    point = "0";
                    break;
                }
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        // Each entry carries q_id, title and is_true, the fields set in onCreate and again during
        // grading.
        map.put("question_lists", JSON.toJSONString(answerlist));
        map.put("point", point);
        Log.i("ksml", JSON.toJSONString(answerlist));
        NetWorks.PostCoursetest(map, new Observer<TIBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(QianEyeMusiceDirllActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(TIBase tiBase) {
                // Only a code of 1 opens the follow-up dialog, but the server message is shown as
                // a toast either way. A request error leaves the user on the current screen, where
                // the send button submits again.
                if (tiBase.getCode() == 1) {
                    ShowDefeated();
                }
                Toast.makeText(QianEyeMusiceDirllActivity.this, tiBase.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a centered dialog that cannot be cancelled by touch outside or back; its tv_comit
     * button is the only way on, and it dismisses the dialog and opens ShowChart.
     */
    private void ShowDefeated() {
        new SYDialog.Builder(QianEyeMusiceDirllActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_qian_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {

                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {

                        TextView textView = view.findViewById(R.id.tv_comit);
                        textView.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                dialog.dismiss();
                                ShowChart();
                            }
                        });

                    }
                }).show();

    }

    /**
     * Shows a dialog that cannot be cancelled, holding a WebView that loads the local chart.html
     * asset with the stored jwt as a query parameter. The close icon is hidden, so the visible
     * fr_right frame is the way out, and it finishes the activity.
     */
    private void ShowChart() {
        new SYDialog.Builder(QianEyeMusiceDirllActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_wuxian_layput)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {
                        web_webactivity = view.findViewById(R.id.web_wuxian);
                        String url = "file:///android_asset/chart.html?jwt=" + SharedPrefUtil.getjwt();
                        web_webactivity.loadUrl(url);
                        // Runs after loadUrl has been called on the same WebView, so the settings
                        // are applied once the load has already been started.
                        initWebSettings();
                        ImageView ivClose = view.findViewById(R.id.iv_close);
                        ivClose.setVisibility(View.GONE);
                        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                finish();
                            }
                        });

                        FrameLayout frameLayout = view.findViewById(R.id.fr_right);
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                finish();
                            }
                        });
                    }
                }).show();

    }

    /**
     * Starts the answer countdown in milliseconds: a second value of 10 gives 10000. When it ends
     * while istime is true, it grades the current entry the same way the send button does.
     */
    private void initviewProgress() {
        countDownProgress.setCountdownTime(time_mark * 1000);
        countDownProgress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                if (istime) {
                    countDownProgress.setCountdown();
                    answerlist.get(schedule).setQ_id(getdczfyBase.getData().getQLists().get(schedule).getQ_id() + "");
                    answerlist.get(schedule).setTitle(getdczfyBase.getData().getQLists().get(schedule).getTitle() + "");
                    // Unlike the button path, an empty entry is not rejected here: "" never equals
                    // count + "", so the question is marked wrong.
                    if (etResult.getText().toString().equals(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount() + "")) {
                        //正确
                        answerlist.get(schedule).setIs_true("1");
                        if (schedule < getdczfyBase.getData().getQLists().size() - 1) {
                            istime = false;
                            llTopGo.setVisibility(View.VISIBLE);
                            llTwo.setVisibility(View.GONE);
                            etResult.setVisibility(View.INVISIBLE);
                            tvGo.setText("开始挑战");
                            etResult.setText("");
                            schedule = schedule + 1;
                            tvTitle2.setText("当前第" + (schedule + 1) + "题" + " " + "共" + getdczfyBase.getData().getQLists().size() + "题");
                            tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                            KeyBoardUtils.closeKeybord(etResult, QianEyeMusiceDirllActivity.this);
                        } else {
                            ShowSucceed(true);
                        }
                    } else {
                        //错误
                        Log.i("schedule", "11111");
                        answerlist.get(schedule).setIs_true("0");
                        if (schedule < getdczfyBase.getData().getQLists().size() - 1) {
                            ShowNext();
                        } else {
                            ShowSucceed(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * listcolor is the fixed palette, list holds the palette without the target color, and list2
     * holds the color for each board slot; getdata rebuilds the last two for every question.
     */
    EyeDrillView eyeDrillView;
    List<String> listcolor = new ArrayList<>();
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();

    /**
     * Builds the board for question schedule: it reads the timing values, clears llView, measures
     * the screen, creates a new EyeDrillView filled from getdata and sizes llView to the full
     * width and three quarters of the height, so a 1080 x 1920 screen gives 1080 x 1440.
     */
    public void addView() {
        time = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_second();
        Log.i("second", getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond() + "");
        time_mark = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getSecond();
        //清空view
        llView.removeAllViews();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        eyeDrillView = new EyeDrillView(this);
        // Makes this view draw in software rather than with hardware acceleration.
        eyeDrillView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        eyeDrillView.setBaseLists(getdata(), time);
        llView.addView(eyeDrillView);
        llView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels * 3 / 4));
        // Only onError does anything: it switches the screen to answer mode, showing the countdown
        // and the answer field, setting the label to "提交答案" and starting the countdown through
        // initviewProgress.
        eyeDrillView.setListener(new EyeDrillView.GestureListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDraw(int number) {

            }

            @Override
            public void onFinish(List<Integer> list) {

            }

            @Override
            public void onError() {
                Log.i("onError", "onError");
                countDownProgress.setVisibility(View.VISIBLE);
                llTopGo.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                etResult.setVisibility(View.VISIBLE);
                tvGo.setText("提交答案");
                initviewProgress();
            }
        });
    }

    DisplayMetrics displayMetrics;

    /**
     * Returns one positioned, colored item per board slot for question schedule. With show_count
     * 2, count 6 and color "2", it makes 20 slots: 14 random colors from the other six palette
     * entries plus six "#F44C9F", shuffled. The direction code then places them.
     */
    public List<BaseList> getdata() {
        list.clear();
        list2.clear();
        for (int i = 0; i < listcolor.size(); i++) {
            // A color value outside 1 to 7 excludes nothing here, and the later listcolor.get in
            // the target loop then throws.
            if (Integer.parseInt(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getColor()) - 1 != i) {
                list.add(listcolor.get(i));
            }
        }

        // All three branches give the same size, frequency * 10.
        frequency = getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_count();
        if (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getDirection().equals("bj")) {
            size = frequency * 10;
        } else if (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getDirection().equals("dj")) {
            size = frequency * 10;
        } else {
            size = frequency * 10;
        }

        // If count is larger than size, this goes negative and no distractors are added; list2
        // then holds only target colors, and the layout loops read only its first frequency * 10
        // entries.
        int count = size - getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount();
        Random random = new Random();

        for (int i = 0; i < count; i++) {
            list2.add(list.get(random.nextInt(list.size())));
        }

        for (int i = 0; i < getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount(); i++) {
            list2.add(listcolor.get(Integer.parseInt(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getColor()) - 1));
        }
        // Shuffling mixes the target colors in among the distractors, so each slot position below
        // gets a random color.
        Collections.shuffle(list2);

        Log.e("Collections", getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getShow_count() + "");
        List<BaseList> baseLists = new ArrayList<>();
        // A direction that matches none of these cases leaves baseLists empty.
        switch (getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getDirection()) {
            // Items come in pairs that share one x, the even one on the top row at h/8 and the odd
            // one lower at h/8 * 4. With width 1080, w/11 is 98, so i = 4 and i = 5 both sit at 98
            // * 4 + 98 = 490. Positions repeat every 10 items.
            case "zx":
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    if (i % 2 == 0) {
                        baseList.setLeft((displayMetrics.widthPixels / 11 * (i % 10)) + (displayMetrics.widthPixels / 11));
                        baseList.setTop(displayMetrics.heightPixels / 8);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    } else {
                        baseList.setLeft((displayMetrics.widthPixels / 11 * ((i % 10) - 1)) + (displayMetrics.widthPixels / 11));
                        baseList.setTop(displayMetrics.heightPixels / 8 * 4);
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }
                }
                break;
            // Two columns, even items at w/10 and odd items at 9w/10, stepping down in twelfths of
            // the board height H = h * 3 / 4. With h = 1920, H is 1440, so i = 2 gets 120 * 2 +
            // 120 = 360 and the first of each pair of ten gets H / 8 = 180.
            case "hx":
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    if (i % 2 == 0) {
                        baseList.setLeft(displayMetrics.widthPixels / 10);
                        if (i % 10 == 0) {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 8);
                        } else {
                            baseList.setTop((displayMetrics.heightPixels * 3 / 4 / 12 * (i % 10)) + displayMetrics.heightPixels * 3 / 4 / 12);
                        }
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    } else {
                        baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                        if (i % 10 == 1) {
                            baseList.setTop(displayMetrics.heightPixels * 3 / 4 / 8);
                        } else {
                            baseList.setTop((displayMetrics.heightPixels * 3 / 4) / 12 * ((i % 10) - 1) + displayMetrics.heightPixels * 3 / 4 / 12);
                        }
                        baseList.setColor(list2.get(i));
                        baseLists.add(baseList);
                    }
                }
                break;
            // Cycles through four corners by i % 4; with a 1080 x 1920 screen they are (108, 192),
            // (972, 192), (108, 1152) and (972, 1152).
            case "bj":
                for (int i = 0; i < frequency * 10; i++) {
                    BaseList baseList = new BaseList();
                    switch (i % 4) {
                        case 0:
                            baseList.setLeft(displayMetrics.widthPixels / 10);
                            baseList.setTop(displayMetrics.heightPixels / 10);
                            baseList.setColor(list2.get(i));
                            baseLists.add(baseList);
                            break;
                        case 1:
                            baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                            baseList.setTop(displayMetrics.heightPixels / 10);
                            baseList.setColor(list2.get(i));
                            baseLists.add(baseList);
                            break;
                        case 2:
                            baseList.setLeft(displayMetrics.widthPixels / 10);
                            baseList.setTop(displayMetrics.heightPixels / 10 * 6);
                            baseList.setColor(list2.get(i));
                            baseLists.add(baseList);
                            break;
                        case 3:
                            baseList.setLeft(displayMetrics.widthPixels / 10 * 9);
                            baseList.setTop(displayMetrics.heightPixels / 10 * 6);
                            baseList.setColor(list2.get(i));
                            baseLists.add(baseList);
                            break;

                    }
                }
                break;
            // Places items on two diagonals through the board center, at one and two radii out.
            // With a 1080 x 1920 screen the center is (540, 720), radiusX 154 and radiusY 240, so
            // slot 0 lands at (694, 960).
            case "dj":
                int centerX = displayMetrics.widthPixels / 2;
                int centerY = (displayMetrics.heightPixels * 3 / 4) / 2;
                int radiusX = (displayMetrics.widthPixels / 7);
                int radiusY = displayMetrics.heightPixels / 8;
                int totalBalls = frequency * 10;
                int ballsPerLayer = 8;
                // Rounds up to whole layers of eight: 20 items give 3 layers, and the j <
                // list2.size() checks skip indexes 20 to 23 of the last layer.
                int layers = totalBalls % ballsPerLayer == 0 ? totalBalls / ballsPerLayer : (totalBalls / ballsPerLayer) + 1;

                for (int i = 1; i <= layers; i++) {
                    Log.i("frequency", i + "");
                    int startIdx = (i - 1) * ballsPerLayer;
                    int endIdx = i * ballsPerLayer;
                    for (int j = startIdx; j < endIdx; j++) {
                        Log.i("frequency22", j + "");
                        BaseList baseList = new BaseList();
                        // Slots 0 to 3 of a layer use the diagonal running from top left to bottom
                        // right; slots 4 to 7 below use the other diagonal.
                        if (j < (startIdx + ballsPerLayer / 2) && j >= startIdx) {
                            if (j < list2.size()) {
                                switch (j % ballsPerLayer) {
                                    case 0:
                                        baseList.setLeft(centerX + radiusX);
                                        baseList.setTop(centerY + radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                        break;
                                    case 1:
                                        baseList.setLeft(centerX - radiusX);
                                        baseList.setTop(centerY - radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                        break;
                                    case 2:
                                        baseList.setLeft(centerX + 2 * radiusX);
                                        baseList.setTop(centerY + 2 * radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                        break;
                                    default:
                                        baseList.setLeft(centerX - 2 * radiusX);
                                        baseList.setTop(centerY - 2 * radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                }
                            }
                        } else {
                            if (j < list2.size()) {
                                switch (j % ballsPerLayer) {
                                    case 4:
                                        baseList.setLeft(centerX + radiusX);
                                        baseList.setTop(centerY - radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                        break;
                                    case 5:
                                        baseList.setLeft(centerX - radiusX);
                                        baseList.setTop(centerY + radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                        break;
                                    case 6:
                                        baseList.setLeft(centerX + 2 * radiusX);
                                        baseList.setTop(centerY - 2 * radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                        break;
                                    default:
                                        baseList.setLeft(centerX - 2 * radiusX);
                                        baseList.setTop(centerY + 2 * radiusY);
                                        baseList.setColor(list2.get(j));
                                        baseLists.add(baseList);
                                }
                            }
                        }
                    }
                }
                break;
        }
        return baseLists;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing istime stops a countdown end that still arrives from grading while the screen
        // is paused; onResume sets it back only if the countdown resumes.
        istime = false;
        countDownProgress.setStop();
        mAudioPlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown that onPause stopped goes on, and grades again when it ends.
        if (countDownProgress.resume()) {
            istime = true;
        }
    }

    @Override
    protected void onDestroy() {
        // eyeDrillView is set only once a board has been built, so it may still be null here.
        if (eyeDrillView != null)
            eyeDrillView.Stop();
        super.onDestroy();
    }


    /**
     * Index-aligned with the fetched question list; filled once in onCreate and updated in place
     * during grading.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();

    /**
     * Shows a transparent dialog that cannot be cancelled and plays the wallet drawable through
     * Glide, then dismisses itself after 3500 ms through a Handler posted from the view-building
     * callback.
     */
    private void ShowWallet() {
        new SYDialog.Builder(QianEyeMusiceDirllActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.0f)
                .setDialogView(R.layout.dialog_gif)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {

                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {

                        ImageView imageView = view.findViewById(R.id.iv_well);
                        Glide.with(QianEyeMusiceDirllActivity.this).load(R.drawable.wallet).into(imageView);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 3500);
                    }
                }).show();

    }

    /**
     * Many settings are set more than once, and the last call wins: file-URL access ends up
     * allowed, JavaScript and DOM storage are on, zoom support is on without controls, and the
     * mixed-content mode ends at the compatibility mode set at the bottom.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebSettings() {
        WebSettings settings = web_webactivity.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        settings.setAllowFileAccessFromFileURLs(false);// 允许通过file url加载的Javascript读取其他的本地文件
        settings.setDisplayZoomControls(false);// 设置是否显示缩放按钮
        settings.setBuiltInZoomControls(false);// 设置内置缩放控件
        settings.setTextZoom(100);// 设置网页内容的缩放（百分比）
        settings.setLoadsImagesAutomatically(true);// 设置网页内容是否自动加载图片,默认是true
        // 让js和webView进行交互---js和Android交互的基础
        settings.setJavaScriptEnabled(true);
        // 告诉WebView启用JavaScript执行。默认的是false。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 指定JavaScript是否可以使用window.open()打开窗口，默认为false
        settings.setDomStorageEnabled(true);
        // 设置DOM storage API是否可用。默认是false
        settings.setAllowFileAccess(true);
        // 设置WebView是否允许访问在文件系统中的文件，默认是允许的。注意，assets和resources还是可以使用的。
        settings.setDatabaseEnabled(true);
        // 设置数据库存储API是否可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        settings.setAllowFileAccessFromFileURLs(true);// 允许通过file url加载的Javascript读取其他的本地文件
        settings.setAllowFileAccess(true);// 设置WebView是否允许访问在文件系统中的文件，默认是允许的。注意，assets和resources还是可以使用的。
        settings.setDisplayZoomControls(false);// 设置是否显示缩放按钮
        settings.setBuiltInZoomControls(false);// 设置内置缩放控件
        settings.setTextZoom(100);// 设置网页内容的缩放
        settings.setLoadsImagesAutomatically(true);// 设置网页内容是否自动加载图片,默认是true
        settings.setDomStorageEnabled(true);// 设置DOM storage API是否可用。默认是false
        settings.setAllowUniversalAccessFromFileURLs(true);
        // 允许通过file url加载的Javascript访问任意来源的内容

        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        settings.setAllowFileAccessFromFileURLs(true);// 允许通过file url加载的Javascript读取其他的本地文件
        settings.setDisplayZoomControls(false);// 设置是否显示缩放按钮
        settings.setBuiltInZoomControls(false);// 设置内置缩放控件
        settings.setTextZoom(100);// 设置网页内容的缩放（百分比）
        settings.setLoadsImagesAutomatically(true);// 设置网页内容是否自动加载图片,默认是true
        settings.setDomStorageEnabled(true);
        // 设置DOM storage API是否可用。默认是false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 指定JavaScript是否可以使用window.open()打开窗口，默认为false
        settings.setSupportZoom(true);// 设置是否支持缩放功能
        settings.setUseWideViewPort(true);// wide viewport设置，例如<meta> viewport属性中设置一个特定的值到页面中
        settings.setLoadWithOverviewMode(true);// overview page load，载入的时候，缩放整个页面适合当前屏幕
        settings.setDomStorageEnabled(true);
        // 设置DOM storage API是否可用。默认是false

        settings.setUserAgentString("User-Agent:Android");                  // User-Agent
        // Comes last, so it replaces the always-allow mode set earlier; it is called without a
        // version check because the method itself requires Lollipop.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


    }

    /**
     * Shows a full-width bottom dialog after a wrong answer, with the correct count. "放弃测试"
     * finishes the activity; "继续下一题" moves to the next question exactly as a correct answer does,
     * or submits the results if the current one is the last.
     */
    public void ShowNext() {
        new SYDialog.Builder(QianEyeMusiceDirllActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {

                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int dialogPosition) {

                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView returnHome = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        tv_title.setText(" 回答错误");
                        tv_text.setText("正确答案：" + getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getCount());
                        returnHome.setText("放弃测试");
                        returnHome.setVisibility(View.VISIBLE);
                        tv_tye.setText("继续下一题");
                        returnHome.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tv_tye.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                // The send button and the countdown open this dialog only when
                                // more questions follow, so this check normally takes the advance
                                // branch.
                                if (schedule < getdczfyBase.getData().getQLists().size() - 1) {
                                    Log.i("schedule", "11111");
                                    istime = false;
                                    llTopGo.setVisibility(View.VISIBLE);
                                    llTwo.setVisibility(View.GONE);
                                    etResult.setVisibility(View.INVISIBLE);
                                    tvGo.setText("开始挑战");
                                    etResult.setText("");
                                    schedule = schedule + 1;
                                    tvTitle2.setText("当前第" + (schedule + 1) + "题" + " " + "共" + getdczfyBase.getData().getQLists().size() + "题");
                                    tvIssue.setText(getdczfyBase.getData().getQLists().get(schedule).getQuestion_info().getQ_title());
                                    KeyBoardUtils.closeKeybord(etResult, QianEyeMusiceDirllActivity.this);
                                } else {
                                    ShowSucceed(true);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

}
