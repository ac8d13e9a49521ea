// Stand-in for the Alipay SDK's PayTask (billing): there is no Alipay here, so payV2 never pays; it
// answers resultStatus "4000" (payment failed). Only test code may set testResultStatus (e.g. "9000")
// to have payV2 answer that status instead.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: a status payV2 answers instead of "4000"; null outside tests. */
    public static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        result.put("resultStatus", status != null ? status : "4000");
        result.put("memo", status != null ? "" : "支付宝不可用");
        result.put("result", "");
        return result;
    }
}
