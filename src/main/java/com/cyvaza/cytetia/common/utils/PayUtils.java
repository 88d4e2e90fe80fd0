/*
 * Builds the JSON strings sent to confirm or cancel a payment. Every payload carries the user id
 * from UserInfoSp, the order code, an option flag (1 in the confirm builders, 0 in the cancel
 * ones), a paytype (3 on the Alipay paths, 4 on the WeiXin paths) and the current time in seconds.
 * Confirm payloads add one more key, named for the channel, repeating the order code.
 */
package com.cyvaza.cytetia.common.utils;

import com.cyvaza.cytetia.core.bo.AlipayEntity;
import com.cyvaza.cytetia.core.sp.UserInfoSp;

import org.json.JSONObject;

public class PayUtils {

    public static String buildAlipayJson(AlipayEntity alipayEntity) {
        // Stays null if any getter or put throws, e.g. for a null entity; the error is printed and
        // the caller receives null.
        String commitJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", UserInfoSp.getInstance().getUid());
            jsonObject.put("code", alipayEntity.getBusOrderCode());
            jsonObject.put("option", 1);
            jsonObject.put("paytype", 3);
            // Milliseconds divided by 1000 truncate to whole seconds, e.g. 1234567 ms becomes
            // 1234.
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            jsonObject.put("alipay", alipayEntity.getBusOrderCode());
            commitJson = jsonObject.toString();           // 提交校验数据

        } catch (Exception E) {
            E.printStackTrace();
        }
        return commitJson;
    }

    public static String buildWeiXinPayJson(String payCode) {
        String commitJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", UserInfoSp.getInstance().getUid());
            jsonObject.put("code", payCode);
            jsonObject.put("option", 1);
            jsonObject.put("paytype", 4);
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            jsonObject.put("weixin", payCode);
            commitJson = jsonObject.toString();           // 提交校验数据

        } catch (Exception E) {
            E.printStackTrace();
        }
        return commitJson;
    }

    /**
     * Matches buildWeiXinPayJson except for option 0 and no "weixin" key.
     */
    public static String buildCancleWeiXinPayJson(String payCode) {
        String commitJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", UserInfoSp.getInstance().getUid());
            jsonObject.put("code", payCode);
            jsonObject.put("option", 0);
            jsonObject.put("paytype", 4);
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            commitJson = jsonObject.toString();           // 提交校验数据

        } catch (Exception E) {
            E.printStackTrace();
        }
        return commitJson;
    }

    /**
     * Matches buildAlipayJson except for option 0 and no "alipay" key.
     */
    public static String buildCancleAliPayJson(AlipayEntity alipayEntity) {
        String commitJson = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", UserInfoSp.getInstance().getUid());
            jsonObject.put("code", alipayEntity.getBusOrderCode());
            jsonObject.put("option", 0);
            jsonObject.put("paytype", 3);
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            commitJson = jsonObject.toString();           // 提交校验数据
        } catch (Exception E) {
            E.printStackTrace();
        }
        return commitJson;
    }


}
