/*
 * Builds one lazily created Retrofit instance that subclasses share. An OkHttp interceptor adds
 * the stored login token to each request, and a custom converter checks the JSON code and msg
 * before Gson fills the bean. Calls go through RxJava 1 adapters, so an exception thrown during
 * conversion reaches the subscriber's onError.
 */
package com.example.mentaldrillapp.okhttp.utils;

import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.base.ResultException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance: RxJava 1 calls, Gson beans, and the login token on every request.
 */
public abstract class RetrofitUtils {
    /**
     * Created on the first getRetrofit call and kept for the life of the process. A later login or
     * logout needs no rebuild, because the interceptor reads the token on each request.
     */
    private static Retrofit retrofit;

    protected static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // getjwt returns "" when no token is stored, and then no Authorization
                        // header is sent.
                        String jwt = SharedPrefUtil.getjwt();
                        if (!jwt.isEmpty()) {
                            builder.header("Authorization", "Bearer " + jwt);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstance().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(new ResultConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Gson beans for every body. Code -1004 (subject not bought), and a failed body that does not fit
     * its bean, become a ResultException for onError; every other code reaches onNext.
     */
    private static class ResultConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, ?> bean = gson.responseBodyConverter(type, annotations, retrofit);
            return body -> {
                // string() consumes the body stream, so the text is kept and handed to Gson in a
                // fresh ResponseBody below.
                String text = body.string();
                // A body that is not a JSON object throws here, before any code check.
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                // A missing code counts as 0, and a missing or null msg becomes an empty message.
                int code = json.has("code") ? json.get("code").getAsInt() : 0;
                JsonElement msg = json.get("msg");
                String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                if (code == -1004) {
                    throw new ResultException(code, message);
                }
                try {
                    // When the body fits the bean, every code except -1004 reaches onNext, so
                    // callers must check getCode themselves.
                    return bean.convert(ResponseBody.create(body.contentType(), text));
                } catch (JsonParseException e) {
                    // With code 1, the parse error is rethrown unchanged. Any other code whose
                    // body does not fit, for example 0 with data of the wrong shape, becomes
                    // ResultException(0, msg).
                    if (code == 1) {
                        throw e;
                    }
                    throw new ResultException(code, message);
                }
            };
        }
    }
}
