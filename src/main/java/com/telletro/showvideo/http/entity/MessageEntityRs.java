/*
 * Message record whose string fields describe text, sender, room, application and dialog details,
 * passed between Android components as a Parcelable. writeToParcel flattens an int _id followed by
 * 62 strings, and CREATOR builds a new instance and reads them back in that same sequence. The two
 * sequences carry no names or tags, so position alone decides which value lands in which field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 	   返回的消息字段详情 MessageEntityRs
 * 
 */
public class MessageEntityRs implements Parcelable {

	/**
	 * Primitive int, so an unset value travels as 0 rather than null; it is the only field written
	 * with writeInt.
	 */
	public int _id; // 数据库中自动递增的ID
	public String userid; // 用户ID
	public String headiconurl; // 用户的头像地址
	public String sid; //消息服务器产生的ID
	public String pid; // 推荐消息的ID值
	public String aid; //回复信息用户的ID，也就是redis数据库中的score
	public String title; //消息 的标题，如果没有设置，将显示长的消息内容
	public String content; // 消息服务器投递的消息内容
	public String spcontent; // 特殊消息内容
	public String talentlevel;//用户的魅力等级
	public String richeslevel; // 用户的财富等级
	public String experiencelevel; // 用户的经验等级
	/**
	 * read and type are strings, so code comparing them must use string values such as "0" and "1"
	 * rather than ints.
	 */
	public String read; // 消息是已发送还是接收的，已发送的为0  接收的为1
	public String type; //用户消息的类型，0为已发送，1为接收
	public String time; // 用户发送或者是接收消息的时间
	public String systemtime; // 系统过滤后的实际本地时间
	public String mid; //是否是自己管理的房间
	public String isdetails; //是否需要跳转网页，0表示仅显示，否则跳转网页
	public String detailsdes; // 如果需要跳转，详情的描述
	public String friendid;//操作者新添加好友的ID
	public String mtype;//推送消息类型
	public String url; //聊天文本中的URL
	public String url_text; //键值的文本说明
	public String roomid; //进入房间的房间号码
	public String roomVedioLink;//进入房间的标志
	public String roomisonline; //房间主播的主播状态，图标换成不同的状态
	public String roomname; //房间名称或者用户姓名
	public String roomricheslevel; //主播的财富等级
	public String roomtalentlevel; //主播的魅力等级
	public String roomheadiconurl; //房主头像地址
	public String roomrole; //房间标题，固定的不变的
	public String roomimage; //房间截图，实时截图
	public String roomtype; //房间分类
	public String ranktype; //排名的类型，日排行，周排行
	public String rankposition; //推荐的排名
	public String sku; // 平台标识ID
	public String pcount; // 下一分页总数，小于它加载就到了首页
	public String groupid; // 家族标识ID
	public String count; //管理员剩余的审核信息数量
	public String d_headurl; // 申请者的头像地址
	public String d_username; // 申请者的昵称
	public String d_type; // 申请和回复的消息
	public String d_des; // 申请事件描述
	public String d_did; // 需要约战的ID
	public String d_pid; // 费用的ID
	public String d_delete; // 是否是约单中的一条
	public String d_time;//发起时间
	public String ok_text;//确定按钮
	public String cancel_text;//取消按钮
	public String dynamicjson; //跳转
	public String dialog_isshow; //提交判断
	public String dialog_title;//弹窗标题
	public String dialog_content;//弹窗内容
	public String dialog_ok;//弹窗确定
	public String dialog_cancel;//弹窗取消
	public String isself; //是否是当前activity发送的
	public String category; //判断是图片 视频 音频
	public String carname; //座驾名字
	public String specialdialogjson; //弹窗
	public String sign; //是否是默认图片
	public String des; //回复按钮文字
	public String okjson; //0关闭消息盒子
	public String menutype; //是否显示菜单
	public String medalmark; //是否显示勋章
	
	/**
	 * CREATOR is the static field the Android framework looks up to rebuild instances from a
	 * parcel; it must stay public static final under this name.
	 */
	public static final Creator<MessageEntityRs> CREATOR = new Creator<MessageEntityRs>() {
		
		@Override
		public MessageEntityRs createFromParcel(Parcel source) {
			// Builds the result on a new instance from the no-argument constructor and fills it
			// field by field.
			MessageEntityRs entity=new MessageEntityRs();
			// The first read must be readInt because writeToParcel begins with writeInt(_id);
			// reading a string here would misalign all 62 later values.
			entity._id=source.readInt();
			entity.userid=source.readString();
			entity.headiconurl=source.readString();
			entity.sid=source.readString();
			entity.pid=source.readString();
			entity.aid=source.readString();
			entity.title=source.readString();
			entity.content=source.readString();
			entity.spcontent=source.readString();
			// talentlevel comes before richeslevel in both methods; swapping this pair on only one
			// side exchanges the two levels silently, since both are strings.
			entity.talentlevel=source.readString();
			entity.richeslevel=source.readString();
			entity.experiencelevel=source.readString();
			entity.read=source.readString();
			entity.type=source.readString();
			entity.time=source.readString();
			entity.systemtime=source.readString();
			entity.mid=source.readString();
			entity.isdetails=source.readString();
			entity.detailsdes=source.readString();
			entity.friendid=source.readString();
			entity.mtype=source.readString();
			entity.url=source.readString();
			entity.url_text=source.readString();
			// The room group, roomid through roomtype, is read as one contiguous run of ten
			// strings matching the write side.
			entity.roomid=source.readString();
			entity.roomVedioLink=source.readString();
			entity.roomisonline=source.readString();
			entity.roomname=source.readString();
			entity.roomricheslevel=source.readString();
			entity.roomtalentlevel=source.readString();
			entity.roomheadiconurl=source.readString();
			entity.roomrole=source.readString();
			entity.roomimage=source.readString();
			entity.roomtype=source.readString();
			entity.ranktype=source.readString();
			entity.rankposition=source.readString();
			entity.sku=source.readString();
			entity.pcount=source.readString();
			entity.groupid=source.readString();
			entity.count=source.readString();
			// The d_ fields follow count as a run of eight strings; a new d_ field must be
			// inserted at the same position in writeToParcel.
			entity.d_headurl=source.readString();
			entity.d_username=source.readString();
			entity.d_type=source.readString();
			entity.d_des=source.readString();
			entity.d_did=source.readString();
			entity.d_pid=source.readString();
			entity.d_delete=source.readString();
			entity.d_time=source.readString();
			entity.ok_text=source.readString();
			entity.cancel_text=source.readString();
			entity.dynamicjson=source.readString();
			// dialog_isshow through dialog_cancel are five strings read as a block; a null written
			// on the other side is read back as null, not as an empty string.
			entity.dialog_isshow=source.readString();
			entity.dialog_title=source.readString();
			entity.dialog_content=source.readString();
			entity.dialog_ok=source.readString();
			entity.dialog_cancel=source.readString();
			entity.isself=source.readString();
			entity.category=source.readString();
			entity.carname=source.readString();
			entity.specialdialogjson=source.readString();
			entity.sign=source.readString();
			entity.des=source.readString();
			entity.okjson=source.readString();
			// menutype is the last value read; fields appended to the class must be added after it
			// here and after writeString(menutype) in writeToParcel.
			entity.menutype=source.readString();

			return entity;
		}
		
		@Override
		public MessageEntityRs[] newArray(int size) {
			// Used by the framework to size arrays of parcelled messages; the entries start as
			// null.
			return new MessageEntityRs[size];
		}
	};
	
	
	@Override
	public int describeContents() {
		// Zero tells the framework that the flattened form holds no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Writes in the exact order that createFromParcel reads; null strings are accepted and
		// written as null, so no field needs a default before parcelling.
		dest.writeInt(_id);
		dest.writeString(userid);
		dest.writeString(headiconurl);
		dest.writeString(sid);
		dest.writeString(pid);
		dest.writeString(aid);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(spcontent);
		dest.writeString(talentlevel);
		dest.writeString(richeslevel);
		dest.writeString(experiencelevel);
		dest.writeString(read);
		dest.writeString(type);
		dest.writeString(time);
		dest.writeString(systemtime);
		dest.writeString(mid);
		dest.writeString(isdetails);
		dest.writeString(detailsdes);
		dest.writeString(friendid);
		dest.writeString(mtype);
		dest.writeString(url);
		dest.writeString(url_text);
		dest.writeString(roomid);
		dest.writeString(roomVedioLink);
		dest.writeString(roomisonline);
		dest.writeString(roomname);
		dest.writeString(roomricheslevel);
		dest.writeString(roomtalentlevel);
		dest.writeString(roomheadiconurl);
		dest.writeString(roomrole);
		dest.writeString(roomimage);
		dest.writeString(roomtype);
		dest.writeString(ranktype);
		dest.writeString(rankposition);
		dest.writeString(sku);
		dest.writeString(pcount);
		dest.writeString(groupid);
		dest.writeString(count);
		dest.writeString(d_headurl);
		dest.writeString(d_username);
		dest.writeString(d_type);
		dest.writeString(d_des);
		dest.writeString(d_did);
		dest.writeString(d_pid);
		dest.writeString(d_delete);
		dest.writeString(d_time);
		dest.writeString(ok_text);
		dest.writeString(cancel_text);
		dest.writeString(dynamicjson);
		dest.writeString(dialog_isshow);
		dest.writeString(dialog_title);
		dest.writeString(dialog_content);
		dest.writeString(dialog_ok);
		dest.writeString(dialog_cancel);
		dest.writeString(isself);
		dest.writeString(category);
		dest.writeString(carname);
		dest.writeString(specialdialogjson);
		dest.writeString(sign);
		dest.writeString(des);
		dest.writeString(okjson);
		dest.writeString(menutype);
	}
}
