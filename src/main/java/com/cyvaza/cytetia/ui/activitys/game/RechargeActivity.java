/*
 * Runs the top-up screen. It loads the recharge packages, shows the user's avatar, account and
 * balance, and lets the user pay for a package with WeChat Pay or Alipay. The loaded list is split
 * in two: entries with a non-empty style become header items, and entries with an empty style and
 * at least one payment flag become content items. Tapping either kind opens a dialog that offers
 * the payment methods the entry allows. The chosen method asks PayBiz for an order and hands it to
 * the matching SDK. The outcome is then DES-encrypted and reported back, and a successful report
 * reloads the list and refreshes the balance. The fields key, payCode, api and dialog hold the
 * state of the payment in progress and are shared across these steps.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.PayBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.AppUtils;
import com.cyvaza.cytetia.common.utils.CheckNetWorkOnClickListener;
import com.cyvaza.cytetia.common.utils.DESUtils;
import com.cyvaza.cytetia.common.utils.PayUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.AccountMoney;
import com.cyvaza.cytetia.core.bo.AlipayEntity;
import com.cyvaza.cytetia.core.bo.PayOrderBack;
import com.cyvaza.cytetia.core.bo.PayResult;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.RechargeHead;
import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;
import com.cyvaza.cytetia.core.events.RechargeSuccessEvent;
import com.cyvaza.cytetia.core.events.WeiXinPayEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.jni.CertificationProvider;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RechargeAdapter;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RechargeHeaderViewBinder;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RechargeViewBinder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Acts as the click listener for both content rows and header rows, so both kinds of entry feed
 * the same payment flow.
 */
public class RechargeActivity extends BaseLayoutActivity implements RechargeViewBinder.IPayListener, RechargeHeaderViewBinder.IHeadPayListener {

    /**
     * Starts the activity with no extras, because everything it shows is fetched after creation.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Only logs the new intent, so getIntent() still returns the intent the activity was first
     * created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("回来了");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recharge;
    }

    /**
     * WeChat API handle. It is created per WeChat order in weiXinPay, and unregistered before each
     * new payment attempt and in onDestroy.
     */
    private IWXAPI api;
    private Handler mHandler = new Handler(Looper.getMainLooper());



    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.avatar)
    CustomImageView mAvatarView;

    @BindView(R.id.user_account)
    TextView mUserAccount;

    @BindView(R.id.userId)
    TextView mUserId;
    /**
     * Cached user data, read by bindUserInfo and updateSelfInfo for the header and balance
     * display.
     */
    private UserInfoSp mUserInfoSp;

    private RechargeAdapter mAdapter;
    /**
     * Business order code of the latest WeChat or Alipay order. reportWeiXinPay has no order
     * object of its own and builds its report from this value alone.
     */
    private String payCode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before bindUserInfo, which reads from it straight away.
        mUserInfoSp = UserInfoSp.getInstance();
        bindUserInfo();
        // Requests the current balance from the server and overwrites the cached balance text that
        // bindUserInfo just set.
        updateSelfInfo();
        getToolbar().addRightTextMenu("充币记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeHistoryActivity.start(RechargeActivity.this);
            }
        });
        // The activity is passed twice because it implements both the row and header pay listener
        // interfaces.
        mAdapter = new RechargeAdapter(this,this);
        mRecyclerView.setAdapter(mAdapter);
        //获取充值数据
        showLoadingView();
        getRecharData();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old rows before reloading so that a retry does not append to stale
                // header or content items.
                clearAdapter();;
                showLoadingView();
                getRecharData();
            }
        });
    }

    /**
     * Empties the content list, the base item list, and all header and footer items, then notifies
     * the adapter so the list redraws empty.
     */
    private void clearAdapter(){
        if (null!=mAdapter){
            mAdapter.getContentItems().clear();
            mAdapter.getItems().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.removeAllFooterItems();
            mAdapter.removeAllHeaderItems();
        }
    }

    //获取充值数据
    private void getRecharData(){
        Items items = new Items();
        items.clear();
        clearAdapter();
        // Example: given A (style "hot", WeChat 1), B (style "", both flags 0) and C (style "",
        // Alipay 1), A becomes a header, B is dropped, and C becomes a content row.
        PayBiz.getRechargeData(new BizCallback<RechargeEntity>() {
            @Override
            public void onSuccess(int code, String message, RechargeEntity data) {
                Timber.d("获取数据成功，微信支付的数据大小为:"+data.getList().size());
                showContentView();
                Items headItems = new Items();
                // Header selection checks only the style, so a header entry is shown even if both
                // of its payment flags are 0.
                for (int i=0;i<data.getList().size();i++){
                    if (!TextUtils.isEmpty(data.getList().get(i).getStyle())){
                        RechargeHead bean = new RechargeHead(data.getList().get(i));
                        headItems.add(bean);
                    }
                }

                // When the new data has no header entries, any header left from a previous load is
                // removed.
                if (headItems.size()>0){
                    Timber.d("有头部的数据");
                    mAdapter.addHeaderItems(headItems);
                }else{
                    Timber.d("没有头部的数据");
                    mAdapter.removeAllHeaderItems();
                }
                for (int i=0;i<data.getList().size();i++){
                    // Content entries that allow neither WeChat nor Alipay are skipped, because
                    // there would be no payment method to offer.
                    if (data.getList().get(i).getIsAliPay()==0 && data.getList().get(i).getIsWeChat()==0) {
                       //什么都不管
                    }else{
                        if(TextUtils.isEmpty(data.getList().get(i).getStyle())) {
                            RechargeEntity.RechargeBean bean = data.getList().get(i);
                            items.add(bean);
                        }
                    }
                }
                // Replaces the content rows with the filtered list built above.
                mAdapter.setContentItems(items);
            }

            @Override
            public void onFail(Throwable throwable) {
                // Any failure shows the error view, whose retry listener from onCreate runs the
                // whole load again.
                showErrorView();
            }
        });
    }

    /**
     * Fills the header from cached values only. The balance here has no currency suffix until
     * updateSelfInfo replaces it.
     */
    private void bindUserInfo() {
        mAvatarView.loadCircle(mUserInfoSp.getAvatar());
        mUserId.setText("账号: " + mUserInfoSp.getIdnum());
        mUserAccount.setText("余额: "+mUserInfoSp.getMoney());
    }


    @OnClick(R.id.btn_contact_service)
    public void startCenter() {
        ContactServiceActivity.start(this);
    }


    private PayTask alipay;
    Subscription subscriptionAlipay;
    /**
     * Unregisters the WeChat API and unsubscribes the Alipay subscription, so a payment result
     * that arrives after destruction is not delivered to the subscriber.
     */
    @Override
    protected void onDestroy() {
        if (null!=api){
            api.unregisterApp();
        }
        if ((subscriptionAlipay!=null)) {
            subscriptionAlipay.unsubscribe();
            subscriptionAlipay = null;
        }
        super.onDestroy();
    }

    /**
     * Key of the most recently tapped entry. The row and header listeners both overwrite it.
     */
    private String key;
    @Override
    public void onPayListener(@NonNull RechargeViewBinder.ViewHolder holder, @NonNull RechargeEntity.RechargeBean item) {
        key = item.getKey();
        Timber.d("key="+key);
        // Releases the API registered for the previous WeChat order before a new payment choice is
        // made.
        if(null!=api){
            api.unregisterApp();
        }

        // Maps the flags to a dialog type: WeChat only gives 1, Alipay only gives 2, and every
        // other combination, including both flags 0, gives 3, which shows both buttons.
        if (item.getIsWeChat()==1 && item.getIsAliPay()==0){
            Timber.d("只支持微信支付");
            weiXinAndAliPay(key,item.getPrice(),1);
        }else if (item.getIsAliPay()==1 && item.getIsWeChat()==0){
            Timber.d("只支持支付宝支付");
            weiXinAndAliPay(key,item.getPrice(),2);
        }else{
            Timber.d("同时支持微信和支付宝");
            weiXinAndAliPay(key,item.getPrice(),3);
        }
    }

    //微信支付
    private void weiXinPay(String key,int price){
        // Requests a WeChat order for the key and price. The server's reply carries the app id and
        // the signed fields copied into the PayReq below.
        PayBiz.getWeiXinPayOrder(key,1,price,new BizCallback<WeiXinPayEntity>() {
            @Override
            public void onSuccess(int code, String message, WeiXinPayEntity data) {
                // The API is created and registered with the app id from this order, and that id
                // is also stored in UserInfoSp.
                api = WXAPIFactory.createWXAPI(getApplicationContext(),data.getWxData().getAppid(),true);
                api.registerApp(data.getWxData().getAppid());
                UserInfoSp.getInstance().setWeiXinAppId(data.getWxData().getAppid());
                try{
                    // payCode is set before sendReq, because the result comes back later as a
                    // WeiXinPayEvent and is reported using this code.
                    payCode = data.getBusOrderCode();
                    PayReq req = new PayReq();
                    req.appId = data.getWxData().getAppid();
                    req.partnerId = data.getWxData().getPartnerid();
                    req.prepayId = data.getWxData().getPrepayid();
                    req.nonceStr = data.getWxData().getNoncestr();
                    req.timeStamp = String.valueOf(data.getWxData().getTimestamp());
                    req.packageValue = data.getWxData().getPackageX();
                    req.sign = data.getWxData().getSign();
                    api.sendReq(req);
                    Timber.d("调起支付");
                }catch(Exception e){
                    Timber.d("调起支付失败");
                    e.printStackTrace();;
                }
            }
            @Override
            public void onFail(Throwable throwable) {
                // An order request that fails shows the failure's message as a toast.
                toast(throwable.getMessage());
            }
        });
    }

    //支付宝支付
    private void aliPay(String key, int price) {
        PayBiz.getAliPayOrder(key,1,price,new BizCallback<AlipayEntity>() {
            @Override
            public void onSuccess(int code, String message, AlipayEntity data) {
                // The order string from the server is passed unchanged to PayTask.payV2.
                final String orderInfo =  data.getAlipayData().getText();
                payCode = data.getBusOrderCode();
                // payV2 runs on an IO thread, and its result map is delivered on the main thread
                // so that toasts and the follow-up report start from the UI thread. The
                // subscription is kept so onDestroy can cancel delivery.
                subscriptionAlipay = Observable.just(orderInfo)
                        .map(new Func1<String, Map<String, String>>() {
                            @Override
                            public Map<String, String> call(String s) {
                                // A new PayTask is created for each payment and stored in the
                                // field; the local TextView named alipay in weiXinAndAliPay
                                // shadows this field there.
                                alipay = new PayTask(RechargeActivity.this);
                                Map<String, String> result = alipay.payV2(s, true);
                                Timber.d("result:"+result.toString());
                                return result;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Map<String, String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // An exception thrown inside payV2 only shows the failure toast,
                                // and nothing is reported to the server.
                                Toast.makeText(getApplicationContext(), R.string.pay_failed,Toast.LENGTH_SHORT).show();
                                Timber.d("支付宝支付失败");
                            }

                            @Override
                            public void onNext(Map<String, String> s) {
                                // Example: 9000 reports as type 1 with a list reload; 6001 reports
                                // as type 0 through the cancel endpoint; any other status, such as
                                // 4000, reports as type 1 without a reload.
                                PayResult payResult = new PayResult(s);
                                String resultStatus = payResult.getResultStatus();
                                Timber.d(resultStatus);
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    Toast.makeText(getApplicationContext(), R.string.pay_success,Toast.LENGTH_SHORT).show();
                                    reportAliPay(data,1,true);
                                }else if (TextUtils.equals(resultStatus, "6001")){
                                    reportAliPay(data,0,false);
                                    Toast.makeText(getApplicationContext(), R.string.pay_cancle,Toast.LENGTH_SHORT).show();
                                }else{
                                    reportAliPay(data,1,false);
                                    Toast.makeText(getApplicationContext(), R.string.pay_failed,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            @Override
            public void onFail(Throwable throwable) {
                toast(throwable.getMessage());
            }
        });
    }

    private MaterialDialog dialog;
    /**
     * Builds the payment-choice dialog. Type 1 shows only WeChat, type 2 shows only Alipay, and
     * any other value shows both buttons with the divider.
     */
    private void weiXinAndAliPay(String key,int payPrice,int type){
        dialog = ProgressDialogUtil.createPayDialog(this, R.layout.pay_layout);
          TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
          View middle_line = dialog.findViewById(R.id.middle_line);
        cancle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                   dialog.dismiss();
            }
         });

        TextView weixin_pay = (TextView) dialog.findViewById(R.id.weixin_pay);
        // Before ordering, the WeChat button checks that WeChat is installed. If it is not, it
        // shows a toast and creates no order.
        weixin_pay.setOnClickListener(new CheckNetWorkOnClickListener(){
            @Override
            protected void onNewClick(View view) {
                 dialog.dismiss();
                if (!AppUtils.isWeixinAvilible(RechargeActivity.this)){
                    toast(getString(R.string.weixin_not_install));
                }else{
                    weiXinPay(key,payPrice);
                }
            }
        });

        TextView alipay = (TextView) dialog.findViewById(R.id.alipay);
        alipay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                 aliPay(key,payPrice);
            }
        });
        // With one button left, the divider is hidden. For WeChat only, the remaining button also
        // gets a background with rounded bottom corners.
        if(type == 1){
            alipay.setVisibility(View.GONE);
            middle_line.setVisibility(View.GONE);
            weixin_pay.setBackgroundResource(R.drawable.dialog_bottomleftandright_background);
            //微信
        }else if(type ==2){
            //支付宝
            middle_line.setVisibility(View.GONE);
            weixin_pay.setVisibility(View.GONE);

        }
    }



    /**
     * Handles the WeChat result event on the main thread: 1 is success, 0 is cancel, -1 is
     * failure, and any other value is ignored. Only success asks for a list reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程运行
    public void onEventMainThread(WeiXinPayEvent event) {
        int type = event.getType();
        if(type==1){
            Timber.d("支付成功");
            reportWeiXinPay(type,true);
        }else if(type ==0){
            Timber.d("支付取消");
            reportWeiXinPay(type,false);
        }else if(type == -1){
            Timber.d("支付失败");
            reportWeiXinPay(type,false);
        }
    }

    /**
     * Builds a JSON body from payCode, encrypts it with DES using the key from
     * CertificationProvider, and posts it. Type 1 goes to the success endpoint, and any other
     * type, failure included, goes to the cancel endpoint.
     */
    private void reportWeiXinPay(int type ,final boolean updateData){
        String projectKey = CertificationProvider.getAppRequestKey();
        String temp;
        if(type == 1){
            temp = PayUtils.buildWeiXinPayJson(payCode);
        }else{
            temp = PayUtils.buildCancleWeiXinPayJson(payCode);
        }
        String text = "";
        // If encryption throws, the exception is only printed and the request still goes out with
        // the initial empty text.
        try {
            text = DESUtils.encryptDES(temp,projectKey);
        }catch (Exception e){
            e.printStackTrace();;
        }
        Timber.d("微信加密的字符串为:"+text);
        if (type == 1) {
            //支付成功回调
            PayBiz.getWeiXinPayBackOrder(text, new BizCallback<PayOrderBack>() {
                @Override
                public void onSuccess(int code, String message, PayOrderBack data) {
                    Timber.d("微信支付回调结果为:" + data.getResult());
                    if (updateData) {
                        //重新获取最新数据
                        getRecharData();
                    }
                    // The balance is refreshed after every successful report, even when updateData
                    // is false.
                    updateSelfInfo();
                }

                @Override
                public void onFail(Throwable throwable) {
                }
            });
        }else{
            //支付取消的回调
            PayBiz.getWeiXinPayCancleOrder(text, new BizCallback<Object>() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    Timber.d("微信取消回调成功");
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }

    }

    /**
     * Works like reportWeiXinPay, but the JSON is built from the full AlipayEntity of this order
     * rather than from payCode. Type 1 covers both success and non-cancel failure; updateData is
     * true only for success.
     */
    private void reportAliPay(AlipayEntity alipayEntity,int type,final boolean updateData){

        String projectKey = CertificationProvider.getAppRequestKey();
        String temp;
        if(type == 1){
            temp = PayUtils.buildAlipayJson(alipayEntity);
        }else{
            temp = PayUtils.buildCancleAliPayJson(alipayEntity);
        }
        String text = "";
        try {
            text = DESUtils.encryptDES(temp,projectKey);
        }catch (Exception e){
            e.printStackTrace();;
        }
        Timber.d("加密的字符串为:"+text);
        // Type 0, meaning a cancel, goes to the cancel endpoint. Both other Alipay outcomes go to
        // the back-order endpoint, as the caller passes type 1 for them.
        if (type == 1) {

            PayBiz.getAliPayBackOrder(text, new BizCallback<PayOrderBack>() {
                @Override
                public void onSuccess(int code, String message, PayOrderBack data) {
                    Timber.d("支付回调结果为:" + data.getResult());
                    if (updateData) {
                        //重新获取最新数据
                        getRecharData();
                    }
                    updateSelfInfo();
                }

                @Override
                public void onFail(Throwable throwable) {
                    Timber.d("回调失败:" + throwable.getMessage());

                }
            });
        }else{
            PayBiz.getAliPayCancleOrder(text, new BizCallback<Object>() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    Timber.d("取消回调成功");
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Fetches the server balance, stores it in UserInfoSp, and redraws the balance text with the
     * currency suffix. It then posts a RechargeSuccessEvent with the new amount. This runs after
     * every successful fetch, including the one from onCreate, so subscribers receive the event
     * even when no payment was made.
     */
    private void updateSelfInfo() {
        UserInfoBiz.getAccountMoney(new BizCallback<AccountMoney>() {
            @Override
            public void onSuccess(int code, String message, AccountMoney data) {
                Timber.d("游戏币余额为:"+String.valueOf(data.getMoney()));
                UserInfoSp.getInstance().setMoney(data.getMoney());
                mUserAccount.setText("余额: " + mUserInfoSp.getMoney()+getString(R.string.wawabi));
                Bus.post(new RechargeSuccessEvent(data.getMoney()));
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * Mirrors onPayListener for header entries, with the same flag-to-type mapping and the same
     * release of the previous WeChat API.
     */
    @Override
    public void onHeadPayListener(@NonNull RechargeHeaderViewBinder.ViewHolder holder, @NonNull RechargeEntity.RechargeBean item) {
        key = item.getKey();
        Timber.d("key="+key+" price="+item.getPrice());
        if(null!=api){
            api.unregisterApp();
        }

        if (item.getIsWeChat()==1 && item.getIsAliPay()==0){
            Timber.d("头部只支持微信支付");
            weiXinAndAliPay(key,item.getPrice(),1);
        }else if (item.getIsAliPay()==1 && item.getIsWeChat()==0){
            Timber.d("头部只支持支付宝支付");
            weiXinAndAliPay(key,item.getPrice(),2);
        }else{
            Timber.d("头部同时支持微信和支付宝");
            weiXinAndAliPay(key,item.getPrice(),3);
        }
    }

}
