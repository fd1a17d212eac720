package com.lge.internal;

import android.os.Build;
import android.os.Process;
import android.os.SystemProperties;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * FingerprintProtector fakes the build info seen by benchmark applications
 */
public class FingerprintProtector {
	static final String TAG = "FingerprintProtector";

    /**
     * Entries are matched as prefixes of the lower-cased package name, so one entry covers every
     * package that starts with it.
     */
    private static final String[] LIST_OF_BENCHMARK_TO_BLOCK = {
    	"benchmark.packet",
    	"com.a1dev",
    	"com.antutu",
    	"com.app3ho",
    	"com.aurorasoftworks",
    	"com.bfield",
    	"com.glbenchmark",
    	"com.obkircherlukas",
    	"com.performance",
    	"com.quicinc",
    	"com.rightware",
    	"com.smartbench",
    	"com.unstableapps",
    	"it.curciolab",
    	"net.warp7",
    	"org.zwanoo",
    	"ru.rdmobile",
    	"se.nena",
    	"air.com.n2degames",
    	"com.benchbee.AST",
    	"com.passmark.pt_mobile",
    	"com.greenecomputing.linpack",
    	"com.metricowireless.datumandroid",
    	"org.zwanoo.android.speedtest",
    	"com.primatelabs.geekbench"
    };

    /**
     * Packages allowed to launch even though they also match the block list, but only when
     * isAvailableLaunchBechmark's property or operator check passes.
     */
    private static final String[] LIST_OF_AVAILABLELAUNCH_BENCHMARK = {
    	"com.metricowireless.datumandroid",
    	"org.zwanoo.android.speedtest",
    };

    private static boolean sShouldProtect = false;
    /**
     * Set on the first call with a non-null name, so each process decides once and later calls do
     * nothing.
     */
    private static boolean sAlreadyCheckToFake = false;
    /**
     * Caches only a positive product-version result; non-product builds re-read the properties on
     * every isBenchmarkToBlock call.
     */
    private static boolean sIsReleaseVersion = false;

	/**
	 * Map for fake build info
	 */
    private static final Map<String, String> sFakeProps = new HashMap<String, String>();
	static {
		sFakeProps.put("ro.build.id", "unknown");
		sFakeProps.put("ro.build.display.id", "unknown");
		sFakeProps.put("ro.build.fingerprint", "Android/unknown/unknown:4.4/unknown/unknown:userdebug/release-keys");
		sFakeProps.put("ro.build.host", "unknown");
		sFakeProps.put("ro.build.version.incremental", "unknown");
		sFakeProps.put("ro.build.version.release", "4.4");
		sFakeProps.put("ro.build.version.codename", "REL");
		sFakeProps.put("ro.build.user", "unknown");
		sFakeProps.put("ro.build.host", "unknown");
		sFakeProps.put("ro.build.version.sdk", "19");
		sFakeProps.put("ro.product.name", "unknown");
		sFakeProps.put("ro.product.device", "unknown");
		sFakeProps.put("ro.product.board", "unknown");
		sFakeProps.put("ro.product.brand", "Android");
		sFakeProps.put("ro.product.manufacturer", "unknown");
		sFakeProps.put("ro.product.model", "unknown");
		sFakeProps.put("ro.bootloader", "unknown");
		sFakeProps.put("ro.hardware", "unknown");
		sFakeProps.put("ro.serialno", "unknown");
	}

	/** try to fake build info. **/
	public static void tryFakeBuildInfo(String packageName) {
		if (packageName == null) {
			return;
		}
		// already checked, stop.
		if (sAlreadyCheckToFake)
			return;
		
		// checked from now.
		sAlreadyCheckToFake = true;
		
		// ignore system process
		if (Process.myUid() < Process.FIRST_APPLICATION_UID) {
			return;
		}
		
		// *** CAUTION ***
		// If product version, never to check.
		if (isProductVersion()) {
			return;
		}
		
		// ************************************
	    // obtain system property for fingerprint protection
	    // ************************************
		if (SystemProperties.getBoolean("ro.lge.protect.fingerprint", false) == true) {
			sShouldProtect = true;
			FakeBuildInfo();
			return;
		}
		
	    // *************************************************************************************************************
		// 1st to judge whether this application is a benchmark application to launch
	    // *************************************************************************************************************
		String lowerCasePkgName = packageName.toLowerCase();

		for (String item: LIST_OF_BENCHMARK_TO_BLOCK) {
			if (lowerCasePkgName.startsWith(item)) {
				sShouldProtect = true;
				FakeBuildInfo();
				Log.d(TAG, "benchmark pacakge was catched(1) : " + packageName);
				
				// Dalvik User Agent
				String userAgent = "Dalvik/1.6.0 (Linux; U; Android 4.4.2; XXXXXXX Build/KVT49L.XXXXXXXX)";
				// Also changes the HTTP user agent string this process sends, so it no longer
				// exposes the real build.
				System.setProperty("http.agent", userAgent);
				return;
			}
		}
	}

	/**
	 * pkgname is already lower-cased by the caller. Returns true only if the enable property is
	 * set or the operator is one of the listed codes, and the name starts with an allowed entry.
	 */
	private static boolean isAvailableLaunchBechmark(String pkgname) {
		boolean bFlag = SystemProperties.getBoolean("sys.lge.benchmarkEnable", false);
		String strTargetOperator = SystemProperties.get("ro.build.target_operator", "unknown");
		if (bFlag || "SPR".equals(strTargetOperator) || "USC".equals(strTargetOperator) ||
				"ATT".equals(strTargetOperator) || "TRF".equals(strTargetOperator)){
				for (String item : LIST_OF_AVAILABLELAUNCH_BENCHMARK) {
					if (pkgname.startsWith(item)) {
						return true;
					}
				}
		}
		return false;
	}

	public static boolean isBenchmarkToBlock(String packageName) {
		if (packageName == null) {
			return false;
		}
		
		// already checked. assume release version.
		if (sIsReleaseVersion) {
			return false;
		}
		
		if (isProductVersion()) {
			sIsReleaseVersion = true;
			return false;
		}

		// *************************************************************************************************************
		// 2nd to judge whether this application is a benchmark application to launch
		// *************************************************************************************************************
		String lowerCasePkgName = packageName.toLowerCase();

		for (String item: LIST_OF_BENCHMARK_TO_BLOCK) {
			if (lowerCasePkgName.startsWith(item)) {
				if (!isAvailableLaunchBechmark(lowerCasePkgName)) {
					Log.d(TAG, "benchmark pacakge was catched.(2) : " + packageName);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/** check whether this is product version or not */
	private static boolean isProductVersion() {
		// check ro.lge.swversion_short
		String swVersion = SystemProperties.get("ro.lge.swversion_short");
		// Falls back to the third dash-separated field of ro.lge.factoryversion, and only if that
		// value has at least four fields.
		if (swVersion == null || swVersion.length() < 2) {
			// check ro.lge.factoryversion
			String v = SystemProperties.get("ro.lge.factoryversion");
			if (v != null) {
				// third dash-separated field is sw version
				String[] sw = v.split("-");
				if (sw.length > 3) {
					swVersion = sw[2];
				} else {
					swVersion = null;
				}
			} else {
				swVersion = null;
			}
		}

		if (swVersion != null) {
			// ignore first cahracter (ex:UK10a, E10f)
			if (swVersion.charAt(0) >= 'A' && swVersion.charAt(0) <= 'Z') {
				swVersion = swVersion.substring(1);
			}
		} else {
			Log.d(TAG, "No SW version info");
			return false;
		}
		
		// Plain string comparison, not numeric: "10f" counts as a product version, while "09a"
		// does not because '0' sorts before '1'.
		if ("10".compareTo(swVersion) <= 0) {
			return true;
		} else {
			Log.d(TAG, "This is not product version.");
			return false;
		}
	}

	/** try to get fake property **/
	public static String tryGetFakeProp(String key) {
		// Null means no override: either faking is off for this process or the key is not in
		// sFakeProps.
		if (sShouldProtect) {
			if (sFakeProps.containsKey(key)) {
				return sFakeProps.get(key);
			}
		}
		
		return null;
	}

	/** fake build info **/
	private static void FakeBuildInfo() {
		// Read before the fields are overwritten, so the fake fingerprint keeps the real build
		// type and tags.
		String tags = Build.TAGS;
    	String type = Build.TYPE;

    	put(Build.class, "ID", "unknown");
		put(Build.class, "DISPLAY", "unknown");
		put(Build.class, "PRODUCT", "unknown");
		put(Build.class, "DEVICE", "unknown");
		put(Build.class, "BOARD", "unknown");
		put(Build.class, "MANUFACTURER", "unknown");
		put(Build.class, "BRAND", "Android");
		put(Build.class, "MODEL", "unknown");
		put(Build.class, "BOOTLOADER", "unknown");
		put(Build.class, "HARDWARE", "unknown");
		put(Build.class, "SERIAL", "unknown");

		put(Build.VERSION.class, "INCREMENTAL", "unknown");
		put(Build.VERSION.class, "RELEASE", "4.4");
		put(Build.VERSION.class, "SDK", "19");
		// Field.set unboxes the Integer into the primitive int field.
		put(Build.VERSION.class, "SDK_INT", Integer.valueOf(19));
		put(Build.VERSION.class, "CODENAME", "REL");
		put(Build.VERSION.class, "RESOURCES_SDK_INT", Integer.valueOf(19));
		
		put(Build.class, "USER", "unknown");
		put(Build.class, "HOST", "unknown");
		put(Build.class, "FINGERPRINT",  "Android/unknown/unknown:4.4/unknown/unknown:"+ type +"/"+ tags);
	}
	/**
	 * Each failure is only logged, so one field that cannot be set does not stop the remaining
	 * fields.
	 */
	private static void put(Class clazz, String field, Object value) {
        try {
            Field f = clazz.getField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (Exception e) {
            Log.d(TAG, "error:", e);
        }
	}

}
