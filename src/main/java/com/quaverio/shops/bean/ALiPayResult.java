package com.quaverio.shops.bean;

import android.text.TextUtils;

/**
 * The text Alipay's PayTask.pay answers, in the form
 * "resultStatus={9000};memo={...};result={...}". Only resultStatus is read: "9000" paid,
 * "8000" being confirmed, anything else not paid.
 */
public class ALiPayResult {
    private String resultStatus;

    public ALiPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            }
        }
    }

    // key={value} -> value
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
