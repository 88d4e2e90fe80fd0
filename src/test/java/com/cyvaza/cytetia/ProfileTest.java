/*
 * Robolectric tests that drive the app's profile, settings, avatar and contact screens through
 * AppDriver against stub servers, whose StubState each test reads and also changes directly to set
 * up cases. Each test signs in a new user under its own phone number, so the server records it
 * touches stay separate. Screens are reached by tapping visible text or view ids, and results are
 * checked in two places: the driver's text list (toasts appear as "toast: " entries) and the stub
 * user record or the app's stored preferences. The edit-profile and settings helpers fix the
 * navigation path so that tests reach those screens the same way.
 */
package com.cyvaza.cytetia;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.FollowBiz;
import com.cyvaza.cytetia.common.utils.ChannelUtils;
import com.cyvaza.cytetia.core.bo.FollowInfoEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.http.OkHttpUtils;
import com.cyvaza.cytetia.core.sp.SettingsSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;
import com.cyvaza.cytetia.ui.activitys.game.MyGameTickActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.home.AboutActivity;
import com.cyvaza.cytetia.ui.activitys.home.SettingActivity;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.user.MineActivity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, settings and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static StubState state() {
        // The same state object the stub servers answer from, so a field set on a user here is
        // what the next request sees.
        return StubServers.state();
    }

    private static void assertOn(AppDriver d, Class<?> screen) {
        // The driver's screen description is the failure message; the current activity's class is
        // compared, or null when no activity is open.
        assertEquals(d.screen(), screen, d.current() == null ? null : d.current().getClass());
    }

    private static void assertShows(AppDriver d, String text) {
        List<String> shown = d.texts();
        // The whole text list goes into the failure message so a missing text can be told apart
        // from a wrong screen.
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** Signs in a new user and opens the own profile's edit screen through Mine and the user page. */
    private static AppDriver openEditProfile(String phone) {
        AppDriver d = SignIn.newUser(phone);
        // A new user's display name is "User" plus the id number, as the Mine test asserts, so
        // that label is what opens the user's own page.
        d.tap("我的").tap("User" + state().userByMobile(Long.parseLong(phone)).idNum).tap("编辑资料");
        return d;
    }

    private static void openSettings(AppDriver d) {
        d.tap("我的");
        // The settings screen is opened through the view named "icon" on Mine.
        d.tap("icon");
        assertOn(d, SettingActivity.class);
    }

    /** Mine shows name, id and balance, opens every section and settings, and redraws when the stored balance changes. */
    @Test
    public void mineShowsAccountOpensEverySectionAndRedraws() {
        AppDriver d = SignIn.newUser("13815000101");
        StubState.User u = state().userByMobile(13815000101L);
        d.tap("我的");
        assertOn(d, MineActivity.class);
        List<String> shown = d.texts();
        // A new user starts with 100 coins from sign-up, shown as "[100个]".
        assertTrue(shown.toString(), shown.containsAll(List.of("[User" + u.idNum + "]", "[ID: " + u.idNum + "]", "[100个]")));

        // A LinkedHashMap keeps the sections in the order they are put, so they are opened in that
        // order; each one must return to Mine on back before the next tap.
        Map<String, Class<?>> sections = new LinkedHashMap<>();
        sections.put("我的消息", UserMessageActivity.class);
        sections.put("我的娃娃", UserWawaActivity.class);
        sections.put("游戏币充值", RechargeActivity.class);
        sections.put("我的游戏券", MyGameTickActivity.class);
        sections.put("游戏记录", GameRecordListActivity.class);
        sections.put("邀请有奖", InviteRewardActivity.class);
        sections.put("联系客服", ContactServiceActivity.class);
        sections.put("常见问题", BrowserActivity.class);
        for (Map.Entry<String, Class<?>> section : sections.entrySet()) {
            d.tap(section.getKey());
            assertOn(d, section.getValue());
            d.back();
            assertOn(d, MineActivity.class);
        }
        assertOn(d.tap("icon"), SettingActivity.class);
        // The first back closes settings and the second leaves Mine, so the next tap on Mine opens
        // it again and reads the changed balance.
        d.back().back();

        // A balance of zero shows an empty label rather than "0个".
        u.money = 0;
        d.tap("我的");
        // The label is read from its view id because an empty text cannot be found by tapping or
        // matching.
        assertEquals("", ((TextView) d.current().findViewById(R.id.game_money_text)).getText().toString());
        // The check-in's reward changes the balance on the server, and the stored balance redraws the screen.
        d.tap("每日签到");
        assertShows(d, "打卡成功");
        d.tap("我知道了");
        // The reward's amount is not fixed here, so the label is checked against whatever balance
        // the server now holds.
        assertTrue(u.money > 0);
        assertShows(d, "[" + u.money + "个]");
    }

    /** The own page and another player's page show profile and stats; the other's dolls load page by page. */
    @Test
    public void userPagesShowProfileAndPagedDolls() {
        // Starts the servers before registering the other player, because that registration
        // happens ahead of SignIn.
        StubServers.start();
        StubState.User other = state().register(13815000299L, "x");
        other.nickName = "Otter15";
        // Twelve dolls are more than one page: the first page holds ten, as the item count below
        // shows.
        for (int i = 0; i < 12; i++) {
            state().winDoll(other, 1);
        }
        AppDriver d = SignIn.newUser("13815000201");
        StubState.User me = state().userByMobile(13815000201L);
        d.tap("我的").tap("User" + me.idNum);
        List<String> shown = d.texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("User" + me.idNum, "ID: " + me.idNum, "抓到：0",
                "[未进入排名]", "暂时没有抓到娃娃，继续努力哦~")));

        // The ranking label opens the ranking list, where the other player, ranked first with
        // twelve dolls, can be tapped.
        d.tap("未进入排名").tap("Otter15");
        assertOn(d, OtherUserInfoActivity.class);
        shown = d.texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("Otter15", "ID: " + other.idNum, "抓到：12", "[总排名：1]", "[Brown Bear]")));
        RecyclerView list = d.current().findViewById(R.id.recycler_view);
        assertEquals("ten dolls and the load-more row", 11, list.getAdapter().getItemCount());
        // Scrolling to position 10, the load-more row, asks for the next page: the 2 remaining
        // dolls replace that row, so 10 + 2 = 12 items.
        list.scrollToPosition(10);
        d.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // A player the server does not know: the page offers a retry instead of a profile.
        OtherUserInfoActivity.start(d.current(), 99999);
        d.settle();
        assertOn(d, OtherUserInfoActivity.class);
        shown = d.texts();
        assertTrue(shown.toString(), shown.contains("[加载失败，点击重试]"));
        assertFalse(shown.contains("Otter15"));
    }

    /** FollowBiz follows and unfollows another player; the follow list read back from the server agrees. */
    @Test
    public void followAndUnfollowReadBackFromServer() {
        StubServers.start();
        StubState.User other = state().register(13815000298L, "x");
        other.nickName = "Fox15";
        AppDriver d = SignIn.newUser("13815000202");
        StubState.User me = state().userByMobile(13815000202L);

        // Each callback appends one entry, so the results are read by position: 0 follow, 1 first
        // list, 2 unfollow, 3 second list.
        List<Object> results = new ArrayList<>();
        BizCallback<Object> done = callback(results);
        FollowBiz.setFollow(other.uId, true, done);
        d.settle();
        assertTrue(me.follows.contains(other.uId));
        FollowBiz.getFollowList("", callback(results));
        d.settle();
        @SuppressWarnings("unchecked")
        List<FollowInfoEntity> follows = ((ListEntity<FollowInfoEntity>) results.get(1)).getList();
        assertEquals(1, follows.size());
        assertEquals(1, follows.get(0).getIsFollow());
        assertEquals("Fox15", follows.get(0).getUserInfo().getNickName());

        FollowBiz.setFollow(other.uId, false, done);
        d.settle();
        assertFalse(me.follows.contains(other.uId));
        FollowBiz.getFollowList("", callback(results));
        d.settle();
        @SuppressWarnings("unchecked")
        ListEntity<FollowInfoEntity> after = (ListEntity<FollowInfoEntity>) results.get(3);
        // An empty follow list may come back as a null list or an empty one; both count as
        // unfollowed.
        assertTrue(after.getList() == null || after.getList().isEmpty());
    }

    private static <T> BizCallback<T> callback(final List<Object> results) {
        return new BizCallback<T>() {
            @Override
            public void onSuccess(int code, String message, T data) {
                // A success with no data still adds "ok", so every call adds exactly one entry and
                // the indexes above stay aligned.
                results.add(data == null ? "ok" : data);
            }

            @Override
            public void onFail(Throwable throwable) {
                results.add(throwable);
            }
        };
    }

    /**
     * Gender from the dialog (the same choice again sends nothing), birthday from the date
     * picker, avatar refused without the read permission, then taken by camera, cropped, uploaded
     * and saved.
     */
    @Test
    public void editGenderBirthdayAndAvatar() throws IOException {
        AppDriver d = openEditProfile("13815000301");
        StubState.User u = state().userByMobile(13815000301L);

        d.tap("选择性别").tap("女");
        assertShows(d, "[女]");
        // The server stores the female choice as 2.
        assertEquals(2, u.gender);
        // The server is set back to 1 while the screen still shows 女; picking 女 again matches the
        // screen's choice, so no request is sent and the server keeps 1.
        u.gender = 1;
        d.tap("女").tap("女");
        assertEquals("the stored choice again sends nothing", 1, u.gender);

        d.tap("选择生日");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the screen shows 1995-05-07.
        picker.updateDate(1995, 4, 7);
        d.tap("OK");
        assertShows(d, "[1995-05-07]");
        assertEquals("1995-05-07", u.birthDayString);
        d.tap("1995-05-07");
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1995, picker.getDatePicker().getYear());
        // Reopening the picker starts from the saved birthday, so it shows month 4 again.
        assertEquals(4, picker.getDatePicker().getMonth());
        d.tap("Cancel");

        // From the gallery, without the permission to read files: refused, nothing saved.
        Context app = RuntimeEnvironment.getApplication();
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // A real JPEG file is needed because the gallery result points at it by file uri.
        writeJpeg(picked);
        d.tap("头像").tap("从相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(d.current()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Hands the gallery's answer back to the edit screen as if the user had picked the file.
        shadowOf(d.current()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertShows(d.settle(), "toast: 没有读取文件的权限");
        // Neither the stored avatar nor the server record changed after the refusal.
        assertEquals("", UserInfoSp.getInstance().getAvatar());
        assertEquals("", u.avatar);

        // By camera, with the permission: the photo is cropped, put to the upload endpoint and saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera path needs a media provider answer for the photo file, which this registers.
        registerMediaScanner();
        d.tap("头像").tap("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(d.current()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the photo's file in EXTRA_OUTPUT; the test writes the JPEG there because
        // no camera runs.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(photo);
        // The camera result carries no data, since the photo is already in the output file.
        shadowOf(d.current()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        d.settle();
        ShadowActivity.IntentForResult crop = shadowOf(d.current()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result also comes back with no data; the upload then goes ahead, as the asserts
        // below show.
        shadowOf(d.current()).receiveResult(crop.intent, Activity.RESULT_OK, null);
        d.settle();
        assertTrue(u.avatar, u.avatar.startsWith(StubState.HOST + "/cos/"));
        assertEquals(u.avatar, UserInfoSp.getInstance().getAvatar());
        // Fetches the avatar from the stub host and checks that its bytes are exactly those of the
        // photo written above.
        try (Response served = OkHttpUtils.getInstance().newCall(new Request.Builder().url(u.avatar).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.body().bytes());
        }
    }

    private static void writeJpeg(File file) throws IOException {
        // A 20 by 20 bitmap filled with one colour and compressed at quality 90 gives a small
        // valid JPEG.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * What a device's media provider gives an app of target SDK below 30 that hands the camera a
     * file: the scan answers a uri for the same file (Robolectric has no media provider).
     */
    private static void registerMediaScanner() {
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The other operations are never needed by this path, so they answer null or zero.
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // attachInfo gives the provider a context and the MediaStore authority before the shadow
        // resolver routes calls on that authority to it.
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    /** Unchanged, empty and too long names are refused; a new name is trimmed, saved and shown. */
    @Test
    public void editNickname() {
        AppDriver d = openEditProfile("13815000401");
        StubState.User u = state().userByMobile(13815000401L);
        String before = u.nickName;
        // Tapping the current name opens the name editor with that name filled in, so confirming
        // at once sends no change.
        d.tap(before);
        d.tap("确定");
        assertShows(d, "toast: 昵称没有更改");
        // A name of only spaces counts as empty, so the input is trimmed before the check.
        d.type("username", "   ").tap("确定");
        assertShows(d, "toast: 昵称不能为空");
        // Seventeen letters, one more than the 16-character limit.
        d.type("username", "ABCDEFGHIJKLMNOPQ").tap("确定");
        assertShows(d, "toast: 名称不能超过16个字符");
        // None of the three refusals reached the server.
        assertEquals(before, u.nickName);

        // The leading and trailing spaces are trimmed before saving, giving "Nova15".
        d.type("username", "  Nova15 ").tap("确定");
        assertShows(d, "toast: 修改成功");
        assertEquals("Nova15", u.nickName);
        assertShows(d, "[Nova15]");
        // Back twice leaves the editor and the user page; Mine must show the new name too.
        d.back().back();
        assertOn(d, MineActivity.class);
        assertShows(d, "[Nova15]");
    }

    /** Both music switches persist into a new process; the sign-out dialog's cancel keeps the user signed in. */
    @Test
    public void settingsSwitchesPersistAndSignOutCanBeCancelled() {
        AppDriver d = SignIn.newUser("13815000501");
        openSettings(d);
        SwitchButton bg = d.current().findViewById(R.id.setting_sb_bg_music);
        SwitchButton btn = d.current().findViewById(R.id.setting_sb_btn_music);
        // Both music switches are on for a new user.
        assertTrue(bg.isChecked() && btn.isChecked());
        // The switch is tapped by view id; each one writes only its own setting, as the next two
        // asserts show.
        d.tap("setting_sb_bg_music");
        assertFalse(SettingsSp.getInstance().isGameBackgroundMusic());
        assertTrue(SettingsSp.getInstance().isGameButtonMusic());
        d.tap("setting_sb_btn_music");
        assertFalse(SettingsSp.getInstance().isGameButtonMusic());

        d.tap("退出登录");
        assertShows(d, "确定退出登录？");
        // Cancelling keeps the settings screen open, so the user stays signed in.
        d.tap("取消");
        assertOn(d, SettingActivity.class);

        // A fresh driver launches the app again; the switches must load the values stored before.
        d = new AppDriver().launch();
        openSettings(d);
        assertFalse(((SwitchButton) d.current().findViewById(R.id.setting_sb_bg_music)).isChecked());
        assertFalse(((SwitchButton) d.current().findViewById(R.id.setting_sb_btn_music)).isChecked());
        d.tap("setting_sb_bg_music");
        assertTrue(SettingsSp.getInstance().isGameBackgroundMusic());
    }

    /** About shows the version; seven quick taps on the logo show the channel, a pause over a second starts over. */
    @Test
    public void aboutShowsVersionAndChannelAfterSevenQuickTaps() {
        AppDriver d = SignIn.newUser("13815000601");
        openSettings(d);
        d.tap("关于我们");
        assertOn(d, AboutActivity.class);
        assertShows(d, "Cytetia  1.0.0");
        d.texts();
        // Six quick taps, one short of seven.
        for (int i = 0; i < 6; i++) {
            d.tap("about_icon_image");
        }
        // Idling the main looper for 1100 ms, just over a second, makes the next tap start the
        // count again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        d.tap("about_icon_image");
        String afterPause = d.texts().toString();
        // That tap counts as the first, so no channel toast may appear yet.
        assertFalse(afterPause, afterPause.contains("toast:"));
        // These six taps bring the new count to seven, which shows the channel name as a toast.
        for (int i = 0; i < 6; i++) {
            d.tap("about_icon_image");
        }
        assertShows(d, "toast: " + ChannelUtils.getChannel(d.current()));
    }

    /** Each copy button puts its text on the clipboard and says so; help opens the configured page. */
    @Test
    public void contactCopiesToClipboardAndOpensHelp() {
        AppDriver d = SignIn.newUser("13815000701");
        d.tap("我的").tap("联系客服");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Maps each copy button's view id to the text it must put on the clipboard, tapped in
        // insertion order.
        Map<String, String> copies = new LinkedHashMap<>();
        copies.put("copy_service_qq", "800000000");
        copies.put("copy_service_mail", "service@example.com");
        copies.put("copy_service_wechat_public_number", "cytetia");
        for (Map.Entry<String, String> copy : copies.entrySet()) {
            d.tap(copy.getKey());
            // The clipboard's first item must hold exactly the copied text.
            assertEquals(copy.getValue(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertShows(d, "toast: 已复制");
        }
        d.tap("常见问题");
        assertOn(d, BrowserActivity.class);
        // The help entry loads the help page from the stub host into the browser's WebView.
        assertEquals(StubState.HOST + "/page/help", shadowOf((WebView) d.current().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
