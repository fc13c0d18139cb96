/*
 * Runs the main screen as four tabs (home, tool, find, account), each backed by a fragment that is
 * created on first use and then only hidden and shown through showFragment. The home tab is open
 * to all, while the other three tabs are reached from a tap only when the shared preference
 * "is_login" is true; otherwise the tap opens LoginActivity instead. The EventBus subscriber
 * methods and JumpPerson switch tabs from outside the tap handler and reuse the same selection
 * pattern. On creation the screen starts an update check and shows either the one-time agreement
 * dialog or, once that was accepted, the notification-permission prompt. Pressing back twice
 * within LTIME milliseconds finishes the activity and ends the process.
 */
package com.example.mentaldrillapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.acitvity.BaseActivity;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.base.DrillFiveBase;
import com.example.mentaldrillapp.base.PayBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.ShowChartBase;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.base.ZhiBo;
import com.example.mentaldrillapp.fragment.PersonageFragment;
import com.example.mentaldrillapp.fragment.RankingWebFragment;
import com.example.mentaldrillapp.fragment.StudyArtifactFragment;
import com.example.mentaldrillapp.fragment.homepage.HomepageFragment;
import com.example.mentaldrillapp.httpbase.VersionBase;
import com.example.mentaldrillapp.okhttp.base.ResultException;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.okhttp.utils.VersionsUtlis;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.versionscontrol.CommomDialog;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    /**
     * Taken once at construction and used for every tab transaction in showFragment.
     */
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * The four tab fragments start null and are each created on first selection, then kept so a
     * tab keeps its state while hidden.
     */
    private HomepageFragment homeFragment;
    private RankingWebFragment rankingWebFragment;
    private StudyArtifactFragment studyArtifactFragment;
    private PersonageFragment personageFragment;
    /**
     * The fragment currently shown; showFragment hides it before showing the next one.
     */
    private Fragment mFragment;
    /**
     * Tag of the visible tab; it starts null, so the first showFragment call always commits a
     * transaction.
     */
    private String mtag;
    /**
     * One player is reused for every click sound; play resets it before each use, and onDestroy
     * releases it.
     */
    private MediaPlayer mPlayer;
    private AssetManager mAssetManager;
    /**
     * Window in milliseconds in which a second back press exits.
     */
    private long LTIME = 2000;
    private Intent intent;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * never exits.
     */
    private long mExitTime;
    /**
     * Written only by the getuserinfo callbacks; the tab gates read the shared preference instead.
     */
    boolean is_login;
    /**
     * Each tab has a main_tv_* view and a home_txt* view, and every switch marks both views of one
     * tab selected and the other six not selected.
     */
    @BindView(R.id.main_tv_home)
    TextView mainTvHome;
    @BindView(R.id.main_tv_tool)
    TextView mainTvTool;
    @BindView(R.id.main_tv_find)
    TextView mainTvFind;
    @BindView(R.id.main_tv_account)
    TextView mainTvAccount;
    @BindView(R.id.home_txt)
    AppCompatTextView home_txt;
    @BindView(R.id.home_txt2)
    TextView home_txt2;
    @BindView(R.id.home_txt3)
    TextView home_txt3;
    @BindView(R.id.home_txt4)
    TextView home_txt4;
    private TextView tv_sum;

    //启动该Activity的事件
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are built anew below, so the fragments saved before a re-creation are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Created here so that play can reset and reuse it on the first tab tap.
        mPlayer = new MediaPlayer();
        mAssetManager = getResources().getAssets();

        if (homeFragment == null) {
            homeFragment = HomepageFragment.newInstance();
        }
        // The first tab is selected without a click sound, since play runs only from MyOnClick.
        home_txt.setSelected(true);
        showFragment(homeFragment, "HOME");
        mainTvHome.setSelected(true);
        mainTvTool.setSelected(false);
        mainTvFind.setSelected(false);
        mainTvAccount.setSelected(false);

        // Asynchronous; any update dialog appears later, on top of whatever is shown by then.
        Judgeupdate();
        // 0, which is also the default when the key is absent, means the agreement was never
        // accepted. The agree button in dialog stores 1 and then calls NotifyPermission itself, so
        // the permission prompt follows the agreement on the first run and comes directly on later
        // runs.
        int is_check_m = SharedPrefUtil.getInt("is_check_m", 0);
        if (is_check_m == 0) {
            dialog();
        } else {
            NotifyPermission();
        }
    }

    //判断通知是否开启
    private void NotifyPermission() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The prompt appears only when notifications for this app are turned off.
        if (!isOpened) {
            // Back can close the prompt, but a tap outside it cannot.
            new SYDialog.Builder(this)
                    .setCancelableOutSide(false)
                    .setCancelable(true)
                    .setGravity(Gravity.CENTER)
                    .setWindowBackgroundP(0.5f)
                    .setDialogView(R.layout.dialog_notify_permission)
                    .setAnimStyle(R.style.PracticeModeAnimation)
                    .setBuildChildListener(new IDialog.OnBuildListener() {
                        @Override
                        public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                            TextView tv_agree = view.findViewById(R.id.tv_agree);
                            TextView tv_refuse = view.findViewById(R.id.tv_refuse);
                            tv_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent localIntent = new Intent();
                                    //直接跳转到应用通知设置的代码：
                                    //按API版本分别处理，API 26才是8.0
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Log.i("notify", "1111");
                                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Log.i("notify", "222222");
                                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        localIntent.putExtra("app_package", getPackageName());
                                        localIntent.putExtra("app_uid", getApplicationInfo().uid);
                                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {    // 4.4
                                        Log.i("notify", "3333333");
                                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                        localIntent.setData(Uri.parse("package:" + getPackageName()));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        Log.i("notify", "444444");
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                    }

                                    startActivity(localIntent);
                                }
                            });
                            tv_refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * Decodes Base64 with DEFAULT flags and reads the bytes as UTF-8. A null input gives null, and
     * null is also returned if UTF-8 is reported unsupported.
     */
    public String baseConvertStr(String baseStr) {
        String result = null;
        if (baseStr != null) {
            try {
                result = new String(Base64.decode(baseStr.getBytes(), Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the super call; play must not run after this.
        mPlayer.release();
    }

    /**
     * Handles the four tab containers. The home tab needs no login, while the other three first
     * check the login preference.
     */
    @OnClick({R.id.main_ll_home, R.id.main_ll_tool, R.id.main_ll_find, R.id.main_ll_account})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.main_ll_home:
                if (homeFragment == null) {
                    homeFragment = HomepageFragment.newInstance();
                }
                showFragment(homeFragment, "HOME");
                mainTvHome.setSelected(true);
                mainTvTool.setSelected(false);
                mainTvFind.setSelected(false);
                mainTvAccount.setSelected(false);
                home_txt.setSelected(true);
                home_txt2.setSelected(false);
                home_txt3.setSelected(false);
                home_txt4.setSelected(false);
                break;
            case R.id.main_ll_tool:
                // The flag defaults to false when never stored. Returning here skips the selection
                // change, the fragment switch and the click sound, so a blocked tap only shows a
                // toast and opens LoginActivity.
                if (!SharedPrefUtil.getBoolean("is_login", false)) {
                    Log.i("login", "1111" + SharedPrefUtil.getBoolean("is_login", false));
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    LoginActivity.actionStart(MainActivity.this);
                    return;
                }
                mainTvHome.setSelected(false);
                mainTvTool.setSelected(true);
                mainTvFind.setSelected(false);
                mainTvAccount.setSelected(false);
                home_txt.setSelected(false);
                home_txt2.setSelected(true);
                home_txt3.setSelected(false);
                home_txt4.setSelected(false);
                if (studyArtifactFragment == null) {
                    studyArtifactFragment = StudyArtifactFragment.newInstance();
                }
                // The tags are what showFragment compares, so each fragment must keep a distinct
                // tag.
                showFragment(studyArtifactFragment, "UTILS");
                break;
            case R.id.main_ll_find:
                if (!SharedPrefUtil.getBoolean("is_login", false)) {
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Log.i("login", "1111" + SharedPrefUtil.getBoolean("is_login", false));
                    LoginActivity.actionStart(MainActivity.this);
                    return;
                }
                mainTvHome.setSelected(false);
                mainTvTool.setSelected(false);
                mainTvFind.setSelected(true);
                mainTvAccount.setSelected(false);
                home_txt.setSelected(false);
                home_txt2.setSelected(false);
                home_txt3.setSelected(true);
                home_txt4.setSelected(false);
                if (rankingWebFragment == null) {
                    rankingWebFragment = RankingWebFragment.newInstance();
                }
                showFragment(rankingWebFragment, "RANK");
                // Runs on every tap of this tab, even when the tab is already shown and
                // showFragment returned early.
                rankingWebFragment.reLoad();
                break;
            case R.id.main_ll_account:
                if (!SharedPrefUtil.getBoolean("is_login", false)) {
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Log.i("login", "1111" + SharedPrefUtil.getBoolean("is_login", false));
                    LoginActivity.actionStart(MainActivity.this);
                    return;
                }
                mainTvHome.setSelected(false);
                mainTvTool.setSelected(false);
                mainTvFind.setSelected(false);
                mainTvAccount.setSelected(true);
                home_txt.setSelected(false);
                home_txt2.setSelected(false);
                home_txt3.setSelected(false);
                home_txt4.setSelected(true);
                if (personageFragment == null) {
                    personageFragment = PersonageFragment.newInstance();
                }
                showFragment(personageFragment, "PERSONAGE");

                break;
        }
        // Reached only by paths that did not return early: every home tap, and the other tabs when
        // logged in.
        play("点击按钮音效.mp3");
    }

    //切换fragment的方法
    private void showFragment(Fragment fragment, String tag) {
        // Re-selecting the visible tab commits nothing. For example, tapping home while mtag is
        // "HOME" leaves the fragments untouched.
        if (tag.equals(mtag)) return;
        FragmentTransaction transaction = fm.beginTransaction();

        if (mFragment != null) {
            // Hiding instead of removing keeps the old fragment's view and state for the next time
            // it is shown.
            transaction.hide(mFragment);
        }
        // A fragment is added to the R.id.main container once and only shown afterward, so each
        // tab is never added twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main, fragment);
        }
        // Allowing state loss lets a switch triggered by an event run after the state was saved
        // without throwing, at the cost of not recording that switch in the saved state.
        transaction.commitAllowingStateLoss();

        // Updated right after commit, before the queued transaction runs, so a fast second call
        // already compares against the new tag.
        mFragment = fragment;
        mtag = tag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the repeats produced by holding the key down, so only
        // distinct presses count.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: a press at 10000 ms with mExitTime 0 differs by more than 2000, so it shows the
        // toast and stores 10000. A press at 11500 differs by 1500 and exits, while a press at
        // 12500 would show the toast again.
        if ((System.currentTimeMillis() - mExitTime) > LTIME) {
            Toast.makeText(MainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            this.finish();
            // finish alone would leave the process alive; this ends it right after the activity is
            // finished.
            System.exit(0);
        }
    }

    /**
     * 判断更新
     */
    private void Judgeupdate() {
        // Completion and errors are ignored, so a failed check shows nothing.
        NetWorks.Getversion(new Observer<VersionBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(VersionBase base) {
                // The dialog shows only when the response code is 1, the tips value is "1" and
                // checkVersion returns true for the server version number. The number is turned
                // into a String by the + "" concatenation.
                if (base.getCode() == 1) {
                    if (base.getData().getANDROID_VERSION_IS_TIPS().getValue().equals("1")) {
                        if (VersionsUtlis.checkVersion(MainActivity.this, base.getData().getANDROID_VERSION_NUM().getValue() + "")) {
                            showuodate(base);
                        }
                    }
                }
            }
        });

    }

    /**
     * 显示更新界面
     */
    private void showuodate(VersionBase base) {
        // Passes the download URL, the release text and the IS_HAVE value from the response to the
        // dialog.
        CommomDialog dialog = new CommomDialog(MainActivity.this, base.getData().getANDROID_VERSION_URL().getValue(), base.getData().getANDROID_VERSION_INFO().getValue(), base.getData().getANDROID_VERSION_IS_HAVE().getValue());
        dialog.show();
    }

    /**
     * Runs on the main thread; when isIspay is true it shows the account tab without the login
     * check or the click sound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixin(PayBase base) {
        Log.e("onWeixin", "onWeixin:" + JSON.toJSONString(base));
        if (base.isIspay()) {
            mainTvHome.setSelected(false);
            mainTvTool.setSelected(false);
            mainTvFind.setSelected(false);
            mainTvAccount.setSelected(true);
            home_txt.setSelected(false);
            home_txt2.setSelected(false);
            home_txt3.setSelected(false);
            home_txt4.setSelected(true);
            if (personageFragment == null) {
                personageFragment = PersonageFragment.newInstance();
            }
            showFragment(personageFragment, "PERSONAGE");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDrillFiveBase(DrillFiveBase base) {
        mainTvHome.setSelected(false);
        mainTvTool.setSelected(false);
        mainTvFind.setSelected(false);
        mainTvAccount.setSelected(true);
        home_txt.setSelected(false);
        home_txt2.setSelected(false);
        home_txt3.setSelected(false);
        home_txt4.setSelected(true);
        if (personageFragment == null) {
            personageFragment = PersonageFragment.newInstance();
        }
        showFragment(personageFragment, "PERSONAGE");
        // new Handler() binds to the calling thread's looper, which is the main thread here
        // because of ThreadMode.MAIN.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ShowChartBase());
            }
        }, 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhiBo(ZhiBo base) {
        // The jwt is read when the delayed task runs, one second after the event, and is appended
        // to the local asset page as a query parameter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebActivity.actionStart(MainActivity.this, "file:///android_asset/feeCourses.html?jwt=" + SharedPrefUtil.getjwt());
            }
        }, 1000);

        Log.e("直播课跳转购买课程", "直播课跳转购买课程");
    }

    /**
     * 播放assets中的音频
     */
    private long play(String fileName) {
        // reset returns the player to its idle state, so a new data source can be set even while
        // the last sound plays. The file is prepared synchronously before start.
        try {
            mPlayer.reset();
            // openFd needs the asset stored uncompressed; an IOException, such as a missing file,
            // is only printed, and no sound plays.
            AssetFileDescriptor afd = mAssetManager.openFd(fileName);
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * The login state is kept in is_login, which the callbacks below set when the member-info
     * request answers.
     */
    private boolean getuserinfo() {
        NetWorks.Getmemberinfo(new Observer<UserBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserBase", e.toString());
                // Only a ResultException clears the flag and shows its message; other errors are
                // only logged.
                if (e instanceof ResultException) {
                    is_login = false;
                    Toast.makeText(MainActivity.this, ((ResultException) e).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(UserBase base) {
                // Code 1 marks the user logged in, while -1003 or -1001 mark the user logged out
                // and show the server message. Any other code leaves is_login as it was.
                if (base.getCode() == 1) {
                    is_login = true;
                } else if (base.getCode() == -1003 || base.getCode() == -1001) {
                    is_login = false;
                    Toast.makeText(MainActivity.this, base.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return is_login;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onreload(Reload reload) {
        if (!reload.isIsreload()) {
            Log.i("reload", "111111");
            if (homeFragment == null) {
                homeFragment = HomepageFragment.newInstance();
            }
            showFragment(homeFragment, "HOME");
            mainTvHome.setSelected(true);
            mainTvTool.setSelected(false);
            mainTvFind.setSelected(false);
            mainTvAccount.setSelected(false);
            home_txt.setSelected(true);
            home_txt2.setSelected(false);
            home_txt3.setSelected(false);
            home_txt4.setSelected(false);
        }
    }


    /**
     * Agreement dialog that neither back nor an outside tap can dismiss, so the user must agree or
     * refuse.
     */
    public void dialog() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setDialogView(R.layout.dialog_zhibo_layout_xieyi)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_agree = view.findViewById(R.id.tv_agree);
                        TextView tv_refuse = view.findViewById(R.id.tv_refuse);
                        TextView tv_xiey = view.findViewById(R.id.tv_xiey);
                        tv_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Stored before NotifyPermission runs, so onCreate skips this
                                // dialog on later launches.
                                SharedPrefUtil.putInt("is_check_m", 1);
                                NotifyPermission();

                            }
                        });
                        tv_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Refusing closes the screen and ends the process, so the app
                                // cannot be used without agreeing.
                                finish();
                                System.exit(0);
                            }
                        });
                        tv_xiey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the local agreement page while this dialog stays open
                                // behind it.
                                WebActivity.actionStart(MainActivity.this, "file:///android_asset/readExplain.html?id=3");

                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Same switch as the account tab, but with no login check and no click sound.
     */
    public void JumpPerson() {
        mainTvHome.setSelected(false);
        mainTvTool.setSelected(false);
        mainTvFind.setSelected(false);
        mainTvAccount.setSelected(true);
        home_txt.setSelected(false);
        home_txt2.setSelected(false);
        home_txt3.setSelected(false);
        home_txt4.setSelected(true);
        if (personageFragment == null) {
            personageFragment = PersonageFragment.newInstance();
        }
        showFragment(personageFragment, "PERSONAGE");
    }

    /**
     * Sends the page code and study info to the statistics call. A code-1 reply is logged as JSON,
     * and errors are only logged.
     */
    public void addStatisticsAc(String pageCode, String studyInfo) {
        NetWorks.addStatistics(pageCode, studyInfo, new Observer<UserBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UserBase", e.toString());
                if (e instanceof ResultException) {

                }
            }

            @Override
            public void onNext(UserBase base) {
                if (base.getCode() == 1) {
                    Log.e("WebActivity", JSON.toJSONString(base));
                }
            }
        });
    }

}
