/*
 * Fixed set of four currency codes; value() returns a three-letter string equal to the constant's
 * name.
 */
package com.aldalin.dlpaysdk.dao;

public enum Currency {
	/**
	 * 人民币
	 */
    CNY("CNY"),
    /**
     * 美元
     */
    USD("USD"),
    /**
     * 欧元
     */
    EUR("EUR"),
    /**
     * 港币
     */
    HKD("HKD");
    
    private String _value;
    
    public String value() {
        return _value;
    }
    
    private Currency(String value) {
        this._value = value;
    }
}
