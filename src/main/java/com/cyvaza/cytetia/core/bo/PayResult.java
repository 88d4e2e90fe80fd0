/*
 * Copies just resultStatus from a payment result map and drops every other key.
 */
package com.cyvaza.cytetia.core.bo;

import java.util.Map;

/**
 * 支付宝支付结果, 由 PayTask.payV2 返回的 map 构造
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
