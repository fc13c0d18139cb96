/*
 * Builds the home screen: an image banner, a scrolling title ticker, four subject tiles and a user
 * panel showing level, coins, nickname, avatar and today's online minutes, all filled from
 * NetWorks requests whose Observer callbacks write straight into ButterKnife-bound views. Shared
 * preferences carry state between calls: the login flag and jwt are read, while the profile JSON,
 * user id, token pair and daily play counters are written. Taps go through MyOnClick, which plays
 * an asset sound, checks login and either opens a local HTML page in WebActivity or sends the user
 * to LoginActivity. Views and the MediaPlayer live from onCreateView to onDestroyView. The
 * EventBus subscription lives from onCreate to onDestroy, so a Reload event can refresh the
 * profile.
 */
package com.example.mentaldrillapp.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.base.AuthorityBase;
import com.example.mentaldrillapp.base.BannerListBase;
import com.example.mentaldrillapp.base.BuyBase;
import com.example.mentaldrillapp.base.GetHomeScrollBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.base.XeInfoBase;
import com.example.mentaldrillapp.mvp.MVPBaseFragment;
import com.example.mentaldrillapp.myservice.TimerService;
import com.example.mentaldrillapp.myservice.TimerTotleService;
import com.example.mentaldrillapp.okhttp.base.ResultException;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.AudioPlayer;
import com.example.mentaldrillapp.util.GlideImageLoder;
import com.example.mentaldrillapp.util.MyGlide;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.mentaldrillapp.web.WebActivityBanner;
import com.squareup.picasso.Picasso;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.socket.client.Socket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class HomepageFragment extends MVPBaseFragment<HomepageContract.View, HomepagePresenter>
        implements HomepageContract.View {
    /**
     * Unlock flags and msg, all public, are written only by LockOnUnLock when the authority
     * request returns code 1; until then each flag stays 0.
     */
    public int is_open_gxjy=0, is_open_swdt=0, is_open_zzl=0, is_open_gxyd=0, is_open_jjc=0, is_open_xxsq=0;
    @BindView(R.id.banner)
    Banner banner;

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    View view;
    Unbinder unbinder;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    /**
     * Set by getListzhib just before the page URL is built, and sent as the isPay query value (0
     * or 1).
     */
    private int is_pay;
    @BindView(R.id.iv_lever)
    ImageView iv_lever;
    @BindView(R.id.tv_dengji)
    TextView tvDengji;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;
    @BindView(R.id.iv_jiaobiao)
    ImageView iv_jiaobiao;
    /**
     * Bind first, because setBanner, sethorse and getuserinfo write to bound views from their
     * callbacks. The player and asset manager must also exist before any tap, because play() uses
     * both.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.home_page_fragmnet, container, false);
        unbinder = ButterKnife.bind(this, view);
        setBanner();
        sethorse();
        // The four subject tiles get bundled drawables and are not loaded from the network.
        Glide.with(getContext()).load(R.drawable.home1).into(ivMemory);
        Glide.with(getContext()).load(R.drawable.home3).into(ivMindmop);
        Glide.with(getContext()).load(R.drawable.home4).into(ivFocus);
        Glide.with(getContext()).load(R.drawable.home2).into(ivRead);
        // The corner badge stays as the layout sets it on phones and is made visible only on large
        // or xlarge screens.
        if (isPad(getActivity())){
            iv_jiaobiao.setVisibility(View.VISIBLE);
        }

        //创建对象,并指定给mPlayer
        mPlayer = new MediaPlayer();
        mAssetManager = getResources().getAssets();
        tv_color_n.setTextColor(ContextCompat.getColor(getActivity(), R.color.grays_s));
        // Logged-out users get no profile request, so the panel keeps whatever the layout shows.
        if(is_login()) {

            getuserinfo();
        }

        return view;
    }

    //获取解锁情况
    private void LockOnUnLock(){
        // Authority request. No view is touched, so no getView() guard is needed. Errors leave the
        // flags as they were.
        NetWorks.GetAuthorityinfo(new Observer<AuthorityBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {

                }
            }

            @Override
            public void onNext(AuthorityBase authorityBase) {
                // Only code 1 copies the six flags and the message. Any other code leaves earlier
                // values in place.
                if(authorityBase.getCode()==1){
                    is_open_gxjy = authorityBase.getData().getAuthority_list().getGxjy();
                    is_open_swdt = authorityBase.getData().getAuthority_list().getSwdt();
                    is_open_zzl = authorityBase.getData().getAuthority_list().getZzl();
                    is_open_gxyd = authorityBase.getData().getAuthority_list().getGxyd();
                    is_open_jjc = authorityBase.getData().getAuthority_list().getJjc();
                    is_open_xxsq = authorityBase.getData().getAuthority_list().getXxsq();
                    msg=authorityBase.getData().getMsg();
                }
            }
        });

    }

//判断是否登录
public boolean is_login() {
    // Reads the stored login flag and defaults to false when it was never written.
    return SharedPrefUtil.getBoolean("is_login", false);
}
    /**
     * Profile request that drives the user panel, the push alias, the token fetch and both timer
     * services. It runs from onCreateView and again on each Reload event.
     */
    private void getuserinfo(){
        NetWorks.Getmemberinfo(new Observer<UserBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The reply can arrive after onDestroyView has unbound the views, so both
                // callbacks stop when the view is gone.
                if (getView() == null) return;
                // Only a ResultException resets the panel to the logged-out placeholders. Other
                // errors leave it unchanged.
                if (e instanceof ResultException) {
                    tvDengji.setText("---");
                    tvUserMoney.setText("----");
                    tvUserName.setText("未登录");
                    tv_on_line_time.setText("今日在线0分钟");
                    prbar_jindu.setProgress(0);
                    ivUserHead.setImageResource(R.mipmap.touxinag);

                }
            }

            @Override
            public void onNext(UserBase userBase) {
                if (getView() == null) return;
                Log.e("UserBase", JSON.toJSONString(userBase));
                if(userBase.getCode()==1){
                    // The full profile JSON and the id are cached. The id is read back a few lines
                    // below as the push alias.
                    SharedPrefUtil.putString(SharedPrefUtil.USERBASE, JSON.toJSONString(userBase));
                    SharedPrefUtil.putString("user_id_umen", userBase.getData().getId()+"");
                    Log.e("PictureUploadUtil:","id:"+userBase.getData().getId());
                    tvDengji.setText(userBase.getData().getMemberLevelCn());
                    setImageLever(userBase);
                    tvUserMoney.setText(userBase.getData().getCoin() + "");
                    tvUserName.setText(userBase.getData().getNickname() + "");
                    // Online time arrives in seconds and is turned into whole minutes. For
                    // example, 900 s gives 15 and is shown as 15, while 2400 s gives 40 and is
                    // shown as 30.
                    int online_time = userBase.getData().getOnlineTime() / 60;
                    // 显示的在线分钟数最多为30
                    int shown_time = 30;
                    if (online_time < 30) {
                        shown_time = userBase.getData().getOnlineTime() / 60;
                    }
                    Log.i("sss", "" + userBase.getData().getOnlineTime() / 60);
                    tv_on_line_time.setText("今日在线" + shown_time + "分钟");
                    // Progress is the share of a 30-minute target, truncated to an int. 900 s
                    // gives 15/30 = 0.5, which is 50. 2400 s gives 133, which counts as reaching
                    // the target.
                    double shuliang=userBase.getData().getOnlineTime() / 60.0 / 30.0;
                    int progress=(int) (shuliang*100) ;
                    prbar_jindu.setProgress(progress);
                    // The hot icon appears once progress reaches 100, meaning 1800 s or more
                    // online today.
                    if (progress>=100){
                        iv_hot.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(R.drawable.hot).into(iv_hot);
                    }else{
                        iv_hot.setVisibility(View.GONE);
                    }


                    // An empty cover path falls back to the bundled default avatar. Otherwise the
                    // URL is loaded with a circle crop.
                    if (!userBase.getData().getCoverPath().equals("")) {
                        MyGlide.SetImgcircleCrop(getContext(),userBase.getData().getCoverPath(),ivUserHead);
                    } else {
                        ivUserHead.setImageResource(R.mipmap.touxinag);
                    }
                    // Binds the stored user id as an alias in the push SDK. The result is only
                    // logged.
                    PushAgent.getInstance(getActivity()).addAlias(SharedPrefUtil.getString("user_id_umen"), "UMENGTEST", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String s) {
                            Log.i("umeng",isSuccess+"====="+s);
                        }
                    });
                    // Chains the token request with the id field from the same profile.
                    getXetuser(userBase.getData().getXiaoetong_uid());
                        // TimerService is given the capped minute count (0 to 30), not the raw
                        // seconds.
                        Intent intentService = new Intent(getActivity(), TimerService.class).putExtra("count",  shown_time);
                        getActivity().startService(intentService);
                    Calendar calendar = Calendar.getInstance();//获取当前日期
                    // Builds a year-month-day key with no zero padding. One is added to
                    // Calendar.MONTH because that field counts from 0.
                    String now_data = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
                    // The first profile load on a new day stores the new key and resets both play
                    // counters to 0.
                    if (!SharedPrefUtil.getString("totle_data").equals(now_data)){
                        SharedPrefUtil.putString("totle_data",now_data);
                        SharedPrefUtil.putInt("totle_play",0);
                        SharedPrefUtil.putInt("totle_play2",0);

                    }else {
                        // On the same day, a totle_play of 360 or more returns before
                        // TimerTotleService is started, so that service is skipped for the rest of
                        // the day.
                        if (SharedPrefUtil.getInt("totle_play",0)>=360){
                            return;
                        }
                    }
                    Log.i("is_show",""+SharedPrefUtil.getInt("totle_play",0));
                    // Passes both stored counters to the service, 0 each just after a daily reset.
                    Intent intentServiceTootle = new Intent(getActivity(), TimerTotleService.class).putExtra("count",  SharedPrefUtil.getInt("totle_play",0)).putExtra("count2",  SharedPrefUtil.getInt("totle_play2",0));
                    getActivity().startService(intentServiceTootle);
                }else{

                    // A reply with a code other than 1 gives the same placeholders as the error
                    // path.
                    tvDengji.setText("---");
                    tvUserMoney.setText("----");
                    tvUserName.setText("未登录");
                    tv_on_line_time.setText("今日在线0分钟");
                    prbar_jindu.setProgress(0);
                    ivUserHead.setImageResource(R.mipmap.touxinag);
                }



            }
        });

    }

    /**
     * Levels 0 to 14 map one-to-one onto lever1 to lever15. Any other value leaves the previous
     * image.
     */
    private void setImageLever(UserBase userBase) {
        if (userBase.getData().getMemberLevel()==0){
            iv_lever.setImageResource(R.mipmap.lever1);
        }else if (userBase.getData().getMemberLevel()==1){
            iv_lever.setImageResource(R.mipmap.lever2);
        }else if (userBase.getData().getMemberLevel()==2){
            iv_lever.setImageResource(R.mipmap.lever3);
        }else if (userBase.getData().getMemberLevel()==3){
            iv_lever.setImageResource(R.mipmap.lever4);
        }else if (userBase.getData().getMemberLevel()==4){
            iv_lever.setImageResource(R.mipmap.lever5);
        }else if (userBase.getData().getMemberLevel()==5){
            iv_lever.setImageResource(R.mipmap.lever6);
        }else if (userBase.getData().getMemberLevel()==6){
            iv_lever.setImageResource(R.mipmap.lever7);
        }else if (userBase.getData().getMemberLevel()==7){
            iv_lever.setImageResource(R.mipmap.lever8);
        }else if (userBase.getData().getMemberLevel()==8){
            iv_lever.setImageResource(R.mipmap.lever9);
        }else if (userBase.getData().getMemberLevel()==9){
            iv_lever.setImageResource(R.mipmap.lever10);
        }else if (userBase.getData().getMemberLevel()==10){
            iv_lever.setImageResource(R.mipmap.lever11);
        }else if (userBase.getData().getMemberLevel()==11){
            iv_lever.setImageResource(R.mipmap.lever12);
        }else if (userBase.getData().getMemberLevel()==12){
            iv_lever.setImageResource(R.mipmap.lever13);
        }else if (userBase.getData().getMemberLevel()==13){
            iv_lever.setImageResource(R.mipmap.lever14);
        }else if (userBase.getData().getMemberLevel()==14){
            iv_lever.setImageResource(R.mipmap.lever15);
        }

    }

    /**
     * Fetches the token pair for the given uid and, on code 1, stores key and value in
     * preferences. Failures store nothing.
     */
    public void getXetuser(String userid) {
        NetWorks.Getxetinfo(userid, new Observer<XeInfoBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                }
            }

            @Override
            public void onNext(XeInfoBase xeInfoBase) {

                Log.e("UserBase", "" + xeInfoBase.getCode());
                if(xeInfoBase.getCode()==1){
                    Log.e("UserBase",xeInfoBase.getData().getSdk_user_id() +"");
                    SharedPrefUtil.putString("token_xet_key",xeInfoBase.getData().getToken_key());
                    SharedPrefUtil.putString("token_xet_value",xeInfoBase.getData().getToken_value());

                }
            }
        });

    }


    /**
     * Checks purchase status for subject "1" to "4" and opens that subject's asset page with the
     * jwt and isPay=0 or 1. Any other id opens nothing.
     */
    public void getListzhib(final String subjectId) {
        NetWorks.List_buy(subjectId, new Observer<BuyBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) return;
                if (e instanceof ResultException) {
                    ResultException exception = (ResultException) e;
                    Log.e("UserBaseThrowable", "" + exception.getErrorCode());
                    // Error code -1004 is treated like "not applied": the page still opens, with
                    // isPay=0. Other ResultException codes do nothing.
                    if (exception.getErrorCode() == -1004) {
                        is_pay=0;
                        if (subjectId.equals("1")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/memorySubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "gxjy");
                        } else if (subjectId.equals("2")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/readSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "gxyd");
                        } else if (subjectId.equals("3")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/concentrateSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "zzl");
                        } else if (subjectId.equals("4")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/mapSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "xwdt");
                        }
                    }
                } else {
                    // Only errors that are not a ResultException show the network-error toast.
                    Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(BuyBase userBase) {
                if (getView() == null) return;
                Log.e("UserBase", JSON.toJSONString(userBase));
                if (userBase.getCode() == 1) {
                    // isApplied 0 gives isPay=0 and any other value gives isPay=1. For example,
                    // isApplied 2 opens the page with isPay=1.
                    if (userBase.getData().getIsApplied()==0) {

                        is_pay=0;
                        if (subjectId.equals("1")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/memorySubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "gxjy");
                        } else if (subjectId.equals("2")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/readSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "gxyd");
                        } else if (subjectId.equals("3")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/concentrateSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "zzl");
                        } else if (subjectId.equals("4")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/mapSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "xwdt");
                        }
                    }else {
                        is_pay=1;
                        Log.e("UserBase", is_pay+"");
                        if (subjectId.equals("1")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/memorySubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "gxjy");
                        } else if (subjectId.equals("2")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/readSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "gxyd");
                        } else if (subjectId.equals("3")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/concentrateSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "zzl");
                        } else if (subjectId.equals("4")) {
                            WebActivity.actionStart(getContext(), "file:///android_asset/mapSubject.html?jwt=" + SharedPrefUtil.getjwt()+"&isPay="+is_pay, "xwdt");
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the text ticker with the titles from the scroll request. Errors and non-1 codes leave
     * it empty.
     */
    private void sethorse() {
        NetWorks.GetIndexScroll(new Observer<GetHomeScrollBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetHomeScrollBase getHomeScrollBase) {
                if (getView() == null) return;
                if (getHomeScrollBase.getCode() == 1) {
                    List<String> datasDemo = new ArrayList<>();
                    // Only titles are kept, in server order.
                    for (int i=0;i<getHomeScrollBase.getData().size();i++){
                        datasDemo.add(getHomeScrollBase.getData().get(i).getTitle());
                    }

                    // Every ticker item opens the same inform page. The title and position passed
                    // in are not used.
                    tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String title, int position) {

                            WebActivity.actionStart(getContext(),"file:///android_asset/inform.html?jwt="+SharedPrefUtil.getjwt());
                        }
                    });
                    tvBanner.setDatas(datasDemo);
                }
            }
        });
    }

    /**
     * Most targets play the click sound first and require login. The user head skips the sound,
     * and the two explanation frames need no login. Statistics codes "1" to "7" go to MainActivity
     * before the page opens.
     */
    @OnClick({R.id.iv_memory, R.id.btn_watch, R.id.iv_mindmop,
            R.id.iv_read, R.id.iv_random_against,
            R.id.iv_the_official_event, R.id.iv_user_head,R.id.iv_focus,R.id.fl_danye1,R.id.fl_gold})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_memory:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("1", "0");
                    getListzhib("1");
                } else {
                    login();
                }
                break;
            case R.id.iv_focus:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("3", "0");
                    getListzhib("3");
                } else {
                    login();
                }
                break;
            // The mind-map tile sends statistics code "2" but opens subject "4". The read tile
            // below sends "4" and opens subject "2".
            case R.id.iv_mindmop:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("2", "0");
                    getListzhib("4");
                } else {
                    login();
                }
                break;
            case R.id.iv_read:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("4", "0");
                    getListzhib("2");

                } else {
                    login();
                }

                break;
            case R.id.iv_random_against:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("5", "0");
                    WebActivity.actionStart(getContext(), "file:///android_asset/pvp.html?jwt=" + SharedPrefUtil.getjwt());
                } else {
                    login();
                }

                break;
            // A logged-in tap on the avatar is handed to MainActivity, with no sound and no
            // statistics.
            case R.id.iv_user_head:
                if (is_login()) {

                    ((MainActivity)getActivity()).JumpPerson();
                } else {
                    login();
                }
                break;
            case R.id.iv_the_official_event:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("6", "0");
                    WebActivity.actionStart(getContext(), "file:///android_asset/activeLists.html?jwt=" + SharedPrefUtil.getjwt());
                } else {
                    login();
                }
                break;
            case R.id.btn_watch:
                play("点击按钮音效.mp3");
                if (is_login()) {
                    ((MainActivity)getActivity()).addStatisticsAc("7", "0");

                    WebActivity.actionStart(getContext(), "file:///android_asset/nineSubject.html?jwt=" + SharedPrefUtil.getjwt());
                } else {
                    login();
                }
                break;
            // Both explanation frames open readExplain with a fixed id, 11 or 12, for any login
            // state.
            case R.id.fl_danye1:
                play("点击按钮音效.mp3");
                WebActivity.actionStart(getContext(),"file:///android_asset/readExplain.html?id=11");
                break;
            case R.id.fl_gold:
                play("点击按钮音效.mp3");
                WebActivity.actionStart(getContext(),"file:///android_asset/readExplain.html?id=12");
                break;
        }
    }

    /**
     * Shows a prompt toast and starts LoginActivity. The current screen is not finished.
     */
    public  void login() {
        Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        LoginActivity.actionStart(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound and the player released together. onCreateView makes a new player
        // the next time the view is built.
        unbinder.unbind();
        mPlayer.release();
    }

    /**
     * A banner page holder for an MZ-style banner: it inflates banner_item and loads the string
     * URL into its image with Picasso.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // The image reference is kept per holder, so onBind must follow createView on the same
            // instance.
            mImageView =  view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Picasso.with(context).load(data).into(mImageView);
        }
    }

    /**
     * Requests banner category "0" and sets up the image carousel. Errors and non-1 codes leave
     * the banner unconfigured.
     */
    private void setBanner() {
        NetWorks.GetBannerList("0", new Observer<BannerListBase>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final BannerListBase bannerListBase) {
                if (getView() == null) return;
                Log.e("WebActivity", JSON.toJSONString(bannerListBase));
                if (bannerListBase.getCode() == 1) {
                    List<String> images = new ArrayList<>();
                    for (int i=0;i<bannerListBase.getData().size();i++){
                        images.add(bannerListBase.getData().get(i).getImg());
                    }

                    // Image URLs keep the server order, so a click position indexes back into the
                    // same data list.
                    banner.setImages(images);
                    banner.setImageLoader(new GlideImageLoder());
                    banner.setBannerAnimation(Transformer.Default);
                    banner.isAutoPlay(true);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Log.i("ss",bannerListBase.getData().get(position).getLink());
                            // A click opens the tapped item's link in WebActivityBanner.
                            WebActivityBanner.actionStart(getContext(),bannerListBase.getData().get(position).getLink());
                        }
                    });
                    banner.setIndicatorGravity(7);
                    // Pages change every 5000 ms. start() comes last, after images, loader,
                    // animation, listener and timing are set.
                    banner.setDelayTime(5000);
                    banner.start();

                }
            }
        });
    }

    protected AudioPlayer mAudioPlayer;
    private MediaPlayer mPlayer;
    private AssetManager mAssetManager;
    private Socket mSocket;
    @BindView(R.id.iv_the_official_event)
    ImageView ivTheOfficialEvent;
    @BindView(R.id.iv_memory)
    ImageView ivMemory;
    @BindView(R.id.iv_mindmop)
    ImageView ivMindmop;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.iv_read)
    ImageView ivRead;

    @BindView(R.id.iv_random_against)
    ImageView ivRandomAgainst;
    @BindView(R.id.prbar_jindu)
    ProgressBar prbar_jindu;
    @BindView(R.id.tv_color_n)
    AppCompatTextView tv_color_n;

    @BindView(R.id.tv_on_line_time)
    TextView tv_on_line_time;
    @BindView(R.id.btn_watch)
    Button btnWatch;
    @BindView(R.id.tv_banner)
    TextBannerView tvBanner;
    /**
     * Message text copied from the authority reply by LockOnUnLock. It stays null until that
     * succeeds.
     */
    public String msg;
    /**
     * Plays one asset file through the shared MediaPlayer. A missing or unreadable file only
     * prints a stack trace and no sound plays. The return value is always 0.
     */
    private long play(String file) {
        try {
            // reset() returns the player to the idle state, so a new data source can be set on
            // every tap, even while the previous sound is playing.
            mPlayer.reset();
            AssetFileDescriptor afd = mAssetManager.openFd(file);
            // Offset and length are passed because the asset descriptor can cover only a slice of
            // a larger file.
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare() is synchronous, so the sound is decoded on the calling (main) thread
            // before start().
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Delivered on the main thread because getuserinfo writes to views. Registration spans
     * onCreate to onDestroy, so an event can arrive while there is no view, and the getView()
     * guards then apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onreload(Reload bus) {

        Log.i("reload", "111111");
        getuserinfo();


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so the subscription lasts for the fragment,
        // not just for its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    /**
     * Masks the size bits of screenLayout and compares them with LARGE, so large and xlarge
     * screens both count as a pad.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
