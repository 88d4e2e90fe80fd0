/*
 * Binds one claw-machine entry in the home list. onBindViewHolder fills the image, name, price,
 * status label and status colour from the WawaEntity and its DollInfoEntity, and sets a click
 * handler on the card. Tapping a machine under maintenance only shows a toast; otherwise GameBiz
 * fetches the video room info and GameActivity starts with the entity and that room, or the
 * failure is shown as a toast. All three status uses share one code set: 0 means maintenance, 1
 * means idle, and any other value means in use.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.GameBiz;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.ui.activitys.game.GameActivity;

/**
 * 娃娃机列表项
 */
public class WawaItemViewBinder extends BaseItemViewBinder<WawaEntity, WawaItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_home_wawa_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WawaEntity item) {
        // getDollInfo is used without a null check, so every WawaEntity bound here must carry doll
        // info.
        DollInfoEntity dollInfo = item.getDollInfo();

        holder.image.load(dollInfo.getImage());
        holder.name.setText(dollInfo.getName());
        holder.statusText.setText(getStatusText(item));
        holder.statusBg.setBackgroundResource(getStatusIcon(item));

        // Appends the per-play unit; for example, a real price of 10 shows as "10币/次".
        holder.price.setText(dollInfo.getMoneyReal() + "币/次");

        // A new listener is set on every bind because holders are reused across items; it captures
        // this bind's item and reads its status at click time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the card's context to Activity, so the list must be inflated with an
                // Activity context.
                final Activity activity = (Activity) v.getContext();

                if (item.getStatus() == 0) {
                    ToastUtils.toast(activity, "该娃娃机正在维护中");
                } else {
                    GameBiz.getGameVideoRoomInfo(activity, item.getDmId(), new BizCallback<GameRoomEntity>() {
                        @Override
                        public void onSuccess(int code, String message, GameRoomEntity data) {
                            GameActivity.start(activity, item, data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            ToastUtils.toast(activity, throwable);
                        }
                    });
                }
            }
        });

        // 维护中的娃娃机图片半透明显示
        if (item.getStatus() == 0) {
            holder.image.setAlpha(0.4f);
        } else {
            // Alpha is reset here because a reused holder may still carry the 0.4 left by a
            // machine under maintenance.
            holder.image.setAlpha(1.0f);
        }
    }

    /**
     * Maps status to a label resource: 0 gives game_status_error, 1 gives game_status_idle, and
     * any other value (for example 2) gives game_status_usaging.
     */
    private int getStatusText(WawaEntity item) {
        return item.getStatus() == 0 ? R.string.game_status_error :
                (item.getStatus() == 1 ? R.string.game_status_idle : R.string.game_status_usaging);
    }

    /**
     * Same mapping for the badge background: 0 is red, 1 is green, anything else is orange. Keep
     * it in step with getStatusText.
     */
    private int getStatusIcon(WawaEntity item) {
        return item.getStatus() == 0 ? R.drawable.game_status_red :
                (item.getStatus() == 1 ? R.drawable.game_status_green : R.drawable.game_status_orange);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        View cardView;

        @BindView(R.id.wawa_image)
        CustomImageView image;
        @BindView(R.id.wawa_name)
        TextView name;
        @BindView(R.id.wawa_game_status_text)
        TextView statusText;
        @BindView(R.id.wawa_game_status_bg)
        View statusBg;
        @BindView(R.id.wawa_price)
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields once per holder, so onBindViewHolder can use them
            // directly on every rebind.
            ButterKnife.bind(this, itemView);
        }
    }
}
