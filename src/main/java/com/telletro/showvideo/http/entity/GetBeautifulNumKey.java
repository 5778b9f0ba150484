package com.telletro.showvideo.http.entity;

/**
 * Purchase rules and price for pretty numbers. price and myGolddes stay Strings, for example
 * "3000" and "116.40".
 */
public class GetBeautifulNumKey {
    /**
     * title : 靓号购买说明
     * content : 用户可花费一定的金币选择自己心仪的靓号，支持用户自定义，但应遵守我们的《使用须
     * isbuy : 0
     * price : 3000
     * pricetype : 1
     * pricestyle : 1
     * myGolddes : 116.40
     */

    public String title;
    public String content;
    public String isbuy;
    public String price;
    public String pricetype;
    public String pricestyle;
    public String myGolddes;
    public String sign;
}
