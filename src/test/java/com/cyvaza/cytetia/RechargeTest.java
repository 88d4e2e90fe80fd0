/*
 * Robolectric tests of recharging coins, paying by Alipay or WeChat, and the recharge and coin
 * bill lists, run against stub servers whose orders and users the tests read and change through
 * StubState. Each test opens the recharge screen as a new user with 100 coins, picks a product and
 * a payment way, then checks the toast, the balance shown, and the order recorded on the server.
 * In the stub orders, paytype 3 is Alipay and 4 is WeChat; status 0 is created, 1 paid and 2
 * cancelled. The list tests fill the server with orders or bills, then scroll to the load-more row
 * to fetch the second page.
 */
package com.cyvaza.cytetia;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.common.utils.PayUtils;
import com.cyvaza.cytetia.core.bo.AlipayEntity;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.game.WawaBillListActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge, payment and coin bills. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** A new user (100 coins from sign-up) on the recharge screen, opened from the user's screen. */
    private static AppDriver openRecharge(String phone) {
        return SignIn.newUser(phone).tap("我的").tap("游戏币充值");
    }

    private static StubState.User user(String phone) {
        return StubServers.state().userByMobile(Long.parseLong(phone));
    }

    private static List<StubState.Order> orders(StubState.User u) {
        List<StubState.Order> list = new ArrayList<>();
        // Holds the state's lock while walking its orders, the same lock the history test takes
        // while adding them.
        synchronized (StubServers.state()) {
            for (StubState.Order o : StubServers.state().orders.values()) {
                // Keeps only this user's orders; the list holds the server's own order objects, so
                // later status changes show through it.
                if (o.uId == u.uId) list.add(o);
            }
        }
        return list;
    }

    /** The list's rows; typed as a plain List so that JUnit needn't load the app's adapter outside the sandbox. */
    private static List<?> itemsOf(AppDriver d) {
        // The adapter's content items are the list's rows without the load-more row, which is why
        // the counts below differ from the adapter's item count.
        return ((BaseRecyclerAdapter) ((RecyclerView) d.current().findViewById(R.id.recycler_view)).getAdapter()).getContentItems();
    }

    /** Scrolls the list to its end, where the load-more row asks for the next page. */
    private static void scrollToEnd(AppDriver d) {
        RecyclerView list = d.current().findViewById(R.id.recycler_view);
        // The last position is the load-more row; settling lets the next page's request finish and
        // its rows arrive.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
    }

    @Test
    public void rechargeScreenCreatesOrderAndUnpaidAlipayLeavesBalance() {
        String phone = "13814000101";
        AppDriver d = openRecharge(phone);
        List<String> shown = d.texts();
        assertTrue(shown.toString(), shown.contains("余额: 100娃娃币"));
        // the item with a style is a header row with its badge; the others are body rows
        assertTrue(shown.toString(), shown.containsAll(List.of("[首充]", "[60 coins]", "[¥ 6]", "[300 coins]", "[300娃娃币]", "[¥ 30]")));

        // Tapping a product opens the payment choice with WeChat, Alipay and cancel.
        shown = d.tap("300 coins").texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("[微信支付]", "[支付宝支付]", "[取消]")));
        // No Alipay result is set for this test, and that unpaid answer is shown as a cancelled
        // payment.
        shown = d.tap("支付宝支付").texts();
        assertTrue(shown.toString(), shown.contains("toast: 支付取消"));
        assertTrue(shown.toString(), shown.contains("余额: 100娃娃币"));

        List<StubState.Order> orders = orders(user(phone));
        assertEquals(1, orders.size());
        assertEquals("coin-300", orders.get(0).key);
        // The price is in fen: 3000 is the ¥ 30 shown on the product.
        assertEquals(3000, orders.get(0).price);
        assertEquals(3, orders.get(0).paytype);
        assertEquals("the unpaid answer is reported as a cancel", 2, orders.get(0).status);
        assertEquals(100, user(phone).money);
    }

    @Test
    public void paidAlipayIsReportedAndBalanceReloaded() {
        String phone = "13814000102";
        AppDriver d = openRecharge(phone);
        // The result status set here makes the Alipay step succeed, so the order is reported as
        // paid.
        PayTask.nextResultStatus = "9000";
        List<String> shown = d.tap("60 coins").tap("支付宝支付").texts();
        assertTrue(shown.toString(), shown.contains("toast: 支付成功"));
        // 100 coins from sign-up plus the 60 bought gives 160.
        assertTrue(shown.toString(), shown.contains("余额: 160娃娃币"));
        assertEquals(1, orders(user(phone)).get(0).status);
        assertEquals(160, user(phone).money);
        // RechargeSuccessEvent reached the user's screen below
        shown = d.back().texts();
        assertTrue(shown.toString(), shown.contains("[160个]"));
    }

    @Test
    public void weixinWithoutAppPaysNothingAndItsCancelIsReported() {
        String phone = "13814000103";
        AppDriver d = openRecharge(phone);
        List<String> shown = d.tap("60 coins").tap("微信支付").texts();
        // Without a WeChat package the app refuses before creating any order.
        assertTrue(shown.toString(), shown.contains("toast: 未安装微信"));
        assertTrue(orders(user(phone)).isEmpty());

        // A package named as WeChat's but not signed as WeChat: the SDK sends it nothing.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        d.tap("60 coins").tap("微信支付");
        List<StubState.Order> orders = orders(user(phone));
        assertEquals(1, orders.size());
        assertEquals(4, orders.get(0).paytype);
        assertEquals(0, orders.get(0).status);

        // The user gives up: the pay answer comes back to the app's WeChat entry as a cancel.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        args.content = "";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        shown = d.settle().texts();
        assertTrue(shown.toString(), shown.contains("toast: 支付取消"));
        assertTrue(shown.toString(), shown.contains("余额: 100娃娃币"));
        // The order object read before the cancel is the server's own, so its status now reads 2.
        assertEquals("the cancel reached the server", 2, orders.get(0).status);
        assertEquals(100, user(phone).money);
    }

    @Test
    public void historyShowsOnlyOrdersWithProductInfoAndLoadsMore() {
        String phone = "13814000104";
        AppDriver d = openRecharge(phone);
        StubState s = StubServers.state();
        StubState.User u = user(phone);
        // Each order carries the first recharge product from the catalogue, so the history can
        // show its name and price.
        JsonObject item = s.catalogue.getAsJsonArray("recharge").get(0).getAsJsonObject();
        synchronized (s) {
            // Twelve orders, i from 0 to 11; even ones are paid by Alipay (3), odd ones by WeChat
            // (4).
            for (int i = 0; i <= 11; i++) {
                StubState.Order o = new StubState.Order();
                o.busOrderCode = "H" + phone + i;
                o.uId = u.uId;
                o.key = "coin-60";
                o.num = 1;
                o.price = 600;
                o.paytype = i % 2 == 0 ? 3 : 4;
                o.money = 60;
                o.item = item;
                o.firstTime = (int) (System.currentTimeMillis() / 1000);
                // the newest one was never paid: the server sends it without sdpInfo
                o.status = i == 11 ? 0 : 1;
                s.orders.put(o.busOrderCode, o);
            }
        }
        List<String> shown = d.tap("充币记录").texts();
        assertTrue(shown.toString(), shown.contains("充值记录"));
        assertTrue(shown.toString(), shown.containsAll(List.of("60 coins", "¥ 6", "支付成功")));
        assertFalse(shown.toString(), shown.contains("支付取消"));
        // first page: 10 orders, the unpaid one dropped
        assertEquals(9, itemsOf(d).size());
        scrollToEnd(d);
        // The second page brings the two remaining paid orders: 9 + 2 = 11.
        assertEquals(11, itemsOf(d).size());
    }

    @Test
    public void coinBillsShowStoredBalanceAndPagedEntries() {
        String phone = "13814000105";
        AppDriver d = SignIn.newUser(phone);
        StubState s = StubServers.state();
        // Eleven rewards of 5 coins on top of the 100 from sign-up give 155.
        for (int i = 1; i <= 11; i++) {
            s.addMoney(user(phone), 5, 1, "签到奖励 " + i);
        }
        // the user's screen stores the balance the bill screen shows
        d.tap("我的");
        // The bill screen is started from Mine, after Mine has stored the balance.
        WawaBillListActivity.start(d.current());
        d.settle();
        // the first page is asked for half a second after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> shown = d.settle().texts();
        assertTrue(shown.toString(), shown.contains("[155 娃娃币]"));
        assertTrue(shown.toString(), shown.containsAll(List.of("签到奖励 11", "+5")));
        assertEquals(10, itemsOf(d).size());
        scrollToEnd(d);
        // The second page holds the 11th reward and the sign-up bonus, so the list grows to 12.
        assertEquals(12, itemsOf(d).size());
        // The oldest entry, the sign-up bonus, comes last.
        assertEquals("注册赠送", ((WawaBillEntity.ListBean) itemsOf(d).get(11)).getText());
    }

    @Test
    public void payReportTexts() throws Exception {
        // The pay reports take the user id from the stored user info.
        UserInfoSp.getInstance().setUid(4242);
        AlipayEntity order = new AlipayEntity();
        order.setBusOrderCode("P42");
        long now = System.currentTimeMillis() / 1000;

        JSONObject paid = new JSONObject(PayUtils.buildAlipayJson(order));
        assertEquals(4242, paid.getInt("uid"));
        assertEquals("P42", paid.getString("code"));
        assertEquals(1, paid.getInt("option"));
        assertEquals(3, paid.getInt("paytype"));
        assertEquals("P42", paid.getString("alipay"));
        // The time is in seconds and may be a second or two older than the one read above.
        assertTrue(Math.abs(paid.getLong("time") - now) <= 2);
        // Six keys for a paid Alipay report: uid, code, option, paytype, alipay and time.
        assertEquals(6, paid.length());

        JSONObject cancel = new JSONObject(PayUtils.buildCancleAliPayJson(order));
        assertEquals(0, cancel.getInt("option"));
        assertEquals(3, cancel.getInt("paytype"));
        assertEquals("P42", cancel.getString("code"));
        assertFalse(cancel.has("alipay"));
        // The cancel report has the same keys except alipay, so five.
        assertEquals(5, cancel.length());

        // The WeChat builders take only the order code string, not an order object.
        JSONObject wxPaid = new JSONObject(PayUtils.buildWeiXinPayJson("W7"));
        assertEquals(4242, wxPaid.getInt("uid"));
        assertEquals(1, wxPaid.getInt("option"));
        assertEquals(4, wxPaid.getInt("paytype"));
        assertEquals("W7", wxPaid.getString("weixin"));
        assertEquals(6, wxPaid.length());

        JSONObject wxCancel = new JSONObject(PayUtils.buildCancleWeiXinPayJson("W7"));
        assertEquals(0, wxCancel.getInt("option"));
        assertEquals(4, wxCancel.getInt("paytype"));
        assertEquals("W7", wxCancel.getString("code"));
        assertFalse(wxCancel.has("weixin"));
        assertEquals(5, wxCancel.length());

        // a missing order gives no text at all
        assertNull(PayUtils.buildAlipayJson(null));
        assertNull(PayUtils.buildCancleAliPayJson(null));
    }
}
