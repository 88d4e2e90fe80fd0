/*
 * Home screen: a banner pager over a two-column grid of machines, both fetched together by
 * loadHomeData and shown by bindHomePageData. When the intent asks for it, onCreate logs out and
 * returns at once; otherwise it sets up the adapters, starts the first load and the after-login
 * work, then follows any link in the intent, and onNewIntent does the same for later intents.
 * mHomePageData, null until the first successful load, decides whether a failed load shows the
 * error view or just a toast. EventBus handlers switch tabs, update the unread badge and machine
 * status, reload after login and finish on logout or double back press.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.biz.AppBiz;
import com.cyvaza.cytetia.biz.EmptyBizCallback;
import com.cyvaza.cytetia.biz.GameBiz;
import com.cyvaza.cytetia.biz.LoginBiz;
import com.cyvaza.cytetia.biz.ShareConfigBiz;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.banner.BannerFrescoImageLoader;
import com.cyvaza.cytetia.core.bo.HomePageData;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.bo.home.BannerEntity;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.events.BackToMainActivityEvent;
import com.cyvaza.cytetia.core.events.DoubleClickExitEvent;
import com.cyvaza.cytetia.core.events.LoginSuccessEvent;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.events.SwitchHomeTabEvent;
import com.cyvaza.cytetia.core.events.UpdateMachineStatusEvent;
import com.cyvaza.cytetia.core.events.UpdateUnreadCountEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.rx.HttpExcetionSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.service.AppService;
import com.cyvaza.cytetia.core.service.UploadFailVideoService;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.AppCheckUpdateHelper;
import com.cyvaza.cytetia.helpers.AppTipsHelper;
import com.cyvaza.cytetia.ui.activitys.home.adapters.home.HomeAdapter;
import com.cyvaza.cytetia.ui.activitys.home.adapters.home.HomeRefreshHeader;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.user.MineActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func2;

/**
 * 首页: 滚动广告, 娃娃机列表, 底部导航
 */
public class MainActivity extends BaseLayoutActivity {
    /**
     * When true, the intent only logs the user out; no home content is shown.
     */
    private static final String PARAM_LOGOUT = "logout";
    /**
     * A link to follow once the screen is up; the intent's data URI serves when this is absent.
     */
    private static final String PARAM_URL = "url";
    /**
     * 两次返回键的最大间隔
     */
    private static final long EXIT_INTERVAL = 2000;

    @BindView(R.id.home_banner)
    ViewPager mBannerPager;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_msg_unread_num)
    TextView mMsgUnreadNum;

    private HomeAdapter mAdapter;
    private BannerAdapter mBannerAdapter;
    /**
     * Null until a load succeeds; once set, later failed loads keep the shown list.
     */
    private HomePageData mHomePageData;
    /**
     * elapsedRealtime of the last back press that showed the exit hint; 0 means no press yet.
     */
    private long mLastBackTime;

    public static void start(Context context) {
        context.startActivity(newIntent(context));
    }

    /**
     * 登录失效时使用, 没有可用的 Activity
     */
    public static void startForLogout() {
        // The application context is not an Activity, so newIntent adds FLAG_ACTIVITY_NEW_TASK.
        startForLogout(App.getContext());
    }

    /**
     * 回到首页并退出登录, 之后进入登录页
     */
    public static void startForLogout(Context context) {
        Intent starter = newIntent(context);
        starter.putExtra(PARAM_LOGOUT, true);
        context.startActivity(starter);
    }

    /**
     * 回到首页并打开链接对应的页面
     */
    public static void startUrl(Context context, String url) {
        Intent starter = newIntent(context);
        starter.putExtra(PARAM_URL, url);
        context.startActivity(starter);
    }

    private static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; from an
        // Activity the new screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected boolean navigationUp() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any view setup or network call, since logout finishes this screen.
        if (getIntent().getBooleanExtra(PARAM_LOGOUT, false)) {
            logout();
            return;
        }

        mBannerAdapter = new BannerAdapter();
        mBannerPager.setAdapter(mBannerAdapter);

        mAdapter = new HomeAdapter();
        // Two machines per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderItem(new HomeRefreshHeader());

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });
        // The retry button on the error view shows the loading view again and reloads.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loadHomeData();
            }
        });

        // The loading view stays until onSuccess shows content or onFail shows the error view.
        showLoadingView();
        loadHomeData();
        // Also run on each LoginSuccessEvent, so its services and requests can be started more
        // than once.
        onLogin();

        AppCheckUpdateHelper.init();
        AppCheckUpdateHelper.checkDefault();

        // Runs last so the linked screen opens on top of a set-up home screen.
        handleUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent rather than the one that created the
        // activity.
        setIntent(intent);
        if (intent.getBooleanExtra(PARAM_LOGOUT, false)) {
            logout();
        } else {
            handleUrl(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read from UserInfoSp on each resume, so a count changed while another screen was on top
        // is shown.
        bindMsgUnreadNum(UserInfoSp.getInstance().getMsgUnreadNum());
    }

    /**
     * 登录后: 开始同步消息, 上报设备信息, 更新系统配置, 显示提示
     */
    private void onLogin() {
        startService(AppService.getSyncData(this));
        // The signed-in user's video table is open now: upload what earlier games left there.
        startService(new Intent(this, UploadFailVideoService.class));
        SystemConfigBiz.updateSystemConfig();
        ShareConfigBiz.getInstance().checkUpdateShareConfig();
        UserInfoBiz.reportDeviceInfo();
        AppBiz.getTipsList(new EmptyBizCallback<ListEntity<TipsEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity<TipsEntity> data) {
                AppTipsHelper.handleTips(MainActivity.this, data);
            }
        });
    }

    private void logout() {
        LoginBiz.doLogout(this);
        finish();
    }

    /**
     * 推送或外部链接带来的页面跳转
     */
    private void handleUrl(Intent intent) {
        // The url extra wins over the data URI; the data URI is used only when the extra is empty
        // or missing.
        String url = intent.getStringExtra(PARAM_URL);
        if (TextUtils.isEmpty(url) && intent.getData() != null) {
            url = intent.getData().toString();
        }
        if (!TextUtils.isEmpty(url)) {
            SystemConfigBiz.urlNavTo(this, url);
        }
    }

    private void loadHomeData() {
        // zip emits one HomePageData only after both the banner and machine requests answer; an
        // error in either ends the stream without a result.
        addSubscription(Observable.zip(AppBiz.getBannerList(), GameBiz.getWawaList(),
                new Func2<HttpResult<BannerList>, HttpResult<WawaListEntity>, HomePageData>() {
                    @Override
                    public HomePageData call(HttpResult<BannerList> bannerResult, HttpResult<WawaListEntity> wawaResult) {
                        // bindHomePageData copes with a null banner list or machine list.
                        return new HomePageData(bannerResult.getData(), wawaResult.getData());
                    }
                })
                .compose(SchedulerUtils.net())
                .subscribe(new HttpExcetionSubscriber<HomePageData>() {
                    @Override
                    public void onSuccess(HomePageData data) {
                        // Stops the pull-to-refresh spinner on both outcomes.
                        mSwipeRefreshLayout.setRefreshing(false);
                        showContentView();
                        bindHomePageData(data);
                    }

                    @Override
                    public void onFail(HttpRequestException e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // 已有数据时保留原来的列表
                        if (mHomePageData == null) {
                            showErrorView();
                        } else {
                            toast(e.getMessage());
                        }
                    }
                }));
    }

    private void bindHomePageData(HomePageData data) {
        // Set first, so even a result with no lists counts as loaded for onFail.
        mHomePageData = data;

        // A missing banner list clears the pager and hides it; the same goes for an empty one.
        List<BannerEntity> banners = data.bannerList == null ? null : data.bannerList.getList();
        mBannerAdapter.setBanners(banners);
        mBannerPager.setVisibility(CollectionUtils.isNullOrEmpty(banners) ? View.GONE : View.VISIBLE);

        List<WawaEntity> list = data.dollList == null ? null : data.dollList.getList();
        // An empty Items replaces the old machines, so a refresh that returns none empties the
        // grid.
        if (CollectionUtils.isNullOrEmpty(list)) {
            mAdapter.setContentItems(new Items());
        } else {
            mAdapter.setContentItems(new Items(list));
        }
    }

    /**
     * 刷新指定娃娃机的状态
     */
    private void updateMachineStatus(List<Integer> dmIdList) {
        // Asks the server for the status of the given machines and copies each returned status
        // onto the shown machine with the same dmId.
        GameBiz.getWawaGameListStatus(dmIdList, new EmptyBizCallback<WawaListEntity>() {
            @Override
            public void onSuccess(int code, String message, WawaListEntity data) {
                // A null or empty answer leaves the grid as it is.
                if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) return;
                // Each content item is cast to WawaEntity; in this class content items are set
                // only by bindHomePageData, from a WawaEntity list. Example: an answer holding
                // dmId 7 updates the row whose dmId is 7.
                for (Object item : mAdapter.getContentItems()) {
                    WawaEntity wawa = (WawaEntity) item;
                    for (WawaEntity status : data.getList()) {
                        if (status.getDmId() == wawa.getDmId()) {
                            wawa.setStatus(status.getStatus());
                        }
                    }
                }
                // The whole grid is redrawn because the changed positions are not recorded.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindMsgUnreadNum(int unreadNum) {
        // Zero or a negative count hides the badge; 5 shows "5".
        if (unreadNum > 0) {
            mMsgUnreadNum.setVisibility(View.VISIBLE);
            mMsgUnreadNum.setText(unreadNum + "");
        } else {
            mMsgUnreadNum.setVisibility(View.GONE);
        }
    }

    /**
     * Tab values other than MESSAGE and MINE do nothing.
     */
    private void switchTab(int tab) {
        if (tab == SwitchHomeTabEvent.MESSAGE) {
            UserMessageActivity.start(this);
        } else if (tab == SwitchHomeTabEvent.MINE) {
            MineActivity.start(this);
        }
    }

    @OnClick(R.id.home_tab_message)
    public void onClickMessage() {
        switchTab(SwitchHomeTabEvent.MESSAGE);
    }

    @OnClick(R.id.home_tab_mine)
    public void onClickMine() {
        switchTab(SwitchHomeTabEvent.MINE);
    }

    @Override
    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        // The first press never exits because mLastBackTime starts at 0. Example: presses at 10000
        // ms and 11500 ms are 1500 apart, under 2000, so the app exits; a second press at 12500 ms
        // instead shows the hint again and restarts the window from 12500.
        if (mLastBackTime > 0 && now - mLastBackTime < EXIT_INTERVAL) {
            // The exit travels over the bus; the DoubleClickExitEvent handler below finishes this
            // activity.
            Bus.post(new DoubleClickExitEvent());
        } else {
            mLastBackTime = now;
            toast("再按一次退出");
        }
    }

    /**
     * Handlers run on the main thread because they touch views or start screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchHomeTabEvent event) {
        switchTab(event.switchTo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackToMainActivityEvent event) {
        // Started from this Activity, so newIntent adds no NEW_TASK flag.
        start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoubleClickExitEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        // Login changes the data, so the home lists are reloaded and the after-login work repeats.
        loadHomeData();
        onLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        bindMsgUnreadNum(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMachineStatusEvent event) {
        // An event without a machine is ignored; otherwise a one-element id list asks for just
        // that machine's status.
        if (event.getWawaEntity() != null) {
            updateMachineStatus(Collections.singletonList(event.getWawaEntity().getDmId()));
        }
    }

    /**
     * 滚动广告, 图片由 BannerFrescoImageLoader 加载, 点击打开广告链接
     */
    private class BannerAdapter extends PagerAdapter {
        private final BannerFrescoImageLoader mImageLoader = new BannerFrescoImageLoader();
        /**
         * setBanners copies into this list, so later changes to the caller's list do not reach the
         * pager.
         */
        private final List<BannerEntity> mBanners = new ArrayList<>();

        void setBanners(List<BannerEntity> banners) {
            mBanners.clear();
            if (banners != null) {
                mBanners.addAll(banners);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and re-create every page after
            // notifyDataSetChanged, so new banners replace the old pages.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so the click listener opens this page's banner.
            final BannerEntity banner = mBanners.get(position);
            ImageView imageView = mImageLoader.createImageView(container.getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(container.getContext(), banner, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemConfigBiz.urlNavTo(MainActivity.this, banner.getUrl());
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView added in instantiateItem.
            container.removeView((View) object);
        }
    }
}
