/*
 * Shows a long toast near the top of the screen announcing that a given user caught something,
 * with the user's avatar drawn as a circle and the nickname followed by a fixed suffix.
 */
package com.cyvaza.cytetia.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.utils.DensityUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;

public class ToastHelper {

    public static void showUserCatch(Context context, UserInfoEntity user) {
        // Inflated without a parent; the toast takes the view through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.catch_toast_layout,null);
        CustomImageView imageView = view.findViewById(R.id.avatar);
        imageView.loadCircle(user.getAvatar());
        TextView textView = view.findViewById(R.id.text);
        textView.setText(user.getNickName()+"抓到了娃娃");
        Toast toast = new Toast(context);
        // Horizontally centred and offset 61 dp below the top edge, converted to pixels for this
        // device.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, DensityUtils.dip2px(context, 61));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

}
