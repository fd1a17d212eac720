/*
 * Gathers shared result codes, search type strings, channel type numbers, filter keys, API
 * selectors and menu identifiers. Three lookups turn the numeric REC_* and HOME_* screen codes
 * into menu strings. getMenuCode maps a screen code to a short category, and getMenu(String) maps
 * that category to a menu id. Chaining the two does not always match getMenu(int): for example,
 * REC_TVSHOW gives "ME2212" directly but "TS" then "ME2220" through the chain.
 */
package com.lge.tms.loader.model;

public class TmsConstants {
	/**
	 * SUCCESS_REC equals SUCCESS_ALL (30) and FAIL_REC equals FAIL_ALL (40), so a switch cannot
	 * list both names of a pair as separate cases, and a code of 30 cannot be told apart as one or
	 * the other.
	 */
	public final static int SUCCESS_REC = 30;
	public final static int FAIL_REC = 40;
	
	public final static int SUCCESS_ALL = 30;
	public final static int FAIL_ALL = 40;
	
	public final static int FAIL_RETRY = 42;
	public final static int FAIL_HEADER_NONE = 43;
	public final static int FAIL_SERVICE_AVAIL = 44;
	public final static int FAIL_HEADER_EULA = 45;
	public final static int FAIL_CHNNEL_NONE = 46;
	public final static int FAIL_VALULIST_NONE = 47;
	public final static int FAIL_REGIST = 48;	
	public final static int FAIL_TMS_SESSION = 49;
	public final static int FAIL_SDP_SESSION = 50;
	public final static int FAIL_IBS_SESSION = 51;
	public final static int FAIL_REFRESH = 52;
	
	public final static int FAIL_EMP_UPDATE = 56;
	public final static int FAIL_EMP_OAUTH = 57;	
	public final static int FAIL_FEATURE_NO_AVAIL = 58;	
	public final static int FAIL_DISCON_WIFI = 59;	
	
	public final static int FAIL_VERSION = 60;	
	public final static int FAIL_NO_HOME_CONTENT = 61;	
	public final static int FAIL_NO_WISH_CONTENT = 62;
	
	public final static int SUCCESS_NO_LIVE = 32;
	public final static int SUCCESS_REFRESH = 33;
	public final static int SUCCESS_PRECHECK = 34;
	public final static int SUCCESS_TRUE = 35;
	public final static int SUCCESS_FALSE = 36;
	
	public final static String SEARCH_WEB = "web";
	public final static String SEARCH_LIVE = "livetv";
	public final static String SEARCH_MOVIE = "movie";
	public final static String SEARCH_TVSHOW = "tvshow";
	public final static String SEARCH_YOUTUBE = "youtube";
	
	public final static int CHAN_HDTV = 0;
	public final static int CHAN_DTV = 1;
	public final static int CHAN_RADIO = 2;
	public final static int CHAN_ATV = 3;

	/**
	 * These filter keys and the API_* and EMP_REFRESH values are declared without final, so they
	 * are not compile-time constants and cannot be used as switch case labels.
	 */
	public static String FILTER_RESOL = "FILTER_RESOLUTION";
	public static String FILTER_ORDER = "FILTER_ORDER";
	public static String FILTER_GENRE = "FILTER_GENRE";
	
	public static int API_SDP = 1;	
	public static int API_IBS = 2;	
	public static int EMP_REFRESH = 3;	
	
	public final static int REC_LIVE = 20;
	public final static int REC_TVSHOW = 21;
	public final static int REC_MOVIE = 22;
	public final static int REC_NEW_MOVIE = 23;
	public final static int REC_NEW_TVSHOW = 24;

	public final static int HOME_LIVETV = 12;
	public final static int HOME_TVSHOW = 13;
	public final static int HOME_MOVIE = 14;

    /**
     * Returns the menu id for a REC_* or HOME_* code and null for any other value. REC_LIVE and
     * HOME_LIVETV share one id, but the TV show and movie codes differ by screen, e.g. REC_TVSHOW
     * (21) gives "ME2212" while HOME_TVSHOW (13) gives "ME2220".
     */
    public static String getMenu(int menuCode){
        String strMenuCode = null;
        switch (menuCode){
            case TmsConstants.REC_LIVE:
                strMenuCode = "ME2110";//LIVE TV
                break;
            case TmsConstants.REC_TVSHOW:
                strMenuCode = "ME2212";
                break;
            case TmsConstants.REC_MOVIE:
                strMenuCode = "ME2312";
                break;
            case TmsConstants.REC_NEW_MOVIE:
                strMenuCode = "ME2314";
                break;
            case TmsConstants.REC_NEW_TVSHOW:
                strMenuCode = "ME2214";
                break;

            case TmsConstants.HOME_LIVETV:
                strMenuCode = "ME2110";
                break;
            case TmsConstants.HOME_TVSHOW:
				strMenuCode = "ME2220";
				break;
            case TmsConstants.HOME_MOVIE:
                strMenuCode = "ME2320";
                break;
        }
        return strMenuCode;
    }

	/**
	 * Collapses each REC_* or HOME_* code to "LIVE", "TS" or "MV", the keys getMenu(String)
	 * accepts. For example, REC_NEW_MOVIE (23) and HOME_MOVIE (14) both give "MV", and any other
	 * value gives null.
	 */
	public static String getMenuCode(int position){
		String strMenuCode = null;
		switch (position){
			case TmsConstants.HOME_LIVETV:
				strMenuCode = "LIVE";
				break;
			case TmsConstants.HOME_TVSHOW:
				strMenuCode = "TS";
				break;
			case TmsConstants.HOME_MOVIE:
				strMenuCode = "MV";
				break;

			case TmsConstants.REC_LIVE:
				strMenuCode = "LIVE";
				break;
			case TmsConstants.REC_TVSHOW:
				strMenuCode = "TS";
				break;
			case TmsConstants.REC_MOVIE:
				strMenuCode = "MV";
				break;
			case TmsConstants.REC_NEW_MOVIE:
				strMenuCode = "MV";
				break;
			case TmsConstants.REC_NEW_TVSHOW:
				strMenuCode = "TS";
				break;
		}
		return strMenuCode;
	}

	/**
	 * An unmatched key yields "" rather than the null that getMenu(int) returns, and a null
	 * argument throws NullPointerException at the first equals call.
	 */
	public static String getMenu(String menuCode){
        String strMenuCode = "";
        if(menuCode.equals("LIVE")){
            strMenuCode = "ME2110";
        }else if(menuCode.equals("TS")){
            strMenuCode = "ME2220";
        }else if(menuCode.equals("MV")){
            strMenuCode = "ME2320";
        }

        return strMenuCode;
    }
}
