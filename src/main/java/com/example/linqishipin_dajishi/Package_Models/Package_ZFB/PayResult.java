package com.example.linqishipin_dajishi.Package_Models.Package_ZFB;

import java.util.Map;

/**
 * Result map of PayTask.payV2; a null map leaves both fields null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    //9000 支付成功
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
