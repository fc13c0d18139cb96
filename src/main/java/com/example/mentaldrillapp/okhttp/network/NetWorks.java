/*
 * Gives the app one static method per backend request: each wrapper asks the shared NetService
 * proxy for an Rx Observable and passes it, with the caller's Observer, to setSubscribe.
 * setSubscribe runs the request on a background scheduler and delivers onNext, onError and
 * onCompleted on the Android main thread, so observers may update views directly. A few wrappers
 * fill in fixed arguments, and the upload path builds a multipart form from a file inside
 * Observable.defer. Loading the class creates the NetService from the Retrofit client that
 * RetrofitUtils supplies, and the static multipart builder is the only state the methods write.
 */
package com.example.mentaldrillapp.okhttp.network;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.example.mentaldrillapp.base.AddOnlinetimeBase;
import com.example.mentaldrillapp.base.AuthorityBase;
import com.example.mentaldrillapp.base.BannerListBase;
import com.example.mentaldrillapp.base.BinDingBase;
import com.example.mentaldrillapp.base.BuyBase;
import com.example.mentaldrillapp.base.CZFYBase;
import com.example.mentaldrillapp.base.CZFYBaseVideo;
import com.example.mentaldrillapp.base.CZFYQianBase;
import com.example.mentaldrillapp.base.EditBase;
import com.example.mentaldrillapp.base.GetHomeScrollBase;
import com.example.mentaldrillapp.base.LDCXBase;
import com.example.mentaldrillapp.base.ListBase;
import com.example.mentaldrillapp.base.LoginBase;
import com.example.mentaldrillapp.base.MinDfulnessTimeBase;
import com.example.mentaldrillapp.base.PayFoursubjectBase;
import com.example.mentaldrillapp.base.PostAnswerBase;
import com.example.mentaldrillapp.base.PostTwentyOneBase;
import com.example.mentaldrillapp.base.QianBase;
import com.example.mentaldrillapp.base.SYDDPbASE;
import com.example.mentaldrillapp.base.SendCodeBase;
import com.example.mentaldrillapp.base.StudySpeedBase;
import com.example.mentaldrillapp.base.TIBase;
import com.example.mentaldrillapp.base.TwentyOneBase;
import com.example.mentaldrillapp.base.TwentyOneGXYDBase;
import com.example.mentaldrillapp.base.TwentyOntZZLBase;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.base.WeiXinBase;
import com.example.mentaldrillapp.base.WeiXinBinDingBase;
import com.example.mentaldrillapp.base.WeiXinFoursubjectBase;
import com.example.mentaldrillapp.base.XeInfoBase;
import com.example.mentaldrillapp.base.YJXLbASE;
import com.example.mentaldrillapp.httpbase.UploadPicBean;
import com.example.mentaldrillapp.httpbase.VersionBase;
import com.example.mentaldrillapp.okhttp.api.NetService;
import com.example.mentaldrillapp.okhttp.utils.RetrofitUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every member shown is static; the inherited getRetrofit() supplies the client, and the rest is
 * request wrappers, body builders and the two subscribe helpers.
 */
public class NetWorks extends RetrofitUtils {
    /**
     * HTTP Cache-Control value that treats any stored response as already expired, so a cache must
     * revalidate with the server.
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";

    /**
     * One day in seconds: 60 * 60 * 24 = 86400, and the L suffix makes the product a long.
     */
    protected static final long CACHE_STALE_SEC = 60 * 60 * 24L;

    /**
     * Cache-Control value that accepts only a stored response, up to CACHE_STALE_SEC stale, giving
     * "only-if-cached, max-stale=86400".
     */
    protected static final String CACHE_CONTROL_CACHE =
            "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    /**
     * Created once during class initialization and shared by every wrapper; if getRetrofit()
     * throws here, class initialization fails and no method of this class can be used.
     */
    protected static final NetService service = getRetrofit().create(NetService.class);
    /**
     * Replaced on each addAuthKeyToMapForPost call, so it only holds the form most recently
     * started.
     */
    private static MultipartBody.Builder builder;

    //获取验证码
    public static void GetCode(String mobile, String sign, String noncestr, Observer<SendCodeBase> observer) {
        // Values go to NetService in the order received; no signature or nonce is computed here,
        // so the caller must supply both.
        setSubscribe(service.GetCode(mobile, sign, noncestr), observer);
    }

    //天天心理训练首页
    public static void Coursebeforetest(String type, Observer<QianBase> observer) {
        setSubscribe(service.Coursebeforetest(type), observer);
    }

    //成长父母首页
    public static void CoursebeforetestCZ(String type, Observer<CZFYQianBase> observer) {
        setSubscribe(service.CoursebeforetestCZ(type), observer);
    }

    //情绪实用调节首页
    public static void CoursebeforetestSY(String type, Observer<SYDDPbASE> observer) {
        setSubscribe(service.CoursebeforetestSY(type), observer);
    }

    //情绪-压力小练首页
    public static void CoursebeforetestYJ(String type, Observer<YJXLbASE> observer) {
        setSubscribe(service.CoursebeforetestYJ(type), observer);
    }

    //组测试
    public static void PostCoursebeforetest(Map<String, String> map, Observer<PostAnswerBase> observer) {
        // The map is forwarded as is and this class adds no entries, so the caller must fill in
        // every value the endpoint expects.
        setSubscribe(service.PostCoursebeforetest(map), observer);
    }

    //训练
    public static void PostCoursetest(Map<String, String> map, Observer<TIBase> observer) {
        setSubscribe(service.PostCoursetest(map), observer);
    }

    //提交二十一天组测试
    public static void Posttwentyonetest(Map<String, String> map, Observer<PostTwentyOneBase> observer) {
        setSubscribe(service.Posttwentyonetest(map), observer);
    }

    //提交二十一天组测试
    public static void Posttwentyonetest2(Map<String, String> map, Observer<PostTwentyOneBase> observer) {
        // Same input and result type as Posttwentyonetest; only the NetService method called
        // differs.
        setSubscribe(service.Posttwentyonetest2(map), observer);
    }

    //WeiFoursubject
    public static void WeiFoursubject(Map<String, String> map, Observer<WeiXinFoursubjectBase> observer) {
        // Retrofit's Rx observables are cold, so holding one in a local sends nothing; the request
        // starts only when setSubscribe subscribes.
        Observable<WeiXinFoursubjectBase> codeBaseObservable = service.WeiFoursubject(map);
        setSubscribe(codeBaseObservable, observer);
    }

    //PayFoursubject
    public static void PayFoursubject(Map<String, String> map, Observer<PayFoursubjectBase> observer) {
        Observable<PayFoursubjectBase> codeBaseObservable = service.PayFoursubject(map);
        setSubscribe(codeBaseObservable, observer);
    }

    //Bindingmobile
    public static void Bindingmobile(Map<String, String> map, Observer<WeiXinBinDingBase> observer) {
        setSubscribe(service.Bindingmobile(map), observer);
    }

    //GetIndexScroll
    public static void GetIndexScroll(Observer<GetHomeScrollBase> observer) {
        setSubscribe(service.GetIndexScroll(), observer);
    }


    //绑定手机号
    public static void BinDingBase(Map<String, String> map, Observer<BinDingBase> observer) {
        setSubscribe(service.BinDingBase(map), observer);
    }

    //获取个人信息
    public static void Getmemberinfo(Observer<UserBase> observer) {
        setSubscribe(service.Getmemberinfo(), observer);
    }

    //获取权限信息
    public static void GetAuthorityinfo(Observer<AuthorityBase> observer) {
        setSubscribe(service.GetAuthorityinfo(), observer);
    }

    //重测时间
    public static void Getcancleinfo(Observer<ListBase> observer) {
        setSubscribe(service.Getcancleinfo(), observer);
    }

    //小恩列表
    public static void Getxetinfo(String xiaoetongUid, Observer<XeInfoBase> observer) {
        // The uid is forwarded unchanged to NetService.GetxeInfo.
        setSubscribe(service.GetxeInfo(xiaoetongUid), observer);
    }


    //知可列表
    public static void List_zhib(String subjectId, Observer<ListBase> observer) {
        setSubscribe(service.GetList_zhib(subjectId), observer);
    }

    //小全列表
    public static void List_buy(String aticleid, Observer<BuyBase> observer) {
        // The second service argument is fixed at "0"; callers supply only aticleid.
        Observable<BuyBase> codeBaseObservable = service.GetList_buy(aticleid, "0");
        setSubscribe(codeBaseObservable, observer);
    }

    //微信登录接口
    public static void Wechatlogin(String code, Observer<WeiXinBase> observer) {
        setSubscribe(service.Wechatlogin(code), observer);
    }

    //Courseaftertest
    public static void Courseaftertest(String type, String course_id, Observer<CZFYBase> observer) {
        // Courseaftertest2 sends the same type and course_id but expects a CZFYBaseVideo result
        // instead.
        setSubscribe(service.Courseaftertest(type, course_id), observer);
    }


    //Courseaftertest2
    public static void Courseaftertest2(String type, String course_id, Observer<CZFYBaseVideo> observer) {
        setSubscribe(service.Courseaftertest2(type, course_id), observer);
    }

    //GetStudySpeedBase
    public static void GetStudySpeedBase(String id, Observer<StudySpeedBase> observer) {
        setSubscribe(service.GetStudySpeedBase(id), observer);
    }

    //GetTwentyonetest
    public static void GetTwentyonetest(String type, String day, String grade, Observer<TwentyOneBase> observer) {
        setSubscribe(service.GetTwentyonetest(type, day, grade), observer);
    }

    //GetTwentyonetest2
    public static void GetTwentyonetest2(String type, String day, String grade, String question_type, Observer<TwentyOneBase> observer) {
        // Differs from GetTwentyonetest only by question_type, forwarded after grade; the ZZL and
        // GXYD pairs below follow the same pattern.
        setSubscribe(service.GetTwentyonetest2(type, day, grade, question_type), observer);
    }

    //GetTwentyonetestZZL
    public static void GetTwentyonetestZZL(String type, String day, String grade, Observer<TwentyOntZZLBase> observer) {
        setSubscribe(service.GetTwentyonetestZZL(type, day, grade), observer);
    }

    //GetTwentyonetestZZL2
    public static void GetTwentyonetestZZL2(String type, String day, String grade, String question_type, Observer<TwentyOntZZLBase> observer) {
        setSubscribe(service.GetTwentyonetestZZL2(type, day, grade, question_type), observer);
    }

    //GetTwentyOneGXYDBase
    public static void GetTwentyOneGXYDBase(String type, String day, String grade, Observer<TwentyOneGXYDBase> observer) {
        setSubscribe(service.GetTwentyOneGXYDBase(type, day, grade), observer);
    }

    //GetTwentyOneGXYDBase2
    public static void GetTwentyOneGXYDBase2(String type, String day, String grade, String question_type, Observer<TwentyOneGXYDBase> observer) {
        setSubscribe(service.GetTwentyOneGXYDBase2(type, day, grade, question_type), observer);
    }

    //CourseaftertestLDCX
    public static void CourseaftertestLDCX(String type, String course_id, Observer<LDCXBase> observer) {
        setSubscribe(service.CourseaftertestLDCX(type, course_id), observer);
    }

    //GetBannerList
    public static void GetBannerList(String type, Observer<BannerListBase> observer) {
        setSubscribe(service.GetBannerList(type), observer);
    }

    //SetEditCover
    public static void SetEditCover(String val, Observer<EditBase> observer) {
        // The first argument is always "cover". Only val varies.
        setSubscribe(service.SetEditCover("cover", val), observer);
    }

    //在线时长
    public static void Addonlinetime(Observer<AddOnlinetimeBase> observer) {
        setSubscribe(service.Addonlinetime(), observer);
    }

    //登录
    public static void GetLogin(String mobile, String code, String versionType, String device_code, Observer<LoginBase> observer) {
        // The fourth argument is always "1". The other values come from the caller in the order
        // mobile, code, versionType, device_code.
        setSubscribe(service.GetLogin(mobile, code, versionType, "1", device_code), observer);
    }

    //去除烦恼正念冥想提交时间
    public static void SendMinDfulnesss(String id, Observer<MinDfulnessTimeBase> observer) {
        setSubscribe(service.SendMinDfulnesss(id), observer);
    }


    //版本更新
    public static void Getversion(Observer<VersionBase> observer) {
        setSubscribe(service.Getversion(), observer);
    }

    /**
     * Because setSubscribe subscribes on the io scheduler, the deferred factory, and with it the
     * file check and form building, runs off the main thread.
     */
    public static void UploadPic(File file, Observer<UploadPicBean> observer) {
        // The form is built on subscription, so a missing file (an empty form, which build()
        // refuses) reaches onError instead of throwing here.
        setSubscribe(Observable.defer(() -> service.UploadPic(addAuthKeyToMapForPost(file))), observer);
    }

    /**
     * Both type values are forwarded in order, and the reply is parsed as UserBase, the same type
     * Getmemberinfo uses.
     */
    public static void addStatistics(String typeOne, String typeTwo, Observer<UserBase> observer) {
        setSubscribe(service.addStatistics(typeOne, typeTwo), observer);
    }


    /**
     * Generic so each wrapper keeps its response type; errors raised inside the Observable arrive
     * through the observer's onError on the main thread rather than being thrown to the caller.
     */
    public static <T> void setSubscribe(Observable<T> ob, Observer<T> observer) {
        // With two subscribeOn calls the one nearer the source wins: subscription first hops to a
        // new thread, which then subscribes on io where the request runs. observeOn comes last so
        // only delivery moves to the main thread.
        ob.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same pipeline as setSubscribe but fixed to Object, so both arguments must be declared with
     * exactly that type; an Observable<Foo> does not convert to Observable<Object>.
     */
    public static void setSubscribe2(Observable<Object> ob, Observer<Object> observer) {
        ob.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Wraps a Gson object as a JSON request body; no keys are added, and the body text is exactly
     * json.toString().
     */
    public static RequestBody addAuthKeyToMapForPost2(JsonObject json) {
        String s = json.toString();
        // Both log lines write at error level under tag "bk", including the full request text.
        Log.e("bk", "addAuthKeyToMapForPost2: " + s);
        // The charset in the media type makes OkHttp encode the string as UTF-8; for example
        // {"a":1} becomes a 7-byte body.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        // Logs fastjson's serialization of the RequestBody object itself, not the JSON text logged
        // above.
        Log.e("bk", "addAuthKeyToMapForPost2: " + JSONObject.toJSONString(formBody));
        return formBody;
    }

    /**
     * Builds a one-field form; the only part is named "file" and keeps the file's own name, so a
     * file a.jpg becomes field "file" with filename "a.jpg".
     */
    public static MultipartBody addAuthKeyToMapForPost(File file) {
        // A fresh builder set to multipart/form-data, so parts from an earlier upload never carry
        // over.
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Any exception while checking or adding the part is swallowed, leaving the form without
        // that part.
        try {
            // The file is only referenced here; OkHttp reads its bytes when it writes the request
            // body, so a file removed after this check fails during sending.
            if (file.exists()) {
                RequestBody imageFile = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), imageFile);
            }
        } catch (Exception e) {
        }

        // build() sits outside the try, so the IllegalStateException for a form with no parts
        // propagates to whoever called this method.
        return builder.build();
    }
}
