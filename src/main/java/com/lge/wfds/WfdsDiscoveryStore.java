/*
 * Keeps the Java-side record of the advertisements and searches started through WfdsNative, keyed
 * by the id native returns. requestAdvertise and requestSearch pass the settings to native, stamp
 * the returned id on the caller's object and store that same object. removeAdvertise and
 * removeSearch cancel in native first and drop the entry only when that succeeds.
 * changeServiceStatus stops the native find, asks native for the new status and updates the stored
 * object on success. The getConfiguredAll methods hand out deep copies, while
 * getConfiguredAdvertise returns the stored AdvertiseMethod itself, so changes made through it
 * alter the record.
 */
package com.lge.wfds;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps track of the configured WFDS advertisements and searches
 *
 */
class WfdsDiscoveryStore {
    
	private static final String   TAG  =  "WfdsDiscoveryStore";
	/**
	 * Results of the two check methods; DUPLICATED means a matching entry is already stored.
	 */
	private static final boolean NOT_DUPLICATED = false;
	private static final boolean DUPLICATED = true;
	
	/**
	 * Every native request, cancel and status change in this class goes through this object.
	 */
	private WfdsNative							mWfdsNative;
    /**
     * Both maps are keyed by the id returned from native. Writes and walks over a map lock it.
     */
    private HashMap<Integer, WfdsDiscoveryMethod> mConfiguredAdvertise;
    private HashMap<Integer, WfdsDiscoveryMethod> mConfiguredSearch;

    WfdsDiscoveryStore(WfdsNative nativeResource) {
        mConfiguredAdvertise = new HashMap<Integer, WfdsDiscoveryMethod>();
        mConfiguredSearch = new HashMap<Integer, WfdsDiscoveryMethod>();
        mWfdsNative = nativeResource;     
    }

    /**
     * Each entry is copied with the copy constructor, so callers can change the list or its items
     * without touching the map. The list follows HashMap iteration order, not insertion order.
     */
    List<WfdsDiscoveryMethod> getConfiguredAllAdvertise() {
        List<WfdsDiscoveryMethod> retList = new ArrayList<WfdsDiscoveryMethod>();
        
        synchronized (mConfiguredAdvertise) {
            for (WfdsDiscoveryMethod advertise : mConfiguredAdvertise.values()) {
                retList.add(new WfdsDiscoveryMethod(advertise));
            }
        }
        return retList;
    }
    
    List<WfdsDiscoveryMethod> getConfiguredAllSearch() {
        List<WfdsDiscoveryMethod> retList = new ArrayList<WfdsDiscoveryMethod>();
        
        synchronized (mConfiguredSearch) {
            for (WfdsDiscoveryMethod Search : mConfiguredSearch.values()) {
                retList.add(new WfdsDiscoveryMethod(Search));
            }
        }
        return retList;
    }
    
    /**
     * Returns null for an unknown id, and also when the stored entry has no advertise method.
     */
    WfdsDiscoveryMethod.AdvertiseMethod getConfiguredAdvertise(int advertiseId) {
    	
    	WfdsDiscoveryMethod tmpMethod = mConfiguredAdvertise.get(advertiseId);
    	
		if(tmpMethod == null) {
			Log.d(TAG, "changeServiceStatus: method is null");
			return null;
		}
		return tmpMethod.mAdvertiseMethod;
    }
    
    /**
     * Duplicate rule: the same service name with equal service info, or with both infos null.
     * Example: with ("svc", null) stored, ("svc", null) gives DUPLICATED, while ("svc", "x") and
     * ("other", null) give NOT_DUPLICATED.
     */
    boolean checkAdvertiseMethod(String serviceName, String serviceInfo) {
    	synchronized (mConfiguredAdvertise) {
    		for (WfdsDiscoveryMethod advertise : mConfiguredAdvertise.values()) {
    			if(advertise != null) {
    				if(advertise.getServiceName().equals(serviceName)) {
    					if(serviceInfo != null) {
    						if( (advertise.mAdvertiseMethod != null) && (advertise.mAdvertiseMethod.getServiceInfo() != null) && advertise.mAdvertiseMethod.getServiceInfo().equals(serviceInfo)) {
    							return DUPLICATED;
    						}
    					} else {
    						if( (advertise.mAdvertiseMethod != null) && (advertise.mAdvertiseMethod.getServiceInfo() == null)) {
    							return DUPLICATED;
    						}
    					}
    				}	
    			}
    		}
    	}
		return NOT_DUPLICATED;
    }
    
    /**
     * Uses the same rule as checkAdvertiseMethod, but compares the search's service info request.
     */
    boolean checkSearchMethod(String serviceName, String serviceInfo) {
    	synchronized (mConfiguredSearch) {
    		for (WfdsDiscoveryMethod seek : mConfiguredSearch.values()) {
    			if(seek != null) {
    				if(seek.getServiceName().equals(serviceName)) { 				
    					if(serviceInfo != null) {    					
    						if( (seek.mSeekMethod != null) && (seek.mSeekMethod.getServiceInfoRequest() != null) && seek.mSeekMethod.getServiceInfoRequest().equals(serviceInfo)) {
    							return DUPLICATED;
    						}
    					} else {
    						if( (seek.mSeekMethod != null) && (seek.mSeekMethod.getServiceInfoRequest() == null)) {
    							return DUPLICATED;
    						}
    					}
    				}
    			}
    		}
    	}
		return NOT_DUPLICATED;
    }
    
    /**
     * Precondition: mAdvertiseMethod must be non-null, since its getters are called without a
     * check. The entry is stored whatever id native returns, and it is the caller's own object
     * that is stored, not a copy.
     */
    int requestAdvertise(WfdsDiscoveryMethod advertiseMethod, int channel) {      
    	String serviceName = advertiseMethod.getServiceName();
    	int acceptMethod = advertiseMethod.mAdvertiseMethod.getAcceptMethod();
    	int serviceStatus = advertiseMethod.mAdvertiseMethod.getServiceStatus();
    	int networkRole = advertiseMethod.mAdvertiseMethod.getNetworkRole();
    	int networkConfig = advertiseMethod.mAdvertiseMethod.getNetworkConfig();		
    	String serviceInfo = advertiseMethod.mAdvertiseMethod.getServiceInfo();
    	int advertiseId = mWfdsNative.requestAdvertise(serviceName, acceptMethod, serviceStatus, networkRole, networkConfig, serviceInfo, channel);

    	// Example: id 42 is logged as 0x0000002a.
    	Log.d(TAG, "requestAdvertise: advertise id = " + String.format("0x%08x", advertiseId));
    	advertiseMethod.mAdvertiseMethod.setAdvertiseId(advertiseId);
    	synchronized (mConfiguredAdvertise) {
    		mConfiguredAdvertise.put(advertiseId, advertiseMethod);
		}    	
    	return advertiseId;
    }
        
    /**
     * -1 is rejected first, and an id missing from the map never reaches native. When the native
     * cancel fails, the entry stays so a later call can retry it.
     */
    boolean removeAdvertise(int advertiseId) {
    	if(advertiseId == -1) {
    		return false;
    	}
    	
    	Log.d(TAG, "removeAdvertise: enter id = " + String.format("0x%08x", advertiseId));
    	if(mConfiguredAdvertise.get(advertiseId) == null) {
    		Log.d(TAG, "WFDS: Remove Advertise Class: Unknown ID");
    		return false;
    	}

    	if (mWfdsNative.cancelAdvertise(advertiseId)) {
    		// If cancel success, update advertise map
    		if(mConfiguredAdvertise.get(advertiseId) != null) {
    			synchronized (mConfiguredAdvertise) {
    				// update cancelled advertiseId
    				mConfiguredAdvertise.remove(advertiseId);
				}
    		}
			return true;
    	} else {
    		Log.d(TAG, "Failed to remove Advertise " + advertiseId);
    		return false;
    	}
    }
		
	boolean changeServiceStatus(int advertiseId, int status, int channel) {    
	    
		WfdsDiscoveryMethod tmpMethod = mConfiguredAdvertise.get(advertiseId);
		
		if(tmpMethod == null) {
			Log.e(TAG, "changeServiceStatus: method is null");
			return false;
		} else if( tmpMethod.mAdvertiseMethod.getServiceStatus() == status ) {
			Log.e(TAG, "changeServiceStatus: not changed because of the identical status");
			return false;		
		} else {
		
		    // The find is stopped before the status change is sent, whether or not the change then
		    // succeeds.
		    mWfdsNative.p2pStopFind();
		
			if(mWfdsNative.changeServiceStatus(advertiseId, status, channel)) {
				// change only the status, then remove and put the method again
				tmpMethod.mAdvertiseMethod.setServiceStatus(status);
				synchronized (mConfiguredAdvertise) {
	                // change method in advertise map
	                mConfiguredAdvertise.remove(advertiseId);
	                mConfiguredAdvertise.put(advertiseId, tmpMethod);
	            }
				return true;
			} else {
				return false;
			}
		}
	}

    /**
     * Precondition: mSeekMethod must be non-null. Only a result other than -1 is stored; a -1 is
     * returned to the caller without being recorded.
     */
    int requestSearch(WfdsDiscoveryMethod searchMethod, int channel) {
        
    	String serviceName = searchMethod.getServiceName();
    	int method = searchMethod.mSeekMethod.getSearchMethod();		
    	String p2pAddr = searchMethod.mSeekMethod.getP2pAddress();
    	String serviceInfo = searchMethod.mSeekMethod.getServiceInfoRequest();				
    	int searchId = mWfdsNative.requestSearch(serviceName, method, p2pAddr, serviceInfo, channel);
    	
    	if (searchId != -1) {
    		Log.d(TAG, "requestSearch succeeded: id = " + searchId);
    		// A search with the same name and info may already be stored; the new id is stored
    		// as well, so removeSearch can cancel it.
    		if(checkSearchMethod(serviceName, serviceInfo)) {
    			Log.d(TAG, "requestSearch: same search already stored");
    		}
            searchMethod.mSeekMethod.setSearchId(searchId);	
            synchronized(mConfiguredSearch) {
                mConfiguredSearch.put(Integer.valueOf(searchId), searchMethod);
            }
    	}
       
        Log.d(TAG, "requestSearch id "+ searchId);
        return searchId;
    }

    /**
     * Follows the same flow as removeAdvertise: -1 and unknown ids are rejected, and the entry is
     * dropped only after a successful native cancel.
     */
    boolean removeSearch(int searchId) {
    	if(searchId == -1) {
    		return false;
    	}
    	
    	if( mConfiguredSearch.get(searchId) == null ) {
    		Log.d(TAG, "WFDS: Remove Seek Class: Unknown ID");
    		return false;
    	}
    	
    	if (mWfdsNative.cancelSearch(searchId)) {
    		// If cancel success, update search map
    		if(mConfiguredSearch.get(searchId) != null) {
    			Log.d(TAG, "removeSearch: id = " + searchId);
    			synchronized (mConfiguredSearch) {
    				// update cancelled searchId
    				mConfiguredSearch.remove(searchId);
				}
    		}	
    		return true;
    	} else {
    		Log.d(TAG, "Failed to remove Search " + searchId);
    		return false;
    	}
    }
    
    /**
     * True when at least one advertisement is recorded.
     */
    boolean hasAdvertisement() {
    	return ( mConfiguredAdvertise.isEmpty() == true ? false : true);
    }

    boolean hasSearch() {
    	return ( mConfiguredSearch.isEmpty() == true ? false : true);
    }
    
    /**
     * True while either map holds an entry, the same result as hasAdvertisement() || hasSearch().
     */
    boolean checkDiscovering() {
    	if(mConfiguredAdvertise.size() == 0 && mConfiguredSearch.size() == 0) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    /**
     * Each map is cleared under its own lock, one after the other; nothing is sent to native, so
     * advertisements and searches running there are not cancelled by this call.
     */
    void clearDiscoveryMap() {
    	synchronized (mConfiguredAdvertise) {
    		mConfiguredAdvertise.clear();
    	}
    	synchronized (mConfiguredSearch) {
    		mConfiguredSearch.clear();
    	}
    }

}
