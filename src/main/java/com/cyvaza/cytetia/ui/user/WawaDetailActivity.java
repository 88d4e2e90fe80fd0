/*
 * Shows one doll record passed in the intent and offers the actions that fit its state. onCreate
 * reads the serialized WawaEntityWrap and hands it to bindWawaInfo. That method first hides the
 * state-dependent views, then fills one layout per withType: stored with day counts and the
 * exchange and deliver buttons, express with shipping status, or exchange with a coin price.
 * Exchanging goes through a confirm dialog and UserWawaBiz, then changes the held entity, binds it
 * again and posts ExchangeBillSuccessEvent. Delivering opens DeliverWawaActivity, and receiving an
 * ExpressWawaSuccessEvent finishes this screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserWawaBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.ClipboardUtils;
import com.cyvaza.cytetia.common.utils.ViewUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.EXchangeTimeEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressWawaSuccessEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 娃娃详情
 */


public class WawaDetailActivity extends BaseLayoutActivity {
    @BindView(R.id.wawa_state_text)
    TextView wawa_state_text;
    @BindView(R.id.save_time)
    TextView save_time;
    @BindView(R.id.save_time1)
    TextView save_time1;
    @BindView(R.id.wawa_name)
    TextView wawa_name;
    @BindView(R.id.wawa_Img)
    CustomImageView wawa_Img;
    @BindView(R.id.wawa_value)
    TextView wawa_value;
    @BindView(R.id.wawa_time)
    TextView wawa_time;
    //娃娃暂存中布局
    @BindView(R.id.exchange_layout)
    RelativeLayout exchange_layout;
    @BindView(R.id.exchangeWawa)
    TextView exchangeWawa;
    @BindView(R.id.deliverWawa)
    TextView deliverWawa;
    //娃娃兑换后下面的布局
    @BindView(R.id.golds)
    ImageView golds;
    @BindView(R.id.wawa_price)
    TextView wawa_price;

    //邮寄中的数据
    @BindView(R.id.express_layout)
    RelativeLayout express_layout;//默认隐藏

    @BindView(R.id.express_name)
    TextView express_name;
    @BindView(R.id.express_code)
    TextView express_code;
    @BindView(R.id.copy_service_mail)
    TextView copy_service_mail;

    //游戏币code
    @BindView(R.id.game_code)
    TextView game_code;

    /**
     * Intent extra key for the serialized WawaEntityWrap; start writes it and onCreate reads it.
     */
    public static final String WAWA = "wawawrap";
    /**
     * Formats every timestamp on this screen. The code treats server times as seconds and
     * multiplies them by 1000 before building each Date.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private WawaEntityWrap wawaEntity;
    private MaterialDialog dialog;


    public static void start(Context context, WawaEntityWrap wawaEntityWrap) {
        Intent starter = new Intent(context, WawaDetailActivity.class);
        starter.putExtra(WAWA, wawaEntityWrap);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_wawa_detail;
    }

    /**
     * Copied from the entity on each bind. 0 takes the stored branch, 2 the express branch, and 1
     * and 3 the exchange branch. Any other value gets only the common fields set at the end of
     * bindWawaInfo.
     */
    private int withType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(WAWA)) {
            wawaEntity = (WawaEntityWrap) getIntent().getSerializableExtra(WAWA);
            Timber.d(wawaEntity.toString());
        } else {
            finish();
        }
        // All view state comes from this call, and exchangeWawa calls it again after a successful
        // exchange.
        bindWawaInfo(wawaEntity);
    }

    private void bindWawaInfo(WawaEntityWrap wawaEntity) {
        withType = wawaEntity.getWawaEntity().getWithType();

        // The state-dependent views are hidden first, so binding again after an exchange does not
        // leave the stored layout visible. golds and wawa_price are only ever made visible here
        // and are never hidden.
        exchange_layout.setVisibility(View.GONE);
        save_time.setVisibility(View.INVISIBLE);
        save_time1.setVisibility(View.INVISIBLE);
        express_layout.setVisibility(View.GONE);
        Timber.d(wawaEntity.toString());
        game_code.setText(wawaEntity.getWawaEntity().getDcrCode());
        if (withType == 0) {
            Timber.d("暂存中");
            wawa_state_text.setText(getResources().getString(R.string.wawa_jicunzhong));

            exchange_layout.setVisibility(View.VISIBLE);
            save_time.setVisibility(View.VISIBLE);
            save_time1.setVisibility(View.VISIBLE);
            //已寄存  天， 已寄存
            //还可以寄存 天
            ViewUtils.showColorText("已寄存", String.valueOf(wawaEntity.getWawaEntity().getCurrDayNum()), "天,", getResources().getColor(R.color.wawa_color), save_time);
            // Remaining days are getMaxDayNum minus getCurrDayNum. For example, a max of 30 and a
            // current of 12 give 18; a negative result would be shown as it is.
            ViewUtils.showColorText("还可以寄存", String.valueOf(wawaEntity.getWawaEntity().getMaxDayNum() - wawaEntity.getWawaEntity().getCurrDayNum()), "天", getResources().getColor(R.color.wawa_color), save_time1);
        } else {
            if (withType == 2) {
                Timber.d("邮寄");
                //0.申请状态;1.已完成申请，准备发货;2已发货;3.完成
                if (wawaEntity.getWawaEntity().getExpressStatus().getStatus() == 1) {
                    wawa_state_text.setText(R.string.ready_deliuver);
                    // A zero or negative timestamp leaves save_time hidden, because the reset
                    // above made it invisible.
                    if (wawaEntity.getWawaEntity().getExpressStatus().getTimeApply() > 0) {
                        save_time.setVisibility(View.VISIBLE);
                        // Converts seconds to milliseconds: 1500000000 becomes 1500000000000. The
                        // long literal makes the product a long, so it cannot overflow an int.
                        save_time.setText(mDateFormat.format(new Date(wawaEntity.getWawaEntity().getExpressStatus().getTimeApply() * 1000L)));
                    }
                } else if (wawaEntity.getWawaEntity().getExpressStatus().getStatus() == 2) {
                    wawa_state_text.setText(R.string.alerady_deliver);
                    Timber.d("getTimeShip=" + wawaEntity.getWawaEntity().getExpressStatus().getTimeShip());
                    if (wawaEntity.getWawaEntity().getExpressStatus().getTimeShip() > 0) {
                        save_time.setVisibility(View.VISIBLE);
                        save_time.setText(mDateFormat.format(new Date(wawaEntity.getWawaEntity().getExpressStatus().getTimeShip() * 1000L)));
                    }
                    // Express details appear only when a tracking code exists; the name and the
                    // code are shown together.
                    if (!TextUtils.isEmpty(wawaEntity.getWawaEntity().getExpressStatus().getExpressCode())) {
                        express_layout.setVisibility(View.VISIBLE);
                        express_name.setText(wawaEntity.getWawaEntity().getExpressStatus().getExpressName());
                        express_code.setText(wawaEntity.getWawaEntity().getExpressStatus().getExpressCode());
                    }
                } else if (wawaEntity.getWawaEntity().getExpressStatus().getStatus() == 3) {
                    wawa_state_text.setText(R.string.already_finish);
                    Timber.d("getTimeFinish=" + wawaEntity.getWawaEntity().getExpressStatus().getTimeFinish());
                    if (wawaEntity.getWawaEntity().getExpressStatus().getTimeFinish() > 0) {
                        save_time.setVisibility(View.VISIBLE);
                        save_time.setText(mDateFormat.format(new Date(wawaEntity.getWawaEntity().getExpressStatus().getTimeFinish() * 1000L)));
                    }
                    if (!TextUtils.isEmpty(wawaEntity.getWawaEntity().getExpressStatus().getExpressCode())) {
                        express_layout.setVisibility(View.VISIBLE);
                        express_name.setText(wawaEntity.getWawaEntity().getExpressStatus().getExpressName());
                        express_code.setText(wawaEntity.getWawaEntity().getExpressStatus().getExpressCode());
                    }
                } else {
                    wawa_state_text.setText(R.string.already_operator);

                    wawa_state_text.setText(R.string.ready_deliuver);
                    // Any other status, including 0, ends with the same text and apply time as
                    // status 1.
                    if (wawaEntity.getWawaEntity().getExpressStatus().getTimeApply() > 0) {
                        save_time.setVisibility(View.VISIBLE);
                        save_time.setText(mDateFormat.format(new Date(wawaEntity.getWawaEntity().getExpressStatus().getTimeApply() * 1000L)));
                    }
                }
            } else if (withType == 1 || withType == 3) {
                Timber.d("兑换");
                // Values 1 and 3 differ only in the status text. Both show the coin price and the
                // exchange time from getWithTime.
                if (withType == 1)
                    wawa_state_text.setText(getResources().getString(R.string.exchage_wawabi));
                else if (withType == 3) {
                    wawa_state_text.setText(R.string.already_auto_excnahge);
                }
                golds.setVisibility(View.VISIBLE);
                wawa_price.setVisibility(View.VISIBLE);
                // getExtMoney followed by a space forms the coloured number, and the coin label
                // follows it.
                ViewUtils.showColorText(String.valueOf(wawaEntity.getWawaEntity().getExtMoney() + " "), getResources().getString(R.string.wawabi), getResources().getColor(R.color.wawa_color), wawa_price);
                save_time.setVisibility(View.VISIBLE);
                save_time.setText(mDateFormat.format(new Date(wawaEntity.getWawaEntity().getWithTime() * 1000L)));
            }
        }
        // Common fields shown for every withType: name, image, value and first time.
        wawa_name.setText(wawaEntity.getWawaEntity().getDollInfo().getName());
        wawa_Img.load(wawaEntity.getWawaEntity().getDollInfo().getImage());
        ViewUtils.showColorText(String.valueOf(wawaEntity.getWawaEntity().getExtMoney() + " "), getResources().getString(R.string.wawabi), getResources().getColor(R.color.wawa_color), wawa_value);
        wawa_time.setText(mDateFormat.format(new Date(wawaEntity.getWawaEntity().getFirstTime() * 1000L)));
    }

    @OnClick(R.id.exchangeWawa)
    public void exchangeWawa() {
        //执行兑换操作
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .content("确定兑换游戏币?")
                .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The request starts only from the positive button and sends the record's
                        // getDcrId and getDollId; the negative button only logs.
                        UserWawaBiz.exchangeWawa(wawaEntity.getWawaEntity().getDcrId(), wawaEntity.getWawaEntity().getDollId(), new BizCallback<EXchangeTimeEntity>() {
                            @Override
                            public void onSuccess(int code, String message, EXchangeTimeEntity data) {
                                Timber.d("兑换成功,发送消息通知");
                                toast("兑换成功");
                                // On success the held entity switches to withType 1 with the
                                // server's exchange time and is bound again. The screen moves from
                                // the stored layout to the exchange layout without reloading. The
                                // event carries the same entity and time for its subscribers.
                                wawaEntity.getWawaEntity().setWithType(1);
                                wawaEntity.getWawaEntity().setWithTime(data.getExChangeTime());
                                bindWawaInfo(wawaEntity);
                                Bus.post(new ExchangeBillSuccessEvent(wawaEntity.getWawaEntity(), data.getExChangeTime()));
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // A failure leaves the entity and the views unchanged, so the
                                // exchange button stays available for another try.
                                toast("兑换失败，请稍后重试");
                                Timber.d("兑换失败");

                            }
                        });
                    }
                }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Timber.d("取消了");

                    }
                });
        builder.show();
    }

    @OnClick(R.id.deliverWawa)
    public void deliverWawa() {
        // DeliverWawaActivity takes a list, so the single record goes into a one-element list.
        // clear has no effect on the new, empty list.
        List<WawaEntityWrap> list = new ArrayList<>();
        list.clear();
        list.add(wawaEntity);
        DeliverWawaActivity.start(this, list);
    }

    //复制快递单号
    @OnClick(R.id.copy_service_mail)
    public void copyText() {
        // Copies the trimmed text that express_code currently shows.
        ClipboardUtils.copy(this, express_code.getText().toString().trim());
        toast("已复制");
    }

    /**
     * Finishes on any ExpressWawaSuccessEvent delivered on the main thread; the event's contents
     * are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressWawaSuccessEvent event) {
        finish();
    }
}
