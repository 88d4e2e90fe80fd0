/*
 * Tests the message list, daily check-in and its calendar, rankings and reports through AppDriver
 * against StubServers, and checks DateUtils directly against the current clock. The helpers share
 * a pattern: lists are paged by scrolling to the end and settling until the item count stops
 * growing. Rows are read back as the joined texts of their visible TextViews. The sync service's
 * work is reached by advancing the main looper past its 5 s period. Checks that depend on today's
 * date are guarded where a month, year or midnight boundary would change the expected text.
 */
package com.cyvaza.cytetia;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.ReportBiz;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.common.utils.DateUtils;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.MessageEntity;
import com.cyvaza.cytetia.core.bo.ReportItem;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;
import com.cyvaza.cytetia.ui.activitys.game.RankListActivity;
import com.cyvaza.cytetia.ui.activitys.game.RecordHistoryActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.widget.CustomCalendar;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, daily check-in and its calendar, rankings, reports; DateUtils' day and month rules. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messagesArePagedAndOpeningThemClearsTheHomeBadge() {
        AppDriver d = SignIn.newUser("13816000101");
        StubState.User u = StubServers.state().userByMobile(13816000101L);
        List<StubState.Message> sent = new ArrayList<>();
        // 25 messages plus the welcome message make the 26 expected everywhere below.
        for (int i = 0; i < 25; i++) {
            sent.add(StubServers.state().addUserMessage(u, "note " + i, ""));
        }
        // The badge is refreshed only by the sync service, so its next run must pass first.
        nextSync(d);
        TextView badge = d.current().findViewById(R.id.home_msg_unread_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("26", badge.getText().toString()); // the welcome message and these 25

        d.tap("消息");
        assertTrue(d.current() instanceof UserMessageActivity);
        RecyclerView list = d.current().findViewById(R.id.recycler_view);
        assertTrue(d.texts().contains("note 24"));
        // The newest message is listed first and is shown with its unread dot.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.unread_dot).getVisibility());
        // After every page has loaded: note 24 is at index 0, note 0 at index 24, and the welcome
        // message at index 25.
        List<Object> items = loadAll(d, list);
        assertEquals(26, items.size());
        assertEquals("note 24", ((UserMessageEntity) items.get(0)).getText());
        assertEquals("note 0", ((UserMessageEntity) items.get(24)).getText());
        // Loading the messages marked them read on the server.
        assertEquals(1, sent.get(0).isRead);

        d.back();
        // After returning home, the next sync hides the badge because nothing is unread.
        nextSync(d);
        assertEquals(View.GONE, ((TextView) d.current().findViewById(R.id.home_msg_unread_num)).getVisibility());
    }

    @Test
    public void checkInShowsTheRewardAndThenOpensTheCalendar() {
        AppDriver d = SignIn.newUser("13816000102").tap("我的");
        StubState.User u = StubServers.state().userByMobile(13816000102L);
        long money = u.money;

        d.tap("每日签到");
        // A first check-in shows the reward dialog, records today in ISO form and adds 5 to money.
        assertTrue(d.texts().contains("打卡成功！连续打卡，奖励更多\n获得游戏券1张(共5币)"));
        assertTrue(u.checkins.contains(LocalDate.now().toString()));
        assertEquals(money + 5, u.money);

        d.tap("我知道了");
        assertTrue(d.texts().toString(), d.texts().contains("[2张]")); // the new user's ticket and this one
        // Once today is checked in, the same button opens the calendar instead.
        d.tap("每日签到");
        assertTrue(d.current() instanceof RecordHistoryActivity);
    }

    @Test
    public void checkInRefusedByTheServerShowsNothingAndThenOpensTheCalendar() {
        AppDriver d = SignIn.newUser("13816000103").tap("我的");
        StubState.User u = StubServers.state().userByMobile(13816000103L);
        // The server already has today, but the client doesn't know it. The server refuses, no
        // dialog or failure toast shows, and money is unchanged; the next tap still opens the
        // calendar.
        u.checkins.add(LocalDate.now().toString()); // checked in today on another device
        long money = u.money;

        d.tap("每日签到");
        assertEquals("MineActivity", d.current().getClass().getSimpleName());
        List<String> shown = d.texts();
        assertFalse(shown.toString(), shown.contains("打卡成功"));
        assertFalse(shown.toString(), shown.contains("toast: 打卡失败"));
        assertEquals(money, u.money);

        d.tap("每日签到");
        assertTrue(d.current() instanceof RecordHistoryActivity);
    }

    @Test
    public void calendarMarksEachMonthsCheckInsShowsTheStreakAndOpensTheRules() {
        LocalDate today = LocalDate.now();
        // Day 3 exists in every month, so withDayOfMonth never fails here.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(3);
        // Forces the system config to be fetched again in this run.
        newProcessFlags(SystemConfigBiz.class, "isSystemConfigUpdate", "isSystemConfigUpdating");
        AppDriver d = SignIn.newUser("13816000104");
        StubState.User u = StubServers.state().userByMobile(13816000104L);
        // Yesterday plus today's check-in, made below, gives a streak of 2.
        u.checkins.add(today.minusDays(1).toString());
        u.checkins.add(lastMonth.toString());
        // The first check-in tap records today, and after the dialog a second tap opens the
        // calendar.
        d.tap("我的").tap("每日签到").tap("我知道了").tap("每日签到");

        assertTrue(d.current() instanceof RecordHistoryActivity);
        CustomCalendar calendar = d.current().findViewById(R.id.calendar);
        assertTrue(calendar.getSelectedDates().contains(day(today)));
        // Only the shown month's check-ins are marked, so last month's day appears only after
        // going back one month.
        assertFalse(calendar.getSelectedDates().contains(day(lastMonth)));
        List<String> shown = d.texts();
        assertTrue(shown.toString(), shown.contains("已连续打卡2天"));
        assertTrue(shown.toString(), shown.contains("获得游戏券3张(共5币)"));

        calendar.goToPrevious(); // the calendar's "previous month" arrow
        d.settle();
        assertTrue(calendar.getSelectedDates().contains(day(lastMonth)));
        // The month header is year, 年, month number without zero padding, then 月.
        assertTrue(d.texts().contains(lastMonth.getYear() + "年" + lastMonth.getMonthValue() + "月"));

        d.tap("奖励规则");
        assertTrue(d.current() instanceof BrowserActivity);
        assertEquals(StubState.HOST + "/page/punchCard", d.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void rankingTabsLoadTheirOwnPagedListsAndShareTheRankingText() {
        AppDriver d = SignIn.newUser("13816000105");
        StubState s = StubServers.state();
        StubState.User me = s.userByMobile(13816000105L);
        // Two caught dolls fall in today and the week. The game without a catch does not count,
        // and the catch moved three days back counts only for the week.
        s.winDoll(me, 1);
        s.winDoll(me, 1);
        s.playGame(me, 1, false);
        // stopTime is in epoch seconds, so 3 * 86400 moves that catch three days back.
        s.winDoll(me, 2).stopTime -= 3 * 86400; // caught three days ago: in the week, not today
        List<Integer> others = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            StubState.User other = s.register(13816000110L + i, MD5Utils.getRoundCutPwdStr(SignIn.PASSWORD));
            s.winDoll(other, 3);
            others.add(other.uId);
        }
        d.tap("我的").tap("User" + me.idNum).tap("rank_layout");
        assertTrue(d.current() instanceof RankListActivity);

        RecyclerView day = rankList(d, "day");
        List<Object> dayItems = loadAll(d, day);
        assertTrue(ids(dayItems).containsAll(others));
        // Row 0 is the header with the user's own rank, so content index i is adapter row i + 1.
        // That row number is also the rank: index 11 gives row 12, shown as "12名" in the header.
        int mine = ids(dayItems).indexOf(me.uId) + 1; // after the user's own row
        String myRow = rowText(day, mine);
        assertTrue(myRow, myRow.endsWith("抓中2只"));
        String header = rowText(day, 0);
        assertEquals("User" + me.idNum + " " + mine + "名 抓中2只", header);
        // The last adapter item is the closing footer.
        assertEquals("恭喜以上抓娃娃大神！", rowText(day, day.getAdapter().getItemCount() - 1));

        d.tap("周榜");
        RecyclerView week = rankList(d, "week");
        List<Object> weekItems = loadAll(d, week);
        header = rowText(week, 0);
        // In the week the caught dolls are 3, including the one from three days ago.
        assertTrue(header, header.endsWith("名 抓中3只"));
        myRow = rowText(week, ids(weekItems).indexOf(me.uId) + 1);
        assertTrue(myRow, myRow.endsWith("抓中3只"));

        d.tap("总榜");
        assertTrue(ids(loadAll(d, rankList(d, "all"))).containsAll(others));

        View share = ((View) d.current().findViewById(R.id.icon).getParent());
        share.performClick();
        // Unlike the invite share, this intent is already queued right after the click.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("User" + me.idNum + " is number "));
        assertTrue(text, text.endsWith(StubState.HOST + "/page/invite"));
    }

    @Test
    public void reportFetchesTheReasonsOnceAndSendsAReport() {
        AppDriver d = SignIn.newUser("13816000106");
        StubState.User u = StubServers.state().userByMobile(13816000106L);
        StubState.Message received = StubServers.state().addUserMessage(u, "spam here", "");

        final List<List<ReportItem>> answers = new ArrayList<>();
        // onFail throws, so a failed fetch surfaces as an error instead of a missing answer.
        BizCallback<List<ReportItem>> callback = new BizCallback<List<ReportItem>>() {
            @Override
            public void onSuccess(int code, String message, List<ReportItem> data) {
                answers.add(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        ReportBiz.getReportList(callback);
        d.settle();
        // The first fetch answers only after settle runs the request.
        assertEquals(1, answers.size());
        assertEquals("[Spam, Abuse, Other]", answers.get(0).toString());
        assertEquals(2, answers.get(0).get(1).getRtId());
        // The second call answers synchronously from the cache, before any settle.
        ReportBiz.getReportList(callback); // from the cache, at once
        assertEquals(2, answers.size());
        assertEquals("[Spam, Abuse, Other]", answers.get(1).toString());

        MessageEntity message = new MessageEntity();
        message.setCId(received.cId);
        // Reason 2 on an existing message succeeds. The same reason with a cId 100000 higher names
        // no message and gets a "消息不存在" toast.
        ReportBiz.report(d.current(), 2, message);
        d.settle();
        assertTrue(d.texts().contains("toast: 举报成功"));

        message.setCId(received.cId + 100000);
        ReportBiz.report(d.current(), 2, message);
        d.settle();
        assertTrue(d.texts().contains("toast: 消息不存在"));
    }

    @Test
    public void dateUtilsDayAndMonthRules() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime midnight = now.toLocalDate().atStartOfDay();
        // A time of 0 gives the empty string from both formatters.
        assertEquals("", DateUtils.getHistoryTime(0));
        assertEquals("", DateUtils.getChatTimeStr(0));

        LocalDateTime todayAt = midnight.plusMinutes(1);
        // A time after today's midnight shows only hours and minutes.
        assertEquals("00:01", DateUtils.getHistoryTime(seconds(todayAt)));
        assertEquals("00:01", DateUtils.getChatTimeStr(seconds(todayAt)));
        // midnight itself is not after today's start: it is yesterday
        assertEquals("昨天", DateUtils.getHistoryTime(seconds(midnight)));
        // Midnight minus 14 h 55 min is 09:05 on the previous day.
        LocalDateTime yesterday = midnight.minusHours(14).minusMinutes(55); // 09:05 yesterday
        assertEquals("昨天", DateUtils.getHistoryTime(seconds(yesterday)));
        assertEquals("昨天 09:05", DateUtils.getChatTimeStr(seconds(yesterday)));

        // Midnight minus one day and one minute is 23:59 on the day before yesterday. It is
        // skipped when that falls in the previous year, since older years use another format.
        LocalDateTime twoDaysAgo = midnight.minusDays(1).minusMinutes(1);
        if (twoDaysAgo.getYear() == now.getYear()) {
            String md = twoDaysAgo.getMonthValue() + "-" + twoDaysAgo.getDayOfMonth();
            assertEquals(md, DateUtils.getHistoryTime(seconds(twoDaysAgo)));
            assertEquals(twoDaysAgo.getMonthValue() + "月" + twoDaysAgo.getDayOfMonth() + "日 23:59",
                    DateUtils.getChatTimeStr(seconds(twoDaysAgo)));
        }
        // Times from earlier years show a zero-padded year-month-day, such as 03-05 and 08:07.
        LocalDateTime lastYear = LocalDateTime.of(now.getYear() - 1, 3, 5, 8, 7);
        assertEquals((now.getYear() - 1) + "-03-05", DateUtils.getHistoryTime(seconds(lastYear)));
        assertEquals((now.getYear() - 1) + "年03月05日 08:07", DateUtils.getChatTimeStr(seconds(lastYear)));

        long nowSeconds = System.currentTimeMillis() / 1000;
        // Within 30 seconds either side counts as just now. 119 seconds gives 1 minute, and 23 h
        // 59 min gives 23 hours, so both round down.
        assertEquals("刚刚", DateUtils.getShowTime(nowSeconds - 30));
        assertEquals("刚刚", DateUtils.getShowTime(nowSeconds + 30));
        assertEquals("1分钟前", DateUtils.getShowTime(nowSeconds - 119));
        assertEquals("23小时前", DateUtils.getShowTime(nowSeconds - 23 * 3600 - 59 * 60));
        LocalDateTime yesterdayStart = midnight.minusDays(1);
        // The guard keeps both probes inside their windows. For example, at 00:00:40 the probe 30
        // s after yesterday's start would be only 24 h 10 s ago, while 40 s after midnight is the
        // smallest gap that still works.
        if (now.isAfter(midnight.plusMinutes(1)) && now.isBefore(midnight.plusHours(23).plusMinutes(58))) {
            // 24 to 47 hours ago: yesterday from its midnight on, the date before it
            assertEquals("昨天", DateUtils.getShowTime(seconds(yesterdayStart.plusSeconds(30))));
            assertEquals(yesterdayStart.toLocalDate().minusDays(1).toString(),
                    DateUtils.getShowTime(seconds(yesterdayStart.minusSeconds(30))));
        }
        LocalDate threeDaysAgo = now.toLocalDate().minusDays(3);
        // Three days ago and tomorrow, both at noon, are shown as ISO dates.
        assertEquals(threeDaysAgo.toString(), DateUtils.getShowTime(seconds(threeDaysAgo.atTime(12, 0))));
        LocalDate tomorrow = now.toLocalDate().plusDays(1);
        assertEquals(tomorrow.toString(), DateUtils.getShowTime(seconds(tomorrow.atTime(12, 0))));
    }

    // ---- helpers ----

    /**
     * A new process starts with these static flags false, but AppDriver.launch() resets only static
     * objects: without this, an earlier test's process would leave the config "already fetched" while
     * the new run's preferences are empty.
     */
    private static void newProcessFlags(Class<?> type, String... names) {
        // Sets each named static boolean to false through reflection. A missing field fails the
        // test with an IllegalStateException.
        try {
            for (String name : names) {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the sync service's next run (every 5 s) reach the screen. */
    private static void nextSync(AppDriver d) {
        // 6 seconds of looper time passes the service's 5-second period at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        d.settle();
    }

    /** Scrolls {@code list} to its end until no further page comes; returns its items but the footers. */
    private static List<Object> loadAll(AppDriver d, RecyclerView list) {
        // Starting at -1 forces one pass. The loop ends when a scroll to the last item plus settle
        // loads nothing new; an empty list still stops after one pass.
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            d.settle();
        }
        List<Object> items = new ArrayList<>();
        // Only message and ranking entities are kept, which drops the header and footer items.
        for (Object item : (Items) ((com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter) list.getAdapter()).getContentItems()) {
            if (item instanceof UserMessageEntity || item instanceof DollRankEntity) {
                items.add(item);
            }
        }
        return items;
    }

    private static RecyclerView rankList(AppDriver d, String type) {
        // Each tab's fragment is found by its "type" argument. Fragments without arguments are
        // skipped.
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + type + " tab");
    }

    private static List<Integer> ids(List<Object> items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((DollRankEntity) item).getUId());
        }
        return ids;
    }

    /** The texts a row of {@code list} shows, scrolled into view. */
    private static String rowText(RecyclerView list, int position) {
        // The row must be laid out before findViewByPosition can return it, so the list scrolls
        // there and the main looper idles first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        return String.join(" ", texts);
    }

    /**
     * Collects texts depth first, in layout order, skipping any subtree that is not visible and
     * any empty text.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static CalendarDay day(LocalDate date) {
        // CalendarDay counts months from 0, so March becomes 2.
        return CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    private static long seconds(LocalDateTime time) {
        // Converts with the system default zone, so midnight here means local midnight.
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
