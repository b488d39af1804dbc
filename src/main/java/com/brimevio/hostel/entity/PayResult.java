/*
 * Parses the raw pay result text by finding key={ and its closing brace; null input or a missing
 * key leaves that field null.
 */
package com.brimevio.hostel.entity;

/**
 * 支付宝PayTask.pay()返回的结果文本：resultStatus={9000};memo={…};result={…}
 * resultStatus 9000为成功，8000为结果确认中，其它为失败
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * 取key={…}花括号里的内容；没有这一项时为null
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) return null;
        start += prefix.length();
        // Ends at the first "};" after the value, or at the last "}" for the final item: for
        // resultStatus={9000};memo={} the value is "9000".
        int end = content.indexOf("};", start);
        if (end < 0) end = content.lastIndexOf("}");
        // Guards against a last brace found before the value's start, which would make substring
        // throw.
        if (end < start) return null;
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
