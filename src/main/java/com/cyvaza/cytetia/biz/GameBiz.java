/*
 * Static helpers for the claw-machine game flow, from listing machines and starting a game to
 * fetching results, tickets and share text. All requests go through the GameApi from the shared
 * ApiManager. Most apply the net scheduler transformer and subscribe with an
 * HttpCallbackSubscriber that feeds a BizCallback, while getWawaList returns an Observable for the
 * caller to compose. enterGameRoom zips two requests and then drives a progress dialog, a toast or
 * GameActivity directly. Reports such as cancellation and video release use the netnet transformer
 * instead.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;
import android.os.SystemClock;

import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.DollGameResultEntity;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.game.GameDcrEntity;
import com.cyvaza.cytetia.core.bo.game.GameInfoEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;
import com.cyvaza.cytetia.core.bo.game.GameVideoReleaseEntity;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.GameApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.HttpExcetionSubscriber;
import com.cyvaza.cytetia.core.rx.HttpResultFilterFunc1;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.ui.DialogUILoadingView;
import com.cyvaza.cytetia.ui.activitys.game.GameActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public class GameBiz {

  /**
   * Private so the class is only used through its static methods.
   */
  private GameBiz() {
    Timber.d("WTF GameBiz can not be initialized");
  }

  public static Observable<HttpResult<WawaListEntity>> getWawaList() {
    // An empty list makes the overload below send HttpParam.EMPTY instead of an id list.
    return getWawaList(new ArrayList<Integer>());
  }

  public static Observable<HttpResult<WawaListEntity>> getWawaList(List<Integer> dmIdList) {
    HttpParam param = new HttpParam.HttpParamBuilder()
        .put("dmIdList", dmIdList)
        .build();

    // A null or empty dmIdList discards the param built above and sends HttpParam.EMPTY, so no
    // dmIdList field goes out at all.
    if (CollectionUtils.isNullOrEmpty(dmIdList)) {
      param = HttpParam.EMPTY;
    }

    // No scheduler is applied here; getWawaGameList adds the net transformer after its own map.
    return getGameApi().getWawaGameList(param)
        .map(new HttpResultFilterFunc1<WawaListEntity>());
  }

  /**
   * 保证一定的loading时间
   */
  public static void getWawaGameList(List<Integer> dmIdList, final BizCallback<WawaListEntity> callback) {
    // Taken when the method is called, so the delay measured below covers request setup plus the
    // server round trip.
    final long curTime = System.currentTimeMillis();
    getWawaList(dmIdList).map(new Func1<HttpResult<WawaListEntity>, HttpResult<WawaListEntity>>() {
      @Override
      public HttpResult<WawaListEntity> call(HttpResult<WawaListEntity> httpResult) {
        long delta = System.currentTimeMillis() - curTime;
        // Pads the wait to at least 300 ms: a response after 120 ms sleeps 180 ms more, while one
        // after 400 ms passes straight through. The sleep blocks whichever thread emits the
        // response into this map.
        if (delta < 300) {
          SystemClock.sleep(300 - delta);
        }
        return httpResult;
      }
    })
        .compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<WawaListEntity>(callback));
  }

  public static void getWawaGameListStatus(List<Integer> dmIdList, final BizCallback<WawaListEntity> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("dmIdList", dmIdList)
            .build();

    // Same rule as getWawaList: a null or empty list sends HttpParam.EMPTY instead of the id list.
    if (CollectionUtils.isNullOrEmpty(dmIdList)) {
      param = HttpParam.EMPTY;
    }

    getGameApi().getWawaGameListStatus(param)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<WawaListEntity>(callback));
  }
  public static void startGame(int dmId, int dollId, int moneyReal, long ticketId, final BizCallback<GameDcrEntity> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("dmId", dmId)
            .put("dollId", dollId)
            .put("moneyReal", moneyReal)
            .build();
    // tkrId is added to the already built param only for a positive ticketId, so 0 or a negative
    // value starts the game without a ticket.
    if (ticketId > 0) {
      param.put("tkrId", ticketId);
    }
    getGameApi().startGame(param)
        .compose(SchedulerUtils.net())
        .subscribe(new HttpCallbackSubscriber<GameDcrEntity>(callback));
  }

  /**
   * 获得当前用户可用的券列表
   */
  public static void getGameAvailableTicket(int dmId, int dollId, int moneyReal, final BizCallback<ListEntity<GameTicketEntity>> callback) {
    // The same three fields as startGame, without a ticket, so the server can list the tickets
    // that apply to this machine, doll and price.
    HttpParam p = new HttpParam.HttpParamBuilder()
            .put("dmId", dmId)
            .put("dollId", dollId)
            .put("moneyReal", moneyReal)
            .build();

    getGameApi().getGameAvailableTicket(p)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<ListEntity<GameTicketEntity>>(callback));
  }

  /**
   * Reads every field from entity before any request is made, and sends with the netnet
   * transformer rather than net.
   */
  public static void gameVideoRelease(GameVideoReleaseEntity entity, final BizCallback<Object> callback) {
    HttpParam p = new HttpParam.HttpParamBuilder()
            .put("dcrId", entity.getDcrId())
            .put("imageKey", entity.getImageKey())
            .put("videoKey", entity.getVideoKey())
            .put("videoMd5", entity.getVideoMd5())
            .put("videoTime", entity.getVideoTime())
            .put("videoSize", entity.getVideoSize())
            .build();

    getGameApi().releaseGameVideo(p).compose(SchedulerUtils.netnet())
            .subscribe(new HttpCallbackSubscriber<Object>(callback));
  }

  /**
   * 获取抓到娃娃后的分享文案
   */
  public static void getDollGameShareInfo(int dcrId, final BizCallback<ShareUserEntity> callback) {
    HttpParam p = new HttpParam.HttpParamBuilder()
            .put("dcrId", dcrId)
            .build();

    getGameApi().getDollGameShareInfo(p)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<ShareUserEntity>(callback));
  }

  /**
   * 获取游戏结果
   */
  public static void getGameResult(int dcrId, final BizCallback<DollGameResultEntity> callback) {
    HttpParam p = new HttpParam.HttpParamBuilder()
            .put("dcrId", dcrId)
            .build();

    getGameApi().getDollGameResult(p)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<DollGameResultEntity>(callback));
  }

  /**
   * 获取房间信息
   */
  public static void getGameVideoRoomInfo(final Activity activity, int dmId, final BizCallback<GameRoomEntity> callback) {
    HttpParam param = new HttpParam.HttpParamBuilder()
            .put("dmId", dmId)
            .build();

    // The activity is used for a DialogUILoadingView with no null check, unlike
    // DollBiz.getRankShare.
    getGameApi().getGameVideoRoomInfo(param)
            .compose(SchedulerUtils.net())
            .subscribe(new HttpCallbackSubscriber<GameRoomEntity>(new DialogUILoadingView(activity), callback));
  }

  /**
   * gameId is sent as dcrId, and the null callback means nothing is reported back.
   */
  public static void reportGameCancel(int gameId) {
    HttpParam param = new HttpParam.HttpParamBuilder().put("dcrId", gameId).build();
    getGameApi().reportGameCancel(param).compose(SchedulerUtils.netnet())
        .subscribe(new HttpCallbackSubscriber<GameDcrEntity>(null));
  }

  public static void enterGameRoom(final Activity activity, int dmId) {
    // The dialog is shown before the requests start. It is dismissed in both onSuccess and onFail,
    // including the early return for missing data.
    ProgressDialogUtil.show(activity);

    HttpParam param = new HttpParam.HttpParamBuilder()
        .put("dmId", dmId)
        .build();

    // Both requests share the same dmId param and pass through HttpResultFilterFunc1 before being
    // zipped.
    Observable<HttpResult<GameRoomEntity>> gameInfoObservable = getGameApi().getGameVideoRoomInfo(param)
        .map(new HttpResultFilterFunc1<GameRoomEntity>());
    Observable<HttpResult<WawaEntity>> wawaInfoObservable = getGameApi().getGameMechineInfo(param)
        .map(new HttpResultFilterFunc1<WawaEntity>());

    // zip waits for one result from each request and pairs them into a GameInfoEntity. If either
    // request errors, the zipped stream errors and the other result is dropped.
    Observable.zip(gameInfoObservable, wawaInfoObservable, new Func2<HttpResult<GameRoomEntity>, HttpResult<WawaEntity>, GameInfoEntity>() {
      @Override
      public GameInfoEntity call(HttpResult<GameRoomEntity> gameInfoHttpResult, HttpResult<WawaEntity> wawaInfoHttpResult) {
        return new GameInfoEntity(gameInfoHttpResult.getData(), wawaInfoHttpResult.getData());
      }
    }).compose(SchedulerUtils.net()).subscribe(new HttpExcetionSubscriber<GameInfoEntity>() {

      @Override
      public void onSuccess(GameInfoEntity data) {
        ProgressDialogUtil.dismiss();
        // If either half is missing, the flow ends with only a log line, so the user just sees the
        // dialog close.
        if (data.gameRoom == null || data.wawa == null) {
          Timber.d("data error");
          return;
        }
        // 状态为0表示娃娃机维护中
        if (data.wawa.getStatus() == 0) {
          ToastUtils.toast(activity, "该娃娃机正在维护中");
        } else {
          // Any non-zero status opens the game screen with both the machine and the room data.
          GameActivity.start(activity, data.wawa, data.gameRoom);
        }
      }

      @Override
      public void onFail(HttpRequestException e) {
        ProgressDialogUtil.dismiss();
        // The exception message is shown to the user unchanged.
        ToastUtils.toast(activity, e.getMessage());
      }
    });
  }

  /**
   * Public and looked up on every call, so callers outside this class get the current GameApi.
   */
  public static GameApi getGameApi() {
    return  ApiManager.getApiManager().getGameApi();
  }
}
