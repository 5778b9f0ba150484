/*
 * Describes one room entry in a room list: room data, the host user's profile fields, share
 * fields, and a list of ChatroomRsKeyEntity remarks; every field except that list is a string.
 * writeToParcel and CREATOR move most fields through a Parcel in one fixed order. copySelf makes a
 * field-by-field copy, and getChatroomRsEntity returns a new entry filled with fixed literal
 * values.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChatroomRsEntity implements Parcelable {
	
	public String roomname;	
	public String roombg_url;	
	public String roomtype_url;	
	public String game_url;	
	public String url;
	public String game_type;
	public String max_count;
	public String cur_count;	
	public String roomid;
	public String roomimage;
	public String roomVedioLink;
	public String roomisonline;
	public String userid;
	public String username;
	public String usertalentlevel;
	public String userwealthlever;
	public String userpopular;
	public String useralbums;
	public String useronlinetime;
	public String userimage;
	public String useridentity;
	public String count;
	public String address;
	public String rankmark;
	public String groupid;
	public String agshortname;
	public String videotype;
	public  String friendid;
	public  String friendurl;
	public  String tcount;
	public  String medalmark;
	public  String iscache;
	
	public String s_title;
	public String s_content;
	public String s_image;
	public String s_url;
	public String distance;
	public String roomdes;
	public String roomdes_bg;
	public String f_roomVedioLink;
	public String isvballoon; //是否显示直播球
	public String roomtype;

	/**
	 * Created at construction, so it is non-null on every new object; createFromParcel relies on
	 * this, because readTypedList fills this existing list.
	 */
	public ArrayList<ChatroomRsKeyEntity> remarklist = new ArrayList<ChatroomRsKeyEntity>();
	
	
	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 38 strings in a fixed order that starts with roomid rather than following declaration
	 * order, then remarklist. createFromParcel must read the same sequence exactly. For example,
	 * if one extra writeString were added before roomname only here, roomname would receive that
	 * value and every later field would be off by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomid);
		dest.writeString(roomimage);
		dest.writeString(roomVedioLink);
		dest.writeString(roomisonline);
		dest.writeString(userid);
		dest.writeString(username);		
		dest.writeString(usertalentlevel);
		dest.writeString(userwealthlever);
		dest.writeString(userpopular);
		dest.writeString(useralbums);
		dest.writeString(useronlinetime);
		dest.writeString(userimage);
		dest.writeString(useridentity);
		dest.writeString(count);
		dest.writeString(address);
		dest.writeString(rankmark);
		dest.writeString(groupid);
		dest.writeString(agshortname);
		dest.writeString(videotype);
		dest.writeString(friendid);
		dest.writeString(friendurl);
		dest.writeString(tcount);
		dest.writeString(medalmark);
		
		dest.writeString(roomname);	
		dest.writeString(roombg_url);
		dest.writeString(roomtype_url);
		dest.writeString(game_url);
		dest.writeString(url);
		dest.writeString(game_type);
		dest.writeString(max_count);
		dest.writeString(cur_count);
		dest.writeString(iscache);
		
		dest.writeString(s_title);
		dest.writeString(s_content);
		dest.writeString(s_image);
		dest.writeString(s_url);
		dest.writeString(f_roomVedioLink);
		dest.writeString(isvballoon);
		
		// writeTypedList writes the element count followed by each ChatroomRsKeyEntity. distance,
		// roomdes, roomdes_bg and roomtype are not in the parcel, so they are null after
		// unparcelling.
		dest.writeTypedList(remarklist);
	}
	

    /**
     * Copies all 42 string fields one by one into a new entity, so unlike a parcel round trip it
     * keeps distance, roomdes, roomdes_bg and roomtype. remarklist is not copied; the copy keeps
     * the empty list from its own field initialiser.
     */
    public  ChatroomRsEntity copySelf(){
        ChatroomRsEntity selfEntity = new ChatroomRsEntity();
        selfEntity.roomname = this.roomname;
        selfEntity.roombg_url = this.roombg_url;
        selfEntity.roomtype_url = this.roomtype_url;
        selfEntity.game_url = this.game_url;
        selfEntity.url = this.url;
        selfEntity.game_type = this.game_type;
        selfEntity.max_count = this.max_count;
        selfEntity.cur_count = this.cur_count;
        selfEntity.roomid = this.roomid;
        selfEntity.roomimage = this.roomimage;
        selfEntity.roomVedioLink = this.roomVedioLink;
        selfEntity.roomisonline = this.roomisonline;
        selfEntity.userid = this.userid;
        selfEntity.username	= this.username;
        selfEntity.usertalentlevel = this.usertalentlevel;
        selfEntity.userwealthlever = this.userwealthlever;
        selfEntity.userpopular = this.userpopular;
        selfEntity.useralbums = this.useralbums;
        selfEntity.useronlinetime = this.useronlinetime;
        selfEntity.userimage = this.userimage;
        selfEntity.useridentity = this.useridentity;
        selfEntity.count = this.count;
        selfEntity.address = this.address;
        selfEntity.rankmark = this.rankmark;
        selfEntity.groupid = this.groupid;
        selfEntity.agshortname = this.agshortname;
        selfEntity.videotype = this.videotype;
        selfEntity.friendid = this.friendid;
        selfEntity.friendurl = this.friendurl;
        selfEntity.tcount = this.tcount;
        selfEntity.medalmark = this.medalmark;
		selfEntity.iscache = this.iscache;
		selfEntity.s_title = this.s_title;
		selfEntity.s_content = this.s_content;
		selfEntity.s_image = this.s_image;
		selfEntity.s_url = this.s_url;
		selfEntity.distance = this.distance;
		selfEntity.roomdes=this.roomdes;
		selfEntity.roomdes_bg=this.roomdes_bg;
		selfEntity.f_roomVedioLink = this.f_roomVedioLink;
		selfEntity.isvballoon = this.isvballoon;
		selfEntity.roomtype=this.roomtype;
        return selfEntity;
    }
	
	public static final Parcelable.Creator<ChatroomRsEntity> CREATOR = new Creator<ChatroomRsEntity>() {
		@Override
		public ChatroomRsEntity[] newArray(int size) {
			return new ChatroomRsEntity[size];
		}

		// Reads back in writeToParcel's order: the 23 room and user strings from roomid to
		// medalmark, then the 9 from roomname to iscache, then the 6 share and flag strings, then
		// remarklist.
		@Override
		public ChatroomRsEntity createFromParcel(Parcel in) {
		    ChatroomRsEntity d = new ChatroomRsEntity();
			d.roomid = in.readString();
			d.roomimage = in.readString();
			d.roomVedioLink = in.readString();
			d.roomisonline = in.readString();
			d.userid = in.readString();
			d.username = in.readString();		
			d.usertalentlevel = in.readString();
			d.userwealthlever = in.readString();
			d.userpopular = in.readString();
			d.useralbums = in.readString();
			d.useronlinetime = in.readString();
			d.userimage = in.readString();
			d.useridentity = in.readString();
			d.count = in.readString();
			d.address = in.readString();
			d.rankmark = in.readString();
			d.groupid = in.readString();
			d.agshortname = in.readString();
			d.videotype = in.readString();
			d.friendid = in.readString();
			d.friendurl = in.readString();
			d.tcount = in.readString();
			d.medalmark = in.readString();
			
			d.roomname = in.readString();	
			d.roombg_url = in.readString();
			d.roomtype_url = in.readString();
			d.game_url = in.readString();
			d.url = in.readString();
			d.game_type = in.readString();
			d.max_count = in.readString();	
			d.cur_count = in.readString();
			d.iscache = in.readString();
			
			d.s_title = in.readString();
			d.s_content = in.readString();
			d.s_image = in.readString();
			d.s_url = in.readString(); 
			d.f_roomVedioLink = in.readString();
			d.isvballoon = in.readString();
			
			// ChatroomRsKeyEntity.CREATOR builds each remark element, and they go into the list
			// that d's field initialiser created.
			in.readTypedList(d.remarklist, ChatroomRsKeyEntity.CREATOR);
			return d;
		}
	};

	/**
	 * Ignores this object's fields and returns a new entity with fixed literal values for the
	 * room, host, share and description fields. roomtype and remarklist stay at their defaults
	 * (null and an empty list).
	 */
	public ChatroomRsEntity getChatroomRsEntity() {
		ChatroomRsEntity data = new ChatroomRsEntity();
		data.roomname = "随意";
		data.roombg_url = "http://203.0.113.10:10001/page/head/10126/10126-20140618134908.jpg?x-oss-process=image/resize,m_fill,h_1080,w_1080";
		data.roomtype_url = "";
		data.game_url = "";
		data.url = "";
		data.game_type = "";
		data.max_count = "";
		data.cur_count = "";
		data.roomid = "16894";
		data.roomimage =  "http://203.0.113.10:10001/page/head/10126/10126-20140618134908.jpg?x-oss-process=image/resize,m_fill,h_1080,w_1080";
		data.roomVedioLink = "http://ivi.bupt.edu.cn/hls/cctv6hd.m3u8";
		data.roomisonline = "1";
		data.userid = "10155";
		data.username = "10155示例主播";
		data.usertalentlevel = "6";
		data.userwealthlever = "8";
		data.userpopular = "0";
		data.useralbums = "哦哦可以";
		data.useronlinetime = "1532880000000";
		data.userimage =  "http://203.0.113.10:10001/page/head/10161/10161-h3.jpg?x-oss-process=image/resize,m_fill,h_100,w_100";
		data.useridentity = "1@xx1200@yy@@@@1@@@@@@11003@@@@@@";
		data.count = "260";
		data.address = "";
		data.rankmark = "1-0-0-0-0";
		data.groupid = "";
		data.agshortname = "";
		data.videotype = "";
		data.friendid = "";
		data.friendurl = "";
		data.tcount = "20";
		data.medalmark = "11003";
		data.iscache = "";
		data.s_title = "mememe";
		data.s_content = "优艺直播示例";
		data.s_image = "http://203.0.113.10:10001/page/room/10240/10240-20140701201402.jpg";
		data.s_url = "http://share.example/10239";
		data.distance = "5km";
		// roomdes is given as an HTML font fragment with a colour, not as plain text.
		data.roomdes = "<font color='#ffffff'>好声音</font>";
		data.roomdes_bg = "";
		data.f_roomVedioLink = "";
		data.isvballoon = "";

		return data;
	}
	
}
