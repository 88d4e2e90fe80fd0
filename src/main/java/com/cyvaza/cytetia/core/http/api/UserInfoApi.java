/*
 * Retrofit endpoints for user data: own and other users' profiles, stats, search, profile editing,
 * storage info, account money, device and push reporting, messages, invitations, sync data, doll
 * lists, share info, game records, reports, tickets, follows and appeals. Each POSTs an HttpParam
 * body and returns an RxJava Observable of HttpResult. The String constants are body field names,
 * and their exact spelling, including mixed-case values such as birthDayString, is what goes into
 * the request.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.AccountMoney;
import com.cyvaza.cytetia.core.bo.FollowInfoEntity;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ShareConfig;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.UploadInfoListEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoList;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.game.AppealList;
import com.cyvaza.cytetia.core.bo.game.GameRecordList;
import com.cyvaza.cytetia.core.bo.game.GameTicketList;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;
import com.cyvaza.cytetia.core.bo.invite.SetInviteSuccessEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.bo.message.MessageList;
import com.cyvaza.cytetia.core.bo.message.MessageSyncData;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoApi {


    /**
     * self/info and user/info both parse into UserInfoEntity, so one model serves both the own
     * profile and another user's profile.
     */
    @POST("self/info")
    Observable<HttpResult<UserInfoEntity>> selfInfo(@Body HttpParam body);

    @POST("user/info")
    Observable<HttpResult<UserInfoEntity>> getUserInfoByUId(@Body HttpParam body);


    @POST("user/stat")
    Observable<HttpResult<UserInfoStatEntity>> getUserStat(@Body HttpParam body);
    String KEY_UID = "uId";

    @POST("user/search")
    Observable<HttpResult<UserInfoList>> userSearch(@Body HttpParam body);

    /**
     * Returns a UserInfoEntity. The keys below name the settable fields, and the birthday is sent
     * under birthDayString.
     */
    @POST("self/info/set")
    Observable<HttpResult<UserInfoEntity>> setUserInfo(@Body HttpParam body);
    String KEY_NICKNAME = "nickName";
    String AVATAR_KEY = "avatarKey";
    String KEY_gender = "gender";
    String KEY_birthday = "birthDayString";
    String KEY_EXT_LIST = "extList";

    @POST("self/storage/url")
    Observable<HttpResult<UploadInfoListEntity>> getSelfAvatarStorageInfo(@Body HttpParam body);
    String KEY_IDNUM = "idNum";

    @POST("self/account")
    Observable<HttpResult<AccountMoney>> getAccountMoney(@Body HttpParam body);

    /**
     * The device report returns an Object-typed result. The keys below carry device identifiers,
     * screen height and width, and push registration fields.
     */
    @POST("self/report/devpush")
    Observable<HttpResult<Object>> reportDeviceInfo(@Body HttpParam body);
    String KEY_IMEI = "imei";
    String KEY_WIFI_MAC = "wifiMac";
    String KEY_SN = "sn";
    String KEY_PUSH_REGID = "pushRegId";
    String KEY_PUSH_TYPE = "pushType";
    String KEY_HEIGHT = "height";
    String KEY_WIDTH = "width";
    String KEY_ISPUSH = "ispush";

    @POST("user/msg/list")
    Observable<HttpResult<MessageList>> getMessageList(@Body HttpParam body);
    String KEY_time = "time";

    @POST("user/invite/set")
    Observable<HttpResult<SetInviteSuccessEntity>> setInviteCode(@Body HttpParam body);
    String KEY_INVITE_CODE = "inviteCode";


    @POST("user/sync/data")
    Observable<HttpResult<MessageSyncData>> getUserSyncData(@Body HttpParam body);
    String KEY_msgNum = "msgNum";

    /**
     * This call posts to user/doll/list, the same path as UserWawaApi.getUserWawaList, but parses
     * the reply as WawaListEntity instead of UserWawaListEntity. Changing one response model does
     * not change the other.
     */
    @POST("user/doll/list")
    Observable<HttpResult<WawaListEntity>> getDollList(@Body HttpParam body);

    @POST("user/invite/info")
    Observable<HttpResult<UserInviteInfoEntity>> getUserInviteInfo(@Body HttpParam body);

    @POST("user/invite/list")
    Observable<HttpResult<ListEntity<InviteRecordEntity>>> getInviteRecord(@Body HttpParam body);
    String KEY_dcrIdLast = "dcrIdLast";

    @POST("self/share/comment/info")
    Observable<HttpResult<ShareUserEntity>> getShareUserInfo(@Body HttpParam body);
    String KEY_DCRID = "dcrId";
    String KEY_TEXT = "text";

    @POST("self/share/info")
    Observable<HttpResult<ShareUserEntity>> getShareInviteInfo(@Body HttpParam body);

    @POST("user/crawl/list")
    Observable<HttpResult<GameRecordList>> getCrawlList(@Body HttpParam body);
    /**
     * The string "dollId" is also declared in DollApi, GameApi and UserWawaApi under different
     * constant names, and all of them hold the same value.
     */
    String KEY_DOLLID = "dollId";
    String KEY_UATID = "uatId";

    @POST("self/report/send")
    Observable<HttpResult<Object>> report(@Body HttpParam body);
    String KEY_REPORT_RTID = "rtId";
    String KEY_REPORT_CID = "cId";

    @POST("user/ticket/list")
    Observable<HttpResult<GameTicketList>> getTickList(@Body HttpParam body);

    @POST("user/doll/new/list")
    Observable<HttpResult<WawaListEntity>>getOtherUserDollList(@Body HttpParam body);

    /**
     * Share configuration sits under a comm path, unlike the user and self paths around it.
     */
    @POST("comm/share/info")
    Observable<HttpResult<ShareConfig>>shareConfig(@Body HttpParam body);
    String KEY_TYPE = "type";

    @POST("user/follow/list")
    Observable<HttpResult<ListEntity<FollowInfoEntity>>> followList(@Body HttpParam body);
    String KEY_NEXT = "next";

    /**
     * follow and unFollow both return Object-typed results, so only the envelope's outcome is
     * usable.
     */
    @POST("user/follow/add")
    Observable<HttpResult<Object>>follow(@Body HttpParam body);

    @POST("user/follow/del")
    Observable<HttpResult<Object>>unFollow(@Body HttpParam body);

    @POST("user/share")
    Observable<HttpResult<ShareUserEntity>>shareUser(@Body HttpParam body);

    @POST("appeal/type/list")
    Observable<HttpResult<AppealList>>getAppealList(@Body HttpParam body);

    /**
     * Applies an appeal and returns a String payload rather than an entity.
     */
    @POST("appeal/type/apply")
    Observable<HttpResult<String>>appeal(@Body HttpParam body);




}
