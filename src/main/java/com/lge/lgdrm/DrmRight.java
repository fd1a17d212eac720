package com.lge.lgdrm;

import android.content.Context;

import com.lge.internal.R;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class that represents LG DRM right
 */
public final class DrmRight {

	/**
	 * Null unless setRightInfo supplied a metering id, and cleared to null when isValidRight
	 * fails.
	 */
	private String mid;
	private boolean metering;
	/**
	 * Keys 1 to 7 match the constraint types accepted by getConstraint. A key may map to null when
	 * that constraint is absent.
	 */
	private HashMap<Integer, String> constraintsMap = new HashMap<Integer, String>();
	private boolean unlimited;
	private String useLeft;
	private String validFor;
	
	private String filename;
	private int index;
	private int permission;
	private int previewContent;
	
	private Context context;

	private DrmRight() {}
	
	protected DrmRight(DrmContent content, Context context) {
		filename = content.filename;
		index = content.index;
		previewContent = content.previewContent;
		permission = content.permisson;
		this.context = context;
	}
	
	/**
	 * Get key using specified CID
	 * 
	 * @param cid
	 *            Content Id
	 * @param encKey
	 *            Encryption key supposed to receive
	 * @param authSeed
	 *            Authentication seed
	 * @return result of the native lookup, -1 if LG DRM is not available
	 */
	public static int getKeyByCID(String cid, byte[] encKey, byte[] authSeed)
			throws SecurityException, NullPointerException,
			IllegalArgumentException {
		// When LG DRM is unavailable this returns before the permission check, so no
		// SecurityException is raised then.
		if (Drm.LGDRM == false)
			return -1;
		// The caller check runs before argument validation, so an unauthorised caller gets
		// SecurityException even with null or short arguments.
		if (nativeAuthCaller() == false) {
			throw new SecurityException(
					"Need proper permission to access drm");
		}

		if (cid == null) {
			throw new NullPointerException("cid is null");
		}
		if (encKey == null || authSeed == null) {
			throw new NullPointerException("one of the key is null");
		}

		// Only a minimum length is enforced; arrays longer than 16 bytes are accepted.
		if (encKey.length < 16) {
			throw new IllegalArgumentException("encKey length is invalid");
		}
		if (authSeed.length < 16) {
			throw new IllegalArgumentException("authSeed length is invalid");
		}
		return nativeGetKeyByCID(cid, encKey, authSeed);

	}

	/**
	 * Create random sample for LG DRM certificate
	 */
	public static void setRandomSample() throws SecurityException {
		if(Drm.LGDRM == false)
			return;
		if(nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}
		nativeSetRandomSample();
	}
	
	/**
	 * Get LG DRM registration code
	 * 
	 * @return Registration code if successful, otherwise null
	 */
	public static String getRegistrationCode() throws SecurityException {
		if(Drm.LGDRM == false)
			return null;
		if(nativeAuthCaller() == false) {
			throw new SecurityException("Need proper permission to access drm");
		}
		return nativeGetRegistrationCode();
	}
	
	/**
	 * Determine weather current {@link DrmRight} is valid or not
	 * 
	 * @return true if the right information could be retrieved, otherwise false
	 */
	public boolean isValidRight() {
		// The fields below are only set by setRightInfo, which is called from native code. On
		// failure the unlimited, metering, mid and constraint state is reset so values from an
		// earlier success are not reported.
		int ret = nativeGetRightInfo(filename, index, previewContent, permission);
		if(ret != 0) {
			unlimited = false;
			metering = false;
			mid = null;
			constraintsMap.clear();
			return false;
		}
		return true;
	}
	
	/**
	 * Determine weather current {@link DrmContent} is unlimited or not 
	 * 
	 * @return true if unlimited, otherwise false
	 */
	public boolean isUnlimited() {
		return unlimited;
	}
	
	/**
	 * Get current {@link DrmContent}'s permission
	 * 
	 * @return A bitmask representing permission
	 */
	public int getPermission() {
		return permission;
	}
	
	/**
	 * Get current {@link DrmContent}'s summary information
	 * 
	 * @param type Type of summary information: 1 for valid-for, 2 for use-left
	 * @return summtary information value
	 */
	public String getSummaryInfo(int type) throws IllegalArgumentException {
		switch(type) {
			case 1:
				return validFor;
			case 2:
				return useLeft;
			default:
				throw new IllegalArgumentException("Invalid type");
		}
	}
	
	/**
	 * Get constraint list for current {@link DrmRight}
	 * 
	 * @return constraint list(integer array) if constraint available, null if unlimited
	 * 
	 * @see #getConstraint(int)
	 */
	public int[] getConstraintList() {
		// An unlimited right reports no constraints even if some were stored.
		if(unlimited == true)
			return null;
		
		// setRightInfo only ever stores keys 1 to 7, so at most 7 slots are filled.
		int[] temp = new int[8];
		int count = 0;
		// Order follows HashMap iteration, not the order of the type numbers.
		for(Map.Entry<Integer, String> e : constraintsMap.entrySet()) {
			if(e.getValue() != null) {
				temp[count] = e.getKey().intValue();
				count++;
			}
		}
		// Returns null rather than an empty array when every constraint is absent.
		if(count == 0)
			return null;
		
		int[] result = new int[count];
		System.arraycopy(temp, 0, result, 0, count);
		return result;
	}
	
	/**
	 * Get constraint information for a given constraint
	 * 
	 * @param type Constraint type, from 1 to 7
	 * @return Constraint information, null if unlimited
	 * 
	 * @see #getConstraintList()
	 */
	public String getConstraint(int type) throws IllegalArgumentException {
		if(unlimited == true)
			return null;
		
		if(type < 1 || type > 7)
			throw new IllegalArgumentException("Invalid type");
		
		// Returns null for a constraint that is absent or was never set.
		return constraintsMap.get(type);
	}
	
	/**
	 * Determine weather current {@link DrmContent} is Metering Value included
	 * or Metering Right
	 * 
	 * @return true if Metering value included or Metering Right, otherwise
	 *         false
	 */
	public boolean isMeteringRight() {
		return metering;
	}
	
	/**
	 * Enable metering for the Metering {@link DrmRight}
	 * 
	 * @return result code of the native call
	 */
	public int enableMetering() {
		// mid is null if isValidRight failed or no right info was received.
		return nativeManageMetering(mid, true);
	}

	/**
	 * Disable metering for the Metering {@link DrmRight}
	 * 
	 * @return result code of the native call
	 */
	public int disableMetering() {
		return nativeManageMetering(mid, false);
	}
	
	/**
	 * Determine weather the metering for the {@link DrmRight} is enabled or not
	 * 
	 * @return true if metering is enabled, otherwise false
	 */
	public boolean isMeteringEnabled() {
		return nativeCheckMetering(mid);
	}

	protected boolean isMatched(DrmContent blob) {
		// A right is identified by filename and index only; preview and permission are not
		// compared.
		if (filename.compareTo(blob.filename) != 0) {
			return false;
		}
		if (index != blob.index) {
			return false;
		}
		return true;
	}
	
	// Replaces the first occurrence of each time unit with its localized string
	private String translateSummaryInfo(String info) {
		if(info == null)
			return null;

		// Without a Context the English unit words are kept as they are.
		if(context == null)
			return info;
		
		// Bits record which units were already translated: 1 day, 2 hour, 4 min, 8 sec. Only the
		// first occurrence of each unit is replaced; for example, "1 day 2 day" keeps its second
		// "day".
		int flag = 0;
		StringBuilder temp = new StringBuilder(info.length());
		// Delimiters are returned as tokens so spaces and ')' are copied through. Splitting on ')'
		// lets "(3 day)" give the tokens "(3", " ", "day", ")" so the unit still matches.
		StringTokenizer st = new StringTokenizer(info, " )", true);
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if(token.equals(" ")) {
				temp.append(token);
			} else if((flag & 1) == 0 && token.equals("day")) {
				temp.append(context.getString(R.string.day));
				flag |= 1;
			} else if((flag & 2) == 0 && token.equals("hour")) {
				temp.append(context.getString(R.string.hour));
				flag |= 2;
			} else if((flag & 4) == 0 && token.equals("min")) {
				temp.append(context.getString(R.string.minute));
				flag |= 4;
			} else if((flag & 8) == 0 && token.equals("sec")) {
				temp.append(context.getString(R.string.second));
				flag |= 8;
			} else {
				temp.append(token);
			}
		}
		
		return temp.toString();
	}
	
	// Called from native code
	@SuppressWarnings("unused")
	private void setRightInfo(boolean unlimited, boolean metering, String left, String validFor, String startDateDuration, String endDateDuration, String startTimeDuration, String endTimeDuration, String interval, String dateRange, String timeRange, String mid) {
		// Every call overwrites all seven constraint keys. The summary strings are translated once
		// here, so getSummaryInfo returns the localised text.
		this.unlimited = unlimited;
		this.useLeft = translateSummaryInfo(left);
		this.validFor = translateSummaryInfo(validFor);
		constraintsMap.put(1, startDateDuration);
		constraintsMap.put(2, endDateDuration);
		constraintsMap.put(3, startTimeDuration);
		constraintsMap.put(4, endTimeDuration);
		constraintsMap.put(5, interval);
		constraintsMap.put(6, dateRange);
		constraintsMap.put(7, timeRange);
		this.metering = metering;
		this.mid = mid;
	}
	
	private static native boolean nativeAuthCaller();
	private native int nativeGetRightInfo(String filename, int index, int previewContent, int permission);
	private native boolean nativeCheckMetering(String mid);
	private native int nativeManageMetering(String mid, boolean enable);
	private static native String nativeGetRegistrationCode();
	private static native int	nativeGetKeyByCID(String contentName, byte[] encKey, byte[] messageArray);
	private static native void	nativeSetRandomSample();
}
