/*
 * Describes one car entry in a personal car list: string fields for ids, images, value, purchase
 * and switch state and level texts, plus two lists of AnimTrailEntity and OrderTimeEntity items.
 * Parcelable support writes and reads the eleven leading strings, then the two typed lists, then
 * four trailing strings. Both methods walk that same sequence. Inserting or moving a field in one
 * without the other shifts every later read.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetCCarListV8Entity implements Parcelable {
	public String carid;
	public String cargrowvalue;
	public String carimage;
	public String carbimage;
	public String carvalue;
	public String isadd;
	public String buystate;
	public String isswitch;
	public String switchdes;

	public String carname;
	public String buystatedes;

	/**
	 * Both lists start empty so createFromParcel can call readTypedList on them; readTypedList
	 * fills an existing list rather than creating one.
	 */
	public ArrayList<AnimTrailEntity> caranimlist = new ArrayList<AnimTrailEntity>();

	public ArrayList<OrderTimeEntity> tlist = new ArrayList<OrderTimeEntity>();

	public String ogrowdes;
	public String cgrowdes;
	public String oLeveldes;
	public String cLeveldes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(carid);
		dest.writeString(cargrowvalue);
		dest.writeString(carimage);
		dest.writeString(carbimage);
		dest.writeString(carvalue);
		dest.writeString(isadd);
		dest.writeString(buystate);
		dest.writeString(isswitch);
		dest.writeString(switchdes);
		dest.writeString(carname);
		dest.writeString(buystatedes);
		// writeTypedList writes the element count and then each element through its own
		// writeToParcel, so the element classes' formats become part of this one.
		dest.writeTypedList(caranimlist);
		dest.writeTypedList(tlist);
		dest.writeString(ogrowdes);
		dest.writeString(cgrowdes);
		dest.writeString(oLeveldes);
		dest.writeString(cLeveldes);
	}

	public static final Parcelable.Creator<GetCCarListV8Entity> CREATOR = new Parcelable.Creator<GetCCarListV8Entity>() {

		@Override
		public GetCCarListV8Entity createFromParcel(Parcel source) {
			// The implicit constructor runs the field initialisers, which gives readTypedList the
			// non-null lists it needs.
			GetCCarListV8Entity rs = new GetCCarListV8Entity();
			rs.carid = source.readString();
			rs.cargrowvalue = source.readString();
			rs.carimage = source.readString();
			rs.carbimage = source.readString();
			rs.carvalue = source.readString();
			rs.isadd = source.readString();
			rs.buystate = source.readString();
			rs.isswitch = source.readString();
			rs.switchdes = source.readString();
			rs.carname = source.readString();
			rs.buystatedes = source.readString();
			// Each list is read with the CREATOR of the same element class that writeTypedList
			// used; a mismatched CREATOR would misread this list and every field after it.
			source.readTypedList(rs.caranimlist, AnimTrailEntity.CREATOR);
			source.readTypedList(rs.tlist, OrderTimeEntity.CREATOR);
			// The four level and growth texts come after the lists, as in writeToParcel.
			rs.ogrowdes = source.readString();
			rs.cgrowdes = source.readString();
			rs.oLeveldes = source.readString();
			rs.cLeveldes = source.readString();
			return rs;
		}

		@Override
		public GetCCarListV8Entity[] newArray(int size) {
			return new GetCCarListV8Entity[size];
		}

	};
}
