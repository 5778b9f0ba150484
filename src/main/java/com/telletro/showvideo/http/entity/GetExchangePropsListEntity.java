/*
 * Holds one item of the exchange-props list as six strings: propid, prop_url, propname, propdes,
 * propprice_des and propprice. It parcels them by position, and createFromParcel reads them back
 * in write order into a new instance. GetExchangePropsListRs keeps these in its list field.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetExchangePropsListEntity implements Parcelable {
	public String propid;
	public String prop_url;
	public String propname;
	public String propdes;
	public String propprice_des;
	public String propprice;
	

		@Override
		public int describeContents() {
			return 0;
		}

		// 解包跟封包的顺序要一致
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Position is the only link to the reader: propid is the first string read back and
			// propprice the sixth.
			dest.writeString(propid);
			dest.writeString(prop_url);
			dest.writeString(propname);
			dest.writeString(propdes);
			dest.writeString(propprice_des);
			dest.writeString(propprice);
		}

		public static final Creator<GetExchangePropsListEntity> CREATOR = new Creator<GetExchangePropsListEntity>() {
			@Override
			public GetExchangePropsListEntity[] newArray(int size) {
				return new GetExchangePropsListEntity[size];
			}

			@Override
			public GetExchangePropsListEntity createFromParcel(Parcel source) {
				GetExchangePropsListEntity entity = new GetExchangePropsListEntity();
				entity.propid = source.readString();
				entity.prop_url = source.readString();
				entity.propname = source.readString();
				entity.propdes = source.readString();
				entity.propprice_des = source.readString();
				entity.propprice = source.readString();
				return entity;
			}
		};
	}
