package com.cyvaza.cytetia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.dao.GameRecordVideoDao;
import com.cyvaza.cytetia.core.service.RecordService;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.game.MyGameTickActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Recording and upload, game records with video and appeal, game tickets. */
@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {

    private static final byte[] VIDEO = "recorded game video".getBytes();
    private AppDriver d;

    @Before
    public void deviceStorage() {
        // A device with its storage mounted, where RecordService keeps its videos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Ends the app as its process would end, so the game room does not outlive the test. */
    @After
    public void closeApp() {
        GameRoomTest.closeAll(d);
    }

    /**
     * A game the user lets the app record goes through RecordService; the caught game's video
     * goes up through COS to the server.
     */
    @Test
    public void recordedCatchIsUploadedToTheServersAddress() throws Exception {
        d = SignIn.newUser("13819000301");
        StubServers.state().setNextCatch(true);
        d.tap("Brown Bear").tap("开始游戏");
        StubState.Game game = StubServers.state().room(1).current;
        // The app asks for screen capture; the user agrees and the system hands the grant back.
        Intent consent = d.outside().get(d.outside().size() - 1);
        shadowOf(d.current()).receiveResult(consent, Activity.RESULT_OK, grant());
        d.settle();
        RecordService service = field(d.current(), "mRecordService", RecordService.class);
        ShadowMediaRecorder recorder = shadowOf(field(service, "mediaRecorder", MediaRecorder.class));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(RecordService.getGameFilePath(game.dcrId), recorder.getOutputPath());
        assertEquals(544, recorder.getVideoWidth());
        Files.write(new File(recorder.getOutputPath()).toPath(), VIDEO); // what the device's encoder writes

        d.tap("抓");
        StubServers.state().setNextCatch(null);
        d.tap("放弃");
        waitFor(() -> game.videoUrl.startsWith(StubState.HOST + "/cos/stub-bucket/video/") && rows().isEmpty());
        assertEquals(new String(VIDEO), new String(fetch(game.videoUrl)));
    }

    /**
     * Videos left in the local table are handled by UploadFailVideoService, which the app starts
     * once signed in: caught and appealed games are uploaded, a missed unappealed one waits and is
     * deleted after 48 hours.
     */
    @Test
    public void uploadFailVideoServiceUploadsWhatWasLeftOnNextStart() throws Exception {
        String phone = "13819000311";
        SignIn.newUser(phone);
        StubState s = StubServers.state();
        StubState.User u = user(phone);
        StubState.Game caught = s.playGame(u, 1, true);
        StubState.Game appealed = s.playGame(u, 3, false);
        StubState.Game missed = s.playGame(u, 3, false);
        StubState.Game old = s.playGame(u, 3, false);
        long now = System.currentTimeMillis();
        for (StubState.Game g : new StubState.Game[]{caught, appealed, missed, old}) {
            g.videoUrl = "";
            Files.write(new File(RecordService.getGameFilePath(g.dcrId)).toPath(), VIDEO);
            GameRecordVideoDao.save(new GameRecordVideo(g.dcrId, g == old ? now - 49 * 3600 * 1000L : now,
                    RecordService.getGameFilePath(g.dcrId), g.result));
        }
        waitFor(() -> rows().size() == 4);
        GameRecordVideoDao.updateIsAppeal(appealed.dcrId, true).toBlocking().first();

        new AppDriver().launch(); // the app starts again, signed in
        // The driver, as the system, runs the services the app starts: UploadFailVideoService goes
        // through the table.
        waitFor(() -> !caught.videoUrl.isEmpty() && !appealed.videoUrl.isEmpty() && rows().size() == 1);
        assertEquals(missed.dcrId, rows().get(0).getGameId());
        assertEquals("", missed.videoUrl);
        assertTrue(new File(RecordService.getGameFilePath(missed.dcrId)).exists());
        assertFalse(new File(RecordService.getGameFilePath(old.dcrId)).exists());
        assertEquals(new String(VIDEO), new String(fetch(appealed.videoUrl)));
    }

    /**
     * The records list with a catch and a miss, each record's video, and an appeal with the
     * free-text reason, refused while empty.
     */
    @Test
    public void recordsPlayVideosAndTakeAnAppeal() throws Exception {
        String phone = "13819000321";
        AppDriver app = SignIn.newUser(phone);
        StubState s = StubServers.state();
        StubState.Game caught = s.playGame(user(phone), 1, true);
        StubState.Game missed = s.playGame(user(phone), 3, false);
        missed.videoUrl = ""; // not uploaded: a missed game's video stays on the phone
        String path = RecordService.getGameFilePath(missed.dcrId);
        Files.write(new File(path).toPath(), VIDEO);
        GameRecordVideoDao.save(new GameRecordVideo(missed.dcrId, System.currentTimeMillis(), path, 0));
        waitFor(() -> rows().size() == 1);

        app.tap("我的").tap("游戏记录");
        List<String> shown = app.texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("[没抓中]", "[已抓中]", "[Yellow Duck]", "[Brown Bear]")));
        assertEquals(shown.toString(), 2, count(shown, "[播放]"));

        app.tap("Yellow Duck");
        assertEquals("file://" + new File(path).getAbsolutePath(), videoShown(app));
        app.back().tap("Brown Bear");
        assertEquals(caught.videoUrl, videoShown(app));
        app.back();
        app.tap("申诉").tap("其他原因").tap("确定"); // the free-text reason left empty
        tapInDialogs(app, "提交");
        assertTrue(app.texts().contains("toast: 填写具体理由"));
        assertEquals(0, missed.isAppeal);

        tapInDialogs(app, "其他原因");
        app.type("edit_content", "视频卡住了").tap("确定");
        tapInDialogs(app, "提交");
        shown = app.texts();
        assertTrue(shown.toString(), shown.contains("toast: 申诉成功") && shown.contains("[已申诉]"));
        assertEquals(1, missed.isAppeal);
        assertEquals("其他原因 视频卡住了", missed.appealText);
        // The appealed video leaves the phone for the server.
        waitFor(() -> !missed.videoUrl.isEmpty() && rows().isEmpty());
    }

    /** The records list is paged; load-more at its end brings the older records. */
    @Test
    public void recordsLoadMore() {
        String phone = "13819000331";
        AppDriver app = SignIn.newUser(phone);
        StubState s = StubServers.state();
        StubState.Game first = s.playGame(user(phone), 3, false);
        for (int i = 0; i < 11; i++) s.playGame(user(phone), 1, false);
        app.tap("我的").tap("游戏记录");
        assertEquals(10, scrollToEnd(app) );
        assertTrue(app.texts().contains("[游戏编号: " + first.dcrCode + "]"));
    }

    /** My game tickets, paged with load-more, each with its status. */
    @Test
    public void ticketsLoadMore() {
        String phone = "13819000341";
        AppDriver app = SignIn.newUser(phone);
        StubState.User u = user(phone);
        for (int i = 2; i <= 12; i++) {
            StubState.Ticket t = new StubState.Ticket();
            t.tkrId = 9000 + i;
            t.name = "Ticket " + i;
            t.moneyReal = 20;
            t.startTime = (int) (System.currentTimeMillis() / 1000);
            t.stopTime = t.startTime + 86400;
            if (i == 12) t.status = 1; // used
            u.tickets.add(t);
        }
        app.tap("我的").tap("我的游戏券");
        assertTrue(app.current() instanceof MyGameTickActivity);
        assertEquals("已使用", ticketState(app, "Ticket 12"));
        assertEquals(10, scrollToEnd(app));
        assertEquals("可使用", ticketState(app, "Free game"));
    }

    // ---- helpers ----

    private static StubState.User user(String phone) {
        return StubServers.state().userByMobile(Long.parseLong(phone));
    }

    private static List<GameRecordVideo> rows() {
        return GameRecordVideoDao.getAll().toBlocking().first();
    }

    /** Scrolls the list to its end; returns the rows it had before load-more added the next page. */
    private static int scrollToEnd(AppDriver app) {
        RecyclerView list = app.current().findViewById(R.id.recycler_view);
        int before = list.getAdapter().getItemCount() - 1; // without the load-more row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        return before;
    }

    /** The status text shown on the row of the ticket with this name. */
    private static String ticketState(AppDriver app, String name) {
        RecyclerView list = app.current().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowName = list.getChildAt(i).findViewById(R.id.ticket_name);
            if (rowName != null && name.contentEquals(rowName.getText())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.ticket_user_state)).getText().toString();
            }
        }
        return "no row for " + name + " in " + app.texts();
    }

    private static String videoShown(AppDriver app) {
        Activity current = app.current();
        assertTrue(String.valueOf(current), current instanceof VideoPlayerActivity);
        return current.getIntent().getStringExtra("video_url");
    }

    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) if (t.equals(text)) n++;
        return n;
    }

    /** Taps a text in any dialog still showing (the driver looks only at the latest dialog). */
    private static void tapInDialogs(AppDriver app, String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing()) continue;
            View view = findText(shown.get(i).getWindow().getDecorView(), text);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent(); // the row a finger taps
            }
            if (view != null) {
                view.performClick();
                app.settle();
                return;
            }
        }
        fail("no '" + text + "' in a dialog");
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The consent screen's result once the user agrees: a screen-capture grant, as the system hands it over. */
    private static Intent grant() throws Exception {
        Class<?> impl = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder();
        Object proxy = Proxy.newProxyInstance(impl.getClassLoader(), new Class<?>[]{impl}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (m.getName().equals("asBinder")) return binder;
            if (r == boolean.class) return true;
            if (r == int.class || r == long.class) return r == int.class ? (Object) 0 : (Object) 0L;
            return null;
        });
        binder.attachInterface((IInterface) proxy, impl.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    private static <T> T field(Object owner, String name, Class<T> type) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(owner));
    }

    private static byte[] fetch(String url) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (okhttp3.Response response = com.cyvaza.cytetia.core.http.OkHttpUtils.getInstance().newCall(request).execute()) {
            assertTrue(url + " " + response.code(), response.isSuccessful());
            return response.body().bytes();
        }
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
