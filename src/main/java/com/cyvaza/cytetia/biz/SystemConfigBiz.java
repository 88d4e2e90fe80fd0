/*
 * Fetches the app's remote system configuration and opens pages from configured or incoming links.
 * updateSystemConfig asks UserWawaBiz for the config and saves it into SystemConfigSp, and two
 * static flags keep it from running twice. The navToX helpers read a URL from SystemConfigSp and
 * open it in BrowserActivity; if the URL is missing they start a config update instead. urlNavTo
 * sends http links to the browser and app-scheme links to appSchemeNavTo. appSchemeNavTo picks the
 * screen from the URI authority and reads any IDs it needs from a JSON object in the "_json_"
 * query parameter.
 */
package com.cyvaza.cytetia.biz;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.sp.SystemConfigSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.game.MyGameTickActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.user.AddressManagerActivity;
import com.cyvaza.cytetia.ui.user.InviteRecordActivity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;
import com.cyvaza.cytetia.ui.user.UserInfoActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;

import org.json.JSONObject;

import timber.log.Timber;

// 更新系统配置信息(h5 配置, 外链接接口等信息)
public class SystemConfigBiz {
    public static final String PAGE_inviteRecordList = "inviteRecordList"; // 邀请记录
    public static final String PAGE_selfTicketList = "selfTicketList"; // 我的游戏券
    public static final String PAGE_selfDollList = "selfDollList"; // 我的娃娃列表
    public static final String PAGE_selfAddressList = "selfAddressList"; // 我的收货地址
    public static final String PAGE_url = "url"; // 跳转到一个 url 链接地址
    public static final String PAGE_home = "home"; // 首页
    public static final String PAGE_gameMachineInfo = "gameMachineInfo"; // 娃娃机游戏页
    public static final String PAGE_customerService = "customerService"; // 联系客服
    public static final String PAGE_selfInfo = "selfInfo"; // 我的信息资料
    public static final String PAGE_selfDollInfo = "selfDollInfo"; // 我的娃娃详情页
    public static final String PAGE_selfRecharge = "selfRecharge"; // 充值页
    public static final String PAGE_userInfo = "userInfo"; // 用户信息页

    /**
     * Set only after a successful fetch with non-null data, so once true every later
     * updateSystemConfig call returns at once for the life of the process.
     */
    private static boolean isSystemConfigUpdate = false;
    /**
     * Marks a request in flight so repeated calls while waiting do not start duplicate requests;
     * onFail clears it so a later call can retry.
     */
    private static boolean isSystemConfigUpdating = false;
    public static void updateSystemConfig() {
        if (isSystemConfigUpdate || isSystemConfigUpdating) return;
        isSystemConfigUpdating = true;
        // The request is asynchronous, so the flags and SystemConfigSp change only inside these
        // callbacks, after this method has returned.
        UserWawaBiz.getSystemConfig(new EmptyBizCallback<SystemConfigEntity>() {
            @Override
            public void onSuccess(int code, String msg, SystemConfigEntity data) {
                super.onSuccess(code, msg, data);
                if (data != null) {
                    isSystemConfigUpdating = false;
                    isSystemConfigUpdate = true;
                    // Saving here is what later lets getUrlHelp, getUrlPunchCard and getUrlExpress
                    // return non-empty values to the navToX helpers.
                    SystemConfigSp.getInstance().updateSystemConfig(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                isSystemConfigUpdating = false;
            }
        });
    }

    // 导航到普通帮助页
    public static void navToCommonHelp(Context context) {
        SystemConfigSp sp = SystemConfigSp.getInstance();
        String urlHelp = sp.getUrlHelp();
        if (!TextUtils.isEmpty(urlHelp)) {
            BrowserActivity.start(context, urlHelp);
        } else {
            // No page opens on this tap; the refresh is there so that a later tap can find the
            // URL. It does nothing if a fetch already succeeded or is running.
            updateSystemConfig();
        }
    }

    // 导航到打卡页
    public static void navToPunchCard(Context context) {
        SystemConfigSp sp = SystemConfigSp.getInstance();
        String urlPunchCard = sp.getUrlPunchCard();
        if (!TextUtils.isEmpty(urlPunchCard)) {
            BrowserActivity.start(context, urlPunchCard);
        } else {
            updateSystemConfig();
        }
    }

    // 导航到物流页面
    public static void navToExpress(Context context) {
        SystemConfigSp sp = SystemConfigSp.getInstance();
        String urlExpress = sp.getUrlExpress();
        if (!TextUtils.isEmpty(urlExpress)) {
            BrowserActivity.start(context, urlExpress);
        } else {
            updateSystemConfig();
        }
    }

    // 根据 url 跳转到对应的页面
    public static void urlNavTo(Activity activity, String url) {
        // Null or empty links are ignored without logging.
        if (TextUtils.isEmpty(url)) return;

        Timber.d("urlNavTo: %s", url);
        if (isHttpUrl(url)) {
            BrowserActivity.start(activity, url);
        } else if (isAppSchemeUrl(activity, url)) {
            appSchemeNavTo(activity, Uri.parse(url));
        } else {
            // 不支持的格式, 忽略
            Timber.d("unknow urlNavTo: %s", url);
        }
    }

    // 根据 app scheme url 跳转到对应的页面
    public static void appSchemeNavTo(Activity activity, Uri url) {
        Timber.d("appSchemeNavTo: " + url.toString());
        String authority = url.getAuthority();
        // Pages that need arguments carry them as JSON in this parameter. For example, authority
        // userInfo with _json_ {"uId":5} opens user 5. For pages without arguments it may be null.
        String jsonStr = url.getQueryParameter("_json_");
        Timber.d("app scheme: authority=%s; json=%s", authority, jsonStr);
        // A null or malformed jsonStr, or a missing key, throws here; the catch below only prints
        // it, so no page opens.
        try {
            if (TextUtils.equals(PAGE_url, authority)) {
                // For the url authority, the target link is the "url" field of the JSON, not the
                // scheme URI itself.
                JSONObject json = new JSONObject(jsonStr);
                String urlStr = json.getString("url");
                BrowserActivity.start(activity, urlStr);
            } else if (TextUtils.equals(PAGE_selfInfo, authority)) {
                UserInfoActivity.start(activity);
            } else if (TextUtils.equals(PAGE_userInfo, authority)) {
                JSONObject json = new JSONObject(jsonStr);
                int uId = json.getInt("uId");
                Timber.d("uId: " + uId);
                // If the requested uId is the signed-in user's own id, the editable own-profile
                // page opens instead of the other-user page.
                if (UserInfoSp.getInstance().getUid() == uId) {
                    UserInfoActivity.start(activity);
                } else {
                    OtherUserInfoActivity.start(activity, uId);
                }
            } else if (TextUtils.equals(PAGE_customerService, authority)) {
                ContactServiceActivity.start(activity);
            } else if (TextUtils.equals(PAGE_selfDollList, authority)) {
                UserWawaActivity.start(activity);
            } else if (TextUtils.equals(PAGE_selfTicketList, authority)) {
                MyGameTickActivity.start(activity);
            } else if (TextUtils.equals(PAGE_selfRecharge, authority)) {
                RechargeActivity.start(activity);
            } else if (TextUtils.equals(PAGE_inviteRecordList, authority)) {
                InviteRecordActivity.start(activity);
            } else if (TextUtils.equals(PAGE_selfAddressList, authority)) {
                AddressManagerActivity.start(activity);
            } else if (TextUtils.equals(PAGE_home, authority)) {
                Timber.d("软件主页面");
                MainActivity.start(activity);
            } else if (TextUtils.equals(PAGE_gameMachineInfo, authority)) {
                JSONObject json = new JSONObject(jsonStr);
                int dmId = json.getInt("dmId");
                Timber.d("娃娃机游戏页 dmId=%d", dmId);
                // The dmId from the JSON, e.g. {"dmId":12}, is passed to GameBiz, which handles
                // entering the room.
                GameBiz.enterGameRoom(activity, dmId);
            } else if (TextUtils.equals(PAGE_selfDollInfo, authority)) {
                JSONObject json = new JSONObject(jsonStr);
                // The id is parsed and logged, but no page is opened for this authority.
                int dollId = json.getInt("dollId");
                Timber.d("我的娃娃详情页 dollId=%d", dollId);
                // 暂时没有此页面
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否是 http 的 url 链接地址
    public static boolean isHttpUrl(String url) {
        return url.toLowerCase().startsWith("http");
    }

    // 判断是否是 app scheme 类型的 url 链接地址
    public static boolean isAppSchemeUrl(Context context, String url) {
        // Unlike isHttpUrl, this prefix check is case-sensitive against the app's scheme string
        // resource.
        String scheme = context.getResources().getString(R.string.scheme);
        return url.startsWith(scheme);
    }
}
