/*
 * Reply wrapper with result, msg and an AGInfoRsEntity in key; writeToParcel writes result then
 * msg and CREATOR reads them back in that order, leaving key out of the Parcel form.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工会详情回复包数据
 */
public class AGInfoRs implements Parcelable{
	
	/** 请求是否成功("200":成功,其它:失败)**/
	public String result;
	public String msg;
	/**
	 * A copy made through CREATOR has this null.
	 */
	public AGInfoRsEntity key;
	 
    @Override  
    public int describeContents() {  
        return 0;  
    }  
      
    @Override  
    public void writeToParcel(Parcel dest, int flags) {  
        dest.writeString(result);  
        dest.writeString(msg);  
    }  
    
    public static final Creator<AGInfoRs> CREATOR = new Creator<AGInfoRs>()  
    {  
        @Override  
        public AGInfoRs createFromParcel(Parcel source)  
        {  
        	// Default constructor, then the fields in write order.
        	AGInfoRs c = new AGInfoRs();  
        	c.result= source.readString();
        	c.msg= source.readString();
            return c;  
        }  
      
        @Override  
        public AGInfoRs[] newArray(int size)  
        {  
            return new AGInfoRs[size];  
        }  
    }; 
	
}
