package com.lge.app2.util;

/**
 * this class holds all the global variables for LGTVplus.
 */
public class GlobalVariables {

	/** The minimum age. */
	public static int minAge = 13;
	
	/** The Constant KOREA. */
	public static String KOREA = "KR";
	
	/** The Constant USA. */
	public static String USA = "US";
	
	/** The Constant MEXICO. */
	public static String MEXICO = "MX";
	
	/** The Constant CANADA. */
	public static String CANADA = "CA";
	
	/** The Constant CHINA. */
	public static String CHINA = "CN";
	
	/** The Constant HONGKONG. */
	public static String HONGKONG = "HK";

	/** The Constant TAIWAN. */
	public static String TAIWAN = "TW";

	/** The pmarking countries. */
	public static String[] pMarkingCountries ={
			"AL","AM","AT","AZ","BY","BE","BA","BG","HR","CY","CZ","DK","EE","FR","FI","GE","DE",
			"GH","GR","HU","IS","IQ","IE","IT","KZ","KE","KG","LV","LT","LU","MK","ME","MA","NL",
			"NG","NO","PL","PT","RO","RU","RS","SK","SI","ZA","ES","SE","CH","TR","GB","UA","UZ",
			"AM","IN","ID","MY","MM","NZ","SG","LK","TH","VN","PH",
			"AF","DZ","AO","BH","BJ","BF","CM","CV","CF","CG","DJ",
			"CD","EG","ET","GA","GM","GH","GN","GQ","IR","CI","JO","KE",
			"KW","LB","LR","LY","MW","ML","MR","NG","OM","PK","PS","QA",
			"RW","SA","SN","SL","SD","SY","TZ","TG","TN","AE","UG","YE",
			"ZM","GW","PG",
			"IL","HK","UK","AU"}; 

	/** The Constant ATSC_RECEIVER. */

	public static String ATSC_RECEIVER = "atsc";

	
	/** The flag to say the current region in NAKR. */
	public static boolean isNAKRRegions = false;
	
	/** The flag to say the background pairing is in progress. */
	public static boolean isBackgroundPairing = false;
	
	/** True, if it is a P-marking country. */
	public static boolean isPmarkingCountry = false;
	
	/** True, if all channel mode is displaying. */
	public static boolean isAllChannelModeDisplay = false;
	
	/** True, if it is service agreement displaying. */
	public static boolean isServiceAgreementDisplaying = false;
	
	/** True, if it is scrambled channel displaying. */
	public static boolean isScrambledDisplay = false;
	
	/** The isPairnowPopupRequired. */
	public static boolean isPairnowPopupRequired = false;
	
	//data used for FOTA upgrade

	/** The FOTA firmware version. */
	public static String fotaFWVersion = "";
	
	/** The FOTA EPK URL. */
	public static String fotaEPKURL = "";
	
	/** The FOTA EPK size. */
	public static String fotaEPKSize = "";
	
	/** The FOTA EPK file size. */
	public static String fotaEPKFileSize = "";
	
	/** The FOTA EPK file name. */
	public static String fotaEPKFileName = "";
	
	/** The FOTA dl location. */
	public static String fotaDLLocation = "";
	
	/** The app update required boolean. */
	public static boolean isAppUpdateRequired = false;
	
	/** The internet available boolean. */
	public static boolean isInternetAvailable = false;
	
	/**
	 * is FOTA download cancelled value.
	 */
	public static boolean isFOTADownloadCancelled = false;
	
	/** The Country of Paired TV. */
	public static String pairedTVCountry = "";		
	
	
	/**
	 * Mutable statics with no synchronization. Any read before reassignment sees these 320 by 480
	 * dp defaults, and a write from one thread has no visibility guarantee for another.
	 */
	public static int screenWidthDp = 320;
	/**
	 * Note the capitalisation "DP" here versus "Dp" in the width field.
	 */
	public static int screenHeightDP = 480;
	/**
	 * Plain mutable strings, not constants. Code comparing against them depends on these exact,
	 * case-sensitive values staying unchanged at runtime.
	 */
	public static String lm14alitePlatform = "W15B";
	public static String a5lrPlatform = "W15L";

}
