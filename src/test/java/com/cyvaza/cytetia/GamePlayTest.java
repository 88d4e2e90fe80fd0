package com.cyvaza.cytetia;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.cytetia.ui.activitys.game.GameActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Playing a game in room 1 (Brown Bear, 20 coins), and the socket-driven game states. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    private AppDriver d;

    @After
    public void closeApp() {
        StubServers.state().setNextCatch(null);
        StubServers.state().setRoomStatus(1, 1);
        GameRoomTest.closeAll(d);
    }

    private StubState.User enter(String phone, Boolean nextCatch) {
        d = SignIn.newUser(phone);
        StubServers.state().setNextCatch(nextCatch);
        d.tap("Brown Bear");
        return StubServers.state().userByMobile(Long.parseLong(phone));
    }

    /** A finger on a direction button, held long enough to be sent at once. */
    private void press(int id) throws InterruptedException {
        View button = d.current().findViewById(id);
        long t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(300);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1, 1, 0));
        d.settle();
    }

    private static boolean counting(List<String> texts) {
        return texts.stream().anyMatch(t -> t.matches("\\[\\d+S]"));
    }

    /** A catch: the new user's ticket pays, moves reach the machine, and the caught doll can be viewed. */
    @Test
    public void playsAndCatches() throws InterruptedException {
        StubState.User me = enter("13813000201", true);
        d.tap("开始游戏");
        StubState.Game game = StubServers.state().room(1).current;
        assertEquals(me.uId, game.uId);
        assertTrue(d.texts().toString(), counting(d.texts()));
        assertEquals(100, me.money);
        assertEquals(1, me.tickets.get(0).status);
        press(R.id.btn_game_left);
        press(R.id.btn_game_up);
        assertEquals(Arrays.asList("LEFT:ON", "LEFT:OFF", "BEFORE:ON", "BEFORE:OFF"), game.moves);
        d.tap("抓");
        assertEquals(1, game.result);
        assertTrue(d.texts().toString(), d.texts().contains("[再来一局(10s)]"));
        d.tap("放弃");
        List<String> texts = d.texts();
        assertTrue(texts.toString(), texts.contains("[分享抓到的娃娃]"));
        assertTrue(texts.toString(), texts.contains("余额：100"));
        d.tap("分享抓到的娃娃");
        Intent share = d.outside().get(d.outside().size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(me.nickName + " caught Brown Bear!"));
    }

    /** A miss: play again pays with coins; the dialog's countdown ends on the idle screen with the server's balance. */
    @Test
    public void missesAndPlaysAgainWithCoins() throws InterruptedException {
        StubState.User me = enter("13813000202", false);
        d.tap("开始游戏").tap("抓");
        assertTrue(d.texts().toString(), d.texts().contains("[再来一局(10s)]"));
        d.tap("play_again");
        StubState.Game second = StubServers.state().room(1).current;
        assertEquals(me.uId, second.uId);
        assertEquals(0, second.tkrId);
        assertEquals(80, me.money);
        assertTrue(d.texts().toString(), counting(d.texts()));
        d.tap("抓");
        assertEquals(0, second.result);
        Thread.sleep(10500);
        List<String> texts = d.settle().texts();
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("[再来一局")));
        assertTrue(texts.toString(), texts.contains("余额：80"));
        assertTrue(texts.toString(), texts.contains(me.nickName.substring(0, 5) + "...没有抓到娃娃"));
        assertTrue(texts.toString(), texts.contains("[开始游戏]"));
    }

    /** Without a ticket and with too few coins, start offers recharge and no game begins. */
    @Test
    public void tooFewCoinsLeadsToRecharge() {
        d = SignIn.newUser("13813000203");
        StubState.User me = StubServers.state().userByMobile(13813000203L);
        me.money = 10;
        me.tickets.clear();
        d.tap("Brown Bear").tap("开始游戏");
        assertNull(StubServers.state().room(1).current);
        assertTrue(d.texts().toString(), d.texts().contains("娃娃币不足，是否去充值？"));
        d.tap("去充值");
        assertTrue(String.valueOf(d.current()), d.current() instanceof RechargeActivity);
    }

    /**
     * Socket states: leaving a running game asks first; coming back, the game status names the user
     * as the player and the game goes on to its result, here a catch whose doll the user views.
     */
    @Test
    public void returnsToOwnRunningGame() {
        enter("13813000204", true);
        d.tap("开始游戏").back();
        assertTrue(d.texts().toString(), d.texts().contains("游戏正在进行中，确定要退出吗？"));
        d.tap("取消");
        assertTrue(d.current() instanceof GameActivity);
        d.back().tap("确定");
        assertTrue(d.current() instanceof MainActivity);
        StubState.Game game = StubServers.state().room(1).current;
        d.tap("Brown Bear");
        assertTrue(d.texts().toString(), counting(d.texts()));
        d.tap("抓");
        assertEquals(1, game.result);
        d.tap("放弃").tap("查看娃娃详情");
        assertTrue(String.valueOf(d.current()), d.current() instanceof UserWawaActivity);
    }

    /** Socket state: a machine under maintenance closes the room with a notice. */
    @Test
    public void maintenanceClosesRoom() {
        d = SignIn.newUser("13813000205");
        StubServers.state().setRoomStatus(1, 0);
        d.tap("Brown Bear");
        assertTrue(String.valueOf(d.current()), d.current() instanceof MainActivity);
        List<String> texts = d.texts();
        assertTrue(texts.toString(), texts.contains("toast: 机器维护中，请换一台试试"));
    }
}
