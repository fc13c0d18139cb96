// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer: plays the URL with Android's MediaPlayer on a SurfaceView, with a title bar and the app's two bottom buttons.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;

public class StandardGSYVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private String url;
    private boolean paused;
    private GSYBaseActivityDetail<?> callBack;
    private OnclickListenerBttom bottomListener;

    public interface OnclickListenerBttom {
        void chuangguanClick();

        void qiuzhuClick();
    }

    /**
     * Only the surface, thumb layer, title bar and bottom buttons are built: there is no play
     * button, seek bar or full-screen button as in GSYVideoPlayer's player, so playback starts
     * only through startPlay2.
     */
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(-1, -1, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        top.addView(title);
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.END);
        Button chuangguan = new Button(context);
        chuangguan.setText("闯关");
        chuangguan.setOnClickListener(v -> {
            if (bottomListener != null) bottomListener.chuangguanClick();
        });
        bottom.addView(chuangguan);
        Button qiuzhu = new Button(context);
        qiuzhu.setText("求助");
        qiuzhu.setOnClickListener(v -> {
            if (bottomListener != null) bottomListener.qiuzhuClick();
        });
        bottom.addView(qiuzhu);
        addView(bottom, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void SetOnclickListenerBttom(OnclickListenerBttom listener) {
        bottomListener = listener;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public void setUp(String url, String videoTitle, View thumbView) {
        this.url = url;
        title.setText(videoTitle);
        thumb.removeAllViews();
        if (thumbView != null) thumb.addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYBaseActivityDetail<?> callBack) {
        this.callBack = callBack;
    }

    public void startPlay2() {
        release();
        player = new MediaPlayer();
        player.setDisplay(holder);
        player.setOnPreparedListener(mp -> {
            thumb.setVisibility(GONE);
            mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (callBack != null) callBack.onAutoComplete(url);
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A URL that fails is only logged here, while GSYVideoPlayer reports onPlayError to
            // its VideoAllCallBack.
            Log.e("StandardGSYVideoPlayer", "cannot play " + url, e);
        }
    }

    public void onVideoPause() {
        paused = player != null && player.isPlaying();
        if (paused) player.pause();
    }

    public void onVideoResume() {
        if (paused) player.start();
        paused = false;
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        paused = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        if (player != null) player.setDisplay(null);
    }
}
