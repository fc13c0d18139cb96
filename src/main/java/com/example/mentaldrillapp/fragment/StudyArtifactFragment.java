/*
 * Shows four tappable entries. Each tap reports two codes through the host MainActivity, opens an
 * HTML page from the app's assets with the stored jwt appended as a query parameter, and then
 * plays a click sound. onCreateView inflates the layout and binds views through ButterKnife. It
 * also creates the MediaPlayer and AssetManager that play() reuses for every click. onDestroyView
 * releases that player, so play() depends on onCreateView having run for the current view.
 */
package com.example.mentaldrillapp.fragment;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.mentaldrillapp.web.WebActivity2;

import java.io.IOException;

public class StudyArtifactFragment extends Fragment {
    /**
     * Root view returned by onCreateView; ButterKnife looks up ivClock and the click targets
     * inside it.
     */
    View view;
    /**
     * Returned by ButterKnife.bind; calling unbind() on it clears ivClock and the click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_clock)
    ImageView ivClock;
    /*声明点击按钮的音效对象*/
    private MediaPlayer mPlayer;
    //用于读取assets目录下的*.mp3文件
    private AssetManager mAssetManager;

    public static StudyArtifactFragment newInstance() {
        return new StudyArtifactFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.studyartifact_fragment, container, false);
        // Binding must follow inflation, because the lookup searches this view for iv_clock and
        // the three other click ids; a missing id throws here.
        unbinder = ButterKnife.bind(this, view);
        /*创建一个新的MediaPlayer对象，下面的音效都由mPlayer播放*/
        mPlayer = new MediaPlayer();
        mAssetManager = getResources().getAssets();
        return view;
    }

    @OnClick({R.id.iv_clock, R.id.iv_gaoxiaoyuedu, R.id.iv_siweidaotu, R.id.tv_zhuanzl})
    public void MyOnClick(View view) {
        // Every case casts getActivity() to MainActivity, so the fragment must be hosted by one.
        // The cases send the same first code with a different second code and open a different
        // asset page. Only mind.html goes to WebActivity2.
        switch (view.getId()) {
            case R.id.iv_clock:
                ((MainActivity) getActivity()).addStatisticsAc("8", "7");
                WebActivity.actionStart(getContext(), "file:///android_asset/clock.html?jwt=" + SharedPrefUtil.getjwt());
                break;
            case R.id.iv_gaoxiaoyuedu:
                ((MainActivity) getActivity()).addStatisticsAc("8", "10");
                WebActivity.actionStart(getContext(), "file:///android_asset/reader.html?jwt=" + SharedPrefUtil.getjwt());
                break;
            case R.id.iv_siweidaotu:
                ((MainActivity) getActivity()).addStatisticsAc("8", "9");
                WebActivity2.actionStart(getContext(), "file:///android_asset/mind.html?jwt=" + SharedPrefUtil.getjwt());
                break;
            case R.id.tv_zhuanzl:
                ((MainActivity) getActivity()).addStatisticsAc("8", "8");
                WebActivity.actionStart(getContext(), "file:///android_asset/focusDrill.html?jwt=" + SharedPrefUtil.getjwt());
                break;
            // An unmatched id does nothing in the switch, but the click sound below still plays.
            default:
                break;
        }
        /*在点击后，播放点击声音*/
        play("点击按钮音效.mp3");
    }

    /*播放assets目录下的音效文件fileName*/
    private long play(String fileName) {
        /*文件描述符对象*/
        AssetFileDescriptor mAssetFileDescriptor;
        // Any IOException, for example when the asset cannot be opened, is printed and swallowed,
        // so the click still completes; the method returns 0 in every case.
        try {
            mPlayer.reset();//重置播放器状态
            /*调用reset()后mPlayer回到空闲状态，才能再次调用setDataSource，
             * 否则会报错setDataSource failed*/
            mAssetFileDescriptor = mAssetManager.openFd(fileName);//方法的参数是音乐文件名
            /*设置音效*/
            mPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(),
                    mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
            // setDataSource above takes the start offset and length because the descriptor from
            // openFd points into the packed APK, and only that range holds the mp3. prepare() must
            // succeed before start().
            mPlayer.prepare();//同步的准备播放音频数据源
            mPlayer.start();//开启音乐
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is made again with the view in onCreateView.
        mPlayer.release();
    }
}
