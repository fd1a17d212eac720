/*
 * Wraps a WifiSapOperationMode so it can pass through Binder. writeToParcel stores the constant's
 * name() string and CREATOR maps it back with valueOf, so both sides need the same enum constants.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiSapOperationModeP implements Parcelable
{
	private final WifiSapOperationMode mOpModeValue;

	public WifiSapOperationModeP(WifiSapOperationMode curOpModeValue)
	{
		mOpModeValue = curOpModeValue;
	}
	
	public WifiSapOperationMode getOpMode()
	{
		return mOpModeValue;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// A null mode is written as a null string, which createFromParcel turns back into a null
		// mode.
		out.writeString(mOpModeValue == null ? null : mOpModeValue.name());
	}

	public static final Parcelable.Creator<WifiSapOperationModeP> CREATOR = new Creator<WifiSapOperationModeP>()
	{
		@Override
		public WifiSapOperationModeP createFromParcel(Parcel in)
		{
			String name=in.readString();
			return new WifiSapOperationModeP(name == null ? null : WifiSapOperationMode.valueOf(name));
		}

		@Override
		public WifiSapOperationModeP[] newArray(int size)
		{
			return new WifiSapOperationModeP[size];
		}
	};
};
