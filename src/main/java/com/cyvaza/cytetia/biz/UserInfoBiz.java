/*
 * Static gateway between screens and the user-info HTTP API. Nearly every method builds an
 * HttpParam, fetches UserInfoApi through getUserInfoApi, applies a SchedulerUtils transformer and
 * subscribes. The subscriber is either an HttpCallbackSubscriber that forwards to the caller's
 * BizCallback, or an anonymous HttpSubscriber that stores results in UserInfoSp first. Two pieces
 * of static state are shared across calls: an avatar bitmap cache filled by preLoadAvatar and read
 * by getAvatarBitmap, and a cached appeal list reused by getAppealList.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.utils.ChannelUtils;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.DeviceUtils;
import com.cyvaza.cytetia.common.utils.DeviceUuidFactory;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.common.utils.ScreenUtils;
import com.cyvaza.cytetia.core.bo.AccountMoney;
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
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.UserInfoApi;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.FrescoHelper;
import com.cyvaza.cytetia.ui.DialogUILoadingView;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import timber.log.Timber;

public class UserInfoBiz {

	/**
	 * Holds avatar bitmaps keyed by the MD5 of the avatar URL stored in UserInfoSp. A new URL
	 * yields a new key, so a stale entry is never returned for a changed avatar, but old entries
	 * are never removed.
	 */
	private static final HashMap<String, Bitmap> mAvatarCache = new HashMap<>();
	/**
	 * Last non-empty appeal list from the server; it stays in memory for the life of the process
	 * once filled.
	 */
	private static AppealList sAppealList;

	/**
	 * The "next" value is forwarded even when null or empty, unlike getInviteRecord, which drops
	 * an empty cursor.
	 */
	public static void getDollList(String createTime, final BizCallback<WawaListEntity> callback) {
		UserInfoApi userInfoApi = getUserInfoApi();
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("next", createTime)
				.build();
		Observable<HttpResult<WawaListEntity>> wawaListEntityObservable = userInfoApi.getDollList(httpParam);
		wawaListEntityObservable.compose(SchedulerUtils.<WawaListEntity>net())
				.subscribe(new HttpCallbackSubscriber<WawaListEntity>(callback));

	}

	public static void getOtherUserDollList(int uid, String next, final BizCallback<WawaListEntity> callback) {
		UserInfoApi userInfoApi = getUserInfoApi();
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("uId", uid)
				.put("next", next)
				.build();
		Observable<HttpResult<WawaListEntity>> wawaListEntityObservable = userInfoApi.getOtherUserDollList(httpParam);
		wawaListEntityObservable.compose(SchedulerUtils.<WawaListEntity>net())
				.subscribe(new HttpCallbackSubscriber<WawaListEntity>(callback));
	}

	/**
	 * Saves the profile to UserInfoSp before notifying the caller, so the callback can already
	 * read the fresh values from UserInfoSp.
	 */
	public static void getSelfUserInfo(final BizCallback<UserInfoEntity> callback) {
		getUserInfoApi().selfInfo(HttpParam.EMPTY)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpSubscriber<UserInfoEntity>() {
					@Override
					protected void onSuccess(int code, String message, UserInfoEntity data) {
						UserInfoSp.getInstance().saveUserInfo(data);
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	/**
	 * Returns the request unscheduled and unsubscribed, so nothing is sent until the caller
	 * subscribes; the caller also chooses threads and handles persistence, which getSelfUserInfo
	 * would otherwise do.
	 */
	public static Observable<HttpResult<UserInfoEntity>> getUserInfo() {
		return getUserInfoApi().selfInfo(HttpParam.EMPTY);
	}

	public static void getUserInfoByUId(int uId, final BizCallback<UserInfoEntity> entityCallback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("uId", uId)
				.build();
		getUserInfoApi().getUserInfoByUId(httpParam)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpSubscriber<UserInfoEntity>() {
					@Override
					protected void onSuccess(int code, String message, UserInfoEntity data) {
						entityCallback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						entityCallback.onFail(exception);
					}
				});
	}

	/**
	 * Same request as getUserInfoByUId, but handed back as a cold Observable for the caller to
	 * compose.
	 */
	public static Observable<HttpResult<UserInfoEntity>> getUserInfo(int uid) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("uId", uid)
				.build();
		return getUserInfoApi().getUserInfoByUId(httpParam);
	}

	/**
	 * Composed with bgbg() instead of net(), so the callback runs on whatever thread that
	 * transformer selects, not necessarily the one the other methods here use.
	 */
	public static void getSelfAvatarStorageInfo(HttpParam httpParam, final BizCallback<UploadInfoListEntity> callback) {
		getUserInfoApi().getSelfAvatarStorageInfo(httpParam)
				.compose(SchedulerUtils.<UploadInfoListEntity>bgbg())
				.subscribe(new HttpSubscriber<UploadInfoListEntity>() {
					@Override
					protected void onSuccess(int code, String message, UploadInfoListEntity data) {
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	/**
	 * Sends whatever fields the caller put in httpParam; the returned profile is only passed to
	 * the callback and is not written to UserInfoSp.
	 */
	public static void setUserInfo(HttpParam httpParam, final BizCallback<UserInfoEntity> callback) {
		getUserInfoApi().setUserInfo(httpParam)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpSubscriber<UserInfoEntity>() {
					@Override
					protected void onSuccess(int code, String message, UserInfoEntity data) {
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	/**
	 * Fire-and-forget upload of device identifiers, screen size and push registration; the outcome
	 * is only logged, so callers get no signal either way.
	 */
	public static void reportDeviceInfo() {
		Context context = App.getContext();
		String imei = DeviceUtils.getIMEI(context);
		String wifiMac = DeviceUtils.getMacAddress(context);
		String sn = DeviceUuidFactory.getInstance().getDeviceUniquelyIdentified();
		int width = ScreenUtils.getScreenWidth();
		int height = ScreenUtils.getScreenHeight();
		// Always reported as 1; nothing here reads a real push-enabled setting.
		int ispush = 1;
		// Value is the install channel followed by a fixed suffix, e.g. channel "abc" gives "abc"
		// plus that suffix.
		String pushType = ChannelUtils.getChannel(App.getContext()) + "/net.gkzww.wwj";
		String pushRegId = JPushInterface.getRegistrationID(context);
		Timber.d("imei=%s, wifiMac=%s, sn=%s, width=%d, height=%d, pushRegId=%s", imei, wifiMac, sn, width, height, pushRegId);

		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("imei", imei)
				.put("wifiMac", wifiMac)
				.put("sn", sn)
				.put("width", width)
				.put("height", height)
				.put("ispush", ispush)
				.put("pushType", pushType)
				.put("pushRegId", pushRegId)
				.build();
		getUserInfoApi().reportDeviceInfo(httpParam)
				.compose(SchedulerUtils.<Object>net())
				.subscribe(new HttpSubscriber<Object>() {
					@Override
					protected void onSuccess(int code, String message, Object data) {
						Timber.d("reportDeviceInfo success");
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						Timber.d("reportDeviceInfo fail");
					}
				});
	}

	public static void getShareUserInfo(final BizCallback<ShareUserEntity> callback) {
		getUserInfoApi().getShareUserInfo(HttpParam.EMPTY)
				.compose(SchedulerUtils.<ShareUserEntity>net())
				.subscribe(new HttpSubscriber<ShareUserEntity>() {
					@Override
					protected void onSuccess(int code, String message, ShareUserEntity data) {
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	public static void getShareInviteInfo(final BizCallback<ShareUserEntity> callback) {
		getUserInfoApi().getShareInviteInfo(HttpParam.EMPTY)
				.compose(SchedulerUtils.<ShareUserEntity>net())
				.subscribe(new HttpSubscriber<ShareUserEntity>() {
					@Override
					protected void onSuccess(int code, String message, ShareUserEntity data) {
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	/**
	 * Requests the same endpoint as getShareInviteInfo but forwards through HttpCallbackSubscriber
	 * rather than a hand-written subscriber.
	 */
	public static void getShareInviteCodeInfo(final BizCallback<ShareUserEntity> callback) {
		getUserInfoApi().getShareInviteInfo(HttpParam.EMPTY)
				.compose(SchedulerUtils.<ShareUserEntity>net())
				.subscribe(new HttpCallbackSubscriber<ShareUserEntity>(callback));
	}

	/**
	 * changeUsername, changeGender, changeBirthday and changeAvatar each send one field to
	 * setUserInfo; none of them updates UserInfoSp, so a caller wanting the local profile in sync
	 * must save the returned entity itself.
	 */
	public static void changeUsername(String username, BizCallback<UserInfoEntity> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("nickName", username)
				.build();
		getUserInfoApi().setUserInfo(httpParam)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpCallbackSubscriber<UserInfoEntity>(callback));
	}

	public static void changeGender(int gender, BizCallback<UserInfoEntity> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("gender", gender)
				.build();
		getUserInfoApi().setUserInfo(httpParam)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpCallbackSubscriber<UserInfoEntity>(callback));
	}

	public static void changeBirthday(String birthday, BizCallback<UserInfoEntity> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("birthDayString", birthday)
				.build();
		getUserInfoApi().setUserInfo(httpParam)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpCallbackSubscriber<UserInfoEntity>(callback));
	}

	/**
	 * Expects an avatar key rather than a URL; the key is sent as "avatarKey".
	 */
	public static void changeAvatar(String avatar, BizCallback<UserInfoEntity> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("avatarKey", avatar)
				.build();
		getUserInfoApi().setUserInfo(httpParam)
				.compose(SchedulerUtils.<UserInfoEntity>net())
				.subscribe(new HttpCallbackSubscriber<UserInfoEntity>(callback));
	}

	/**
	 * Callers receive the unwrapped list from UserInfoList, not the wrapper, so the callback type
	 * differs from the API's response type.
	 */
	public static void userSearch(String uId, final BizCallback<List<UserInfoEntity>> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("idNum", uId)
				.build();
		getUserInfoApi().userSearch(httpParam)
				.compose(SchedulerUtils.<UserInfoList>net())
				.subscribe(new HttpSubscriber<UserInfoList>() {
					@Override
					protected void onSuccess(int code, String message, UserInfoList data) {
						callback.onSuccess(code, message, data.getList());
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	public static void getShareConfig(final BizCallback<ShareConfig> callback) {
		getUserInfoApi().shareConfig(HttpParam.EMPTY)
				.compose(SchedulerUtils.<ShareConfig>net())
				.subscribe(new HttpCallbackSubscriber<ShareConfig>(callback));
	}

	public static void getAccountMoney(final BizCallback<AccountMoney> callback) {
		getUserInfoApi().getAccountMoney(HttpParam.EMPTY)
				.compose(SchedulerUtils.<AccountMoney>net())
				.subscribe(new HttpSubscriber<AccountMoney>() {
					@Override
					protected void onSuccess(int code, String message, AccountMoney data) {
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	/**
	 * Refreshes the stored balance without a caller; only success is handled here, and failure
	 * behaviour is whatever EmptyBizCallback provides.
	 */
	public static void updateAccountMoney() {
		getAccountMoney(new EmptyBizCallback<AccountMoney>() {
			@Override
			public void onSuccess(int code, String message, AccountMoney data) {
				// Calling super first keeps any behaviour EmptyBizCallback adds to success before
				// the balance is written to UserInfoSp.
				super.onSuccess(code, message, data);
				Timber.d("游戏币余额为:" + data.getMoney());
				UserInfoSp.getInstance().setMoney(data.getMoney());
			}
		});
	}

	/**
	 * Warms mAvatarCache so getAvatarBitmap can return synchronously later. It does nothing when
	 * no avatar is stored or the bitmap for the current URL is already cached.
	 */
	public static void preLoadAvatar() {
		String avatar = UserInfoSp.getInstance().getAvatar();
		if (TextUtils.isEmpty(avatar)) {
			return;
		}
		// Computed once outside the Rx chain and captured as final so onNext stores the bitmap
		// under the URL that was current when loading began, even if UserInfoSp changes meanwhile.
		final String avatarKey = MD5Utils.getMd5(avatar);
		Bitmap bitmap = mAvatarCache.get(avatarKey);
		if (bitmap == null) {
			// Wrapping the URL in an Observable lets the blocking bitmap fetch in map run on the
			// scheduler chosen by net() instead of the calling thread.
			Observable.just(avatar)
					.map(new Func1<String, Bitmap>() {
						@Override
						public Bitmap call(String s) {
							return FrescoHelper.getBitmapFromUrl(s);
						}
					})
					.compose(SchedulerUtils.<Bitmap>net())
					.subscribe(new Subscriber<Bitmap>() {
						@Override
						public void onCompleted() {

						}

						// Load errors are swallowed, leaving no cache entry, so a later
						// preLoadAvatar call retries the fetch.
						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Bitmap bitmap) {
							mAvatarCache.put(avatarKey, bitmap);
						}
					});
		}
	}

	/**
	 * Returns null when no avatar is stored, when preLoadAvatar has not finished, or when its load
	 * failed; callers must handle null and may need a fallback image.
	 */
	public static Bitmap getAvatarBitmap() {
		String avatar = UserInfoSp.getInstance().getAvatar();
		if (TextUtils.isEmpty(avatar)) {
			return null;
		}
		String avatarKey = MD5Utils.getMd5(avatar);
		return mAvatarCache.get(avatarKey);
	}

	/**
	 * Stores the returned invite code in UserInfoSp when data is present; the callback is still
	 * invoked with a null body so the caller sees the raw result.
	 */
	public static void getUserInviteInfo(final BizCallback<UserInviteInfoEntity> callback) {
		getUserInfoApi().getUserInviteInfo(HttpParam.EMPTY)
				.compose(SchedulerUtils.<UserInviteInfoEntity>net())
				.subscribe(new HttpSubscriber<UserInviteInfoEntity>() {
					@Override
					protected void onSuccess(int code, String message, UserInviteInfoEntity data) {
						if (data != null) {
							String inviteCode = data.getInviteCode();
							UserInfoSp.getInstance().setInviteCode(inviteCode);
						}
						callback.onSuccess(code, message, data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {
						callback.onFail(exception);
					}
				});
	}

	public static void setInviteCode(String inviteCode, BizCallback<SetInviteSuccessEntity> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("inviteCode", inviteCode)
				.build();
		getUserInfoApi().setInviteCode(httpParam)
				.compose(SchedulerUtils.<SetInviteSuccessEntity>net())
				.subscribe(new HttpCallbackSubscriber<SetInviteSuccessEntity>(callback));
	}

	/**
	 * An empty or null cursor sends HttpParam.EMPTY with no "next" key, which is the request used
	 * for the first page.
	 */
	public static void getInviteRecord(String next, BizCallback<ListEntity<InviteRecordEntity>> callback) {
		HttpParam httpParam;
		if (!TextUtils.isEmpty(next)) {
			httpParam = new HttpParam.HttpParamBuilder()
					.put("next", next)
					.build();
		} else {
			httpParam = HttpParam.EMPTY;
		}
		getUserInfoApi().getInviteRecord(httpParam)
				.compose(SchedulerUtils.<ListEntity<InviteRecordEntity>>net())
				.subscribe(new HttpCallbackSubscriber<ListEntity<InviteRecordEntity>>(callback));
	}

	public static void getCrawlList(String next, BizCallback<GameRecordList> callback) {

		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("next", next)
				.build();

		getUserInfoApi().getCrawlList(httpParam)
				.compose(SchedulerUtils.<GameRecordList>net())
				.subscribe(new HttpCallbackSubscriber<GameRecordList>(callback));
	}

	/**
	 * Serves the appeal list from sAppealList when it holds items, otherwise fetches it. A
	 * Subscription is returned in both branches so callers can always unsubscribe the same way.
	 */
	public static Subscription getAppealList(BizCallback<AppealList> callback) {
		Subscription subscription;
		// A cached list that is null or has no items counts as absent, so an empty server response
		// is refetched on every call rather than served from cache.
		if (sAppealList == null || CollectionUtils.isNullOrEmpty(sAppealList.getList())) {
			subscription = getUserInfoApi()
					.getAppealList(HttpParam.EMPTY)
					.compose(SchedulerUtils.<AppealList>net())
					.subscribe(new HttpCallbackSubscriber<AppealList>(callback) {
						@Override
						protected void onSuccess(int code, String message, AppealList data) {
							// super forwards to the caller first, so the callback runs before
							// sAppealList is assigned; a nested getAppealList call inside that
							// callback would still hit the network.
							super.onSuccess(code, message, data);
							sAppealList = data;
						}
					});
		} else {
			// Cache hit: the callback fires synchronously on the calling thread with code 0 and an
			// empty message, before this method returns.
			callback.onSuccess(0, "", sAppealList);
			// Subscribing to an empty Observable completes at once, giving an already-finished
			// Subscription whose unsubscribe is harmless.
			subscription = Observable.empty().subscribe();
		}
		return subscription;
	}

	/**
	 * All four values are sent as given; the callback receives the server's String payload.
	 */
	public static void appeal(int dcrId, int dollId, int uatId, String text, BizCallback<String> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("dcrId", dcrId)
				.put("dollId", dollId)
				.put("uatId", uatId)
				.put("text", text)
				.build();

		getUserInfoApi().appeal(httpParam)
				.compose(SchedulerUtils.<String>net())
				.subscribe(new HttpCallbackSubscriber<String>(callback));
	}

	public static void getTickList(String next, BizCallback<GameTicketList> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("next", next)
				.build();

		getUserInfoApi().getTickList(httpParam)
				.compose(SchedulerUtils.<GameTicketList>net())
				.subscribe(new HttpCallbackSubscriber<GameTicketList>(callback));
	}

	public static void getMessageList(String next, BizCallback<MessageList> callback) {
		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("next", next)
				.build();

		getUserInfoApi().getMessageList(httpParam)
				.compose(SchedulerUtils.<MessageList>net())
				.subscribe(new HttpCallbackSubscriber<MessageList>(callback));
	}

	/**
	 * Builds two nested maps as request values. For example dcrId 5, dcrIdTime 100 and msgTime 200
	 * give "dcrIdLast" = {dcrId 5, time 100} and "msgNum" = {time 200}.
	 */
	public static void getUserSyncData(int dcrId, int dcrIdTime, int msgTime, BizCallback<MessageSyncData> callback) {
		HashMap<String, Object> dcrIdLast = new HashMap<>();
		dcrIdLast.put("dcrId", dcrId);
		dcrIdLast.put("time", dcrIdTime);

		HashMap<String, Object> msgNum = new HashMap<>();
		msgNum.put("time", msgTime);

		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("dcrIdLast", dcrIdLast)
				.put("msgNum", msgNum)
				.build();

		getUserInfoApi().getUserSyncData(httpParam)
				.compose(SchedulerUtils.<MessageSyncData>net())
				.subscribe(new HttpCallbackSubscriber<MessageSyncData>(callback));
	}

	/**
	 * A loading view is created only when an Activity is supplied and is handed to
	 * HttpCallbackSubscriber with the callback; a null activity passes a null view, so callers
	 * without UI can still use this.
	 */
	public static void shareUser(Activity activity, int uid, final BizCallback<ShareUserEntity> callback) {
		DialogUILoadingView dialogUILoadingView;
		if (activity != null) {
			dialogUILoadingView = new DialogUILoadingView(activity);
		} else {
			dialogUILoadingView = null;
		}

		HttpParam httpParam = new HttpParam.HttpParamBuilder()
				.put("uId", uid)
				.build();
		getUserInfoApi().shareUser(httpParam)
				.compose(SchedulerUtils.<ShareUserEntity>net())
				.subscribe(new HttpCallbackSubscriber<ShareUserEntity>(dialogUILoadingView, callback));
	}

	/**
	 * Stores the returned stats in UserInfoSp and notifies nobody; failures are ignored, so the
	 * previously stored stats remain.
	 */
	public static void updateUserStat() {
		getUserInfoApi().getUserStat(HttpParam.EMPTY)
				.compose(SchedulerUtils.<UserInfoStatEntity>net())
				.subscribe(new HttpSubscriber<UserInfoStatEntity>() {
					@Override
					protected void onSuccess(int code, String message, UserInfoStatEntity data) {
						UserInfoSp.getInstance().setUserInfoStat(data);
					}

					@Override
					protected void onFail(HttpRequestException exception) {

					}
				});
	}

	/**
	 * Looked up from ApiManager on every call rather than held in a field, so each request uses
	 * whatever instance ApiManager returns at that moment.
	 */
	public static UserInfoApi getUserInfoApi() {
		return ApiManager.getApiManager().getUserInfoApi();
	}

}
