/*
 * Declares the server's HTTP endpoints as a Retrofit interface whose methods each return an
 * rx.Observable of a response class, so the Retrofit instance that builds it needs an RxJava 1
 * call adapter. Query parameters go into the URL, including on POST methods with no body such as
 * GetLogin and SendMinDfulnesss; @FormUrlEncoded methods send their map as form fields, and
 * UploadPic sends a prebuilt RequestBody. Paths without a leading slash resolve against the base
 * URL, while those starting with "/" (Getcancleinfo, GetList_buy) resolve from the host root,
 * dropping any path in the base URL.
 */
package com.example.mentaldrillapp.okhttp.api;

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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several paths are shared: GET api/test/coursebeforetest backs four methods that differ only in
 * the class the response is parsed into, api/test/courseaftertest backs three, and the
 * twentyonetest and twentyonetestV2 methods pair up the same way, with V2 adding question_type.
 * Bindingmobile and BinDingBase both post to api/auth/bindingmobile. Retrofit leaves out a query
 * parameter whose value is null, and with the RxJava adapter no request is sent until the returned
 * Observable is subscribed.
 */
public interface NetService {

    //获取验证码
    @GET("api/sendcode/mobile")
    Observable<SendCodeBase> GetCode(@Query("mobile") String mobile,
                                     @Query("sign") String sign,
                                     @Query("noncestr") String noncestr);

    //登录接口
    @POST("api/auth/login")
    Observable<LoginBase> GetLogin(@Query("mobile") String mobile,
                                     @Query("code") String code,
                                     @Query("versionType") String versionType,
                                     @Query("os") String os,
                                     @Query("device_code") String device_code);

    //微信登陆
    @GET("api/auth/wechatlogin")
    Observable<WeiXinBase> Wechatlogin(@Query("code") String code);

    // 微信绑定手机号登陆
    @FormUrlEncoded
    @POST("api/auth/bindingmobile")
    Observable<WeiXinBinDingBase> Bindingmobile(@FieldMap Map<String, String> map);

    // 绑定手机号登陆
    @FormUrlEncoded
    @POST("api/auth/bindingmobile")
    Observable<BinDingBase> BinDingBase(@FieldMap Map<String, String> map);

    //获取会员中心信息
    @GET("api/member/getmemberinfo")
    Observable<UserBase> Getmemberinfo();


    //获取版本信息
    @GET("api/other/getversion")
    Observable<VersionBase> Getversion();



    // 获取学习进度条
    @GET("api/test/getsdxlinfo")
    Observable<StudySpeedBase> GetStudySpeedBase(@Query("id") String id);


    //获取用户信息权限
    @GET("api/member/getAuthorityList")
    Observable<AuthorityBase> GetAuthorityinfo();

    //删除用户
    @GET("/api/member/cancelmember")
    Observable<ListBase> Getcancleinfo();

    //小鹅通登陆
    @GET("api/member/xiaoetonglogin")
    Observable<XeInfoBase> GetxeInfo(@Query("xiaoetongUid") String xiaoetongUid);



    //四个专题的详细和 是否购买
    @GET("/api/foursubject/getsubjectdetail")
    Observable<BuyBase> GetList_buy(
            @Query("subjectId") String id,
            @Query("isVisitor") String isVisitor);

    //  直播 列表  树
    @GET("api/living/getlists")
    Observable<ListBase> GetList_zhib(@Query("subjectId") String subjectId);

    // 前测接口
    @GET("api/test/coursebeforetest")
    Observable<QianBase> Coursebeforetest(@Query("type") String type);

    // 前测接口生涯 设计
    @GET("api/test/coursebeforetest")
    Observable<SYDDPbASE> CoursebeforetestSY(@Query("type") String type);

    // 前测接口意见List
    @GET("api/test/coursebeforetest")
    Observable<YJXLbASE> CoursebeforetestYJ(@Query("type") String type);

    //  提交前测
    @FormUrlEncoded
    @POST("api/test/coursebeforetest")
    Observable<TIBase> PostCoursetest(@FieldMap Map<String, String> map);


    // 心理案例后测
    @GET("api/test/courseaftertest")
    Observable<CZFYBase> Courseaftertest(@Query("type") String type, @Query("course_id") String course_id);


    // 心理案例后测
    @GET("api/test/courseaftertest")
    Observable<CZFYBaseVideo> Courseaftertest2(@Query("type") String type, @Query("course_id") String course_id);

    // 前测接口 心理案例
    @GET("api/test/coursebeforetest")
    Observable<CZFYQianBase> CoursebeforetestCZ(@Query("type") String type);

    //提交后测
    @FormUrlEncoded
    @POST("api/test/courseaftertest")
    Observable<PostAnswerBase> PostCoursebeforetest(@FieldMap Map<String, String> map);

    //后测接口
    @GET("api/test/courseaftertest")
    Observable<LDCXBase> CourseaftertestLDCX(@Query("type") String type, @Query("course_id") String course_id);



    //修改会员信息
    @GET("api/member/edit")
    Observable<EditBase> SetEditCover(@Query("fieldName") String fieldName, @Query("val") String val);

    //微信支付
    @FormUrlEncoded
    @POST("api/foursubject/addorder")
    Observable<WeiXinFoursubjectBase> WeiFoursubject(@FieldMap Map<String, String> map);

    //  阿里微信支付
    @FormUrlEncoded
    @POST("api/foursubject/addorder")
    Observable<PayFoursubjectBase> PayFoursubject(@FieldMap Map<String, String> map);


    //轮播图
    @GET("api/banner/getlists")
    Observable<BannerListBase> GetBannerList(@Query("type") String type);

    // 提交冥想完成
    @POST("api/habit/finish")
    Observable<MinDfulnessTimeBase> SendMinDfulnesss(@Query("id") String id);


    //[强化训练 后测接口 ， 正注意力测试 后测接口]
    @GET("api/test/twentyonetest")
    Observable<TwentyOneBase> GetTwentyonetest(@Query("type") String type, @Query("day") String day, @Query("grade") String grade);
    //[强化训练 后测接口 ， 正注意力测试 后测接口]
    @GET("api/test/twentyonetestV2")
    Observable<TwentyOneBase> GetTwentyonetest2(@Query("type") String type, @Query("day") String day, @Query("grade") String grade, @Query("question_type") String question_type);


    //调节态 前测接口  [调节态 前测接口 ， 注意力转移调节]
    @GET("api/test/twentyonetest")
    Observable<TwentyOneGXYDBase> GetTwentyOneGXYDBase(@Query("type") String type, @Query("day") String day, @Query("grade") String grade);

    //调节态 前测接口  [调节态 前测接口 ， 注意力转移调节]
    @GET("api/test/twentyonetestV2")
    Observable<TwentyOneGXYDBase> GetTwentyOneGXYDBase2(@Query("type") String type, @Query("day") String day, @Query("grade") String grade, @Query("question_type") String question_type);

    //调节态 后测接口  [调节态 前测接口 ， 注意力转移调节]
    @GET("api/test/twentyonetest")
    Observable<TwentyOntZZLBase> GetTwentyonetestZZL(@Query("type") String type, @Query("day") String day, @Query("grade") String grade);

    //调节态 后测接口  [调节态 前测接口 ， 注意力转移调节]
    @GET("api/test/twentyonetestV2")
    Observable<TwentyOntZZLBase> GetTwentyonetestZZL2(@Query("type") String type, @Query("day") String day, @Query("grade") String grade, @Query("question_type") String question_type);


    // 强化训练 前测接口 ， 正注意力测试 前测接口
    @FormUrlEncoded
    @POST("api/test/twentyonetest")
    Observable<PostTwentyOneBase> Posttwentyonetest(@FieldMap Map<String, String> map);

    // 强化训练 前测接口 ， 正注意力测试 前测接口
    @FormUrlEncoded
    @POST("api/test/twentyonetestV2")
    Observable<PostTwentyOneBase> Posttwentyonetest2(@FieldMap Map<String, String> map);


    //图片上传
    @POST("api/upload/pictures")
    Observable<UploadPicBean> UploadPic(@Body RequestBody body);

    //增加统计接口  记录用户操作使用
    @POST("api/member/saveOperationLog")
    Observable<UserBase> addStatistics(@Query("type_one") String typeOne, @Query("type_two") String typeTwo);

    //计算用户在线时长接口
    @GET("api/member/addonlinetime")
    Observable<AddOnlinetimeBase> Addonlinetime();

    //获取首页滚动信息
    @POST("api/other/getIndexScroll")
    Observable<GetHomeScrollBase> GetIndexScroll();

}
