/*
 * Previews an image to be shared. The ShareInfoEntity passed in the intent supplies a URL,
 * ShareHelper renders a bitmap from it, and that bitmap is shown and kept in mShareUserBitmap. The
 * toolbar's "下一步" item opens a share sheet that shares the chosen item together with that same
 * bitmap. The change button swaps in the next bitmap from ShareHelper. onCreate reads the URL with
 * no null check, so the entity must be present in the intent.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ShareBottomDialog;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.common.dialog.ShareItemViewBinder;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.helpers.ShareHelper;

public class ShareImagePreviewActivity extends BaseLayoutActivity {

    /**
     * Intent extra key shared by start and onCreate; the entity travels as a Serializable.
     */
    private static final String PARAM_SHARE_INFO = "share_info";

    public static void start(Context context, ShareInfoEntity shareInfo) {
        Intent starter = new Intent(context, ShareImagePreviewActivity.class);
        starter.putExtra(PARAM_SHARE_INFO, shareInfo);
        context.startActivity(starter);
    }

    @BindView(R.id.share_image_preview)
    ImageView mShareImageView;

    private ShareInfoEntity mShareInfoEntity;
    /**
     * The bitmap currently shown and shared; onClickChangeShareImage recycles and replaces it.
     */
    private Bitmap mShareUserBitmap;
    /**
     * Re-entry guard for onClickChangeShareImage, cleared in finally so an exception cannot leave
     * it stuck at true.
     */
    private boolean isChangeImage = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_share_image_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShareInfoEntity = (ShareInfoEntity) getIntent().getSerializableExtra(PARAM_SHARE_INFO);
        mShareUserBitmap = ShareHelper.createShareUserBitmap(this, mShareInfoEntity.getUrl());
        mShareImageView.setImageBitmap(mShareUserBitmap);

        getToolbar().addRightTextMenu("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        ShareBottomDialog dialog = ShareBottomDialog.createShare(this);
        dialog.setOnShareItemClickListener(new ShareItemViewBinder.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(ShareItem item) {
                // Uses the bitmap held when the item is tapped, so an image changed before opening
                // the sheet is the one shared.
                ShareHelper.shareImage(ShareImagePreviewActivity.this, item, mShareInfoEntity, mShareUserBitmap);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.change_share_image)
    synchronized public void onClickChangeShareImage() {
        if (isChangeImage) {
            return;
        }
        isChangeImage = true;

        try {
            Bitmap oldBitmap = mShareUserBitmap;

            mShareUserBitmap = ShareHelper.getNextShareUserBitmap(this, mShareInfoEntity.getUrl());
            mShareImageView.setImageBitmap(mShareUserBitmap);

            if (oldBitmap != null) {
                oldBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isChangeImage = false;
        }
    }

}
