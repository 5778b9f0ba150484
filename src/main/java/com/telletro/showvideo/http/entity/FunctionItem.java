/*
 * Describes one function entry, with its type, display name, images, links, counts and dialog
 * data, and carries it across a Parcel. writeToParcel emits strings plus two nested Parcelables,
 * returnkey and dialog_key, and createFromParcel reads the same sequence back into a new instance.
 * The nested objects go through writeParcelable, which records their class, and come back through
 * readParcelable with that class's loader. The read order must match the write order item for
 * item, because Parcel reads are positional.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionItem implements Parcelable {
    /*
     * 消息：msg 积分商店：integral 我的资料：myinfo 更多：more 开通VIP：openvip （在线客服：online）
     */
    public String type;
    /*
     * 显示的名字
     */
    public String name;

    public String isauth;

    public String des;
    /*
     * 图片的类型 （逗号拼接）
     */
    public String imagetype;

    public MessageEntityRs returnkey;

    /**
     * Two image strings declared together, written and read one after the other.
     */
    public String bimage, aimage;

    public GetDialogInfoEntity dialog_key;

    public String room_dialog_type;

    public String friendid;

    public String aurl;

    // animation key
    public String animkey;

    /*
     * 页签类型
     */
    public String stasktype;

    // 跳转链接页
    public String url;

    /*
     * 数量
     */
    public String count;


    /*
     *过滤
     */
    public String isshow;

	//私信人的ID
	public String userid;

    public String isclick;
	public String isvisitor;

	public String tasktype;
	public String roomtype_url;
	//房间ID未使用
	public String roomid;
	//是否需要缓存
	public String iscache;
	//龙珠场背景图
	public String dragonbgimg;
	//龙珠火力值排行榜
	public String dragonkillurl;
	public String energyrate;
	//龙珠场火能初始值
	public String dragonenergy;
    /*
	 *活动内容
	 */
	public String activitylist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(isauth);
        dest.writeString(des);
        dest.writeString(imagetype);
        // writeParcelable also accepts a null returnkey, writing a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(returnkey, flags);
        dest.writeString(bimage);
        dest.writeString(aimage);
        dest.writeParcelable(dialog_key, flags);
        dest.writeString(room_dialog_type);
        dest.writeString(friendid);
        dest.writeString(aurl);
        dest.writeString(animkey);
        dest.writeString(stasktype);
        dest.writeString(url);
        dest.writeString(count);
        dest.writeString(isshow);
        dest.writeString(userid);
		// userid is followed directly by roomtype_url, and createFromParcel keeps the same
		// adjacency; a field added here needs a read at the same index.
		dest.writeString(roomtype_url);
		dest.writeString(iscache);
		dest.writeString(dragonbgimg);
		dest.writeString(dragonkillurl);
		dest.writeString(energyrate);
		dest.writeString(dragonenergy);
		dest.writeString(activitylist);
    }

    public static final Creator<FunctionItem> CREATOR = new Creator<FunctionItem>() {
		@Override
		public FunctionItem createFromParcel(Parcel in) {

			FunctionItem item = new FunctionItem();

			item.type=in.readString();
			item.name=in.readString();
			item.isauth=in.readString();
			item.des=in.readString();
			item.imagetype=in.readString();
			// Passing MessageEntityRs's class loader lets readParcelable resolve the class name
			// written by writeParcelable; dialog_key below does the same with GetDialogInfoEntity.
			item.returnkey=in.readParcelable(MessageEntityRs.class.getClassLoader());
			item.bimage=in.readString();
			item.aimage=in.readString();
			item.dialog_key=in.readParcelable(GetDialogInfoEntity.class.getClassLoader());
			item.room_dialog_type=in.readString();
			item.friendid=in.readString();
			item.aurl=in.readString();
			item.animkey=in.readString();
			item.stasktype=in.readString();
			item.url=in.readString();
			item.count=in.readString();
			item.isshow=in.readString();
			item.userid=in.readString();
			item.roomtype_url=in.readString();
			item.iscache=in.readString();
			item.dragonbgimg=in.readString();
			item.dragonkillurl=in.readString();
			item.energyrate=in.readString();
			item.dragonenergy=in.readString();
			item.activitylist=in.readString();
			return item;
		}

		@Override
		public FunctionItem[] newArray(int size) {
			return new FunctionItem[size];
		}
    };
}
