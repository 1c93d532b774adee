package com.calbezo.yingxuetang.utils.AliPay;

import java.util.Map;

/**
 * The result map returned by the Alipay pay call ("resultStatus", "result").
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
