/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk), for this build only: no payment happens here.
 * payV2 answers unpaid, as a user who cancels would: resultStatus "6001". Tests alone may set
 * nextResultStatus (e.g. "9000" for paid); it answers the next payV2 once, then unpaid again.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String UNPAID = "6001";

    public static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? UNPAID : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "user cancelled" : "");
        return result;
    }
}
