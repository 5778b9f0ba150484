/*
 * Payment type constants whose lowercase code is returned by both value() and toString(), so
 * string concatenation gives the code; for example SHENZHOUFU gives "spcard".
 */
package com.aldalin.dlpaysdk.dao;

public enum PayTypeCode {
    ALIPAY("alipay"),
    WECHAT("wechat"),
    UNIONPAY("unionpay"),
    FASTPAY("fastpay"),
    SHENZHOUFU("spcard");
    private String _value;
    
    public String value() {
        return _value;
    }
    
    public String toString() {
        return _value;
    }
    
    private PayTypeCode(String value) {
        this._value = value;
    }
}
