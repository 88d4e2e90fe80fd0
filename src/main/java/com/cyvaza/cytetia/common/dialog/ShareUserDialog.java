/*
 * Builds a bottom share menu: it replaces the children of the item container with one inflated
 * share row, shows the given title and the stored user avatar, and sends taps on the image or link
 * option to the listener after dismissing the dialog. The cancel view only dismisses.
 */
package com.cyvaza.cytetia.common.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.sp.UserInfoSp;

public class ShareUserDialog extends BaseBottomDialog {

  /**
   * Must be non-null, because both share click handlers call it without a check.
   */
  private OnShareUserClickListener mClickListener;

  public ShareUserDialog(@NonNull Context context, String title, OnShareUserClickListener clickListener) {
    super(context);
    mClickListener = clickListener;

    findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    LinearLayout itemContainer = (LinearLayout) findViewById(R.id.item_container);
    // Clears whatever the container held, so the share row becomes its only child.
    itemContainer.removeAllViews();
    View shareView = LayoutInflater.from(context).inflate(R.layout.share_user_layout, itemContainer, false);
    itemContainer.addView(shareView);

    shareView.findViewById(R.id.share_user_image).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so whatever the listener opens next is
        // shown without this menu on top.
        dismiss();
        mClickListener.onClickImage();
      }
    });

    shareView.findViewById(R.id.share_user_link).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        mClickListener.onClickLink();
      }
    });

    CustomImageView avatar = (CustomImageView) shareView.findViewById(R.id.share_user_link_avatar);
    TextView textView = (TextView) shareView.findViewById(R.id.share_user_link_text);
    textView.setText(title);
    // The avatar comes from the stored user info, not from the constructor arguments.
    avatar.load(UserInfoSp.getInstance().getAvatar());
  }

  @Override
  protected int getContentLayout() {
    return R.layout.share_dialog_layout;
  }

  public interface OnShareUserClickListener {
    void onClickImage();
    void onClickLink();
  }
}
