/*
 * Sends share content to social platforms through SsoShareManager or through a system ACTION_SEND
 * intent, and draws QR-code share images. A ShareItem's type code picks the platform throughout: 0
 * WeChat friend, 1 Weibo, 2 QQ, 3 QZone, 4 WeChat moments, while other codes such as 6 go to a
 * system intent or the 'more' entity. The static position and image list are shared state.
 * getNextShareUserBitmap advances the position, and the two-argument createShareUserBitmap redraws
 * at the current one, so calling it after a 'next' gives the same background again.
 */
package com.cyvaza.cytetia.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.liulishuo.share.SsoShareManager;
import com.liulishuo.share.content.ShareContent;
import com.liulishuo.share.content.ShareContentPic;
import com.liulishuo.share.content.ShareContentText;
import com.liulishuo.share.content.ShareContentWebPage;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.QRCodeUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.ShareInfoEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.ShareUserImage;
import com.cyvaza.cytetia.core.bo.ShareUserImageList;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.rx.HttpExcetionSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.sp.ShareConfigSp;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.functions.Func1;

public class ShareHelper {
    public static void shareText(final Activity activity, final ShareItem shareItem, ShareUserEntity shareUser) {
        final ShareInfoEntity shareInfo = getShareInfo(shareItem, shareUser);
        // Type 6 skips image loading and sends the text with the URL appended as an ACTION_SEND
        // intent; the second setType replaces the first, so the MIME type is text/plain.
        if (shareItem.type == 6) {
            String shareContent = shareInfo.getText() + shareInfo.getUrl();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            shareIntent.setType("image/*");
            shareIntent.setType("text/plain");
            activity.startActivity(shareIntent);
        } else {
            Observable.just(shareInfo.getImage())
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String url) {
                            // Loads the share image as a 300x300 centre-cropped bitmap; an
                            // interruption or execution failure leaves bm null, which onSuccess
                            // reports as a failed share.
                            Bitmap bm = null;
                            try {
                                bm = Glide.with(App.getContext())
                                        .load(url)
                                        .asBitmap() //必须
                                        .centerCrop().into(300, 300)
                                        .get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            return bm;
                        }
                    })
                    .compose(SchedulerUtils.<Bitmap>bg())
                    .subscribe(new HttpExcetionSubscriber<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap data) {
                            if (data == null) {
                                ToastUtils.show("分享失败");
                                return;
                            }
                            ShareContent shareContent = null;
                            // Weibo receives the text with the URL appended; every other platform
                            // gets a web page with a 150x150 thumbnail and the full bitmap.
                            if (shareItem.type == 1) {
                                String shareContentStr = shareInfo.getText() + shareInfo.getUrl();
                                shareContent = new ShareContentText(shareContentStr);
                            } else {
                                shareContent = new ShareContentWebPage(shareInfo.getTitle(), shareInfo.getText(), shareInfo.getUrl(),
                                        Bitmap.createScaledBitmap(data, 150, 150, false), data);
                            }
                            SsoShareManager.share(activity, getShareType(shareItem), shareContent, new SsoShareManager.ShareStateListener() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    ToastUtils.show("分享成功");
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    ToastUtils.show("分享已取消");
                                }

                                @Override
                                public void onError(String message) {
                                    super.onError(message);
                                    ToastUtils.show(message);
                                }
                            });
                        }

                        @Override
                        public void onFail(HttpRequestException exception) {
                            ToastUtils.show("分享失败");
                        }
                    });
        }
    }

    private static ShareInfoEntity getShareInfo(ShareItem shareItem, ShareUserEntity shareUser) {
        // Any code outside 0 to 4 gives getMore here, whereas getEntityByShareType falls back to
        // QQ for codes it does not know.
        return shareItem.type == 2
                ? shareUser.getQq()
                : shareItem.type == 3
                ? shareUser.getqZone()
                : shareItem.type == 0
                ? shareUser.getWeChat()
                : shareItem.type == 4
                ? shareUser.getWeChatCircle()
                : shareItem.type == 1
                ? shareUser.getWeiBo()
                : shareUser.getMore();
    }

    public static void shareInvite(Activity activity, ShareItem shareItem, ShareInfoEntity shareInfo) {
        // The user's avatar becomes the thumbnail, or the default avatar drawable when none is
        // returned.
        Bitmap data = UserInfoBiz.getAvatarBitmap();
        data = data == null ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_default_avatar) : data;

        ShareContent shareContent = null;
        if (shareItem.type == 1) {
            String shareContentStr = shareInfo.getText();
            // Weibo swaps the avatar for a fixed invite image and passes no URL, so only the title
            // and text go out.
            data = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_weibo_share_invite);
            shareContent = new ShareContentWebPage(shareInfo.getTitle(), shareContentStr, null, data, data);
        } else {
            shareContent = new ShareContentWebPage(shareInfo.getTitle(), shareInfo.getText(), shareInfo.getUrl(),
                    data, data);
        }
        SsoShareManager.share(activity, getShareType(shareItem), shareContent, new SsoShareManager.ShareStateListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.show("分享成功");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtils.show("分享已取消");
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.show(message);
            }
        });
    }

    public static void shareImage(Activity activity, ShareItem shareItem, ShareInfoEntity shareInfo, Bitmap shareBitmap) {
        String type = getShareType(shareItem);
        // An empty platform key, which getShareType returns for any code outside 0 to 4, sends the
        // bitmap through a saved file and a system intent instead of SsoShareManager.
        if (TextUtils.isEmpty(type)) {
            shareFile(activity, shareBitmap);
        } else {
            ShareContent shareContent;
            // QZone gets a web page with title, text and URL; the other platforms get the picture
            // alone, each with a 150x150 thumbnail.
            if (shareItem.type == 3) {
                shareContent = new ShareContentWebPage(shareInfo.getTitle(), shareInfo.getText(), shareInfo.getUrl(),
                        Bitmap.createScaledBitmap(shareBitmap, 150, 150, false), shareBitmap);
            } else {
                shareContent = new ShareContentPic(Bitmap.createScaledBitmap(shareBitmap, 150, 150, false), shareBitmap);
            }
            SsoShareManager.share(activity, type, shareContent, new SsoShareManager.ShareStateListener() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    ToastUtils.show("分享成功");
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    ToastUtils.show("分享已取消");
                }

                @Override
                public void onError(String message) {
                    super.onError(message);
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Index of the share background last chosen; it is kept across calls so successive 'next'
     * requests cycle through the synced images.
     */
    private static int sShareImagePosition = 0;
    /**
     * Reloaded from ShareConfigSp by each method that reads it, so it reflects the latest synced
     * list.
     */
    private static ShareUserImageList sImageList;
    public static Bitmap getNextShareUserBitmap(Activity activity, String shareUserCode) {
        sImageList = ShareConfigSp.getInstance().getShareUserImage();
        int count = (sImageList == null || sImageList.getList() == null) ? 0 : sImageList.getList().size();
        // Advances one step with wraparound; e.g. with 3 images position 2 becomes 0, and with no
        // images the position resets to 0.
        sShareImagePosition = count == 0 ? 0 : (sShareImagePosition + 1) % count;
        return createShareUserBitmap(activity, shareUserCode, sShareImagePosition);
    }

    public static Bitmap createShareUserBitmap(Activity activity, String shareUserCode) {
        return createShareUserBitmap(activity, shareUserCode, sShareImagePosition);
    }

    /**
     * Draws the QR code of shareUserCode onto the share image at position among the images synced
     * by ShareConfigBiz; before any is synced, onto a plain white card.
     */
    public static Bitmap createShareUserBitmap(Activity activity, String shareUserCode, int position) {
        sImageList = ShareConfigSp.getInstance().getShareUserImage();
        Bitmap shareBitmap = null;
        ShareUserImage image = null;
        if (sImageList != null && !CollectionUtils.isNullOrEmpty(sImageList.getList())) {
            // The position is reduced modulo the list size, so a stale index still lands in range;
            // e.g. position 5 with 3 images picks index 2.
            image = sImageList.getList().get(position % sImageList.getList().size());
            Bitmap background = BitmapFactory.decodeFile(new File(sImageList.getDirPath(), image.getImage()).getAbsolutePath());
            if (background != null) {
                // A decoded bitmap is immutable, so a mutable ARGB_8888 copy is made for the
                // Canvas below and the decoded original is recycled.
                shareBitmap = background.copy(Bitmap.Config.ARGB_8888, true);
                background.recycle();
            }
        }
        int qrSize;
        int qrX;
        int qrY;
        // If the image file is missing or fails to decode, shareBitmap is still null here and the
        // white card is used even though an image entry exists.
        if (shareBitmap != null) {
            // A non-positive configured size falls back to a third of the image width; e.g. a
            // 1080-pixel-wide image gets a 360-pixel code.
            qrSize = image.getQrcodeSize() > 0 ? image.getQrcodeSize() : shareBitmap.getWidth() / 3;
            qrX = image.getQrcodeX();
            qrY = image.getQrcodeY();
        } else {
            // Fallback card: 720x960 white with a 360-pixel code centred, so the code's top-left
            // corner sits at (180, 300).
            shareBitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
            shareBitmap.eraseColor(Color.WHITE);
            qrSize = 360;
            qrX = (shareBitmap.getWidth() - qrSize) / 2;
            qrY = (shareBitmap.getHeight() - qrSize) / 2;
        }
        Bitmap qrCode = QRCodeUtils.createQRCode(shareUserCode, qrSize, qrSize);
        // If QR generation returns null, the background is returned without a code.
        if (qrCode != null) {
            new Canvas(shareBitmap).drawBitmap(qrCode, qrX, qrY, null);
            qrCode.recycle();
        }
        return shareBitmap;
    }

    /**
     * 将Bitmap保存到本地文件后分享
     *
     * @param activity    上下文
     * @param shareBitmap 图片
     */
    private static void shareFile(Activity activity, Bitmap shareBitmap) {
        // Writes to one fixed file in a 'cytetia' folder on external storage, so each share
        // overwrites the previous image.
        File sdCard = Environment.getExternalStorageDirectory();
        File savePath = new File(sdCard, "cytetia");
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        // 保存邀请码
        File cacheFile = new File(savePath, "share_invite_code.jpg");
        try {
            // save image
            FileOutputStream out = new FileOutputStream(cacheFile);
            try {
                // JPEG at quality 100; the finally block closes the stream even if compression
                // throws.
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); // save bitmap to cache directory
            } finally {
                out.close();
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cacheFile));
            shareIntent.setType("image/*");
            activity.startActivity(shareIntent);

        } catch (IOException e) {
            // A failure to create or write the file shows a toast, and the share intent is not
            // started.
            e.printStackTrace();
            ToastUtils.toast(activity, "生成分享图失败");
        }
    }

    private static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the font's top to its descent, rounded up, plus 2 pixels; e.g. top -20.5 and
        // descent 5.2 give 25.7, rounded to 26, then 28.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Maps type codes to SsoShareManager platform keys; any other code, including 6, returns an
     * empty string.
     */
    public static String getShareType(ShareItem shareItem) {
        return shareItem.type == 2 ? "QQ_FRIEND"
                : shareItem.type == 3 ? "QQ_ZONE"
                : shareItem.type == 0 ? "WEIXIN_FRIEND"
                : shareItem.type == 4 ? "WEIXIN_FRIEND_ZONE"
                : shareItem.type == 1 ? "WEIBO_TIME_LINE"
                : "";
    }

    /**
     * Same code-to-entity mapping as getShareInfo, with 6 giving getMore explicitly, but any
     * unknown code here returns the QQ entity.
     */
    public static ShareInfoEntity getEntityByShareType(ShareUserEntity data, int type) {
        return type == 0 ? data.getWeChat()
                : type == 1 ? data.getWeiBo()
                : type == 2 ? data.getQq()
                : type == 3 ? data.getqZone()
                : type == 4 ? data.getWeChatCircle()
                : type == 6 ? data.getMore()
                : data.getQq();
    }
}
