/*
 * Wraps the reply to a game-coin exchange: result, msg and a nested GameCoinChangeEntity key. Only
 * result and msg pass through the Parcel, written and read in that order, so key is null after
 * createFromParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameCoinChangeRs implements Parcelable {

	public String result;
	public GameCoinChangeEntity key;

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

	public static final Creator<GameCoinChangeRs> CREATOR = new Creator<GameCoinChangeRs>() {
		@Override
		public GameCoinChangeRs createFromParcel(Parcel source) {

			GameCoinChangeRs rs = new GameCoinChangeRs();

			rs.result=source.readString();
			rs.msg=source.readString();
			return rs;
		}

		@Override
		public GameCoinChangeRs[] newArray(int size) {
			return new GameCoinChangeRs[size];
		}
	};
}
