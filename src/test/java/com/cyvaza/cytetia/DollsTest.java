/*
 * Robolectric tests of the doll screens: the doll list, doll detail, exchange for coins, shipping,
 * the address book, the delivery-rules page and the coin bill. Each test signs in a new user with
 * its own phone number and seeds won dolls, addresses or money straight into the stub server
 * state. It then drives the app through AppDriver taps and asserts both the visible texts and the
 * changes in that state. signIn must run first in every test, because it sets mUser, which dolls()
 * and addAddress read. The static helpers at the end do what AppDriver lacks: delivering an
 * activity result, picking a region in a dialog and long-pressing a row.
 */
package com.cyvaza.cytetia;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.ui.user.DeliverPrincipleActivity;
import com.cyvaza.cytetia.ui.user.WawaBillActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My dolls, their detail, exchange, delivery, the address book, the rules page, the bill. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DollsTest {
    /**
     * Room number whose won dolls show as "Brown Bear".
     */
    private static final int BEAR_ROOM = 1;
    /**
     * Room number whose won dolls show as "Yellow Duck".
     */
    private static final int DUCK_ROOM = 3;

    /**
     * Stub record of the user signed in by signIn; null until then.
     */
    private StubState.User mUser;

    /** A new user who has won a doll in each of {@code rooms} (the last one newest), on the home screen. */
    private AppDriver signIn(String phone, int... rooms) {
        AppDriver d = SignIn.newUser(phone);
        // The stub keys users by mobile number as a long, so the phone string must be all digits.
        mUser = StubServers.state().userByMobile(Long.parseLong(phone));
        // Wins are added in argument order. The detail test shows that dolls() lists them newest
        // first, so index 0 is the last room given.
        for (int room : rooms) {
            StubServers.state().winDoll(mUser, room);
        }
        return d;
    }

    /**
     * Reads the server-side records live, so a test can change withType or expressStatus on them
     * before the app loads its list.
     */
    private List<StubState.Game> dolls() {
        return StubServers.state().dollsOf(mUser.uId);
    }

    /**
     * Adds an address straight to the stub user, bypassing the UI; the app only sees it on its
     * next load.
     */
    private void addAddress(int uadsId, String name) {
        StubState.Address a = new StubState.Address();
        a.uadsId = uadsId;
        a.name = name;
        a.phone = "13917000000";
        a.address = name + " Road 8";
        // These codes render as the Guangdong, Shenzhen, Nanshan region text that the shipping
        // test asserts.
        a.province = "440000";
        a.city = "440300";
        a.county = "440305";
        // Only the first address added becomes the default.
        a.isDefault = mUser.addresses.isEmpty() ? 1 : 0;
        mUser.addresses.add(a);
    }

    @Test
    public void myDollsShowEachStateAndExchangeOneForCoins() {
        // Dolls come back newest first, so indexes 0 and 1 are duck wins and indexes 2 and 3 are
        // bear wins.
        AppDriver d = signIn("13817000001", BEAR_ROOM, BEAR_ROOM, DUCK_ROOM, DUCK_ROOM);
        List<StubState.Game> dolls = dolls();
        // Only index 0 keeps withType 0 and stays in storage. Index 1 is exchanged, and indexes 2
        // and 3 are waiting to ship and shipped.
        dolls.get(1).withType = 1;
        dolls.get(2).withType = 2;
        dolls.get(2).expressStatus = 1;
        dolls.get(3).withType = 2;
        dolls.get(3).expressStatus = 2;
        d.tap("我的").tap("我的娃娃");
        List<String> list = d.texts();
        assertEquals("UserWawaActivity", d.current().getClass().getSimpleName());
        assertTrue(list.toString(), list.containsAll(List.of("[寄存中]", "[已兑换娃娃币]", "[待发货]", "[已发货]", "[0/15天]")));
        // Only the stored doll offers an exchange button.
        assertEquals(1, list.stream().filter("[兑换游戏币]"::equals).count());

        d.tap("兑换游戏币").tap("确定");
        assertEquals(1, dolls.get(0).withType);
        // The user starts with 100 coins, and exchanging the stored duck adds 8.
        assertEquals(100 + 8, mUser.money);
        list = d.texts();
        assertFalse(list.toString(), list.contains("[寄存中]"));
        assertEquals(2, list.stream().filter("[已兑换娃娃币]"::equals).count());
        // The balance on the previous screen refreshes to 108 on returning.
        assertTrue(d.back().texts().contains("[108个]"));
    }

    @Test
    public void myDollsLoadTheNextPageAtTheEndOfTheList() {
        // The duck is the oldest of 11 wins, so it is last in the list and falls outside the first
        // page.
        AppDriver d = signIn("13817000002", DUCK_ROOM, BEAR_ROOM, BEAR_ROOM, BEAR_ROOM, BEAR_ROOM, BEAR_ROOM,
                BEAR_ROOM, BEAR_ROOM, BEAR_ROOM, BEAR_ROOM, BEAR_ROOM);
        // Select-all is tapped here, before any later page has loaded.
        d.tap("我的").tap("我的娃娃").tap("select_layout");
        assertFalse(d.texts().contains("[Yellow Duck]"));
        RecyclerView list = d.current().findViewById(R.id.recycler_view);
        // Each scroll to the end loads one more page; two rounds bring in the duck.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            d.settle();
        }
        assertTrue(d.texts().toString(), d.texts().contains("[Yellow Duck]"));
        // Select-all, tapped again once a page has come in, takes in that page's dolls too.
        d.tap("select_layout");
        // All 11 dolls are counted only because select-all was tapped again after the last page
        // arrived.
        assertTrue(d.texts().toString(), d.texts().contains("[已选: 11个]"));
    }

    @Test
    public void dollDetailShowsTheStateAndCopiesTheExpressNumber() {
        AppDriver d = signIn("13817000003", BEAR_ROOM, DUCK_ROOM);
        StubState.Game shipped = dolls().get(0);
        shipped.withType = 2;
        shipped.expressStatus = 2;
        d.tap("我的").tap("我的娃娃").tap("Brown Bear");
        List<String> detail = d.texts();
        // The detail page for the still-stored bear shows its 15-day storage, its 15-coin exchange
        // value and the dcrCode of that record.
        assertTrue(detail.toString(), detail.containsAll(List.of("寄存中", "[还可以寄存15天]", "[15 娃娃币]", dolls().get(1).dcrCode)));
        // Only a shipped doll has an express number to copy.
        assertFalse(detail.contains("[复制]"));

        d.back().tap("Yellow Duck");
        // The stub's express number for a doll is "SE" followed by its dcrId.
        assertTrue(d.texts().containsAll(List.of("已发货", "Stub Express", "SE" + shipped.dcrId)));
        assertTrue(d.tap("复制").texts().contains("toast: 已复制"));
        ClipboardManager clipboard = (ClipboardManager) d.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button places exactly that number on the system clipboard.
        assertEquals("SE" + shipped.dcrId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        d.back().tap("Brown Bear").tap("兑换游戏币").tap("确定");
        assertEquals(1, dolls().get(1).withType);
        assertTrue(d.texts().containsAll(List.of("已兑换娃娃币", "toast: 兑换成功")));
    }

    @Test
    public void shipSelectedDollsOnlyOnceAnAddressIsPicked() {
        // Index 0 is the duck, and indexes 1 and 2 are bears.
        AppDriver d = signIn("13817000004", BEAR_ROOM, BEAR_ROOM, DUCK_ROOM);
        addAddress(880041, "Wang");
        addAddress(880042, "Zhao");
        // Each tap selects the first unselected doll, so two taps select the duck and the newer
        // bear.
        d.tap("我的").tap("我的娃娃").tap("unselect_wawa").tap("unselect_wawa");
        assertTrue(d.texts().contains("[已选: 2个]"));
        d.tap("申请发货");
        assertEquals("DeliverWawaActivity", d.current().getClass().getSimpleName());
        // The delivery page starts with no address, even though Wang is the default.
        assertTrue(d.texts().containsAll(List.of("[请添加收货地址]", "Yellow Duck", "Brown Bear")));

        // Without an address, confirming stays on the page and no doll changes state.
        d.tap("确认发货");
        assertEquals("DeliverWawaActivity", d.current().getClass().getSimpleName());
        assertTrue(dolls().stream().allMatch(g -> g.withType == 0));

        d.tap("请添加收货地址");
        pickAddress(d, "Zhao");
        // Postage for the two dolls is 10 coins.
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("[收货人:Zhao]", "[收货地址:广东省深圳市南山区Zhao Road 8]", "[邮费：10 娃娃币]")));
        d.tap("确认发货");
        assertEquals("UserWawaActivity", d.current().getClass().getSimpleName());
        assertEquals(2, d.texts().stream().filter("[待发货]"::equals).count());
        List<StubState.Game> dolls = dolls();
        // Both shipped dolls are bound to Zhao's uadsId.
        assertEquals(880042, dolls.get(0).uadsId);
        assertEquals(880042, dolls.get(1).uadsId);
        // The unselected bear stays in storage.
        assertEquals(0, dolls.get(2).withType);
        // The postage is taken from the user's 100 coins, leaving 90.
        assertEquals(100 - 10, mUser.money);
    }

    @Test
    public void shippingAsksForARechargeWhenTheBalanceIsShortAndKeepsThePickedAddress() {
        AppDriver d = signIn("13817000005", BEAR_ROOM);
        addAddress(880051, "Wang");
        addAddress(880052, "Zhao");
        // A balance of 5 is below the 10-coin postage.
        mUser.money = 5;
        d.tap("我的").tap("我的娃娃").tap("发货").tap("请添加收货地址");
        pickAddress(d, "Zhao");
        // The shortage is caught before any change: the doll stays stored and the money stays at
        // 5.
        assertTrue(d.tap("确认发货").texts().containsAll(List.of("娃娃币不足，是否去充值？", "[去充值]")));
        assertEquals(0, dolls().get(0).withType);
        assertEquals(5, mUser.money);

        // Cancelling the recharge prompt and reopening the delivery page keeps Zhao picked.
        d.tap("取消").back().tap("发货");
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("[收货人:Zhao]", "[邮费：10 娃娃币]")));
    }

    @Test
    public void addressBookAddsEditsAndDeletesWithTheFieldsChecked() {
        AppDriver d = openAddressBook(signIn("13817000006"));
        assertTrue(d.texts().contains("还没有收货地址，点击右上角添加"));
        // Saving checks the fields in order: name, phone format, region, then detail length.
        d.tap("添加").tap("保存");
        assertTrue(d.texts().contains("toast: 收货人姓名不能为空"));
        d.type("name_edit", "张三").type("phone_edit", "1380017").tap("保存");
        assertTrue(d.texts().contains("toast: 手机号格式不正确"));
        d.type("phone_edit", "13800170001").tap("保存");
        assertTrue(d.texts().contains("toast: 请选择所在地区"));
        // Accepting the region picker without a choice gives Beijing, Dongcheng, as asserted
        // later.
        d.tap("address_layout").tap("OK").type("detail_address", "长安街").tap("保存");
        // "长安街" is only 3 characters, below the 5-character minimum.
        assertTrue(d.texts().contains("toast: 详细地址为5-60个字"));
        d.type("detail_address", "东长安街1号").tap("保存");
        assertTrue(d.texts().containsAll(List.of("[张三]", "[13800170001]", "[北京市东城区东长安街1号]")));

        d.tap("添加").type("name_edit", "李四").type("phone_edit", "13800170002").tap("address_layout");
        pickRegion(d, "四川省", "成都市", "武侯区");
        d.type("detail_address", "武侯祠大街100号").tap("保存");
        assertTrue(d.texts().contains("[四川省成都市武侯区武侯祠大街100号]"));

        // Tapping an entry opens it for editing.
        d.tap("李四").type("phone_edit", "13800170003").tap("保存");
        assertTrue(d.texts().containsAll(List.of("toast: 修改成功", "[13800170003]")));
        StubState.Address sichuan = mUser.addresses.get(1);
        assertEquals("13800170003", sichuan.phone);
        // The stub stores the picked region as three codes.
        assertEquals(List.of("510000", "510100", "510107"), List.of(sichuan.province, sichuan.city, sichuan.county));
        // A later edit that keeps the region sends the region picked in the edit before it.
        d.tap("李四").tap("address_layout");
        pickRegion(d, "四川省", "成都市", "锦江区");
        d.tap("保存").tap("李四").type("phone_edit", "13800170004").tap("保存");
        // The county code from the Jinjiang pick survives a later phone-only edit.
        assertEquals("510104", mUser.addresses.get(1).county);

        // Deleting is reached by a long press on the row, then confirming.
        longPress(d, "张三");
        d.tap("确定");
        assertTrue(d.texts().contains("toast: 删除成功"));
        assertFalse(d.texts().contains("[张三]"));
        assertEquals(1, mUser.addresses.size());
    }

    @Test
    public void addressBookOffersNoAddButtonAtTenAddresses() {
        // Nine seeded addresses plus one added through the UI make ten.
        AppDriver d = signIn("13817000007");
        for (int i = 0; i < 9; i++) {
            addAddress(880070 + i, "A" + i);
        }
        openAddressBook(d).tap("添加").type("name_edit", "张三").type("phone_edit", "13800170071")
                .tap("address_layout").tap("OK").type("detail_address", "东长安街1号").tap("保存");
        assertEquals(10, mUser.addresses.size());
        assertEquals("AddressManagerActivity", d.current().getClass().getSimpleName());
        // At ten addresses the book hides its add button.
        assertFalse(d.texts().contains("[添加]"));
    }

    @Test
    public void deliveryRulesPageLoadsTheUrlItIsGiven() {
        AppDriver d = signIn("13817000008");
        // Started directly with a URL, without passing through the app's menus.
        DeliverPrincipleActivity.start(d.current(), StubState.HOST + "/page/express");
        d.settle();
        assertTrue(d.texts().contains("发货规则"));
        WebView web = d.current().findViewById(R.id.web_view);
        // shadowOf records the last URL the WebView was asked to load.
        assertEquals(StubState.HOST + "/page/express", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dollBillListsTheCoinRecords() {
        AppDriver d = signIn("13817000009");
        // Fourteen postage records of −1 each take the balance from 100 to 86.
        for (int i = 0; i < 14; i++) {
            StubServers.state().addMoney(mUser, -1, 7, "邮费");
        }
        d.tap("我的");
        WawaBillActivity.start(d.current());
        List<String> bill = d.settle().texts();
        // The first page omits the oldest record, the 100-coin registration gift.
        assertTrue(bill.toString(), bill.containsAll(List.of("[86娃娃币]", "邮费", "-1")));
        assertFalse(bill.contains("注册赠送"));
        RecyclerView list = d.current().findViewById(R.id.recycler_view);
        // Scrolling to the end loads the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        bill = d.settle().texts();
        // The 14 postage records plus the gift make 15 items.
        assertEquals(15, ((BaseRecyclerAdapter) list.getAdapter()).getContentItems().size());
        assertTrue(bill.toString(), bill.containsAll(List.of("注册赠送", "+100")));
        // Records are listed newest first.
        assertTrue(bill.indexOf("邮费") < bill.indexOf("注册赠送"));
    }

    // ---- what the host does that the driver does not yet ----

    /** Settings, through the icon menu of the user's own screen. */
    private static AppDriver openAddressBook(AppDriver d) {
        // The address book is reached from the user screen's icon menu.
        d.tap("我的");
        return d.tap("icon").tap("收货地址管理");
    }

    /** Taps an address of the book opened for a delivery and hands its result back to the caller. */
    private static void pickAddress(AppDriver d, String name) {
        // Kept before tapping, because the tap finishes the picker and current() then returns the
        // caller.
        Activity picker = d.current();
        d.tap(name);
        // Advances the main looper clock by 200 ms so delayed main-thread work runs before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        d.settle();
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are handed to the caller here.
        shadowOf(d.current()).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        d.settle();
    }

    /** Picks a province, city and county in the open address picker, one list after the other. */
    private static void pickRegion(AppDriver d, String... names) {
        // The region picker is the most recently shown dialog.
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> lists = new java.util.ArrayList<>();
        collectLists(root, lists);
        // The i-th name is chosen in the i-th list found. A call with more names than lists
        // throws.
        for (int i = 0; i < names.length; i++) {
            ListView list = lists.get(i);
            for (int p = 0; p < list.getCount(); p++) {
                if (list.getItemAtPosition(p).toString().equals(names[i])) {
                    // Every position whose item text matches is clicked, not just the first.
                    list.performItemClick(null, p, p);
                }
            }
        }
        d.tap("OK");
    }

    /**
     * Walks the tree depth-first in child order. It does not look inside a ListView, so a list
     * nested in a list is not collected.
     */
    private static void collectLists(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static void longPress(AppDriver d, String text) {
        View view = find(d.current().getWindow().getDecorView(), text);
        // Climbs from the matched text to the nearest long-clickable ancestor, such as its row. It
        // throws if the text is not found.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        d.settle();
    }

    private static View find(View view, String text) {
        // contentEquals compares any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns the first match in depth-first order, or null if the subtree has none.
        return null;
    }
}
