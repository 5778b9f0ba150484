/*
 * Holds the fields of an OAuth token response and copies them through a Parcel. CREATOR reads the
 * six strings in the order writeToParcel writes them.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetWXAccessTokenRs implements Parcelable{
	
	public String access_token;
	/**
	 * Kept as a String, so any arithmetic on this lifetime needs the caller to parse it first.
	 */
	public String expires_in;
	public String refresh_token;
	public String openid;  
	public String scope;  
	public String unionid;
	
	public static final Parcelable.Creator<GetWXAccessTokenRs> CREATOR = new Creator<GetWXAccessTokenRs>() {
		
		@Override
		public GetWXAccessTokenRs[] newArray(int size) {
			return new GetWXAccessTokenRs[size];
		}
		
		@Override
		public GetWXAccessTokenRs createFromParcel(Parcel source) {
			// The read order access_token, expires_in, refresh_token, openid, scope, unionid must
			// stay identical to writeToParcel below.
			GetWXAccessTokenRs p = new GetWXAccessTokenRs();
			p.access_token=source.readString();
			p.expires_in=source.readString();
			p.refresh_token=source.readString();
			p.openid=source.readString();
			p.scope=source.readString();
			p.unionid=source.readString();
			return p;
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(access_token);
		dest.writeString(expires_in);
		dest.writeString(refresh_token);
		dest.writeString(openid);
		dest.writeString(scope);
		dest.writeString(unionid);
	}
	
}
