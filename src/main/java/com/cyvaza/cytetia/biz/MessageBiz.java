/*
 * Static helpers for messaging: most methods build an HttpParam, call a MessageApi endpoint, pass
 * the Observable through SchedulerUtils.net() and forward the outcome to a BizCallback, either
 * through an anonymous HttpSubscriber or an HttpCallbackSubscriber that wraps the callback. Paged
 * lists take a next cursor, where an empty string asks for the first page. deleteMessage and
 * addBlackMessage drive the UI directly instead, showing a progress dialog and posting an event on
 * the Bus after success. Emotion lists are kept in one static field that preLoadEmotionList fills
 * and getEmotionList reads.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.EmotionInfoList;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.MessageEntity;
import com.cyvaza.cytetia.core.bo.message.MessageList;
import com.cyvaza.cytetia.core.bo.MessageNewNumEntity;
import com.cyvaza.cytetia.core.bo.MessageSetReadEntity;
import com.cyvaza.cytetia.core.bo.MessageUnreadEntity;
import com.cyvaza.cytetia.core.events.AddBlackMessageEvent;
import com.cyvaza.cytetia.core.events.DeleteMessageEvent;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.MessageApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.HttpResultFilterFunc1;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class MessageBiz {
    /**
     * Sent as the type key by deleteMessage to tell a sent message (1) from a received one (2).
     */
    public static final int MESSAGE_TYPE_SEND = 1;
    public static final int MESSAGE_TYPE_RECV = 2;
    /**
     * Shared by all callers; stays null until preLoadEmotionList succeeds, and getEmotionList's
     * own network fetches never write it.
     */
    private static EmotionInfoList sEmotionInfoList;

    /**
     * sendType 2 addresses the recipient by phone number, and the nickname goes along as name;
     * ceId is passed through as given. Returns nothing, so callers get no Subscription to
     * unsubscribe with.
     */
    public static void sendWithPhone(String nickname, String phone, String content, int ceId, final BizCallback<Object> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("sendType", 2)
                .put("mobile", phone)
                .put("name", nickname)
                .put("text", content)
                .put("ceId", ceId)
                .build();

        getMessageApi().send(httpParam).compose(SchedulerUtils.<HttpResult<Object>>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * sendType 1 addresses the recipient by idNum instead, and no mobile or name keys are sent.
     */
    public static void sendWithIdnum(String idNum, String content, int ceId, final BizCallback<Object> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("sendType", 1)
                .put("idNum", idNum)
                .put("text", content)
                .put("ceId", ceId)
                .build();

        getMessageApi().send(httpParam).compose(SchedulerUtils.<HttpResult<Object>>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * An empty next cursor requests the first page; later pages go straight to getSendList with a
     * non-empty cursor.
     */
    public static void getSendListFisrtPage(final BizCallback<MessageList> callback) {
        getSendList("", callback);
    }

    /**
     * next is sent as given, so passing an empty string here is the same as calling
     * getSendListFisrtPage.
     */
    public static void getSendList(String next, final BizCallback<MessageList> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("next", next)
                .build();

        getMessageApi().getSendList(httpParam).compose(SchedulerUtils.<HttpResult<MessageList>>net()).subscribe(new HttpSubscriber<MessageList>() {
            @Override
            protected void onSuccess(int code, String msg, MessageList data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Makes two requests, the first received page and the unread count, each passed through
     * HttpResultFilterFunc1, and joins them with zip, which waits for one result from each before
     * calling the combiner. An error from either source ends the stream and reaches onFail, so a
     * failed count request also loses the page.
     */
    public static void getRecvListFirstPage(final BizCallback<MessageList> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("next", "")
                .build();
        Observable<HttpResult<MessageList>> recvList
                = getMessageApi().getRecvList(httpParam).map(new HttpResultFilterFunc1<MessageList>());
        Observable<HttpResult<MessageUnreadEntity>> unreadNum
                = getMessageApi().recvUnreadNum(HttpParam.EMPTY).map(new HttpResultFilterFunc1<MessageUnreadEntity>());

        // Attach the unread count to the first page of received messages
        Observable.zip(recvList, unreadNum, new Func2<HttpResult<MessageList>, HttpResult<MessageUnreadEntity>, HttpResult<MessageList>>() {
            @Override
            public HttpResult<MessageList> call(HttpResult<MessageList> messageList, HttpResult<MessageUnreadEntity> messageUnread) {
                MessageList data = messageList.getData();
                MessageUnreadEntity dataUnread = messageUnread.getData();
                // If either body is null the page is returned without a count. For example, a page
                // plus an unread entity whose getUnReadNum is 3 sets the unread count to 3 on that
                // same MessageList, which is the object the callback receives.
                if (data != null && dataUnread != null) {
                    data.setUnreadCount(dataUnread.getUnReadNum());
                }
                return messageList;
            }
        }).compose(SchedulerUtils.<HttpResult<MessageList>>net()).subscribe(new HttpSubscriber<MessageList>() {
            @Override
            protected void onSuccess(int code, String msg, MessageList data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Later received pages skip the unread-count request, so no count is set on their MessageList
     * here.
     */
    public static void getRecvList(String next, final BizCallback<MessageList> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("next", next)
                .build();

        getMessageApi().getRecvList(httpParam).compose(SchedulerUtils.<HttpResult<MessageList>>net()).subscribe(new HttpSubscriber<MessageList>() {
            @Override
            protected void onSuccess(int code, String msg, MessageList data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * Empty cursor for the first favorites page, following the same convention as the sent list.
     */
    public static void getFirstFavoritesList(final BizCallback<MessageList> callback) {
        getFavoritesList("", callback);
    }

    public static void getFavoritesList(String next, final BizCallback<MessageList> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder()
                .put("next", next)
                .build();
        // HttpCallbackSubscriber takes the callback directly instead of an anonymous
        // HttpSubscriber that forwards each branch.
        getMessageApi().getFavoritesList(httpParam).compose(SchedulerUtils.<HttpResult<MessageList>>net()).subscribe(new HttpCallbackSubscriber<MessageList>(callback));
    }

    /**
     * Add and delete send the same single cId key and differ only in the endpoint.
     */
    public static void favoritesAdd(int cId, final BizCallback<Object> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("cId", cId)
                .build();
        getMessageApi().favoritesAdd(httpParam).compose(SchedulerUtils.<HttpResult<Object>>net()).subscribe(new HttpCallbackSubscriber<Object>(callback));
    }

    public static void favoritesDelete(int cId, final BizCallback<Object> callback) {
        HttpParam httpParam = new HttpParam.HttpParamBuilder().put("cId", cId)
                .build();
        getMessageApi().favoritesDelete(httpParam).compose(SchedulerUtils.<HttpResult<Object>>net()).subscribe(new HttpCallbackSubscriber<Object>(callback));
    }

    /**
     * Sends HttpParam.EMPTY because no keys are needed; getRecvListFirstPage makes the same
     * request to attach the count to the first page.
     */
    public static void getRecvUnreadNum(final BizCallback<MessageUnreadEntity> callback) {
        getMessageApi().recvUnreadNum(HttpParam.EMPTY).compose(SchedulerUtils.<HttpResult<MessageUnreadEntity>>net()).subscribe(new HttpSubscriber<MessageUnreadEntity>() {
            @Override
            protected void onSuccess(int code, String msg, MessageUnreadEntity data) {
                callback.onSuccess(code, msg, data);
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                callback.onFail(exception);
            }
        });
    }

    /**
     * The parameter cidLast is sent under the key cIdLast.
     */
    public static void getRecvNewNum(int cidLast, final BizCallback<MessageNewNumEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("cIdLast", cidLast).build();
        getMessageApi().recvNewNum(param).compose(SchedulerUtils.<HttpResult<MessageNewNumEntity>>net())
                .subscribe(new HttpSubscriber<MessageNewNumEntity>() {
                    @Override
                    protected void onSuccess(int code, String msg, MessageNewNumEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException exception) {
                        callback.onFail(exception);
                    }
                });
    }

    /**
     * Sends a single cIdLast together with cIdList, with the List object put into the param as it
     * is.
     */
    public static void setMessageRead(int cidLast, List<Integer> cidList, final BizCallback<MessageSetReadEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("cIdLast", cidLast).put("cIdList", cidList).build();
        getMessageApi().recvSetRead(param).compose(SchedulerUtils.<HttpResult<MessageSetReadEntity>>net())
                .subscribe(new HttpSubscriber<MessageSetReadEntity>() {
                    @Override
                    protected void onSuccess(int code, String msg, MessageSetReadEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException exception) {
                        callback.onFail(exception);
                    }
                });
    }

    /**
     * Wrapper that fixes type to MESSAGE_TYPE_SEND.
     */
    public static void deleteSendMessage(Activity activity, MessageEntity message) {
        deleteMessage(activity, message, MESSAGE_TYPE_SEND);
    }

    /**
     * Wrapper that fixes type to MESSAGE_TYPE_RECV.
     */
    public static void deleteRecvMessage(final Activity activity, final MessageEntity message) {
        deleteMessage(activity, message, MESSAGE_TYPE_RECV);
    }

    /**
     * Reads message.getcId() before the dialog appears, so message must be non-null. The dialog is
     * shown before the request and dismissed in both onSuccess and onFail. On success the captured
     * activity supplies the toast text, and DeleteMessageEvent carries the same MessageEntity that
     * was passed in, so listeners can match it.
     */
    public static void deleteMessage(final Activity activity, final MessageEntity message, int type) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("cId", message.getcId()).put("type", type).build();
        ProgressDialogUtil.show(activity, R.string.delete_message_ing);
        getMessageApi().delete(param).compose(SchedulerUtils.<HttpResult<Object>>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                ToastUtils.toast(activity, activity.getResources().getString(R.string.delete_message_success));
                Bus.post(new DeleteMessageEvent(message));
                ProgressDialogUtil.dismiss();
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                // ToastUtils.show takes only the exception message, without the activity the
                // success toast uses.
                ToastUtils.show(exception.getMessage());
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Same dialog pattern as deleteMessage, but success shows no toast and only posts
     * AddBlackMessageEvent with the original message.
     */
    public static void addBlackMessage(final Activity activity, final MessageEntity message) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("cId", message.getcId()).build();
        ProgressDialogUtil.show(activity, R.string.add_black_ing);
        getMessageApi().addBlack(param).compose(SchedulerUtils.<HttpResult<Object>>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                Bus.post(new AddBlackMessageEvent(message));
                ProgressDialogUtil.dismiss();
            }

            @Override
            protected void onFail(HttpRequestException exception) {
                ToastUtils.show(exception.getMessage());
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Stores the result in sEmotionInfoList on success; a failure is ignored and leaves the cache
     * as it was, so the next getEmotionList call goes to the network. If the cache already holds a
     * non-empty list, getEmotionList answers at once and this call just assigns the same object
     * again.
     */
    public static void preLoadEmotionList() {
        getEmotionList(new BizCallback<EmotionInfoList>() {
            @Override
            public void onSuccess(int code, String msg, EmotionInfoList data) {
                sEmotionInfoList = data;
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * Uses the cache only when it holds a non-empty list and fetches otherwise. The cached path
     * calls onSuccess immediately on the calling thread with code 0 and an empty message, so in
     * that case code and msg come from this method, not from a server response.
     */
    public static void getEmotionList(BizCallback<EmotionInfoList> callback) {
        if (sEmotionInfoList == null || CollectionUtils.isNullOrEmpty(sEmotionInfoList.getList())) {
            getMessageApi().emotionList(HttpParam.EMPTY).compose(SchedulerUtils.<HttpResult<EmotionInfoList>>net())
                    .subscribe(new HttpCallbackSubscriber<EmotionInfoList>(callback));
        } else {
            callback.onSuccess(0, "", sEmotionInfoList);
        }
    }

    /**
     * Fetched from ApiManager on each call; nothing in this class keeps the MessageApi.
     */
    public static MessageApi getMessageApi() {
        return ApiManager.getApiManager().getMessageApi();
    }
}
