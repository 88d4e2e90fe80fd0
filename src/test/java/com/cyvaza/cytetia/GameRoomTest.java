package com.cyvaza.cytetia;

import android.app.Activity;

import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.activitys.home.SettingActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Entering a game room and watching it. */
@RunWith(RobolectricTestRunner.class)
public class GameRoomTest {
    private AppDriver d;

    AppDriver enter(String phone, String doll) {
        d = SignIn.newUser(phone).tap(doll);
        return d;
    }

    /** Ends the app as its process would end, so its game socket does not outlive the test. */
    @After
    public void closeApp() {
        closeAll(d);
    }

    static void closeAll(AppDriver d) {
        for (int i = 0; d != null && d.current() != null && i < 10; i++) {
            d.current().finish();
            d.settle();
        }
    }

    static RtcEngine engine() {
        return App.getApp().getWorkerThread().getRtcEngine();
    }

    static long count(List<String> texts, String text) {
        return texts.stream().filter(text::equals).count();
    }

    /** The busy room shows its player, the onlookers and the user's coins, over the room's channel and socket. */
    @Test
    public void entersRoomFromHomeList() {
        d = SignIn.newUser("13813000101");
        // the busy room, as the catalogue starts it, whatever earlier tests did there
        StubServers.state().setRoomBusy(2, true);
        d.tap("White Rabbit");
        assertTrue(d.current() instanceof GameActivity);
        List<String> texts = d.texts();
        StubState.User me = StubServers.state().userByMobile(13813000101L);
        assertTrue(texts.toString(), texts.contains("[Busy Player]"));
        int onlookers = StubServers.socket().onlookers(2);
        assertTrue(onlookers >= 1);
        assertTrue(texts.toString(), texts.contains("[" + onlookers + "人围观]"));
        assertTrue(texts.toString(), texts.contains("余额：" + me.money));
        assertFalse(texts.toString(), texts.contains("[视频连接中，请稍候…]"));
        assertEquals("room-2", engine().getChannel());
        // The machine is playing someone else's game: no start for this user.
        assertFalse(d.current().findViewById(R.id.start_game).isEnabled());
    }

    /**
     * The doll's recent catches and pictures come from the server; a catch opens its video; the
     * user's own catch then shows in the doll's catch ranking.
     */
    @Test
    public void showsRecentCatchesAndOpensVideo() {
        StubServers.start();
        StubState s = StubServers.state();
        StubState.User winner = s.register(13813000121L, "x");
        StubState.Game won = s.winDoll(winner, 1);
        enter("13813000102", "Brown Bear");
        List<String> texts = d.texts();
        assertTrue(texts.toString(), texts.contains("最近抓中"));
        assertTrue(texts.toString(), texts.contains(winner.nickName));
        assertTrue(texts.toString(), texts.contains("娃娃详情"));
        assertEquals(2, ((android.widget.ListView) d.current().findViewById(R.id.list_view)).getAdapter().getCount());
        d.tap("视频");
        Activity player = d.current();
        assertTrue(String.valueOf(player), player instanceof VideoPlayerActivity);
        assertEquals(won.videoUrl, player.getIntent().getStringExtra("video_url"));

        d.back();
        String me = StubServers.state().userByMobile(13813000102L).nickName;
        StubServers.state().setNextCatch(true);
        d.tap("开始游戏").tap("抓");
        StubServers.state().setNextCatch(null);
        d.tap("放弃");
        // the newest of the doll's catchers comes last in the ranking: scroll it to its end
        android.support.v7.widget.RecyclerView rank = d.current().findViewById(R.id.recycler_view_rank);
        rank.scrollToPosition(rank.getAdapter().getItemCount() - 1);
        texts = d.settle().texts();
        assertTrue(texts.toString(), texts.contains("抓中排名"));
        int row = texts.lastIndexOf(me);
        assertTrue(texts.toString(), row >= 0 && "抓中1次".equals(texts.get(row + 1)));
    }

    /** The switch shows the next camera once the renderer reports the switch done. */
    @Test
    public void switchesCamera() {
        enter("13813000103", "Brown Bear");
        Activity game = d.current();
        assertEquals(11, game.findViewById(R.id.game_video_layout).getTag(R.id.game_surface_id));
        d.tap("ic_switch_camera");
        assertEquals(12, game.findViewById(R.id.game_video_layout).getTag(R.id.game_surface_id));
        d.tap("ic_switch_camera");
        assertEquals(11, game.findViewById(R.id.game_video_layout).getTag(R.id.game_surface_id));
    }

    /** Typed and preset comments go out once, empty text is not sent, and others' comments come in. */
    @Test
    public void sendsAndReceivesComments() throws Exception {
        enter("13813000104", "Brown Bear");
        String me = StubServers.state().userByMobile(13813000104L).nickName;
        StubState.User other = StubServers.state().register(13813000124L, "x");
        List<String> heard = new CopyOnWriteArrayList<>();
        try (Socket socket = new Socket("127.0.0.1", StubServers.state().room(1).socketPort)) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) heard.add(line);
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            out.println("{\"CMD\":\"AUTH\",\"DATA\":{\"token\":\"" + StubServers.state().newSession(other) + "\"}}");

            d.tap("btn_game_comment").type("comment", "hello room").tap("send");
            d.tap("btn_game_comment").type("comment", "   ").tap("send");
            d.tap("btn_game_comment").tap("666");
            out.println("{\"CMD\":\"sendMsg\",\"DATA\":{\"content\":\"hi from the other\"}}");
            Thread.sleep(300);
            List<String> texts = d.settle().texts();
            assertEquals(texts.toString(), 1, count(texts, me + " : hello room"));
            assertEquals(texts.toString(), 1, count(texts, me + " : 666"));
            assertEquals(texts.toString(), 1, count(texts, other.nickName + " : hi from the other"));
            assertEquals(2, heard.stream().filter(l -> l.contains("newMsg")).count());
            assertTrue(heard.toString(), heard.stream().anyMatch(l -> l.contains("hello room")));
        }
    }

    /** The idle room's music plays through the engine's effects, and not once the settings switch is off. */
    @Test
    public void musicFollowsSettings() {
        enter("13813000105", "Brown Bear");
        assertTrue(engine().getPlayingEffects().toString(), engine().getPlayingEffects().get(2).endsWith("sound_out_of_game_bgm.mp3"));
        d.back();
        assertTrue(engine().getPlayingEffects().isEmpty());
        SettingActivity.start(d.current());
        d.settle().tap("setting_sb_bg_music").back();
        d.tap("Brown Bear");
        assertTrue(d.current() instanceof GameActivity);
        assertTrue(engine().getPlayingEffects().toString(), engine().getPlayingEffects().isEmpty());
    }

    /** Back leaves the video channel and the game socket. */
    @Test
    public void backLeavesRoom() {
        enter("13813000106", "Brown Bear");
        assertEquals("room-1", engine().getChannel());
        int inRoom = StubServers.socket().onlookers(1);
        d.back();
        assertTrue(d.current() instanceof MainActivity);
        assertNull(engine().getChannel());
        long end = System.currentTimeMillis() + 3000;
        while (StubServers.socket().onlookers(1) == inRoom && System.currentTimeMillis() < end) {
            d.settle();
        }
        assertEquals(inRoom - 1, StubServers.socket().onlookers(1));
    }
}
