/*
 * Parcelable holder for the single string field w, so the object can be flattened into an Android
 * Parcel and rebuilt from it. writeToParcel and CREATOR.createFromParcel must handle fields in the
 * same order, because Parcel values are read by position.
 */
package com.telletro.showvideo.xmpp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InitConfWordEntity implements Parcelable
{
    /** 词条 */
    public String w;
    
    /***
     * 
     * @Title: writeToParcel 
     * @Description: 写入
     * @param dest
     * @param flags
     * @return void 
     */
    public void writeToParcel(Parcel dest, int flags) 
    {
        // Parcel.writeString accepts null, so a null w is written and later read back as null.
        dest.writeString(w);
    }
    
    /***
     * 
     * @Title: describeContents 
     * @Description: 描述信息
     * @return int 
     */
    public int describeContents() 
    {
        // Zero declares that the parcelled content holds no file descriptors.
        return 0;
    }
    
    public static final Creator<InitConfWordEntity> CREATOR = new Creator<InitConfWordEntity>() 
    {  
            public InitConfWordEntity createFromParcel(Parcel source) 
            {  
            	InitConfWordEntity vo = new InitConfWordEntity();  
                // Consumes exactly the one string that writeToParcel wrote, leaving the parcel
                // positioned after it.
                vo.w = source.readString();
                return vo;  
            }  

            public InitConfWordEntity[] newArray(int size) 
            {  
                return new InitConfWordEntity[size];  
            }  
    }; 
}
