/*
 * Shows a month calendar with the user's check-in days marked, plus the current check-in streak
 * and its reward. onCreate adds a toolbar entry for the reward rules, configures the calendar, and
 * then loads the current month's records and the streak. Every month the calendar moves to
 * triggers loadPunchCardList for that month, which marks each returned day as selected. Two flags
 * keep the streak request to one at a time. The streak is retried on later month loads only until
 * it succeeds once.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.EmptyBizCallback;
import com.cyvaza.cytetia.biz.PunchCardBiz;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardInfo;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardList;
import com.cyvaza.cytetia.ui.widget.CustomCalendar;
import com.cyvaza.cytetia.ui.widget.decorators.DaySelectorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * 打卡记录
 */
public class RecordHistoryActivity extends BaseLayoutActivity implements OnMonthChangedListener {

    @BindView(R.id.calendar)
    CustomCalendar mCalendar;
    @BindView(R.id.punch_card_days)
    TextView mPunchCardDays;
    @BindView(R.id.punch_card_money)
    TextView mPunchCardMoney;
    /**
     * Once true, neither loadPunchCardDays nor loadPunchCardList requests the streak again.
     */
    private boolean isLoadPunchCardDaysSuccess = false;
    /**
     * Cleared only on failure; after a success it stays true, and the success flag blocks further
     * requests anyway.
     */
    private boolean isLoadingPunchCardDays = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, RecordHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_record_history;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().addRightTextMenu("奖励规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfigBiz.navToPunchCard(RecordHistoryActivity.this);
            }
        });

        getContainerLayout().setBackgroundResource(R.drawable.top_round_rect_gray_bg);
        initCalendar();

        // Calendar.MONTH counts from 0, so the +1 turns it into 1–12; for March the field gives 2
        // and month 3 is requested.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        loadPunchCardList(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);

        // 连续打卡天数
        loadPunchCardDays();
    }

    /**
     * Returns at once while a request is pending or after one has succeeded. Because of this, the
     * call from loadPunchCardList followed by the one in onCreate sends only a single request.
     */
    private synchronized void loadPunchCardDays() {
        if (isLoadingPunchCardDays || isLoadPunchCardDaysSuccess) return;

        isLoadingPunchCardDays = true;
        PunchCardBiz.lastPunchCardInfo(new EmptyBizCallback<PunchCardInfo>() {
            @Override
            public void onSuccess(int code, String message, PunchCardInfo data) {
                isLoadPunchCardDaysSuccess = true;
                // Piece count and coin total are formatted into HTML, so the coin part renders in
                // colour once passed through Html.fromHtml.
                String content = String.format("获得游戏券%d张(<font color='#fec840'>共%d币</font>)", data.getPiece(), data.getMoney());
                mPunchCardDays.setText(String.format("已连续打卡%d天", data.getLastNum()));
                mPunchCardMoney.setText(Html.fromHtml(content));
            }

            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                // Clearing the pending flag lets the next loadPunchCardList call try the streak
                // again.
                isLoadingPunchCardDays = false;
            }
        });
    }

    private void initCalendar() {
        // 日期选择特效
        mCalendar.addDecorator(new DaySelectorDecorator(this));
        // 多选
        mCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        // 修改日历中控件高度 datepadding
        mCalendar.setTileHeightDp(42);

        // Weeks start on Monday; the change takes effect only when commit applies the edited
        // state.
        mCalendar.state().edit().setFirstDayOfWeek(Calendar.MONDAY).commit();
        // 设置标题格式
        mCalendar.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay calendarDay) {
                // Months in CalendarDay are zero-based here, as the +1 shows, so month 0 is titled
                // 1月.
                return calendarDay.getYear() + "年" + (calendarDay.getMonth() + 1) + "月";
            }
        });
        mCalendar.setOnMonthChangedListener(this);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Converts to the same 1-based month that onCreate sends.
        loadPunchCardList(date.getYear(), date.getMonth() + 1);
    }

    /**
     * 按月加载打卡记录
     */
    public void loadPunchCardList(int year, int month) {
        Timber.d("loadPunchCardList %d-%d", year, month);

        PunchCardBiz.list(year, month, new EmptyBizCallback<PunchCardList>() {
            @Override
            public void onSuccess(int code, String message, PunchCardList data) {
                // If a month has no records, nothing is marked; days selected for other months are
                // left as they are.
                if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) return;
                List<PunchCardEntity> list = data.getList();
                for (PunchCardEntity punchCard : list) {
                    // The record time is in seconds and Date needs milliseconds. The L suffix
                    // keeps the product in long arithmetic, so 1,500,000,000 s becomes
                    // 1,500,000,000,000 ms without int overflow.
                    mCalendar.setDateSelected(new Date(punchCard.getTime() * 1000L), true);
                }
            }
        });

        // Each month load retries the streak until one request succeeds.
        if (!isLoadPunchCardDaysSuccess) {
            loadPunchCardDays();
        }
    }
}
