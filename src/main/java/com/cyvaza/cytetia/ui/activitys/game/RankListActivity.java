/*
 * Shows a ranking screen with three tabs (day, week and all time), each a RankListFragment given
 * the same uid and its own rank type through a Bundle. The uid comes from the launching intent, or
 * from UserInfoSp when it is missing. A share button in the toolbar shares ranking text through
 * ShareHelper, using content fetched ahead of time in onCreate or fetched on demand when that has
 * not arrived.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.DollBiz;
import com.cyvaza.cytetia.common.base.BaseFragment;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.ShareHelper;
import com.cyvaza.cytetia.helpers.TabLayoutHelper;
import com.cyvaza.cytetia.ui.activitys.game.fragments.RankListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RankListActivity extends BaseLayoutActivity {

    /**
     * Key used both for the intent extra and for each fragment's arguments.
     */
    public static final String PARAM_UID = "uid";

    /**
     * Argument key read by each tab fragment, whose value is one of the three rank constants
     * below.
     */
    public static final String RANK_TYPE = "type";
    public static final String RANK_DAY = "day";
    public static final String RANK_WEEK = "week";
    public static final String RANK_ALL = "all";

    @BindView(R.id.tabs)
    SmartTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Indexed alongside sPageClasses and the bundles built in onCreate: index 0 is day, 1 is week,
     * 2 is all time.
     */
    private static final String[] sPageTitles = new String[]{"日榜", "周榜", "总榜"};
    private static final Class<BaseFragment>[] sPageClasses = new Class[]{
            RankListFragment.class, RankListFragment.class, RankListFragment.class,
    };

    private int mUid;
    private ShareUserEntity mShareUserEntity;
    private ShareItem mShareItem;

    /**
     * Opens the ranking for the currently stored user.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RankListActivity.class);
        starter.putExtra(PARAM_UID, UserInfoSp.getInstance().getUid());
        context.startActivity(starter);
    }

    public static void start(Context context, int uId) {
        Intent starter = new Intent(context, RankListActivity.class);
        starter.putExtra(PARAM_UID, uId);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the stored uid when the extra is absent.
        mUid = getIntent().getIntExtra(PARAM_UID, UserInfoSp.getInstance().getUid());
        // One Bundle per tab; every tab gets the same uid and differs only in its rank type.
        Bundle[] bundles = new Bundle[3];
        for (int i = 0; i < bundles.length; i++) {
            bundles[i] = new Bundle();
            bundles[i].putInt(PARAM_UID, mUid);
        }
        bundles[0].putString(RANK_TYPE, RANK_DAY);
        bundles[1].putString(RANK_TYPE, RANK_WEEK);
        bundles[2].putString(RANK_TYPE, RANK_ALL);

        // Titles, classes and bundles must have the same length and order, since index i of each
        // builds tab i.
        TabLayoutHelper.bindViewPager(this, getSupportFragmentManager(),
                mTabLayout, mViewPager, sPageTitles, sPageClasses, bundles);
        getToolbar().addRightIconMenu(R.drawable.ic_menu_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share target is set before share() so the deferred fetch callback uses it
                // too.
                mShareItem = ShareItem.MORE;
                share();
            }
        });
        // 获取分享内容
        DollBiz.getRankShare(null, new BizCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String message, ShareUserEntity data) {
                mShareUserEntity = data;
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    private void share() {
        // Uses cached content when the prefetch has finished; otherwise fetches it, caches it,
        // then shares.
        if (mShareUserEntity != null) {
            ShareHelper.shareText(this, mShareItem, mShareUserEntity);
        } else {
            DollBiz.getRankShare(this, new BizCallback<ShareUserEntity>() {
                @Override
                public void onSuccess(int code, String message, ShareUserEntity data) {
                    mShareUserEntity = data;
                    ShareHelper.shareText(RankListActivity.this, mShareItem, mShareUserEntity);
                }

                @Override
                public void onFail(Throwable throwable) {
                    // On failure nothing is cached, so the next tap fetches again.
                    toast(throwable.getMessage());
                }
            });
        }
    }
}
