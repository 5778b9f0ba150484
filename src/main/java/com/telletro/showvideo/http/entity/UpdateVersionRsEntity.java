/*
 * Parcelable holder of fourteen strings whose meanings the field comments give. writeToParcel
 * writes them in declaration order, and CREATOR reads them back one by one, in that same order,
 * into an instance made with the default constructor.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateVersionRsEntity implements Parcelable {
	public String version;//最新版本号
	public String update;//版本更新
	public String url;//地址
	public String descri;//版本更新description，不是JSONArray
	//对话框升级信息
	public String dialog_des;
	public String isblack;//是否弹框
	public String islimit;//是否限制提现
	public String isblackdes;//弹框内容
	//青少年模式提示
	public String youngtype;// 1 弹框  2  吐司
	public String youngdes;//提示内容

	public String ispolicydialog; //1 展示，其他不展示
	public String policytitle;//弹框标题
	public String policycontent;//弹窗内容

	public String isNewVersion;//0编译版本  1编辑内部版本 2编译正式版本

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel is read by position, so this sequence is the format. A new field must be
		// written and read at the same place in both methods, or every later field shifts by one.
		dest.writeString(version);
		dest.writeString(update);
		dest.writeString(url);
		dest.writeString(descri);
		dest.writeString(dialog_des);
		dest.writeString(isblack);
		dest.writeString(islimit);
		dest.writeString(isblackdes);
		dest.writeString(youngtype);
		dest.writeString(youngdes);
		dest.writeString(ispolicydialog);
		dest.writeString(policytitle);
		dest.writeString(policycontent);
		dest.writeString(isNewVersion);
	}

	public static final Parcelable.Creator<UpdateVersionRsEntity> CREATOR = new Parcelable.Creator<UpdateVersionRsEntity>() {
		@Override
		public UpdateVersionRsEntity createFromParcel(Parcel source) {
			// For example, if isNewVersion were written before policycontent but read after it,
			// each field would receive the other's value.
			UpdateVersionRsEntity versionRsEntity = new UpdateVersionRsEntity();
			versionRsEntity.version=source.readString();
			versionRsEntity.update=source.readString();
			versionRsEntity.url=source.readString();
			versionRsEntity.descri=source.readString();
			versionRsEntity.dialog_des=source.readString();
			versionRsEntity.isblack=source.readString();
			versionRsEntity.islimit=source.readString();
			versionRsEntity.isblackdes=source.readString();
			versionRsEntity.youngtype=source.readString();
			versionRsEntity.youngdes=source.readString();
			versionRsEntity.ispolicydialog=source.readString();
			versionRsEntity.policytitle=source.readString();
			versionRsEntity.policycontent=source.readString();
			versionRsEntity.isNewVersion=source.readString();
			return versionRsEntity;
		}

		@Override
		public UpdateVersionRsEntity[] newArray(int size) {
			return new UpdateVersionRsEntity[size];
		}
	};
}
