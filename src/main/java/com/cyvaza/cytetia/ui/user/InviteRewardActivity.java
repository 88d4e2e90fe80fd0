/*
 * Shows the signed-in user's invite code and reward tips, then renders a share card and hands it
 * to ShareHelper. onCreate fills the nickname line and calls initData, which fetches invite info,
 * fills the code and tips, may add a toolbar item, and one second later calls showShareLinkDialog.
 * That method reuses the cached mShareUserEntity while its entry has not expired, and otherwise
 * fetches fresh share info. shareInviteCodePicture then fills the card's tips and name line and
 * builds a QR bitmap off the main thread; saveBitmapAndShare draws mShareLayout into a bitmap for
 * sharing. A SetInviteCodeSuccessEvent hides the toolbar item once a code has been set.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.DensityUtils;
import com.cyvaza.cytetia.common.utils.FileUtils;
import com.cyvaza.cytetia.common.utils.QRCodeUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.events.SetInviteCodeSuccessEvent;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.ShareHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

public class InviteRewardActivity extends BaseLayoutActivity {
    @BindView(R.id.invite_tips)                 TextView mInviteTips;
    @BindView(R.id.invite_nick_name)            TextView mUserNickNameTips;
    @BindView(R.id.invite_code)                 TextView mUserInviteCode;
    @BindView(R.id.check_invite_record)         TextView mCheckRecord;

    @BindView(R.id.share_invite_code_layout)    View mShareLayout;
    @BindView(R.id.share_invite_name_and_code)  TextView mShareNameCode;
    @BindView(R.id.share_tip_list)              MaxHeightLinearLayout mShareTipListLayout;
    @BindView(R.id.share_qrcode)                ImageView mShareQrcode;

    /**
     * Toolbar item added only when the user has no invite status yet; kept so the event handler
     * can hide it later.
     */
    private View mRightMenuView;

    /**
     * Invite info from the last successful fetch. It is null until initData succeeds, and
     * initToolbar does nothing while it is null.
     */
    private UserInviteInfoEntity mEntity;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invite_reward;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, InviteRewardActivity.class);
        context.startActivity(starter);
    }

    /**
     * Share info cached across taps; showShareLinkDialog reuses it until its entry expires.
     */
    private ShareUserEntity mShareUserEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.invite_reward_title);
        mUserNickNameTips.setText(String.format(getString(R.string.someone_invite_code), UserInfoSp.getInstance().getNickname()));
        initData();
    }

    private void initToolbar() {
        // The guard keeps the click listener below from calling mEntity.getInviteBeTips() on null.
        if (mEntity == null) return;

        if (mEntity.getInviteStatus() == null) {//还未填写过邀请码
            // The returned view is stored so onEventMainThread can hide it after a code is set on
            // another screen.
            mRightMenuView = getToolbar().addRightTextMenu(R.string.set_invite_code, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetInviteCodeActivity.start(InviteRewardActivity.this, mEntity.getInviteBeTips());
                }
            });
        }
    }

    @OnClick(R.id.check_invite_record)
    public void onClickCheckInviteRecord() {
        InviteRecordActivity.start(this);
    }

    @OnClick(R.id.share_btn)
    public void onClickShareBtn() {
        showShareLinkDialog();
    }

    private void initData() {
        showLoadingView();
        UserInfoBiz.getUserInviteInfo(new BizCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInviteInfoEntity data) {
                // A successful call with null data is treated like a network failure: toast and
                // close, so the rest of the activity never sees a null mEntity.
                if (data == null) {
                    ToastUtils.show(getString(R.string.network_error));
                    finish();
                    return;
                }
                showContentView();
                mEntity = data;
                mUserInviteCode.setText(data.getInviteCode());
                mInviteTips.setText(data.getInviteTips());

                initToolbar();
                // The share flow starts by itself 1000 ms after data arrives; the isFinishing
                // check skips it if the user has already left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showShareLinkDialog();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.show(getString(R.string.network_error));
                finish();
            }
        });
    }

    private void showShareLinkDialog() {
        // Expiry is compared in seconds, and an expireTime of 0 means the entry never expires. For
        // example, expireTime 500 with currentTime 400 reuses the cache, while at 600 a fresh
        // fetch is made.
        long currentTime = System.currentTimeMillis() / 1000;
        if (mShareUserEntity != null) {
            // Only the entry for share type 6 decides whether the cached data is still usable.
            ShareInfoEntity entity = ShareHelper.getEntityByShareType(mShareUserEntity, 6);
            if (entity.getExpireTime() == 0 || entity.getExpireTime() > currentTime) {
                shareInviteCodePicture(mShareUserEntity, ShareItem.MORE);
                return;
            }
        }

        UserInfoBiz.getShareInviteCodeInfo(new BizCallback<ShareUserEntity>() {
            @Override
            public void onSuccess(int code, String message, ShareUserEntity data) {
                mShareUserEntity = data;
                shareInviteCodePicture(data, ShareItem.MORE);
            }

            // On failure a network error toast is shown and the cache keeps its previous value.
            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.show(getString(R.string.network_error));
            }
        });
    }

    public void shareInviteCodePicture(ShareUserEntity data, ShareItem item) {
        final ShareInfoEntity entity = ShareHelper.getEntityByShareType(data, item.type);
        // QR side length is 120 dp converted to pixels, for example 360 px on a density-3 screen.
        final int size = DensityUtils.dip2px(App.getContext(), 120.0F);

        setInviteTips(entity);

        String name = UserInfoSp.getInstance().getNickname();
        // Nicknames longer than 7 characters are cut to their first 7 plus "...", so a
        // 10-character name shows as 7 characters followed by the dots.
        if (name.length() > 7) {
            name = name.substring(0, 7) + "...";
        }
        mShareNameCode.setText(String.format(getString(R.string.share_invite_name_and_code), name, entity.getData().getInviteCode()));
        // QR generation runs through the scheduler pair from SchedulerUtils.bg(), and the result
        // is applied in onNext.
        Observable.just(entity.getUrl())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        return QRCodeUtils.createQRCode(s, size, size);
                    }
                })
                .compose(SchedulerUtils.<Bitmap>bg())
                .subscribe(new SubscriberAdapter<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The null check skips the work once unbind has cleared the bound views.
                        if (mShareQrcode != null) {
                            mShareQrcode.setImageBitmap(bitmap);
                            // The card is drawn only after the QR image is set, so the shared
                            // bitmap includes the code.
                            saveBitmapAndShare(entity, item);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void setInviteTips(ShareInfoEntity data) {
        // With no tip texts, the rows keep whatever they showed before.
        if (CollectionUtils.isNullOrEmpty(data.getData().getTextList())) return;
        int childCount = mShareTipListLayout.getChildCount();
        List<String> strList = data.getData().getTextList();
        int strLength = strList.size();
        // Tip rows are existing children of mShareTipListLayout. The first rows, up to the number
        // of texts, are numbered from 1 and shown; extra rows are hidden and extra texts dropped.
        // For example, 4 rows and 2 texts leave rows "1" and "2" visible and rows 3 and 4 gone.
        for (int i = 0; i < childCount; i++) {
            View itemView = mShareTipListLayout.getChildAt(i);
            if (i < strLength) {
                ((TextView)itemView.findViewById(R.id.index)).setText(String.valueOf(i + 1));
                ((TextView)itemView.findViewById(R.id.tips_text)).setText(strList.get(i));
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    private void saveBitmapAndShare(ShareInfoEntity share, final ShareItem shareItem) {
        Observable.just(share)
                .map(new Func1<ShareInfoEntity, ShareInfoEntity>() {
                    @Override
                    public ShareInfoEntity call(ShareInfoEntity shareInviteEntity) {
                        // The layout is drawn at its current width and height, so it must already
                        // be laid out. The drawing and ShareHelper.shareImage both run inside map,
                        // on the schedulers chosen by bgbg().
                        Bitmap bitmap = FileUtils.getBitmapFromView(mShareLayout, mShareLayout.getWidth(),
                                        mShareLayout.getHeight());
                        ShareHelper.shareImage(InviteRewardActivity.this, shareItem, shareInviteEntity, bitmap);
                        return shareInviteEntity;
                    }
                })
                .compose(SchedulerUtils.<ShareInfoEntity>bgbg())
                .subscribe(new SubscriberAdapter<ShareInfoEntity>() {
                    @Override
                    public void onNext(ShareInfoEntity shareInviteEntity) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetInviteCodeSuccessEvent event) {
        if (mRightMenuView != null) {
            mRightMenuView.setVisibility(View.GONE);
        }
    }
}
