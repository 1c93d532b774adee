package com.calbezo.yingxuetang.utils.AliPay;

import java.util.Map;

/**
 * The result map of an Alipay auth call: like a pay result, plus the result_code read from the
 * "a=b&c=d" result string (quotes removed when removeBrackets is set).
 */
public class AuthResult extends PayResult {
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        super(rawResult);
        if (getResult() != null) {
            for (String pair : getResult().split("&")) {
                if (pair.startsWith("result_code=")) {
                    resultCode = pair.substring("result_code=".length());
                    if (removeBrackets) {
                        resultCode = resultCode.replace("\"", "");
                    }
                }
            }
        }
    }

    public String getResultCode() {
        return resultCode;
    }
}
