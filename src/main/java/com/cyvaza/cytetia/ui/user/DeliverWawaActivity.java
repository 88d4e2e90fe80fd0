/*
 * Shows the items chosen for shipping, lets the user pick a receiving address, looks up the
 * postage for that address and submits the shipping request. onCreate reads the passed list and
 * restores a saved default address, stored as JSON in UserInfoSp. Binding an address sets
 * mSelectAddress and starts a postage lookup, whose callback fills postageMoney and sets
 * mSelectPostage. sendWawa acts only when both flags are true: it either offers a recharge or
 * posts the shipment, and on success broadcasts an ExpressWawaSuccessEvent and closes. Addresses
 * picked in AddressManagerActivity come back through onActivityResult and are saved as the new
 * default.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.biz.UserWawaBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.ViewUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.PostageEntity;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.events.DelExpressSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressWawaSuccessEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.user.adapters.DeliverAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class DeliverWawaActivity extends BaseLayoutActivity {
    /**
     * Intent extra key under which start puts the item list and onCreate reads it back.
     */
    private static final String WAWALIST = "wawalist";
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.deliver_Text)
    TextView deliver_Text;
    @BindView(R.id.deliver_layout)
    FrameLayout deliver_layout;
    @BindView(R.id.deliver_money)
    TextView deliver_money;
    private MaterialDialog dialog;
    @BindView(R.id.empty_address_layout)
    RelativeLayout empty_address_layout;
    private DeliverAdapter mAdapter;
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * Set true once any address is bound, and false again when a DelExpressSuccessEvent arrives.
     */
    private boolean mSelectAddress;
    /**
     * True only after the latest postage lookup succeeds; each new lookup resets it to false
     * first.
     */
    private boolean mSelectPostage;
    @BindView(R.id.receiper)
    TextView receiper;
    @BindView(R.id.receipt_address_layout)
    RelativeLayout receipt_address_layout;
    @BindView(R.id.telePhoneText)
    TextView telePhoneText;
    /**
     *  地址id
     */
    private int uadsId;
    /**
     * Starts empty so the adapter and the dcrId loops still work when the intent carries no list.
     */
    private List<WawaEntityWrap> wawaEntityList = new ArrayList<>();

    /**
     * Request code passed to AddressManagerActivity; onActivityResult ignores results with any
     * other code.
     */
    private int REQUEST = 100;
    /**
     * Postage in the same unit as the account balance; stays 0 until a postage lookup succeeds,
     * and a send is held back until then.
     */
    private int postageMoney = 0;

    /**
     * The list is cast to Serializable, so the caller must pass an implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Context context, List<WawaEntityWrap> wawaEntityList) {
        Intent intent = new Intent(context, DeliverWawaActivity.class);
        intent.putExtra(WAWALIST, (Serializable) wawaEntityList);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_deliver_wawa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(WAWALIST)) {
            wawaEntityList = (List<WawaEntityWrap>) getIntent().getSerializableExtra(WAWALIST);
            Timber.d("传递的娃娃列表大小为:" + wawaEntityList.size());
        }
        // Starts on the empty-address view; bindAddressInfo swaps to the filled one if a saved
        // address is restored.
        empty_address_layout.setVisibility(View.VISIBLE);
        receipt_address_layout.setVisibility(View.GONE);
        String address = UserInfoSp.getInstance().getUserDefaultExpressInfo();
        // No saved JSON greys the button out with postage 0; if the JSON parses to null, the empty
        // view stays and the button background is left unchanged.
        if (!TextUtils.isEmpty(address)) {
            Gson gson = new Gson();
            ReceiperEntity receiperEntity = gson.fromJson(address, ReceiperEntity.class);
            if (receiperEntity != null) {
                Timber.d("有默认的地址信息");
                bindAddressInfo(receiperEntity);
                // The button is drawn active before the postage lookup returns, but sendWawa still
                // refuses until mSelectPostage is set.
                deliverLayoutable();
            }
        } else {
            Timber.d("没有默认的地址信息");
            deliverLayoutUnable();
        }
        mAdapter = new DeliverAdapter();
        mRecyclerView.setAdapter(mAdapter);
        Items items = new Items();
        items.addAll(wawaEntityList);
        mAdapter.setContentItems(items);

        // Asks UserInfoBiz to refresh the balance; sendWawa reads the balance from UserInfoSp at
        // click time.
        updateAccountMoney();
    }

    private void deliverLayoutable() {
        deliver_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_background));
    }

    /**
     * Greys the button and shows postage 0, for when there is no address or the lookup failed.
     */
    private void deliverLayoutUnable() {
        deliver_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_background_unable_other));
        bindWawaInfo(0);
    }

    private void updateAccountMoney() {
        UserInfoBiz.updateAccountMoney();
    }

    private void bindWawaInfo(int money) {

        deliver_money.setVisibility(View.VISIBLE);
        // Builds the postage line as label, amount and unit, with the amount in the accent colour;
        // for money 12 the middle part is "12 ".
        ViewUtils.showColorText(getString(R.string.delive_money), String.valueOf(money) + " ", getString(R.string.wawabi),
                getResources().getColor(R.color.wawa_new_color), deliver_money);
    }

    private void bindAddressInfo(ReceiperEntity receiperEntity) {
        empty_address_layout.setVisibility(View.GONE);
        receipt_address_layout.setVisibility(View.VISIBLE);
        receiper.setText("收货人:" + receiperEntity.getExpressEntity().getName());
        // When province and city names match, the city is left out so the name is not repeated;
        // province "A", city "A", county "B" gives "A" + "B" + street address.
        if (receiperEntity.getExpressEntity().getProvinceName().equals(receiperEntity.getExpressEntity().getCityName())) {
            addressText.setText("收货地址:" + receiperEntity.getExpressEntity().getProvinceName() + receiperEntity.getExpressEntity().getCountyName() + receiperEntity.getExpressEntity().getAddress());
        } else {
            addressText.setText("收货地址:" + receiperEntity.getExpressEntity().getProvinceName() + receiperEntity.getExpressEntity().getCityName() + receiperEntity.getExpressEntity().getCountyName() + receiperEntity.getExpressEntity().getAddress());
        }
        telePhoneText.setText(receiperEntity.getExpressEntity().getPhone());
        mSelectAddress = true;
        // Kept for the postage and shipping requests and passed back to AddressManagerActivity on
        // the next pick.
        uadsId = receiperEntity.getExpressEntity().getUadsId();
        Timber.d("地址id为:" + uadsId);
        getPostage(receiperEntity);

    }

    private void getPostage(ReceiperEntity receiperEntity) {

        // Cleared first so a click made while this lookup is in flight is ignored.
        mSelectPostage = false;
        final ArrayList<Integer> dcrIds = new ArrayList<>();
        dcrIds.clear();
        // One dcrId per item, in list order; the server prices the whole batch for this address.
        for (WawaEntityWrap wawaEntityWrap : wawaEntityList) {
            dcrIds.add(wawaEntityWrap.getWawaEntity().getDcrId());
        }
        UserWawaBiz.getPostage(dcrIds, receiperEntity.getExpressEntity().getUadsId(), new BizCallback<PostageEntity>() {
            @Override
            public void onSuccess(int code, String msg, PostageEntity data) {
                Timber.d("获取邮费成功,邮费为:" + data.getPostage());
                // Stored for the balance check and for the shipping request that sendWawa sends.
                postageMoney = data.getPostage();
                bindWawaInfo(data.getPostage());
                mSelectPostage = true;
                deliverLayoutable();
            }

            @Override
            public void onFail(Throwable throwable) {
                Timber.d("错误信息为:" + throwable.getMessage());
                // On failure the button greys out with postage 0, and no send is allowed until a
                // lookup succeeds.
                postageMoney = 0;
                mSelectPostage = false;
                deliverLayoutUnable();
            }
        });
    }

    @OnClick(R.id.empty_address_layout)
    public void addNewAddress() {
        AddressManagerActivity.start(this, true, uadsId, REQUEST);

    }

    @OnClick(R.id.receipt_address_layout)
    public void selectAddress() {
        AddressManagerActivity.start(this, true, uadsId, REQUEST);
    }

    @OnClick(R.id.deliver_layout)
    public void sendWawa() {
        // A send needs both an address and a successful postage lookup for it.
        if (mSelectAddress && mSelectPostage) {
            // The balance is narrowed to int before comparing. Only a strictly smaller balance
            // triggers the recharge prompt, so balance 10 with postage 10 goes ahead.
            int money = (int) UserInfoSp.getInstance().getMoney();
            // 余额不足的情况下提示充值
            if (money < postageMoney) {
                // Cancel does nothing; confirming opens RechargeActivity, and this screen stays
                // open behind it.
                dialog = ProgressDialogUtil.createExchangeWawaDialog(this, R.layout.excharge_layout, new ProgressDialogUtil.IListener() {
                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onExchange() {
                        RechargeActivity.start(DeliverWawaActivity.this);
                    }
                });
                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.is_need_recharge);
                ((TextView) dialog.findViewById(R.id.commit)).setText(R.string.goto_rechare);
            } else {
                final ArrayList<Integer> dcrIds = new ArrayList<>();
                for (WawaEntityWrap wawaEntityWrap : wawaEntityList) {
                    dcrIds.add(wawaEntityWrap.getWawaEntity().getDcrId());
                }
                // Sends the postage shown to the user along with the item ids and the address id.
                UserWawaBiz.expressWawa(dcrIds, uadsId, postageMoney, new BizCallback<WawaEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, WawaEntity wawaEntity) {
                        Timber.d("快递娃娃成功");
                        ExpressWawaSuccessEvent expressWawaSuccessEvent = new ExpressWawaSuccessEvent();
                        // Tells listeners which dcrIds were shipped, along with the returned
                        // entity and its time, so they can update their own lists.
                        List<Integer> list = new ArrayList<>();

                        for (WawaEntityWrap wawaEntityWrap : wawaEntityList) {
                            list.add(wawaEntityWrap.getWawaEntity().getDcrId());
                        }
                        expressWawaSuccessEvent.setDcrIdList(list);
                        expressWawaSuccessEvent.setWithTime(wawaEntity.getWithTime());
                        expressWawaSuccessEvent.setWawaEntity(wawaEntity);
                        Bus.post(expressWawaSuccessEvent);
                        // Closes only after the event is posted; on failure the screen stays open
                        // with a toast.
                        finish();

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        Timber.d("错误信息为:" + throwable.getMessage());
                        toast(throwable.getMessage());
                    }
                });
            }
        }
    }

    /**
     * 获取收货地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST is handled; the address is read from the "data" extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST) {
            ReceiperEntity receiperEntity = (ReceiperEntity) data.getSerializableExtra("data");
            if (receiperEntity != null) {
                Timber.d(receiperEntity.toString());
                uadsId = receiperEntity.getExpressEntity().getUadsId();
                bindAddressInfo(receiperEntity);
                Gson gson = new Gson();
                String address = gson.toJson(receiperEntity);
                // 存储默认的地址信息
                UserInfoSp.getInstance().setUserDefaultExpressInfo(address);
                Timber.d("存储默认地址成功");
                getPostage(receiperEntity);
            }

        }
    }

    /**
     * Runs on the main thread. It drops the bound address, so sendWawa is blocked until a new one
     * is picked; uadsId keeps its last value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelExpressSuccessEvent delExpressSuccessEvent) {
        Timber.d("收到删除快递信息的事件");
        empty_address_layout.setVisibility(View.VISIBLE);
        receipt_address_layout.setVisibility(View.GONE);
        deliver_money.setVisibility(View.VISIBLE);
        mSelectAddress = false;
        deliverLayoutUnable();

    }
}
