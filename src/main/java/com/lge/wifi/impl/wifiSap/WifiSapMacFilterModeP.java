/*
 * Carries a WifiSapMacFilterMode across Binder by writing the enum constant's name() as a string
 * and rebuilding the constant from that name with valueOf. A null mode travels as a null string
 * and comes back as null.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiSapMacFilterModeP implements Parcelable
{
	private final WifiSapMacFilterMode mFilterModeValue;

	public WifiSapMacFilterModeP(WifiSapMacFilterMode curFilterModeValue)
	{
		mFilterModeValue = curFilterModeValue;
	}
	
	public WifiSapMacFilterMode getFilterMode()
	{
		return mFilterModeValue;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mFilterModeValue == null ? null :mFilterModeValue.name());
	}

	public static final Parcelable.Creator<WifiSapMacFilterModeP> CREATOR = new Creator<WifiSapMacFilterModeP>()
	{
		@Override
		public WifiSapMacFilterModeP createFromParcel(Parcel in)
		{
			String name=in.readString();
			// valueOf throws IllegalArgumentException if the name matches no constant of the
			// receiving side's enum.
			return new WifiSapMacFilterModeP(name == null ? null : WifiSapMacFilterMode.valueOf(name));
		}

		@Override
		public WifiSapMacFilterModeP[] newArray(int size)
		{
			return new WifiSapMacFilterModeP[size];
		}
	};
};
