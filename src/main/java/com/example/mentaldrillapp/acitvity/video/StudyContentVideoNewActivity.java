/*
 * Plays one course video and, once it ends, routes the learner to the after-class practice for
 * that course. onCreate splits the launch extra into the video address, course id and course type,
 * builds the loading dialog, then starts playback behind it after a delay. When playback
 * completes, onAutoComplete opens an end-of-course dialog whose buttons either finish, post an
 * enrolment event, or call getSubject. getSubject asks the server for the course's question type
 * and maps it to a practice screen or to an event carrying a local asset page, finishing this
 * activity on every matched type.
 */
package com.example.mentaldrillapp.acitvity.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.study.EyeMusiceDirllActivity;
import com.example.mentaldrillapp.acitvity.study.FastScanActivity;
import com.example.mentaldrillapp.acitvity.study.GestureActivity;
import com.example.mentaldrillapp.acitvity.study.SpeedReadActivity;
import com.example.mentaldrillapp.acitvity.study.VoiceSupperzzleActivity;
import com.example.mentaldrillapp.acitvity.study.WordGroupRecoverActivity;
import com.example.mentaldrillapp.acitvity.study.WordPoetryRecoverActivity;
import com.example.mentaldrillapp.base.CZFYBaseVideo;
import com.example.mentaldrillapp.base.VideoJumpEven;
import com.example.mentaldrillapp.base.ZhiBo;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.Dialog.CustomDialog;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.mentaldrillapp.web.WebActivity2;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * The player base class drives playback through getGSYVideoPlayer and getGSYVideoOptionBuilder,
 * which return the view found in onCreate and the options built from url.
 */
public class StudyContentVideoNewActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {
   StandardGSYVideoPlayer detailPlayer;

   /**
    * Video address parsed from the first part of the launch extra; empty when that part has no
    * value after '='.
    */
   private String url;
   /**
    * Loading-dialog builder set up by initLoading; ShowCourseEnd uses its own local builder, not
    * this one.
    */
   SYDialog.Builder builder;
   private IDialog loadingDialog;
    /**
     * Set only by ShowDalog, so DismissDalog must follow a ShowDalog call.
     */
    private CustomDialog customDialo;
   /**
    * Passed unchanged as the type to every practice screen and asset page that getSubject opens.
    */
   private String posttype;
    private String course_id;
    /**
     * Compared against "0" in ShowCourseEnd to pick the button labels, and sent with course_id in
     * the getSubject request.
     */
    private String courseType;


    private ImageView iv_return;

    /**
     * Starts with request code 1, so the caller's onActivityResult sees 1 when this screen
     * finishes; the url extra must follow the layout onCreate parses.
     */
    public static void actionStart(Activity context,String url,String posttype) {
        Intent intent = new Intent(context, StudyContentVideoNewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("posttype",posttype);
        context.startActivityForResult(intent,1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_content_video_new);
        ButterKnife.bind(this);

        posttype = getIntent().getStringExtra("posttype");
        Log.i("uel", getIntent().getStringExtra("url"));

       // The extra must hold at least three '&'-separated parts, each as key=value, or the
       // indexing below throws. Example: "src=v.mp4&cid=12&type=0" gives url "v.mp4", course_id
       // "12" and courseType "0"; only the text between the first and second '=' of each part is
       // kept.
       String[] ss = getIntent().getStringExtra("url").split("&");


        // A first part such as "src=" splits to one element, so url falls back to empty instead of
        // throwing.
        if (ss[0].split("=").length>=2) {
            url = ss[0].split("=")[1];
        }else {
            url ="";
        }
        Log.i("url", url+"22");
        course_id = ss[1].split("=")[1];
        courseType = ss[2].split("=")[1];
        detailPlayer = findViewById(R.id.detail_player);
        iv_return = findViewById(R.id.iv_return);
        // Sets builder before ShowLoading is called below, which relies on it being non-null.
        initLoading();

        // The player's bottom buttons: one runs the same getSubject flow as the end dialog, the
        // other opens a fixed web page in WebActivity.
        detailPlayer.SetOnclickListenerBttom(new StandardGSYVideoPlayer.OnclickListenerBttom() {
            @Override
            public void chuangguanClick() {
                getSubject();
            }

            @Override
            public void qiuzhuClick() {
                WebActivity.actionStart(StudyContentVideoNewActivity.this,"https://chatlink.mstatik.com/widget/standalone.html?eid=EID_PLACEHOLDER");
            }
        });
        // The player's own title and back button are hidden; iv_return handles leaving instead.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // Applies the options from getGSYVideoOptionBuilder to detailPlayer, so url and
        // detailPlayer must both be set before this call.
        initVideoBuilderMode();
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          finish();
            }
        });

        // The loading dialog covers a fixed 3000 ms before playback starts. loadingDialog is set only
        // once the dialog is built, which show() does first.
        ShowLoading();
        new Handler().postDelayed(new Runnable() {  public void run() {
            detailPlayer.startPlay2();
            DismissLoading();
        }  }, 3000);

    }
    // 获取网络视频第一帧图片
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        // Stays null when setDataSource rejects the address or no frame can be extracted, so
        // callers must handle null; other runtime exceptions from setDataSource are not caught
        // here.
        Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // 获得视频第一帧图片
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // Release sits in finally so the retriever is freed even after a failed
                // setDataSource; its own IOException is only logged.
                try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        return bitmap;
    }




    @OnClick
    public void MyOnClick(View v) {
        int id = v.getId();
        switch (id) {
           }
     }


    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A blank ImageView serves as the thumbnail, so no cover image is loaded.
        ImageView imageView = new ImageView(this);
        // Built anew on each call from the current url, with caching while playing and a
        // single-space title; the title view is hidden in onCreate anyway.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {

    }


    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * End-of-course dialog: the back key cannot cancel it, but a touch outside or the close icon
     * dismisses it. Labels depend on courseType, and the click handlers branch on the labels'
     * text, so the label strings and the checks in the handlers must stay in step.
     */
    private void ShowCourseEnd()
    {

        SYDialog.Builder builder = new SYDialog.Builder(StudyContentVideoNewActivity.this)//
                .setCancelableOutSide(true).setCancelable(false).setGravity(Gravity.CENTER)//
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_defeated_layout)//
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tv_get_moeny = view.findViewById(R.id.tv_get_moeny);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);

                        ImageView close_iv = view.findViewById(R.id.close_iv);
                        close_iv.setVisibility(View.VISIBLE);
                        // Example: courseType "0" makes the first button start practice and the
                        // second enrol; any other value makes the first button leave and the
                        // second start practice.
                        if (courseType.equals("0")){
                            tv_return_home.setText("立即闯关");
                            tv_tye.setText("报名正式课");
                            tv_text.setText("立即报名正式课，或进行课后练习吧");
                        }else {
                            tv_return_home.setText("暂不闯关");
                            tv_tye.setText("立即闯关");
                            tv_text.setText("立即进行课后练习，闯关到下节课吧");
                        }
                        tv_get_moeny.setText("您已听完本课程了吗？");

                        close_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getSubject may finish this activity once its reply arrives; the
                                // dialog is dismissed right away either way.
                                if (tv_return_home.getText().toString().equals("立即闯关")){
                                    getSubject();

                                }else {
                                    finish();
                                }
                                dialog.dismiss();
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tv_tye.getText().toString().equals("报名正式课")){
                                    // A ZhiBo with ispay true goes to the default EventBus before
                                    // finishing, so any registered subscriber handles the
                                    // enrolment.
                                    ZhiBo zhiBo = new ZhiBo();
                                    zhiBo.setIspay(true);


                                    EventBus.getDefault().post(zhiBo);
                                    finish();
                                }else {
                                    getSubject();
                                }
                                dialog.dismiss();
                            }
                        });



                    }
                });
        builder.show();
    }
/**
 * Each call makes a new CustomDialog and replaces the reference to any earlier one.
 */
public void ShowDalog(){
     customDialo = new CustomDialog(this, "正在加载...");
     customDialo.show();
    Log.e("getCurrentPosition", "显示");
}
public void DismissDalog(){
    Log.e("getCurrentPosition", "消失");
    customDialo.dismiss();
}
    /**
     * Requests the course's question type through Courseaftertest2 with courseType and course_id.
     * Errors are only logged, and a reply with a code other than 1, a null or empty type, or an
     * unknown type opens nothing and leaves this screen open.
     */
    public void getSubject() {
        Log.e("courseType", courseType +"==="+course_id);
        NetWorks.Courseaftertest2(courseType,course_id, new Observer<CZFYBaseVideo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("czfyBase", "1111");
            }

            @Override
            public void onNext(CZFYBaseVideo czfyBase) {
                Log.e("czfyBase", czfyBase.getData().getInfo().getQuestion_type() + "1111");

                // 根据题型跳转到对应的练习页面
                int target;
                if (czfyBase.getCode() == 1) {
                    if (czfyBase.getData().getInfo().getQuestion_type() != null &&
                            !czfyBase.getData().getInfo().getQuestion_type().isEmpty()) {

                        String info = czfyBase.getData().getInfo().getQuestion_type();
                        // Two-step mapping: the type string becomes a target number, then the
                        // number picks a destination. Example: "ys_question_sdxl" gives 9, which
                        // opens SpeedReadActivity; an unmatched string gives -1 and falls to the
                        // empty default below.
                        switch (info) {
                            case "ys_question_gsfy":
                                target = 1;
                                break;
                            case "ys_question_czfy":
                                target = 0;
                                break;
                            case "ys_question_ldcx":
                                target = 10;
                                break;
                            case "ys_question_jtpz":
                                target = 11;
                                break;
                            case "ys_question_yjxl":
                                target = 8;
                                break;
                            case "ys_question_sdxl":
                                target = 9;
                                break;
                            case "ys_question_kysm":
                                target = 15;
                                break;
                            case "ys_question_swdt":
                                target = 14;
                                break;
                            case "ys_question_hyjj":
                                target = 13;
                                break;
                            case "ys_question_syddp":
                                target = 12;
                                break;
                            case "ys_question_xzt_img":
                                target = 3;
                                break;
                            case "ys_question_szdm_img":
                                target = 4;
                                break;
                            case "ys_question_jyfx_text":
                                target = 7;
                                break;
                            case "ys_question_xzt_text":
                                target = 2;
                                break;
                            case "ys_question_jyfx_num":
                                target = 6;
                                break;
                            case "ys_question_szdm_text":
                                target = 5;
                                break;
                            default:
                                target = -1;
                                break;
                        }
                        // Every matched target finishes this activity after starting its
                        // destination. Targets 2 and 3, 4 and 5, and 6 and 7 open the same asset
                        // page in pairs.
                        switch (target) {
                            case 0:
                                WordGroupRecoverActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                               finish();
                                break;
                            case 1:
                                WordPoetryRecoverActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                                finish();
                                break;
                            case 2:
                                // Asset-page targets post a VideoJumpEven holding the page
                                // address, with type and course_id as query parameters, instead of
                                // starting an activity here.
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/testRead.html?type=" + posttype + "&course_id=" + course_id));
                                finish();
                                break;
                            case 3:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/testRead.html?type=" + posttype + "&course_id=" + course_id));

                                finish();
                                break;
                            case 4:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/numberNI.html?type="+posttype+"&course_id="+course_id));

                                finish();
                                break;
                            case 5:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/numberNI.html?type="+posttype+"&course_id="+course_id));

                                finish();
                                break;
                            case 6:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/palette_one.html?type="+posttype+"&course_id="+course_id));

                                finish();
                                break;
                            case 7:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/palette_one.html?type="+posttype+"&course_id="+course_id));

                                finish();
                                break;
                            case 8:
                                EyeMusiceDirllActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                                finish();
                                break;
                            case 9:
                        SpeedReadActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                                finish();
                                break;
                            case 10:
                                GestureActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                                finish();
                                break;
                            case 11:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/drawing_one.html?type="+posttype+"&course_id="+course_id));

                                finish();
                                break;
                            case 12:
                             VoiceSupperzzleActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                                finish();
                                break;
                            case 13:
                                EventBus.getDefault().post(new VideoJumpEven("file:///android_asset/palette_eye.html?type="+posttype+"&course_id="+course_id));

                                finish();
                                break;
                            case 14:
                                // Only this target puts the stored jwt into the page address, and
                                // it opens the page directly in WebActivity2 rather than through
                                // the event bus.
                                WebActivity2.actionStart(StudyContentVideoNewActivity.this,"file:///android_asset/mind.html?jwt="+SharedPrefUtil.getjwt()+"&type="+posttype+"&course_id="+course_id);
                                finish();
                                break;
                            case 15:
                                FastScanActivity.actionStart(StudyContentVideoNewActivity.this, posttype, course_id);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }


            }
        });
    }


    /**
     * The player calls this when playback reaches the end; the base handling runs first, then the
     * end-of-course dialog appears.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        Log.i("iii", "播放结束");
        ShowCourseEnd();
    }

    /**
     * initLoading must have run first, or builder is null.
     */
    public  void ShowLoading(){

        builder.show();
    }
    /**
     * This needs ShowLoading() to have built the dialog first; otherwise loadingDialog is null.
     */
    public  void DismissLoading(){

        loadingDialog.dismiss();
    }
    /**
     * Only configures the builder, so no dialog exists until ShowLoading runs. Neither the back
     * key nor an outside touch closes it, so it stays until DismissLoading is called.
     */
    private void initLoading() {
        builder = new SYDialog.Builder(StudyContentVideoNewActivity.this)//
                .setCancelableOutSide(false).setCancelable(false).setGravity(Gravity.CENTER)//
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_loading_show)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {

                        loadingDialog=dialog;
                    }
                });
      }
}
