/*
 * Carries the reply to a keyword request: a result code, a message and a GetKeyWordsEntity in key.
 * Parceling writes result and then msg, and reads them back in the same order.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetKeyWordsRs implements Parcelable {
      /**
       * key holds a single GetKeyWordsEntity, not a list.
       */
      public GetKeyWordsEntity key;
      public String result;
      public String msg;

      @Override
	public int describeContents() {
		return 0;
	}

      @Override
	public void writeToParcel(Parcel dest, int flags) {
    	  dest.writeString(result);
    	  dest.writeString(msg);
	}

      public static final Parcelable.Creator<GetKeyWordsRs> CREATOR 
      = new Parcelable.Creator<GetKeyWordsRs>() {
    	  public GetKeyWordsRs createFromParcel(Parcel in) {

    		  GetKeyWordsRs info=new GetKeyWordsRs();
    		  info.result = in.readString();
    		  info.msg = in.readString();
    		  return info;
    	  }
    	  public GetKeyWordsRs[] newArray(int size) {
    		  return new GetKeyWordsRs[size];
    	  }
	};
}
