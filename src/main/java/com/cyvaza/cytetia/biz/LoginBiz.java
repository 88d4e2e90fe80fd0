/*
 * Static helpers for account flows: each request method builds an HttpParam from its arguments,
 * calls the matching AccountApi endpoint, applies SchedulerUtils.net() through compose, and
 * forwards the HttpSubscriber's onSuccess or onFail unchanged to the caller's BizCallback,
 * returning the Subscription. The request methods never write stored state themselves; persisting
 * a signed-in user is left to onLoginSuccess, which writes UserInfoSp and LoginSp and opens
 * MainActivity. doLogout and clearLoginData undo that state through the same two stores. Code
 * requests send only the mobile number, while bind, unbind, change and the password calls pair it
 * with the code under the verify key.
 */
package com.cyvaza.cytetia.biz;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.PlatformEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.events.LoginSuccessEvent;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.AccountApi;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class LoginBiz {
    /**
     * Private constructor, since every member is static and the class is used without an instance.
     */
    private LoginBiz() {
    }

    /**
     * Clears stored login data first, then removes notifications, opens LoginActivity from the
     * given activity and posts LogoutEvent last, so by the time the event goes out the login flag,
     * token and user info are already reset.
     */
    public static void doLogout(AppCompatActivity activity) {
        clearLoginData(activity);
        // getSystemService returns Object, hence the cast; cancelAll removes every notification
        // this app is still showing, so none remain visible once the account is logged out.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        LoginActivity.start(activity);
        Bus.post(new LogoutEvent());
    }

    /**
     * Resets the session in LoginSp (flag to false, token to an empty string) and wipes
     * UserInfoSp; doLogout relies on this running before it switches screens.
     */
    public static void clearLoginData(AppCompatActivity activity) {
        LoginSp.getInstance().setLogin(false);
        LoginSp.getInstance().setToken("");
        UserInfoSp.getInstance().clear();
    }

    /**
     * Saves the user info before raising the login flag, then starts MainActivity and posts
     * LoginSuccessEvent, so event listeners find both the user and the flag already stored.
     */
    public static void onLoginSuccess(AppCompatActivity activity, UserInfoEntity data) {
        UserInfoSp.getInstance().saveUserInfo(data);
        LoginSp.getInstance().setLogin(true);
        MainActivity.start(activity);
        Bus.post(new LoginSuccessEvent());
    }

    /**
     * Requests a sign-up code with the mobile key only; code, msg and data reach the callback
     * exactly as HttpSubscriber delivers them. The returned Subscription lets a caller
     * unsubscribe, after which the callback is no longer invoked.
     */
    public static Subscription signupCode(final String mobile, final BizCallback<String> callable) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("mobile", mobile).build();
        Observable<HttpResult<String>> observable = accountApi.signupCode(httpParam);
        // net() is applied through compose before subscribe, so its transformation wraps the whole
        // request chain.
        return observable.compose(SchedulerUtils.<HttpResult<String>>net()).subscribe(new HttpSubscriber<String>() {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                callable.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callable.onFail(exception);
            }
        });
    }

    /**
     * Same flow as signupCode, differing only in calling AccountApi.passwordCode.
     */
    public static Subscription passwordCode(final String mobile, final BizCallback<String> callable) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("mobile", mobile).build();
        Observable<HttpResult<String>> observable = accountApi.passwordCode(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<String>>net()).subscribe(new HttpSubscriber<String>() {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                callable.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callable.onFail(exception);
            }
        });
    }

    /**
     * Same flow as signupCode, differing only in calling AccountApi.bindCode.
     */
    public static Subscription bindCode(final String mobile, final BizCallback<String> callable) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("mobile", mobile).build();
        Observable<HttpResult<String>> observable = accountApi.bindCode(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<String>>net()).subscribe(new HttpSubscriber<String>() {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                callable.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callable.onFail(exception);
            }
        });
    }

    /**
     * Same flow as signupCode, differing only in calling AccountApi.unbindCode.
     */
    public static Subscription unbindCode(final String mobile, final BizCallback<String> callable) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("mobile", mobile).build();
        Observable<HttpResult<String>> observable = accountApi.unbindCode(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<String>>net()).subscribe(new HttpSubscriber<String>() {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                callable.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callable.onFail(exception);
            }
        });
    }

    /**
     * Same flow as signupCode, differing only in calling AccountApi.changeCode.
     */
    public static Subscription changeCode(final String mobile, final BizCallback<String> callable) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("mobile", mobile).build();
        Observable<HttpResult<String>> observable = accountApi.changeCode(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<String>>net()).subscribe(new HttpSubscriber<String>() {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                callable.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callable.onFail(exception);
            }
        });
    }

    /**
     * Sends the mobile number and the password after MD5Utils.getRoundCutPwdStr rather than the
     * text as typed. signup and changePassword apply the same call, so the three must stay
     * consistent. The UserInfoEntity delivered on success is only passed to the callback; storing
     * it and switching screens is done by onLoginSuccess.
     */
    public static Subscription signin(final String mobile, final String password, final BizCallback<UserInfoEntity> callable) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("mobile", mobile)
                .put("password", MD5Utils.getRoundCutPwdStr(password)).build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.signin(httpParam)
                .map(new Func1<HttpResult<UserInfoEntity>, HttpResult<UserInfoEntity>>() {
                    @Override
                    public HttpResult<UserInfoEntity> call(HttpResult<UserInfoEntity> userInfoEntityHttpResult) {
                        return userInfoEntityHttpResult;
                    }
                });
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callable.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callable.onFail(exception);
            }
        });
    }

    /**
     * Sends mobile, transformed password and the verify code in one request. verify need not be
     * final because only the builder reads it, not the anonymous subscriber.
     */
    public static Subscription signup(final String mobile, final String password, String verify, final BizCallback<UserInfoEntity> callback) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("mobile", mobile)
                .put("password", MD5Utils.getRoundCutPwdStr(password))
                .put("verify", verify)
                .build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.signup(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Sends mobile and verify only, with no password; the UserInfoEntity result goes to the
     * callback unchanged, as in signin.
     */
    public static Subscription bind(final String mobile, String verify, final BizCallback<UserInfoEntity> callback) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("mobile", mobile)
                .put("verify", verify)
                .build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.bind(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Same two keys as bind, sent to AccountApi.unbind.
     */
    public static Subscription unbind(final String mobile, String verify, final BizCallback<UserInfoEntity> callback) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("mobile", mobile)
                .put("verify", verify)
                .build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.unbind(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Same two keys as bind, sent to AccountApi.change.
     */
    public static Subscription change(final String mobile, String verify, final BizCallback<UserInfoEntity> callback) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("mobile", mobile)
                .put("verify", verify)
                .build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.change(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Carries all three of mobile, transformed password and verify, matching signup's parameter
     * set but sent to AccountApi.changePassword.
     */
    public static Subscription changePassword(final String mobile, final String password, String verify, final BizCallback<UserInfoEntity> callback) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("mobile", mobile)
                .put("password", MD5Utils.getRoundCutPwdStr(password))
                .put("verify", verify)
                .build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.changePassword(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Third-party sign-in: copies six fields from the PlatformEntity (type, openid, token, info,
     * pf, unionid) into the request. entity must be non-null, since its getters are read while
     * building the parameters, before any request is made.
     */
    public static Subscription siginOther(PlatformEntity entity, final BizCallback<UserInfoEntity> callback) {
        final AccountApi accountApi = getAccountApi();
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("type", entity.getType())
                .put("openid", entity.getOpenId())
                .put("token", entity.getToken())
                .put("info", entity.getInfo())
                .put("pf", entity.getPf())
                .put("unionid", entity.getUnionid())
                .build();
        Observable<HttpResult<UserInfoEntity>> observable = accountApi.signinOther(httpParam);
        return observable.compose(SchedulerUtils.<HttpResult<UserInfoEntity>>net()).subscribe(new HttpSubscriber<UserInfoEntity>() {
            @Override
            protected void onSuccess(int code, String msg, UserInfoEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Looked up from ApiManager on every call rather than held in this class, so each request
     * method uses whatever AccountApi the manager currently returns.
     */
    public static AccountApi getAccountApi() {
        return ApiManager.getApiManager().getAccountApi();
    }
}
