/*
 * Shows a user's wawa items as RecyclerView rows and reports taps on them to a listener.
 * onCreateViewHolder inflates user_wawa_state, and ButterKnife fills the ViewHolder fields.
 * onBindViewHolder fills a row from a WawaEntityWrap. It sets the selection icons, the image, the
 * first-time date, and a state label chosen from withType and, for type 2, the express status. It
 * also sets the name and the coloured price. Every tap goes to the IOnClickListener given to the
 * constructor, together with the holder and the item bound at that moment.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.utils.ViewUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class UserWawaStateViewBinder extends BaseItemViewBinder<WawaEntityWrap, UserWawaStateViewBinder.ViewHolder> {
    /**
     * Passed as the type argument of deliverOrExchangeWawa, so the listener can tell which of the
     * two buttons was pressed.
     */
    public static final int DELIVER_WAWA = 0x01;
    public static final int EXCHANGE_WAWA = 0x02;
    private Context mContext;
    private IOnClickListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_wawa)
        ImageView mSelectImg;
        @BindView(R.id.unselect_wawa)
        ImageView mUnselectImg;
        @BindView(R.id.wawa_Img)
        CustomImageView mWawaImg;
        @BindView(R.id.wawa_name)
        TextView mWawaName;
        @BindView(R.id.wawa_price)
        TextView mWawaPrice;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.type)
        TextView mState;
        @BindView(R.id.content_layout)
        RelativeLayout content_layout;
        @BindView(R.id.send_time)
        TextView mSendtime;

        @BindView(R.id.deliverOneWawa)
        TextView deliverOneWawa;
        @BindView(R.id.exchangeWawa)
        TextView exchangeWawa;

        @BindView(R.id.split_view)
        View split_view;

        @BindView(R.id.exchange_layout)
        RelativeLayout exchange_layout;

        @BindView(R.id.footer_view)
        View footer_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Shared by all rows and only used from onBindViewHolder. The pattern has two spaces between
     * the date and the time.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    /**
     * listener may be null, and every click handler checks for that before calling it.
     */
    public UserWawaStateViewBinder(Context mContext, IOnClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.user_wawa_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final WawaEntityWrap item) {
        // Rows are recycled, so each visibility is reset here and below before the withType branch
        // turns some back on. Without this, a row could keep the exchange buttons from a type 0
        // item it showed earlier.
        holder.exchange_layout.setVisibility(View.GONE);
        //娃娃的选择状态
        if (item.getState() == 0) {
            // INVISIBLE rather than GONE keeps both icons taking up the same space, so the layout
            // does not shift when the state changes.
            holder.mSelectImg.setVisibility(View.INVISIBLE);
            holder.mUnselectImg.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectImg.setVisibility(View.VISIBLE);
            holder.mUnselectImg.setVisibility(View.INVISIBLE);
        }
        // Falls back to ic_default_avatar when there is no entity, no doll info or an empty image
        // string.
        if (item.getWawaEntity() == null || item.getWawaEntity().getDollInfo() == null || TextUtils.isEmpty(item.getWawaEntity().getDollInfo().getImage())) {
            holder.mWawaImg.setImageResource(R.drawable.ic_default_avatar);
        } else {
            holder.mWawaImg.load(item.getWawaEntity().getDollInfo().getImage());
        }
        // firstTime is multiplied by 1000L because Date takes milliseconds. For example, firstTime
        // 60 becomes 60000 ms, one minute past the epoch. The long literal keeps a large value
        // from overflowing int.
        holder.mTime.setText(sDateFormat.format(new Date(item.getWawaEntity().getFirstTime() * 1000L)));
        Timber.d("状态为:" + item.getWawaEntity().getWithType() + "");
        //0寄存中1转币2邮寄3自动转币
        holder.split_view.setVisibility(View.GONE);
        holder.footer_view.setVisibility(View.VISIBLE);
        holder.mSendtime.setVisibility(View.INVISIBLE);
        // Only type 0 shows split_view, exchange_layout and the day counter. Types 1 to 3 only set
        // the label, and any other value sets no label text at all.
        if (item.getWawaEntity().getWithType() == 0) {
            Timber.d("寄存中");
            holder.mState.setText(R.string.wawa_jicunzhong);
            holder.split_view.setVisibility(View.VISIBLE);
            holder.exchange_layout.setVisibility(View.VISIBLE);
            holder.mSendtime.setVisibility(View.VISIBLE);
            // Shows the current day over the maximum, so currDayNum 3 and maxDayNum 15 give
            // "3/15天".
            holder.mSendtime.setText(item.getWawaEntity().getCurrDayNum() + "/" + item.getWawaEntity().getMaxDayNum() + "天");
        } else if (item.getWawaEntity().getWithType() == 1) {
            Timber.d("已经兑换,自己主动换币");
            holder.mState.setText(R.string.exchage_wawabi);
        } else if (item.getWawaEntity().getWithType() == 2) {
            Timber.d("邮寄");
            if (item.getWawaEntity().getExpressStatus().getStatus() == 1) {
                holder.mState.setText(R.string.ready_deliuver);
            } else if (item.getWawaEntity().getExpressStatus().getStatus() == 2) {
                holder.mState.setText(R.string.alerady_deliver);
            } else if (item.getWawaEntity().getExpressStatus().getStatus() == 3) {
                holder.mState.setText(R.string.already_finish);
            } else {
                // Any express status other than 1, 2 or 3 shows the same label as status 1.
                holder.mState.setText(R.string.ready_deliuver);
            }
        } else if (item.getWawaEntity().getWithType() == 3) {
            Timber.d("自动转币，系统行为");
            holder.mState.setText(R.string.auto_exchange);
        }
        holder.mWawaName.setText(item.getWawaEntity().getDollInfo().getName());
        // The price is built from moneyReal plus a space, followed by the wawabi string, drawn in
        // wawa_color by ViewUtils.showColorText.
        ViewUtils.showColorText(item.getWawaEntity().getDollInfo().getMoneyReal() + " ", mContext.getString(R.string.wawabi), mContext.getResources().getColor(R.color.wawa_color), holder.mWawaPrice);
        // Listeners are replaced on every bind, so a recycled row reports the item it currently
        // shows, not the one it was first bound to.
        holder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder, item);
                }
            }
        });
        // The status argument is the requested new state: tapping the unselected icon passes true.
        holder.mUnselectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectClick(holder, item, true);
                }
            }
        });
        // Tapping the selected icon passes false, asking to deselect. The binder does not change
        // getState() itself.
        holder.mSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectClick(holder, item, false);
                }
            }
        });
        // deliverOneWawa and exchangeWawa sit inside exchange_layout, so they can only be tapped
        // on rows where withType is 0.
        holder.deliverOneWawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deliverOrExchangeWawa(holder, item, DELIVER_WAWA);
                }
            }
        });
        holder.exchangeWawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deliverOrExchangeWawa(holder, item, EXCHANGE_WAWA);
                }
            }
        });
    }

    /**
     * The callbacks receive both the holder and the item, so the host can act on the data and
     * update that row's views.
     */
    public interface IOnClickListener {
        void onClick(@NonNull UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap item);

        void onSelectClick(@NonNull UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap item, boolean status);

        void deliverOrExchangeWawa(@NonNull UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap item, int type);
    }
}
