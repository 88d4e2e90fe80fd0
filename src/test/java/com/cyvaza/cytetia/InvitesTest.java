/*
 * Drives the invite and share screens through AppDriver against StubServers, and checks what
 * reaches the screen, the share intents and the files. QR codes are read back with ZXing: shown
 * takes the bitmap out of an ImageView, and decode returns the text in it. Share intents are
 * started asynchronously, so nextSend polls the main looper and the application's queue of started
 * activities until an ACTION_SEND appears. A test that changes the shared catalogue restores it in
 * a finally block.
 */
package com.cyvaza.cytetia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.ShareUserImageList;
import com.cyvaza.cytetia.core.sp.ShareConfigSp;
import com.cyvaza.cytetia.ui.activitys.home.ShareImagePreviewActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations and sharing. */
@RunWith(RobolectricTestRunner.class)
public class InvitesTest {
    /**
     * The invite card's QR code carries this base followed by "?code=" and the user's invite code.
     * The ranking share text ends with the bare base.
     */
    private static final String INVITE_PAGE = "https://api.example/page/invite";

    /** The code and rules, then the card with the invite link's QR code, saved and sent to the share sheet. */
    @Test
    public void inviteRewardShowsCodeAndSharesQrCardOfInviteLink() throws Exception {
        AppDriver d = SignIn.newUser("13818000011");
        StubState.User u = StubServers.state().userByMobile(13818000011L);
        d.tap("home_tab_mine").tap("邀请有奖");
        List<String> shown = d.texts();
        // The invite code is shown in brackets.
        assertTrue(shown.toString(), shown.contains("[" + u.inviteCode + "]"));
        assertTrue(shown.contains("Invite a friend: you both get 50 coins."));

        // The share starts by itself a second after the invite info arrives.
        Intent send = nextSend();
        assertEquals("image/*", send.getType());
        String link = INVITE_PAGE + "?code=" + u.inviteCode;
        // The QR code on screen and the saved image sent as EXTRA_STREAM must both encode the same
        // invite link.
        assertEquals(link, decode(shown((ImageView) d.current().findViewById(R.id.share_qrcode))));
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(link, decode(BitmapFactory.decodeFile(saved.getPath())));
        shown = d.texts();
        // The nickname is cut to its first 7 characters and followed by "..." in the share line.
        assertTrue(shown.toString(), shown.contains(u.nickName.substring(0, 7) + "...邀请你一起抓娃娃，邀请码：" + u.inviteCode));
        assertTrue(shown.contains("You both get 50 coins"));
    }

    /** The share info is fetched again only once the cached entry has expired. */
    @Test
    public void shareButtonReusesShareInfoUntilItExpires() throws Exception {
        AppDriver d = SignIn.newUser("13818000012");
        StubState.User u = StubServers.state().userByMobile(13818000012L);
        String line = u.nickName.substring(0, 7) + "...邀请你一起抓娃娃，邀请码：";
        JsonObject invite = StubServers.state().catalogue.getAsJsonObject("invite");
        // The catalogue belongs to StubServers' shared state, so its original expiry is kept for
        // the finally block to restore.
        int expireSeconds = invite.get("expireSeconds").getAsInt();
        try {
            // A negative expiry makes each cached entry expired at once, so every share fetches
            // again and the changed code 30118001 shows up.
            invite.addProperty("expireSeconds", -60);
            d.tap("home_tab_mine").tap("邀请有奖");
            nextSend();
            u.inviteCode = "30118001";
            share(d);
            assertTrue(d.texts().toString(), d.texts().contains(line + "30118001"));

            // The next share still fetches, because the entry cached before had already expired.
            // That answer, with 30118002, is then kept for an hour, so the share after it reuses
            // it and 30118003 never appears.
            invite.addProperty("expireSeconds", 3600);
            u.inviteCode = "30118002";
            share(d);
            u.inviteCode = "30118003";
            share(d);
            assertTrue(d.texts().contains(line + "30118002"));
            assertEquals(INVITE_PAGE + "?code=30118002", decode(shown((ImageView) d.current().findViewById(R.id.share_qrcode))));
        } finally {
            invite.addProperty("expireSeconds", expireSeconds);
        }
    }

    /**
     * The preview renders the synced share image with the link's QR code, change
     * swaps in the next image, and next opens the share sheet, whose platform answers through a toast.
     */
    @Test
    public void shareImagePreviewRendersChangesAndShares() {
        AppDriver d = SignIn.newUser("13818000013");
        final ShareUserEntity[] share = new ShareUserEntity[1];
        // The biz call is made directly to get the ShareUserEntity. Its callback only runs once
        // settle lets the main looper work, and share[0] stays null if it fails.
        UserInfoBiz.getShareInviteCodeInfo(new BizCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String message, ShareUserEntity data) {
                share[0] = data;
            }

            @Override
            public void onFail(Throwable throwable) {
            }
        });
        d.settle();
        ShareImagePreviewActivity.start(d.current(), share[0].getMore());
        d.settle();
        ImageView preview = d.current().findViewById(R.id.share_image_preview);
        String link = share[0].getMore().getUrl();
        Bitmap first = shown(preview);
        // The pixel at (5, 5) tells the two synced images apart, and each one must still carry the
        // link's QR code.
        assertEquals(0xFFFFE0E0, first.getPixel(5, 5));
        assertEquals(link, decode(first));

        d.tap("换一张");
        Bitmap next = shown(preview);
        assertEquals(0xFFE0E0FF, next.getPixel(5, 5));
        assertEquals(link, decode(next));

        d.tap("下一步");
        assertTrue(d.texts().containsAll(Arrays.asList("分享到", "[朋友圈]", "[微信好友]", "[QQ好友]")));
        d.tap("QQ好友");
        assertTrue(d.texts().contains("toast: platform not available"));
    }

    /** The ranking's share reaches ShareHelper, which sends the server's text and link. */
    @Test
    public void rankingShareSendsTextAndLink() {
        AppDriver d = SignIn.newUser("13818000014");
        d.tap("home_tab_mine").tap("user_info_layout").tap("rank_layout");
        ((View) d.current().findViewById(R.id.icon).getParent()).performClick();
        Intent send = nextSend();
        assertEquals("text/plain", send.getType());
        // The ranking share sends plain text that ends with the invite page, without an invite
        // code.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(INVITE_PAGE));
    }

    /** The invited users, a page at a time, with one footer of the total. */
    @Test
    public void inviteRecordsPageWithOneTotalFooter() {
        AppDriver d = SignIn.newUser("13818000015");
        StubState s = StubServers.state();
        StubState.User me = s.userByMobile(13818000015L);
        d.tap("home_tab_mine").tap("邀请有奖").tap("查看邀请记录");
        assertTrue(d.texts().toString(), d.texts().contains("还没有成功邀请的好友，快去邀请吧"));
        d.back();

        // Registers 12 friends, with mobiles 13818000100 to 13818000111, all invited by this user
        // at the current epoch second.
        for (int i = 0; i < 12; i++) {
            StubState.User friend = s.register(13818000100L + i, MD5Utils.getRoundCutPwdStr(SignIn.PASSWORD));
            friend.invitedBy = me.inviteCode;
            friend.invitedTime = (int) (System.currentTimeMillis() / 1000);
        }
        d.tap("查看邀请记录");
        List<String> shown = d.texts();
        // The last registered friend is on the first page. The first one is checked only after two
        // scrolls to the end have loaded more.
        assertTrue(shown.toString(), shown.contains(s.userByMobile(13818000111L).nickName));
        assertTrue(shown.contains("邀请成功"));
        assertTrue(shown.contains("+50币"));

        RecyclerView list = d.current().findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        shown = d.texts();
        assertTrue(shown.toString(), shown.contains(s.userByMobile(13818000100L).nickName));
        // The total footer must appear exactly once after paging, not once per page.
        assertEquals(1, Collections.frequency(shown, "共成功邀请12人"));
    }

    /**
     * After sign-in the server's share settings are fetched and kept; a download that
     * fails its MD5 check keeps nothing, and the next start fetches them again.
     */
    @Test
    public void shareSettingsSyncKeepsOnlyVerifiedImages() throws Exception {
        // Seeds a bad archive at the cache path, which is named by the MD5 of the archive's URL.
        // The sync must reject it on its MD5 check and delete it.
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "share-user/" + MD5Utils.getMd5(StubState.HOST + "/static/share-user.zip") + ".zip");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write("not the server's zip".getBytes("UTF-8"));
        }
        SignIn.newUser("13818000016");
        ShareConfigSp sp = ShareConfigSp.getInstance();
        // The failed image sync leaves the user-image version at 0 with no list. The message
        // settings, synced separately, reach version 1 with their image saved.
        assertEquals(0, sp.getUserVersion());
        assertNull(sp.getShareUserImage());
        assertEquals(1, sp.getMessageVersion());
        assertTrue(new File(sp.getShareConfigMessage().getLocalImagePath()).length() > 0);

        assertFalse(cached.exists());
        // A fresh launch fetches the settings again, this time without the bad file in the way,
        // and keeps version 1 with its two images.
        new AppDriver().launch();
        sp = ShareConfigSp.getInstance();
        assertEquals(1, sp.getUserVersion());
        ShareUserImageList images = sp.getShareUserImage();
        assertEquals(2, images.getList().size());
        assertTrue(new File(images.getDirPath(), images.getList().get(1).getImage()).isFile());
    }

    /** Taps the share button and waits for the share sheet (a tap's settle would drop the intent). */
    private static void share(AppDriver d) {
        // performClick is used instead of tap, which would settle and drop the share intent, as
        // the comment above says.
        d.current().findViewById(R.id.share_btn).performClick();
        nextSend();
    }

    /**
     * Each of up to 100 rounds advances the main looper by 100 ms and pops the next started
     * intent. It also sleeps 30 ms of real time for work off the main thread. Popped intents that
     * are not ACTION_SEND are dropped.
     */
    private static Intent nextSend() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_SEND.equals(next.getAction())) {
                return next;
            }
            sleep(30);
        }
        throw new AssertionError("nothing was sent to the share sheet");
    }

    /**
     * Fails unless the view shows a drawable, and expects that drawable to be a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        assertNotNull(view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static String decode(Bitmap bitmap) throws RuntimeException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row, with a stride of w, for ZXing's luminance source.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (NotFoundException e) {
            // A missing code fails the test with an assertion instead of an exception.
            throw new AssertionError("no QR code in the image");
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep clears.
            Thread.currentThread().interrupt();
        }
    }
}
