/*
 * Holds payment order fields under single-letter names and turns the first thirteen of them into
 * one signed order string of quoted key=value pairs. It also copies all twenty fields through an
 * Android Parcel. getOrderInfo lays out a to l as named pairs, then appends m as the URL-encoded
 * sign value and a fixed sign_type pair. The Parcel methods write and read the fields in
 * declaration order, a to r, then type and paytype.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URLEncoder;

/**阿里支付宝支付信息
 */
public class OrderPayEntity extends BaseRequest implements Parcelable{

    public String a;//partner
    public String b;//商品订单号,订单唯一
    public String c;//商品的标题
    public String d; //商品详情
    public String e;//商品金额
    public String f;//notify_url
    public String g;//service
    public String h;//_input_charset
    public String i;//return_url
    public String j;//payment_type
    public String k;//seller_id
    public String l;//it_b_pay
    public String m;//sign
    public String n;
    public String o;
    public String p;
    public String q;
    public String r;
    public String  type;
    /**
     * 支付方式   1：支付宝
     *           2：微信
     *           3：应用内
     */
    public String paytype;

    /**
     * Builds text such as partner="<a>"&out_trade_no="<b>"&...&it_b_pay="<l>", each value wrapped
     * in double quotes. Only f and i are URL-encoded in this part; all other values go in as they
     * are. A null field is appended as the text null.
     */
    public String getOrderInfo() {
        StringBuilder orderInfo = new StringBuilder();

        // The single-argument URLEncoder.encode uses the platform default charset and throws
        // NullPointerException for a null input, so f, i and m must be non-null when getOrderInfo
        // is called.
        orderInfo.append("partner=\"").append(a).append("\"&out_trade_no=\"")
                .append(b).append("\"&subject=\"")
                .append(c).append("\"&body=\"")
                .append(d).append("\"&total_fee=\"")
                .append(e).append("\"&notify_url=\"")
                .append(URLEncoder.encode(f))
                .append("\"&service=\"").append(g)
                .append("\"&_input_charset=\"").append(h)
                .append("\"&return_url=\"")
                .append(URLEncoder.encode(i))
                .append("\"&payment_type=\"")
                .append(j).append("\"&seller_id=\"")
                .append(k).append("\"&it_b_pay=\"").append(l).append("\"");

        // The sign pair comes after it_b_pay, and sign_type comes last. For example the string
        // ends with ...&it_b_pay="<l>"&sign="<encoded m>"&sign_type="RSA".
        return new String(orderInfo) +
                "&sign=\"" + URLEncoder.encode(m) + "\"&" +
                getSignType();
    }

    /**
     * Fixed pair; the only sign type this class can produce.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order defines the parcel format. createFromParcel reads these twenty strings
        // in the same sequence, so both lists must change together.
        parcel.writeString(this.a);
        parcel.writeString(this.b);
        parcel.writeString(this.c);
        parcel.writeString(this.d);
        parcel.writeString(this.e);
        parcel.writeString(this.f);
        parcel.writeString(this.g);
        parcel.writeString(this.h);
        parcel.writeString(this.i);
        parcel.writeString(this.j);
        parcel.writeString(this.k);
        parcel.writeString(this.l);
        parcel.writeString(this.m);
        parcel.writeString(this.n);
        parcel.writeString(this.o);
        parcel.writeString(this.p);
        parcel.writeString(this.q);
        parcel.writeString(this.r);

        parcel.writeString(this.type);
        parcel.writeString(this.paytype);

    }

    public static final Parcelable.Creator<OrderPayEntity> CREATOR = new Parcelable.Creator<OrderPayEntity>() {
        @Override
        public OrderPayEntity createFromParcel(Parcel parcel) {
            // Rebuilds the entity field by field in the order writeToParcel used; null values
            // survive as null.
            OrderPayEntity entity = new OrderPayEntity();

            entity.a = parcel.readString();
            entity.b = parcel.readString();
            entity.c = parcel.readString();
            entity.d = parcel.readString();
            entity.e = parcel.readString();
            entity.f = parcel.readString();
            entity.g = parcel.readString();
            entity.h = parcel.readString();
            entity.i = parcel.readString();
            entity.j = parcel.readString();
            entity.k = parcel.readString();
            entity.l = parcel.readString();
            entity.m = parcel.readString();
            entity.n = parcel.readString();
            entity.o = parcel.readString();
            entity.p = parcel.readString();
            entity.q = parcel.readString();
            entity.r = parcel.readString();

            entity.type = parcel.readString();
            entity.paytype = parcel.readString();

            return entity;
        }

        public OrderPayEntity[] newArray(int size) {
            return new OrderPayEntity[size];
        }
    };

}
