/*
 * Retrofit endpoints for the game flow: listing games and their status, machine info, available
 * tickets, getting and releasing a video room, starting a game, fetching its result and share
 * data, and reporting a cancelled restart. Each POSTs an HttpParam body and returns an Observable
 * of HttpResult. The key constants name the identifiers these calls exchange, such as dollId,
 * dmId, tkrId, dcrId and videoKey, and the video and image details.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.DollGameResultEntity;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.game.GameDcrEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface GameApi {

    @POST("game/list")
    Observable<HttpResult<WawaListEntity>> getWawaGameList(@Body HttpParam param);

    @POST("game/machine/info")
    Observable<HttpResult<WawaEntity>> getGameMechineInfo(@Body HttpParam param);

    @POST("game/ticket/list")
    Observable<HttpResult<ListEntity<GameTicketEntity>>> getGameAvailableTicket(@Body HttpParam param);

    @POST("game/video/room")
    Observable<HttpResult<GameRoomEntity>> getGameVideoRoomInfo(@Body HttpParam param);
    String KEY_DOLL_ID = "dollId";
    String KEY_DMID_LIST = "dmIdList";
    String KEY_DM_ID = "dmId";

    /**
     * Declares the same WawaListEntity result type as getWawaGameList, so the full list and the
     * status list share one model.
     */
    @POST("game/list/status")
    Observable<HttpResult<WawaListEntity>> getWawaGameListStatus(@Body HttpParam param);

    @POST("game/video/release")
    Observable<HttpResult<Object>> releaseGameVideo(@Body HttpParam param);
    String KEY_VIDEO_KEY ="videoKey";

    @POST("game/start")
    Observable<HttpResult<GameDcrEntity>> startGame(@Body HttpParam param);
    String KEY_TICKET_ID = "tkrId";

    @POST("game/result")
    Observable<HttpResult<DollGameResultEntity>> getDollGameResult(@Body HttpParam param);
    String KEY_DCR_ID = "dcrId";

    @POST("game/doll/share")
    Observable<HttpResult<ShareUserEntity>> getDollGameShareInfo(@Body HttpParam param);

    /**
     * The result is typed Object, so only the success or failure carried by the envelope is
     * usable.
     */
    @POST("game/restart/cancel")
    Observable<HttpResult<Object>> reportGameCancel(@Body HttpParam param);
    String KEY_IMAGE_KEY = "imageKey";
    String KEY_VIDEO_TIME = "videoTime";
    String KEY_VIDEO_MD5 = "videoMd5";
    String KEY_VIDEO_SIZE = "videoSize";
    String KEY_MONEY_REAL = "moneyReal";
}
