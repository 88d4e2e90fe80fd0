/*
 * Receives the WeChat pay result that the WeChat SDK delivers to this activity and turns it into
 * an app event. onCreate and onNewIntent pass the incoming intent to an IWXAPI built with the app
 * id stored in UserInfoSp. The SDK then calls onResp, which maps a pay response to a
 * WeiXinPayEvent on the Bus plus a toast, and closes the activity.
 */
package com.cyvaza.cytetia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.events.WeiXinPayEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The API handle is registered with whatever app id UserInfoSp holds when the activity is
       // created.
       String weixinPayAppid = UserInfoSp.getInstance().getWeiXinAppId();
        Timber.d("回调页面weixinPayAppid="+weixinPayAppid);
    	api = WXAPIFactory.createWXAPI(this, weixinPayAppid);

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest delivery when the running activity
		// is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

        Timber.d("微信支付>>resp=" +resp + " type=" + resp.getType() + " resp.errCode=" + resp.errCode + " string:" + resp.errStr);

        // Only pay responses are handled; any other response type leaves the activity open.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			// Event codes are 1 for success, -1 for failure and 0 for user cancel; any other
			// errCode posts nothing, but the activity still finishes.
			if(resp.errCode==BaseResp.ErrCode.ERR_OK){
                Bus.post(new WeiXinPayEvent(1));
				ToastUtils.toast(this, R.string.pay_success);
			}else if(resp.errCode==BaseResp.ErrCode.ERR_COMM){
                Bus.post(new WeiXinPayEvent(-1));
                ToastUtils.toast(this, R.string.pay_failed);
			}else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                Bus.post(new WeiXinPayEvent(0));
                ToastUtils.toast(this, R.string.pay_cancle);
			}
            finish();
		}
	}
}
