/*
 * Shows the signed-in user's avatar, nickname, id, gender and birthday from UserInfoSp and lets
 * the user change the avatar, gender and birthday. Each change goes to the server first: a dialog
 * or picker gathers the value, UserInfoBiz or ImageUploadBiz sends it, and only on success is it
 * written to UserInfoSp. That write fires onSharedPreferenceChanged, which calls bindUserInfo, so
 * the screen is only redrawn from stored values. For the avatar, the camera or gallery intent
 * returns through onActivityResult to CropHelper, which calls back onPhotoCropped, and that starts
 * the upload.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.ImageUploadBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.cropper.CropHandler;
import com.cyvaza.cytetia.common.cropper.CropHelper;
import com.cyvaza.cytetia.common.cropper.CropParams;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.home.EditUserNameActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class EditUserInfoActivity extends BaseLayoutActivity implements CropHandler, SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.avatar)
    CustomImageView mAvatarView;

    @BindView(R.id.nickname)
    TextView mNicknameView;

    @BindView(R.id.user_id)
    TextView mUidView;

    @BindView(R.id.gender)
    TextView mGenderView;

    @BindView(R.id.birthday)
    TextView mBirthdayView;

    /**
     * Shown as dialog items, indexed by stored gender minus one, so index 0 is gender 1 and index
     * 1 is gender 2.
     */
    private static final String[] GENDERS = new String[]{"男", "女"};

    /**
     * Parses the stored birthday when preselecting the date picker, so stored values are expected
     * in yyyy-MM-dd form.
     */
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * One instance is shared by the avatar dialog, which sets its flags, and CropHelper, which
     * reads it back through getCropParams.
     */
    private CropParams mCropParams;

    UserInfoSp mUserInfoSp;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mUserInfoSp must be assigned before bindUserInfo reads from it. The listener is
        // registered last, once the views already hold the stored values.
        mCropParams = new CropParams(this);
        mUserInfoSp = UserInfoSp.getInstance();

        bindUserInfo();

        getContainerLayout().setBackgroundResource(R.drawable.top_round_rect_gray_bg);

        mUserInfoSp.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here is paired with the registration in onCreate, so stored-value changes
        // stop calling back into a destroyed activity.
        mUserInfoSp.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void bindUserInfo() {
        mAvatarView.loadCircle(mUserInfoSp.getAvatar());
        mNicknameView.setText(mUserInfoSp.getNickname());
        // Appending "" makes the id a String; TextView.setText(int) would treat a number as a
        // resource id.
        mUidView.setText(mUserInfoSp.getIdnum() + "");

        // 1 = male, 2 = female
        int gender = mUserInfoSp.getGender();
        // Any value outside 1..2, such as 0 for an unset gender, shows the placeholder text
        // instead of indexing GENDERS.
        if (1 <= gender && gender <= 2) {
            mGenderView.setText(GENDERS[gender - 1]);
        } else {
            mGenderView.setText("选择性别");
        }

        String birthday = mUserInfoSp.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            mBirthdayView.setText("选择生日");
        } else {
            mBirthdayView.setText(birthday);
        }


    }

    @OnClick(R.id.nickname_layout)
    public void onClickChangeNickname() {
        EditUserNameActivity.start(this);
    }

    @OnClick(R.id.change_avatar)
    public void onClickChangeAvatar() {
        new MaterialDialog.Builder(this)
                .items("拍照", "从相册选择", "取消")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 opens the camera with request code 128 and position 1 opens
                        // the gallery with 127. Position 2, the last item, matches neither branch,
                        // so the dialog just closes.
                        if (position == 0) {
                            // The params are refreshed and given the same flags before either
                            // intent is built, since CropHelper reads these shared params when the
                            // result comes back.
                            mCropParams.refreshUri();
                            mCropParams.enable = true;
                            mCropParams.compress = false;
                            Intent intent = CropHelper.buildCameraIntent(mCropParams);
                            startActivityForResult(intent, 128);
                        } else if (position == 1) {
                            mCropParams.refreshUri();
                            mCropParams.enable = true;
                            mCropParams.compress = false;
                            Intent intent = CropHelper.buildGalleryIntent(mCropParams);
                            startActivityForResult(intent, 127);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.gender_layout)
    public void onClickChangeGender() {
        new MaterialDialog.Builder(this)
                .title("选择性别")
                .items(GENDERS)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        int gender = mUserInfoSp.getGender();
                        // Item positions are zero-based and stored genders start at 1. For
                        // example, with gender 2 stored, picking position 1 gives 2, which equals
                        // the stored value, so no request is sent.
                        if (position + 1 != gender) {
                            changeGender(position + 1);
                        }
                    }
                })
                .show();
    }


    @OnClick(R.id.birthday_layout)
    public void onClickChangeBirthday() {
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(this);
        // The selectable range runs from 1900-01-01 to today. Calendar.MONTH is zero-based, so 1
        // is added to match the picker's one-based months.
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with dashes. The result is
                // sent unchanged and, on success, stored as the new birthday.
                String s = year + '-' + month + '-' + day;
                changeBirthday(s);
            }
        });

        Calendar now = Calendar.getInstance();
        String birthday = mUserInfoSp.getBirthday();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // If the stored birthday is empty or fails to parse, now keeps today's date, so
                // the picker opens on today.
                now.setTime(new Date(sFormat.parse(birthday).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        picker.setSelectedItem(
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)
        );

        picker.show();
    }

    private void changeGender(final int gender) {
        // The progress dialog is shown before the request and closed in both callbacks.
        ProgressDialogUtil.show(EditUserInfoActivity.this);
        UserInfoBiz.changeGender(gender, new BizCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                ProgressDialogUtil.dismiss();
                // The new gender is stored only after the server accepts it; the store change then
                // triggers bindUserInfo through the listener.
                mUserInfoSp.setGender(gender);
            }

            @Override
            public void onFail(Throwable throwable) {
                ProgressDialogUtil.dismiss();
                toast(throwable.getMessage());
            }
        });
    }

    private void changeBirthday(final String birthday) {
        ProgressDialogUtil.show(EditUserInfoActivity.this);
        UserInfoBiz.changeBirthday(birthday, new BizCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                ProgressDialogUtil.dismiss();
                // As with gender, the birthday is stored only on success, and the screen updates
                // through the preference listener.
                mUserInfoSp.setBirthday(birthday);
            }

            @Override
            public void onFail(Throwable throwable) {
                ProgressDialogUtil.dismiss();
                toast(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to CropHelper, which decides from the request code whether it
        // belongs to the camera or gallery flow and then calls this class's CropHandler methods.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // The cropped image's file path is uploaded, and a successful upload becomes the new
        // avatar.
        uploadImage(uri.getPath());
    }

    @Override
    public void onCompressed(Uri uri) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {
        toast(message);
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // CropHelper calls this when it needs a further activity started, so that activity's
        // result also returns through onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Timber.d("onSharedPreferenceChanged " + key);
        // Only these four keys cause a redraw; changes to any other stored key are ignored.
        if (TextUtils.equals(key, "key_gender")
                || TextUtils.equals(key, "key_birthday")
                || TextUtils.equals(key, "avatar")
                || TextUtils.equals(key, "nickname")) {
            bindUserInfo();
        }
    }

    private void uploadImage(String path) {
        ProgressDialogUtil.show(this, "正在上传图片！");
        ImageUploadBiz.uploadImage(this, path, new BizCallback<UploadStateEntity>() {
            @Override
            public void onSuccess(int code, String message, UploadStateEntity data) {
                // Storing the returned URL fires the preference listener, which reloads the avatar
                // through bindUserInfo.
                mUserInfoSp.setAvatar(data.getUrl());
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onFail(final Throwable throwable) {
                // The failure toast and dialog dismissal are posted to the UI thread through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(throwable.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });

            }
        });

    }


}
