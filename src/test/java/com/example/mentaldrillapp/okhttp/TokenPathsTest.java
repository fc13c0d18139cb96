/*
 * Checks how NetWorks delivers results and errors to an rx Observer, using call to capture
 * whatever arrives. Missing and bad tokens come back as beans in onNext with an error code, while
 * an unpaid subject arrives in onError as a ResultException carrying the server's code and
 * message.
 */
package com.example.mentaldrillapp.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.base.BuyBase;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.okhttp.base.ResultException;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.junit.Test;

import java.util.function.Consumer;

import rx.Observer;

/** The token and error paths the jobs rest on, through NetWorks as the app calls it. */
public class TokenPathsTest extends AppHost {
    @Test
    public void tokenHeaderReachesServerAndMissingOrBadTokenArriveInOnNext() {
        // Before any login the stored jwt is empty.
        assertEquals("", SharedPrefUtil.getjwt());
        // With no token, the member call still reaches onNext; the bean carries -1001.
        assertEquals(-1001, ((UserBase) call(NetWorks::Getmemberinfo)).getCode());

        login("13900010001");
        UserBase me = (UserBase) call(NetWorks::Getmemberinfo);
        assertEquals(1, me.getCode());
        assertEquals("13900010001", me.getData().getMobile());

        // Appending one character keeps a token present but invalid, and the server answers -1003.
        SharedPrefUtil.putString(SharedPrefUtil.JWT, SharedPrefUtil.getjwt() + "x");
        assertEquals(-1003, ((UserBase) call(NetWorks::Getmemberinfo)).getCode());
    }

    @Test
    public void unpaidSubjectArrivesInOnErrorWithServerMsg() {
        login("13900010002");
        Object got = call((Observer<BuyBase> o) -> NetWorks.List_buy("1", o));
        assertTrue(String.valueOf(got), got instanceof ResultException);
        // The ResultException keeps both the server's code and its message text.
        assertEquals(-1004, ((ResultException) got).getErrorCode());
        assertEquals("您还未报名该专题", ((ResultException) got).getMessage());
    }

    /** Runs one NetWorks call and gives what reached the observer: the bean (onNext) or the error (onError). */
    public static <T> Object call(Consumer<Observer<T>> request) {
        // A one-slot array carries the result out of the anonymous observer.
        Object[] got = new Object[1];
        request.accept(new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }

            @Override
            public void onNext(T t) {
                got[0] = t;
            }
        });
        // Waits until either onNext or onError has filled the slot; onCompleted alone fills
        // nothing, so it is not waited on.
        settle(() -> got[0] != null);
        return got[0];
    }
}
