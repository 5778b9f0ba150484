/*
 * Holds the outcome of a game-coin exchange as ten strings: balances, counts, command, status and
 * a prompt title and text. They are carried across a Parcel. CREATOR is declared before
 * writeToParcel but reads the fields in exactly the order writeToParcel writes them, from myGold
 * to des, so the two lists must change together.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameCoinChangeEntity implements Parcelable {

	public String myGold; // 游戏币余额
	public String myGameBean; // 游戏币积分
	public String sign;
	public String type;
	public String totalCoin; // 总共有游戏币数量
	public String count; //  转化的游戏币积分数量	
	public String command;
	public String status;
	public String title; //提示的标题
	public String des; //提示的内容

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GameCoinChangeEntity> CREATOR = new Creator<GameCoinChangeEntity>() {
		@Override
		public GameCoinChangeEntity createFromParcel(Parcel source) {

			// Reads into a new instance, one readString per writeString below, in the same order.
			GameCoinChangeEntity entity = new GameCoinChangeEntity();

			entity.myGold=source.readString();
			entity.myGameBean=source.readString();
			entity.sign=source.readString();
			entity.type=source.readString();
			entity.totalCoin=source.readString();
			entity.count=source.readString();
			entity.command=source.readString();
			entity.status=source.readString();
			entity.title=source.readString();
			entity.des=source.readString();
			return entity;
		}

		@Override
		public GameCoinChangeEntity[] newArray(int size) {
			return new GameCoinChangeEntity[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Mirrors createFromParcel above; any field moved here must move there too.
		dest.writeString(myGold);
		dest.writeString(myGameBean);
		dest.writeString(sign);
		dest.writeString(type);
		dest.writeString(totalCoin);
		dest.writeString(count);
		dest.writeString(command);
		dest.writeString(status);
		dest.writeString(title);
		dest.writeString(des);
	}
}
