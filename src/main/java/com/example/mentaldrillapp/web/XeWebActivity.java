/*
 * Shows a web shop page in a XiaoEWeb view and keeps a socket.io connection to a room server
 * beside it. Each page change reported through the JS bridge first leaves any live room. If the
 * new page is a content page whose last path segment Base64-decodes to JSON with resource_type 4,
 * it then emits joinLive on "event_act" with that resource_id. Server messages on the same event
 * can push a quiz. The user's pick is graded locally, shown in a result dialog and sent back as
 * answerTest. The shared fields room_id and is_live tie joining, leaving, answering and the title
 * bar's visibility together.
 */
package com.example.mentaldrillapp.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.adapter.AnswerListAdapter;
import com.example.mentaldrillapp.base.Ac_Base;
import com.example.mentaldrillapp.base.PutChoseBase;
import com.example.mentaldrillapp.base.TestChoseBase;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.MyListView;
import com.google.gson.Gson;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.xiaoe.shop.webcore.core.XEToken;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class XeWebActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String SHOP_URL = "https://YOUR_APP_ID.h5.xiaoeknow.com";

    private XiaoEWeb xiaoEWeb;

    private String onUrl;


    /**
     * Filled by XeWebActivity_ViewBinding; onCreate still attaches the click listener through its
     * own findViewById lookup.
     */
    @BindView(R.id.iv_return)
    ImageView iv_return;
    /**
     * Looked up in onCreate only after the web view and socket are set up, so it stays null when
     * the activity finishes early.
     */
    ImageView iv_reload;

    RelativeLayout re_title;

    /**
     * resource_id of the live content page last joined; sent with joinLive, leaveLive and
     * answerTest.
     */
    private String room_id;

    /**
     * Reward of the most recently pushed quiz as text, set while its dialog is built and read by
     * the right-answer dialog.
     */
    private String integ;

    private String url;

    private boolean isConnected = false;

    /**
     * Created in onCreate only when the "url" extra is present and socket_url parses; otherwise it
     * stays null.
     */
    private Socket mSocket;

    /**
     * True from a joinLive emit until the matching leaveLive, so leaveLive is a no-op outside a
     * room and each join is paired with one leave.
     */
    private boolean is_live = false;

    /**
     * Outcome of the last graded answer, overwritten on every pick.
     */
    private boolean is_ture_chose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_xe);

        // The page URL must come in the "url" extra; without it the activity finishes before any
        // field is set, which is why onDestroy checks xiaoEWeb for null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            Log.i("urlxet",getIntent().getStringExtra("url"));
            RelativeLayout webLayout = findViewById(R.id.web_layout);
            //初始化XiaoEWeb，并做相应配置
            xiaoEWeb = XiaoEWeb.with(this)
                    .setWebParent(webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultUI()//使用默认UI
                    .useDefaultTopIndicator(getResources().getColor(R.color.colorPrimaryDark))//使用默认顶部指示器
                    .buildWeb()
                    .loadUrl(getIntent().getStringExtra("url"));
            //同步当前用户的token及用户标识
            XEToken xeToken = new XEToken(SharedPrefUtil.getString("token_xet_key"), SharedPrefUtil.getString("token_xet_value"));
            xiaoEWeb.sync(xeToken);
            try {
                IO.Options options = new IO.Options();
                // Restricts the client to the WebSocket transport, so no HTTP long-polling
                // fallback is tried.
                options.transports = new String[]{"websocket"};
                // A malformed socket_url string lands in the catch below, and no connection is
                // attempted.
                mSocket = IO.socket(getString(R.string.socket_url), options);
                // Listeners are registered before connect() so the connect event and early server
                // messages reach them.
                mSocket.on(Socket.EVENT_CONNECT, onConnect);
                mSocket.on("event_act", onNewMessage);
                mSocket.on("connect_failed",onConnectError);
                mSocket.on("error",onError);
                mSocket.on("reconnect",onReconnect);
                mSocket.on("close",onClose);
                // Only logs connection errors. Being local, it cannot be passed to off() in
                // onDestroy as the named listeners are.
                final Emitter.Listener onfc = new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        for (Object e : args)
                            Log.e("sss", "felixSocket.EVENT_CONNECT_ERROR:" + e);
                    }
                };
                mSocket.on(Socket.EVENT_CONNECT_ERROR, onfc);
                mSocket.connect();
            }catch (URISyntaxException e){
                e.printStackTrace();
            }


        } else {
            finish();
            return;
        }
        iv_reload = findViewById(R.id.iv_reload);
        re_title = findViewById(R.id.re_title);
        // With web history, the back arrow steps back one page and leaves any live room; with
        // none, it closes the activity.
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xiaoEWeb.canGoBack()) {
                    xiaoEWeb.handlerBack();
                    leaveLive();
                } else {
                    finish();
                }
            }
        });

        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoEWeb.reload();
            }
        });
        // Must run after xiaoEWeb is built, because it registers the bridge listener on it.
        initEvent();
    }

    /**
     * Registers the JS bridge listener. Id 1 shows the page's text as a toast, id 4 handles a page
     * address change, and other ids are ignored.
     */
    private void initEvent() {
        //初始化js交互监听器
        xiaoEWeb.setJsBridgeListener(new JsBridgeListener() {
            /**
             * @param interactId js交互id
             * @param jsCallbackResponse 当前带有的对应信息封装类
             */
            @RequiresApi(api = 26)
            @Override
            public void onJsInteract(int interactId, JsCallbackResponse jsCallbackResponse) {
                //根据interactId处理不同交互事件
                switch (interactId) {
                    case 1://toast响应

                        Toast.makeText(XeWebActivity.this, jsCallbackResponse.getResponseData(), Toast.LENGTH_SHORT).show();

                        break;
                    //页面地址变化：进入资源类型为4的内容页时加入直播间
                    case 4:
                        Log.i("sss8",xiaoEWeb.getUrl());
                        // Leaving first means every navigation ends the previous room before a new
                        // one may be joined.
                        leaveLive();
                        if (xiaoEWeb.getUrl().contains("https://your_app_id.h5.xiaoeknow.com/content_page/")){
                            String ss = null;
                            if (xiaoEWeb.getUrl().contains("?")){
                                // Takes the segment between the last slash before "?" and the "?";
                                // for ".../content_page/SEG?x=1" this yields "SEG". Without a
                                // query, everything after the last slash is taken.
                                ss = xiaoEWeb.getUrl().substring(xiaoEWeb.getUrl().lastIndexOf("/", xiaoEWeb.getUrl().indexOf("?")) + 1,xiaoEWeb.getUrl().indexOf("?"));

                            }else {
                                ss = xiaoEWeb.getUrl().substring(xiaoEWeb.getUrl().lastIndexOf("/") + 1, xiaoEWeb.getUrl().length());
                            }
                            try {
                                Log.i("sss8",baseConvertStr(ss));
                                Log.i("sss8",ss);
                                // The segment is treated as Base64-encoded JSON. Invalid Base64
                                // throws IllegalArgumentException and malformed JSON throws
                                // JSONException, and both are caught below, leaving no room
                                // joined.
                                JSONObject jsonObject = new JSONObject(baseConvertStr(ss));
                                if (jsonObject.getInt("resource_type") == 4) {
                                    // Hides the title bar if the page is already in landscape when
                                    // joined; onConfigurationChanged handles later rotations.
                                    if (!isScreenOriatationPortrait(XeWebActivity.this)){
                                        re_title.setVisibility(View.GONE);
                                    }

                                    room_id = jsonObject.getString("resource_id");
                                    // leaveLive just cleared is_live, so this passes on each visit
                                    // to a live page and sends a fresh joinLive.
                                    if (!is_live) {
                                        Ac_Base ac_base = new Ac_Base();
                                        ac_base.setEvent_fun("joinLive");
                                        ac_base.setRoom(room_id);
                                        // Only the join message carries the platform; leaveLive
                                        // and answerTest omit it.
                                        ac_base.setPlatform("android");
                                        ac_base.setJwt(SharedPrefUtil.getjwt());
                                        String msg = new Gson().toJson(ac_base);
                                        mSocket.emit("event_act", msg);
                                        is_live = true;
                                    }

                                }
                            }catch (JSONException | IllegalArgumentException e){
                                e.printStackTrace();
                            }
                        }else if (xiaoEWeb.getUrl().contains("https://wx.tenpay.com")){
                            xiaoEWeb.handlerBack();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations both return false.
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //生命周期优化
        xiaoEWeb.onResume();
    }

    protected void onPause() {
        super.onPause();
        //生命周期优化
        xiaoEWeb.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When onCreate finished early, Android skips onStart and onResume and comes straight here
        // with xiaoEWeb still null.
        if (xiaoEWeb == null) {
            return;
        }
        //生命周期优化
        xiaoEWeb.onDestroy();

        // After disconnecting, the activity's listeners are removed from the socket so they are
        // not called for this destroyed instance.
        mSocket.disconnect();
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off("event_act", onNewMessage);
       mSocket.off("connect_failed",onConnectError);
       mSocket.off("error",onError);
        mSocket.off("reconnect",onReconnect);
        mSocket.off("close",onClose);
    }


    /** In a live room: tells the room server that the user leaves it, and shows the title bar again. */
    private void leaveLive() {
        // Does nothing unless a joinLive was sent, so it is called freely on every back step and
        // page change.
        if (is_live){
            Ac_Base ac_base = new Ac_Base();
            ac_base.setEvent_fun("leaveLive");
            ac_base.setRoom(room_id);
            ac_base.setJwt(SharedPrefUtil.getjwt());
            String msg = new Gson().toJson(ac_base);
            mSocket.emit("event_act", msg);
            is_live = false;
            // Restores the title bar that joining in landscape or a rotation during the live
            // session may have hidden.
            re_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //小e回退相关处理
        boolean isBack = xiaoEWeb.handlerKeyEvent(keyCode, event);
        if (isBack) {
            leaveLive();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //小e相应回调
        xiaoEWeb.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * socket.io calls listeners on its own thread, so the toast is posted to the UI thread.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "连接服务器成功", Toast.LENGTH_LONG).show();
                }
            });
        }
    };


    /**
     * Handles server replies on "event_act". args[0] is cast to JSONObject, and its event_fun
     * selects the action. joinLive and leaveLive show the server's msg, msg_tis and answerTest are
     * ignored, push_test opens a quiz, and unknown values fall through.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("as", ((JSONObject) args[0]).toString());
                    if (args[0].toString().contains("{")) {
                        JSONObject jsonObject = (JSONObject) args[0];
                        try {

                            String event_fun = jsonObject.getString("event_fun");
                            switch (event_fun) {
                                case "joinLive":
                                    Toast.makeText(XeWebActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                                    break;
                                case "leaveLive":
                                    Toast.makeText(XeWebActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                                    break;
                                case "msg_tis":
                                    break;
                                case "answerTest":
                                    break;
                                case "push_test":
                                    // Gson re-parses the JSONObject's text into TestChoseBase, so
                                    // its field names must match the pushed JSON keys.
                                    TestChoseBase  baseBean = new Gson().fromJson(((JSONObject) args[0]).toString(), TestChoseBase.class);
                                    ShowTest(baseBean);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };


    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    private Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("erro", "Error connecting" +args[0].toString()+"11111");
                    Log.e("erro", "Error connecting" +args.length+"11111");
                    if (args[0].toString().contains("io.socket.engineio.client.EngineIOException")){

                    }
                }
            });
        }
    };

    private Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    private Emitter.Listener onClose = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    /**
     * Shows a quiz dialog that neither an outside tap nor the back key can close, so the user must
     * pick an option. The options string is split on newlines into list rows, and the adapter
     * receives the right answer's index.
     */
    private void ShowTest(TestChoseBase  testChoseBase){
        Toast.makeText(getApplicationContext(),testChoseBase.getMsg(),Toast.LENGTH_LONG).show();
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setDialogView(R.layout.dialog_test)
                .setGravity(Gravity.CENTER)//设置dialog居中显示
                .setWindowBackgroundP(0.5f)//设置背景色的透明度
                .setAnimStyle(R.style.PracticeModeAnimation) //设置dialog进入、退出的动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        MyListView lv_chose = view.findViewById(R.id.lv_chose);
                        integ = testChoseBase.getData().getTest_info().getPresent_integral()+"";
                        tv_title.setText(testChoseBase.getData().getTest_info().getRemark());
                        // Example: options "A\nB\nC" gives three rows, at positions 0, 1 and 2.
                        String[] list = testChoseBase.getData().getTest_info().getOptions().split("\\n");
                        ArrayList<String> title_chose_list = new ArrayList<>();
                        for (int i = 0;i < list.length;i++){
                            title_chose_list.add(list[i]);
                        }
                        Log.i("ss",list[0]+list[1]);
                        AnswerListAdapter answerListAdapter = new AnswerListAdapter(XeWebActivity.this,title_chose_list,testChoseBase.getData().getTest_info().getRight());
                        lv_chose.setAdapter(answerListAdapter);

                        answerListAdapter.setOnCheckClickListener(new AnswerListAdapter.OnCheckClickListener() {
                            @Override
                            public void checkClick(int position) {
                                // Grading and sending wait 3000 ms. The Handler is created on the
                                // UI thread, so run() executes there and may touch dialogs.
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        PutChoseBase chose_base = new PutChoseBase();

                                        // Row position is compared directly with getRight(). For
                                        // right = 2, tapping the third row (position 2) counts as
                                        // correct and opens the coin dialog.
                                        if (position ==  testChoseBase.getData().getTest_info().getRight()){
                                            is_ture_chose = true;
                                        }else {
                                            is_ture_chose = false;
                                        }

                                        if (is_ture_chose){
                                            dialog.dismiss();
                                            ShowRuslt();
                                        }else {
                                            dialog.dismiss();
                                            ShowRuslt_De();
                                        }
                                        // The answer is sent as a one-element list holding the
                                        // position as text, such as ["2"], together with the quiz
                                        // id, room_id and jwt.
                                        ArrayList<String> ans = new ArrayList<>();
                                        ans.add(position+"");
                                        chose_base.setAnswer(ans);
                                        chose_base.setEvent_fun("answerTest");
                                        chose_base.setRoom(room_id);
                                        chose_base.setId(testChoseBase.getData().getTest_info().getId()+"");
                                        chose_base.setJwt(SharedPrefUtil.getjwt());
                                        String msg = new Gson().toJson(chose_base);
                                        mSocket.emit("event_act", msg);
                                    }

                                }, 3000);

                            }
                        });


                    }
                })
                .show();//显示调用
    }

    /**
     * Shows the reward stored in integ in a dialog that can be closed by an outside tap, the back
     * key or its close icon.
     */
    private void ShowRuslt() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setDialogView(R.layout.dialog_test_right)
                .setGravity(Gravity.CENTER)//设置dialog居中显示
                .setWindowBackgroundP(0.5f)//设置背景色的透明度
                .setAnimStyle(R.style.PracticeModeAnimation) //设置dialog进入、退出的动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_interag = view.findViewById(R.id.tv_interag);
                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        tv_interag.setText("恭喜您，获得"+integ+"金币");
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .show();//显示调用
    }

    /**
     * Shows the wrong-answer dialog; it has only a close icon and no reward text.
     */
    private void ShowRuslt_De() {
        new SYDialog.Builder(this)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setDialogView(R.layout.dialog_test_false)
                .setGravity(Gravity.CENTER)//设置dialog居中显示
                .setWindowBackgroundP(0.5f)//设置背景色的透明度
                .setAnimStyle(R.style.PracticeModeAnimation) //设置dialog进入、退出的动画
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {


                        ImageView iv_close = view.findViewById(R.id.iv_close);

                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .show();//显示调用
    }

    /**
     * Decodes Base64 with DEFAULT flags and reads the bytes as UTF-8. A null input returns null,
     * and invalid Base64 throws IllegalArgumentException to the caller. UTF-8 is always supported
     * in Java, so the catch path is not expected to run.
     */
    public String baseConvertStr(String sourceStr) {
        if (sourceStr != null) {
            byte[] bytes = Base64.decode(sourceStr.getBytes(), Base64.DEFAULT);

            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title bar is toggled only while in a live room; outside one, rotation leaves it as
        // it is.
        if (is_live) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                re_title.setVisibility(View.GONE);
            } else {
                re_title.setVisibility(View.VISIBLE);
            }
        }
    }
}
