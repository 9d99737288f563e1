package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (not served by any registry). It starts nothing outside
 * and pays nothing: every payment answers unpaid, in the SDK's result form with resultStatus 4000
 * (payment failed).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={Alipay is not available in this build};result={}";
    }
}
