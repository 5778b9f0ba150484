/*
 * Parcelable bean that holds nine string fields of a login response, with plain getters and
 * setters. writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel reads
 * them back in exactly that sequence. Parcel values are positional, so adding, removing or
 * reordering a field means changing both lists together; otherwise every later field is read into
 * the wrong slot.
 */
package com.telletro.showvideo.xmpp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginRs implements Parcelable
{
	/**
	 * Every value is stored as a String, including ones whose names read like ports, lengths or
	 * intervals, so any numeric parsing is left to callers.
	 */
	private String Result;
	private String Fps_ip;
	private String Fps_port;
	private String msgLen;
	private String hislen;
	private String grouphismsglen;
	private String groupshowmsglen;
	private String heart_Interval;
	private String Meet_Interval;
	
	/***
	 * 
	 * @Title: getResult 
	 * @Description: 返回结果
	 * @return String
	 */
	public String getResult() 
	{
		return Result;
	}
	
	public void setResult(String result) 
	{
		Result = result;
	}
	
	public String getFps_ip() 
	{
		return Fps_ip;
	}
	
	public void setFps_ip(String fps_ip) 
	{
		Fps_ip = fps_ip;
	}
	
	public String getFps_port() 
	{
		return Fps_port;
	}
	
	public void setFps_port(String fps_port) 
	{
		Fps_port = fps_port;
	}
	
	public String getMsgLen() 
	{
		return msgLen;
	}
	
	public void setMsgLen(String msgLen) 
	{
		this.msgLen = msgLen;
	}
	
	public String getHislen() 
	{
		return hislen;
	}
	
	public void setHislen(String hislen) 
	{
		this.hislen = hislen;
	}

	public String getGrouphismsglen() 
	{
		return grouphismsglen;
	}

	public void setGrouphismsglen(String grouphismsglen) 
	{
		this.grouphismsglen = grouphismsglen;
	}

	public String getGroupshowmsglen() 
	{
		return groupshowmsglen;
	}

	public void setGroupshowmsglen(String groupshowmsglen) 
	{
		this.groupshowmsglen = groupshowmsglen;
	}

	public String getHeart_Interval() 
	{
		return heart_Interval;
	}

	public void setHeart_Interval(String heart_Interval) 
	{
		this.heart_Interval = heart_Interval;
	}

	public String getMeet_Interval() 
	{
		return Meet_Interval;
	}

	public void setMeet_Interval(String meet_Interval) 
	{
		Meet_Interval = meet_Interval;
	}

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
		// This is the parcel order and must match createFromParcel field for field; a null field
		// is written as null and comes back as null.
		dest.writeString(Result);
		dest.writeString(Fps_ip);
		dest.writeString(Fps_port);
		dest.writeString(msgLen);
		dest.writeString(hislen);
		dest.writeString(grouphismsglen);
		dest.writeString(groupshowmsglen);
		dest.writeString(heart_Interval);
		dest.writeString(Meet_Interval);
	}
	
	/***
	 * 
	 * @Title: describeContents 
	 * @Description: 描述信息
	 * @return int 
	 */
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * The platform uses this static CREATOR to rebuild LoginRs instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<LoginRs> CREATOR = new Parcelable.Creator<LoginRs>()
	{
		public LoginRs createFromParcel(Parcel source)
		{
			// Fields are assigned directly, not through the setters. Each readString takes the
			// next value in the order writeToParcel wrote it.
			LoginRs rs = new LoginRs();
			rs.Result = source.readString();
			rs.Fps_ip = source.readString();
			rs.Fps_port = source.readString();
			rs.msgLen = source.readString();
			rs.hislen = source.readString();
			rs.grouphismsglen = source.readString();
			rs.groupshowmsglen = source.readString();
			rs.heart_Interval = source.readString();
			rs.Meet_Interval = source.readString();
			return rs;
		}

		// Supplies a typed array of the requested size, filled with nulls, when arrays of this
		// type are unparcelled.
		public LoginRs[] newArray(int size)
		{
			return new LoginRs[size];
		}
	};
}
