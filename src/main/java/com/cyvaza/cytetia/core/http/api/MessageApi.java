/*
 * Retrofit endpoints for content messages: received, sent and favourite lists, emoticons, sending,
 * favouriting, blocking, deleting, and received-item counters with a mark-read call. Each POSTs an
 * HttpParam body and returns an Observable of HttpResult. The three list calls share the
 * MessageList result type. The int constants are send-mode codes and the String constants are body
 * field names.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.EmotionInfoList;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.message.MessageList;
import com.cyvaza.cytetia.core.bo.MessageNewNumEntity;
import com.cyvaza.cytetia.core.bo.MessageSetReadEntity;
import com.cyvaza.cytetia.core.bo.MessageUnreadEntity;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageApi {

    int SEND_TYPE_ID = 1;// id发送
    int SEND_TYPE_MOBILE = 2;//手机号发送

    @POST("content/recv/list")
    Observable<HttpResult<MessageList>> getRecvList(@Body HttpParam body);
    String KEY_CID= "cId";
    String KEY_CEID= "ceId";

    @POST("content/send/list")
    Observable<HttpResult<MessageList>> getSendList(@Body HttpParam body);


    @POST("content/favorites/list")
    Observable<HttpResult<MessageList>> getFavoritesList(@Body HttpParam body);
    String KEY_NEXT= "next";


    @POST("comm/emoticon/list")
    Observable<HttpResult<EmotionInfoList>> emotionList(@Body HttpParam body);
    String KEY_ID_NUM= "idNum";

    /**
     * A send returns an Object-typed result, so it reports only success or failure through the
     * envelope. The keys below include both a cIdList and a mobile field.
     */
    @POST("content/send")
    Observable<HttpResult<Object>> send(@Body HttpParam body);
    String KEY_SEND_TYPE= "sendType";
    String KEY_MOBILE = "mobile";
    String KEY_NAME = "name";
    String KEY_TEXT = "text";
    String KEY_CID_LIST = "cIdList";
    String KEY_TYPE = "type";

    @POST("content/favorites/add")
    Observable<HttpResult<Object>> favoritesAdd(@Body HttpParam body);

    @POST("content/black/add")
    Observable<HttpResult<Object>> addBlack(@Body HttpParam body);


    @POST("content/delete")
    Observable<HttpResult<Object>> delete(@Body HttpParam body);
    String KEY_CID_LAST= "cIdLast";

    /**
     * Three separate round trips with distinct result types: a count of new items, the outcome of
     * marking items read, and an unread count.
     */
    @POST("content/recv/new/num")
    Observable<HttpResult<MessageNewNumEntity>> recvNewNum(@Body HttpParam body);

    @POST("content/recv/set/read")
    Observable<HttpResult<MessageSetReadEntity>> recvSetRead(@Body HttpParam body);

    @POST("content/recv/num")
    Observable<HttpResult<MessageUnreadEntity>> recvUnreadNum(@Body HttpParam body);


    @POST("content/favorites/delete")
    Observable<HttpResult<Object>> favoritesDelete(@Body HttpParam body);

}
