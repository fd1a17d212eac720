/*
 * Describes one WFDS service for discovery and carries it across processes as a Parcelable. A
 * service name is paired with a SeekMethod holding search settings or an AdvertiseMethod holding
 * advertise settings. For a seeker or advertiser role, the role constructors fill one of these and
 * leave the other null, and each nested class parcels itself. The outer writeToParcel writes the
 * name and then each nested object through writeParcelable, and CREATOR reads them back in the
 * same order, so the write and read orders must stay matched. The copy constructor builds new
 * nested objects, so a copy can be changed without touching its source.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class describing how a WFDS service is advertised or searched for.
 *
 */
public class WfdsDiscoveryMethod implements Parcelable {

    // Values for "role"
    public static final int WFDS_ADVERTISER = 0x01;
    /**
     * Passing any role other than these two to a role constructor leaves both nested objects null.
     */
    public static final int WFDS_SEEKER     = 0x02;

	// Values for "search_method"
	public static final int WFDS_PREFIX_SEARCH_METHOD = 0x00;
	/**
	 * SeekMethod defaults to the exact search method.
	 */
	public static final int WFDS_EXACT_SEARCH_METHOD  = 0x01;
	
	// Value for "accept_method"
	public static final int WFDS_USER_DEFERRED_ACCEPT_METHOD = 0x00;
	/**
	 * AdvertiseMethod defaults to user-deferred acceptance.
	 */
	public static final int WFDS_USER_AUTO_ACCEPT_METHOD     = 0x01;
	
	// Value for "service_status"
	public static final int WFDS_ADVERTISE_NOT_AVAILABLE_STATE = 0x00;
	public static final int WFDS_ADVERTISE_AVAILABLE_STATE     = 0x01;
	/**
	 * AdvertiseMethod defaults to the available state.
	 */
	public static final int WFDS_ADVERTISE_NOT_DEFINED_STATE   = 0x02;

	/**
	 * These public fields are read directly by WfdsDiscoveryStore; a null mSeekMethod or
	 * mAdvertiseMethod means that side is not in use.
	 */
	public String mServiceName;
	public SeekMethod mSeekMethod;
	public AdvertiseMethod mAdvertiseMethod;
	
	/**
	 * Used only by the no-argument constructor, which CREATOR also calls before overwriting the
	 * name from the parcel.
	 */
	private static final String WFDS_DEFAULT_SERVICE_NAME = "com.lge.wfds.send";

	/**
	 * Both nested objects stay null here.
	 */
	public WfdsDiscoveryMethod() {
		mServiceName = WFDS_DEFAULT_SERVICE_NAME;
	}
	
	/**
	 * The role chooses which nested object is created with its defaults; its id stays -1 until
	 * set.
	 */
	public WfdsDiscoveryMethod(String serviceName, int role) {
		mServiceName = serviceName;
		if (role == WFDS_SEEKER) {
			mSeekMethod = new SeekMethod();
			mAdvertiseMethod = null;
		} else if (role == WFDS_ADVERTISER) {
			mSeekMethod = null;
			mAdvertiseMethod = new AdvertiseMethod();
		}
	}
	
	/**
	 * Only the nested object's id is set, and mServiceName stays null. Example: (7,
	 * WFDS_ADVERTISER) yields an AdvertiseMethod with id 7 and the default accept method and
	 * status.
	 */
	public WfdsDiscoveryMethod(int id, int role) {
		if (role == WFDS_SEEKER) {
			mSeekMethod = new SeekMethod();
			mAdvertiseMethod = null;
			mSeekMethod.setSearchId(id);
		} else if (role == WFDS_ADVERTISER) {
			mSeekMethod = null;
			mAdvertiseMethod = new AdvertiseMethod();
			mAdvertiseMethod.setAdvertiseId(id);
		}
	}
	
	/**
	 * Copies field by field into fresh nested objects, while String fields are shared as
	 * references to immutable strings. With a null argument every field, including the name, stays
	 * null.
	 */
	public WfdsDiscoveryMethod(WfdsDiscoveryMethod newObj) {
		
		if(newObj != null) {
			mServiceName = newObj.getServiceName();
			if(newObj.mSeekMethod != null) {
				mSeekMethod = new SeekMethod();				
				mSeekMethod.mSearchId = newObj.mSeekMethod.getSearchId();
				mSeekMethod.mSearchMethod = newObj.mSeekMethod.getSearchMethod();
				mSeekMethod.mP2pAddress = newObj.mSeekMethod.getP2pAddress();
				mSeekMethod.mServiceInfoRequest = newObj.mSeekMethod.getServiceInfoRequest();
			} else {
				mSeekMethod = null;
			}
				
			if(newObj.mAdvertiseMethod != null) {
				mAdvertiseMethod = new AdvertiseMethod();
				mAdvertiseMethod.mAdvertiseId = newObj.mAdvertiseMethod.getAdvertiseId();
				mAdvertiseMethod.mAcceptMethod = newObj.mAdvertiseMethod.getAcceptMethod();
				mAdvertiseMethod.mServiceStatus = newObj.mAdvertiseMethod.getServiceStatus();
				mAdvertiseMethod.mServiceInfo = newObj.mAdvertiseMethod.getServiceInfo();
				mAdvertiseMethod.mNetworkRole = newObj.mAdvertiseMethod.getNetworkRole();
				mAdvertiseMethod.mNetworkConfig = newObj.mAdvertiseMethod.getNetworkConfig();
			} else {
				mAdvertiseMethod = null;
			}
				
		}
	}

	public String getServiceName() {
		return mServiceName;
	}
	
	public void setServiceName(String serviceName) {
		mServiceName = serviceName;
	}
	
	/**
	 * Search settings sent to native. An id of -1 means native has not yet assigned one, and
	 * WfdsDiscoveryStore rejects that value when removing.
	 */
	public static class SeekMethod implements Parcelable {
		
		private int mSearchId;
		private int mSearchMethod;
		private String mP2pAddress;
		private String mServiceInfoRequest;
		
		public SeekMethod() {
			mSearchId = -1;
			mSearchMethod = WFDS_EXACT_SEARCH_METHOD; // default
			mP2pAddress = null;
			mServiceInfoRequest = null;
		}
		
		public int getSearchId() {
			return mSearchId;
		}
		
		public void setSearchId(int searchId) {
			mSearchId = searchId;
		}
		
		public int getSearchMethod() {
			return mSearchMethod;
		}
		
		public void setSearchMethod(int searchMethod) {
			mSearchMethod = searchMethod;
		}
		
		public String getP2pAddress() {
			return mP2pAddress;
		}
		
		public void setP2pAddress(String p2pAddr) {
			mP2pAddress = p2pAddr;
		}
		
		public String getServiceInfoRequest() {
			return mServiceInfoRequest;
		}
		
		public void setServiceInfoRequest(String serviceInfoRequest) {
			mServiceInfoRequest = serviceInfoRequest;
		}

		/**
		 * The field order here must match createFromParcel; writeString accepts null, so a null
		 * address or request comes back as null.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mSearchId);
			dest.writeInt(mSearchMethod);
			dest.writeString(mP2pAddress);
			dest.writeString(mServiceInfoRequest);
		}

		/** Implement the Parcelable interface {@hide} */
		public static final Creator<SeekMethod> CREATOR =
			new Creator<SeekMethod>() {
			// Reads in write order; it starts from a default instance, but every field is then
			// overwritten.
			public SeekMethod createFromParcel(Parcel in) {
				SeekMethod method = new SeekMethod();
				method.mSearchId = in.readInt();
				method.mSearchMethod = in.readInt();
				method.mP2pAddress = in.readString();
				method.mServiceInfoRequest = in.readString();
				return method;
			}

			public SeekMethod[] newArray(int size) {
				return new SeekMethod[size];
			}
		};
		
		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Advertise settings sent to native; network role and config are passed through unchanged by
	 * this class.
	 */
	public static class AdvertiseMethod implements Parcelable {
		
		private int mAdvertiseId;
		private int mAcceptMethod;
		private int mServiceStatus;
		private int mNetworkRole;
		private int mNetworkConfig;		
		private String mServiceInfo;
		
		public AdvertiseMethod() {
			mAdvertiseId = -1;
			mAcceptMethod = WFDS_USER_DEFERRED_ACCEPT_METHOD;
			mServiceStatus = WFDS_ADVERTISE_AVAILABLE_STATE;
			// mNetworkConfig is not set here, so it keeps the int default 0.
			mNetworkRole = 0;
			mServiceInfo = null;
		}

		public int getAdvertiseId() {
			return mAdvertiseId;
		}
		
		public void setAdvertiseId(int advertiseId) {
			mAdvertiseId = advertiseId;
		}
		
		public int getAcceptMethod() {
			return mAcceptMethod;
		}
		
		public void setAcceptMethod(int acceptMethod) {
			mAcceptMethod = acceptMethod;
		}
		
		public int getServiceStatus() {
			return mServiceStatus;
		}
		
		public void setServiceStatus(int serviceStatus) {
			mServiceStatus = serviceStatus;
		}
		
		public int getNetworkRole() {
			return mNetworkRole;
		}
		
		public void setNetworkRole(int networkRole) {
			mNetworkRole = networkRole;
		}
		
		public int getNetworkConfig() {
			return mNetworkConfig;
		}
		
		public void setNetworkConfig(int networkConfig) {
			mNetworkConfig = networkConfig;
		}		
		
		public String getServiceInfo() {
			return mServiceInfo;
		}
		
		public void setServiceInfo(String serviceInfo) {
			mServiceInfo = serviceInfo;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Five ints and then the string, which is the exact order createFromParcel reads them
			// back.
			dest.writeInt(mAdvertiseId);
			dest.writeInt(mAcceptMethod);
			dest.writeInt(mServiceStatus);
			dest.writeInt(mNetworkRole);
			dest.writeInt(mNetworkConfig);
			dest.writeString(mServiceInfo);
		}
		
		/** Implement the Parcelable interface {@hide} */
		public static final Creator<AdvertiseMethod> CREATOR =
			new Creator<AdvertiseMethod>() {
			public AdvertiseMethod createFromParcel(Parcel in) {
				AdvertiseMethod method = new AdvertiseMethod();
				method.mAdvertiseId = in.readInt();
				method.mAcceptMethod = in.readInt();
				method.mServiceStatus = in.readInt();
				method.mNetworkRole = in.readInt();
				method.mNetworkConfig = in.readInt();
				method.mServiceInfo = in.readString();
				return method;
			}

			public AdvertiseMethod[] newArray(int size) {
				return new AdvertiseMethod[size];
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeParcelable records each nested object's class name before its data, or writes a null
	 * marker, so a missing seek or advertise method reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mServiceName);
		dest.writeParcelable(mSeekMethod, 0);
		dest.writeParcelable(mAdvertiseMethod, 0);
	}
	
	/** Implement the Parcelable interface {@hide} */
	public static final Creator<WfdsDiscoveryMethod> CREATOR =
		new Creator<WfdsDiscoveryMethod>() {
			public WfdsDiscoveryMethod createFromParcel(Parcel in) {
				WfdsDiscoveryMethod device = new WfdsDiscoveryMethod();
				// These class loaders let readParcelable find and instantiate the nested classes
				// by the recorded class name.
				ClassLoader seekClassLoader = SeekMethod.class.getClassLoader();
				ClassLoader advertiseClassLoader = AdvertiseMethod.class.getClassLoader();
				device.mServiceName = in.readString();
				device.mSeekMethod = (SeekMethod) in.readParcelable(seekClassLoader);
				device.mAdvertiseMethod = (AdvertiseMethod) in.readParcelable(advertiseClassLoader);
				return device;
			}

			public WfdsDiscoveryMethod[] newArray(int size) {
				return new WfdsDiscoveryMethod[size];
			}
		};
		
}
