/*
 * Serves as the single shared client for a remote content service. It derives a base URL from
 * supplied headers, keeps the registration, login, SDP and IBS tokens in static fields, and
 * reports every outcome through TmsLoaderCallback. Each public getter resets retry counters and
 * calls a private request method, which first asks isValidSession; when a session step is missing,
 * that step is started with a child callback whose onSuccess reissues the original request. Server
 * errors are classified by TMSErrorHander.postErrorCheck and routed through errorHandling, which
 * clears the failed token and re-enters the chain or posts a delayed retry. Channel and favourite
 * lists are mirrored from the database, and TV-guide data is read from the database or downloaded
 * as segment archives that ZipDownloadTask writes there; setApplicationContext must run before
 * anything touching the database or preferences.
 */
package com.lge.tms.loader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.lge.tms.loader.db.DBHandlerInterface;
import com.lge.tms.loader.http.HTTPGetRequest;
import com.lge.tms.loader.http.HTTPGetRequestIBS;
import com.lge.tms.loader.http.HTTPPostRequest;
import com.lge.tms.loader.http.HTTPPostRequestIBS;
import com.lge.tms.loader.http.OnResultGetRequestListener;
import com.lge.tms.loader.http.OnResultPostRequestListener;
import com.lge.tms.loader.model.DetailContent;
import com.lge.tms.loader.model.TmsChannel;
import com.lge.tms.loader.model.TmsConstants;
import com.lge.tms.loader.model.TmsContents;
import com.lge.tms.loader.model.TmsFilters;
import com.lge.tms.loader.utils.LLog;
import com.lge.tms.loader.utils.PrefUtils;
import com.lge.tms.loader.utils.TmsUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmsLoader implements TmsLoaderInterface {

    static final String TAG = "TmsLoader";

    /**
     * Created by setApplicationContext and null until then, so the channel, favourite and TV-guide
     * methods, and every response parser that receives it, need that call to have happened first.
     */
    private DBHandlerInterface dbHandler;

    /**
     * Milliseconds to wait before rerunning a request when another session step is still in
     * flight; both isValidSession and errorHandling post their retry with this delay on the main
     * looper.
     */
    public static int DELAY_TIME = 2000;
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours; getTVGuide wipes the cached schedule tables
     * once the saved segment-file timestamp is at least this old.
     */
    public static long EXPIRE_TIME = 6 * 60 * 60 * 1000;

    // Manage EMP=======================================
    public int MAX_RETRY = 5;

    /**
     * Session state is static and shared by every caller; an empty string means the step has not
     * completed, and isRegister, isTMSSesstion, isSDPSesstion and isIBSSesstion test exactly that.
     */
    private static String mEmp_token = "";
    private static String mEmp_user_number = "";

    private static String mTms_session_id = "";
    /**
     * Per-step retry counters; the public entry points reset them to 0 so each user action gets a
     * fresh budget, while recursive retries inside one chain keep counting.
     */
    private int retry_regist = 0;
    private int retry_unregist = 0;
    private int retry_tms_session = 0;

    private static String mSdp_session_id = "";
    private int retry_sdp_session = 0;

    private static String mIbs_session_id = "";
    private int retry_ibs_session = 0;

    /**
     * Replaced wholesale by setHeaders with the parsed header set; getHeadersSDP and
     * getHeadersJson then add auth entries to this same map, and getHeadersIBS copies its device
     * entries from it.
     */
    private static Map<String, String> mHeaderMap = new HashMap<String, String>();
    private static Map<String, String> mHeaderMapIBS = new HashMap<String, String>();


    /**
     * One counter per request kind, so a home, recommendation, detail or search chain exhausting
     * its budget does not stop the others.
     */
    private int retry_sendQuery_ts = 0;
    private int retry_sendQuery_ltv = 0;
    private int retry_sendQuery_mv = 0;
    private int retry_sendRec_mv = 0;
    private int retry_sendRec_ts = 0;
    private int retry_sendRec_ltv = 0;
    private int retry_sendRec_nmv = 0;
    private int retry_sendRec_nts = 0;
    private int retry_sendDetail = 0;
    private int retry_sendCPList = 0;
    private int retry_wish = 0;
    private int retry_segFile = 0;
    private int retry_retrieval = 0;

    /**
     * Completion flags for the five recommendation categories: 0 means still pending, and
     * getRecommand's callback sets SUCCESS_REC or FAIL_REC; the merged result is delivered only
     * once every flag is above zero.
     */
    private int flag_rec_ltv = 0;
    private int flag_rec_ts = 0;
    private int flag_rec_mv = 0;
    private int flag_rec_nmv = 0;
    private int flag_rec_nts = 0;


    private Context mContext;

    /**
     * Each in-flight flag is set just before its request is sent and cleared first in the response
     * listener; while set, a second call to the same step fails at once and isValidSession and
     * errorHandling defer dependent requests.
     */
    private volatile boolean doingRegist = false;
    private volatile boolean doingTMSLogin = false;
    private volatile boolean doingSDPSession = false;
    /**
     * Lets getRecommand forward at most one onError to its caller per run, since five parallel
     * requests share one callback.
     */
    boolean isReturnRecommand = false;
    private volatile boolean doingIBSSession = false;
    private volatile boolean doingIBSSegfile = false;

    /**
     * Number of downloaded schedule archives still waiting to be written; set to the URL count in
     * requestIBSSegFile and decremented in ZipDownloadTask.onPostExecute, and getTVGuide starts no
     * new download while it is above zero.
     */
    private int doingWriteSch = 0;

    /**
     * Paths appended to mHost for the IBS session and the EPG time-segment file requests.
     */
    private static final String ibsAuth = "ibs/authentication";
    private static final String ibsSegFile = "ibs/getEPGTimeSegmentFile";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile TmsLoader instance;

    private static final String tmsHostOp = ".lgmg.lgappstv.com/rest/tms/v1.0/remoteapp/";
    private static final String tmsHostOpKr = "https://kr.lgmg.lgappstv.com/rest/tms/v1.0/remoteapp/";

    /**
     * Used instead of the ordinary suffix when the lower-cased first HOST label contains "qt2-".
     */
    private static final String tmsHostQt2 = ".lgmg.lgappstv.com/rest/tms/v1.0/remoteapp/";

    /**
     * System property with a base URL that replaces the one built above for every call, e.g. a
     * local replacement server: -Dtms.loader.host=http://127.0.0.1:8090/rest/tms/v1.0/remoteapp/.
     * Unset, the addresses above are used.
     */
    public static final String HOST_PROPERTY = "tms.loader.host";

    /**
     * Endpoint paths; every request URL is mHost followed by one of these, so mHost must end with
     * a slash, as all the base values do.
     */
    private static final String tmsAvailable = "service/tmsserviceavailable";
    private static final String tmsNoticeMeta = "service/getnoticemeta";
    private static final String tmsNoticeContent = "service/getnotice";
    private static final String tmsVersion = "service/gettmsversion";
    private static final String tmsWebapp = "service/getwebappconfig";

    private static final String tmsRegister = "auth/register";
    private static final String tmsUnRegister = "auth/unregister";
    private static final String tmsLogin = "auth/login";
    private static final String tmsCertification = "content/authentication";

    /**
     * Home and recommendation requests share one path; the menu code and menu name from
     * TmsConstants are appended after it to pick the content list.
     */
    private static final String tmsSendQuery = "content/page_menu";
    private static final String tmsSendRec = "content/page_menu";
    private static final String tmsSendDetail = "content/item_detail";
    private static final String tmsSendCPList = "content/conts_cp";
    private static final String tmsMetadata = "search/metadata";
    private static final String tmsSetWish = "content/item_pinup";
    private static final String tmsGetWish = "content/page_pinup";

    private static final String tmsRetrieval = "search/retrieval";
    private static final String tmsAutoKey = "search/auto_keyword";

    /**
     * Empty until setHeaders runs; isAvailable tests it and most public calls refuse to proceed
     * while it is empty.
     */
    private static String mHost = "";
    /**
     * Semicolon-separated channel codes; sent raw as ibis_valuelist and chanCodeList, split for
     * the search epgcode array, and when empty the search domains omit livetv and getRecommand
     * skips the live request.
     */
    private static String mValuelist = "";
    private static String mMobileID = "";

    /**
     * Cookies are put into the header maps only when non-empty; requestSDPAuth and requestIBSAuth
     * clear the matching one just before sending their auth request.
     */
    private static String mSdpCookie = "";
    private static String mIbsCookie = "";

    /**
     * Built once in setTmsLoader while empty and passed to the database schedule queries to
     * restrict them to known channels.
     */
    private static String mChannelIDs = "";

    /**
     * Fixed query prefix added to the content requests that go through the SDP session.
     */
    private static String SDP_PARAM = "ibis_device_source_type=1&z_client_type=WTV_STORE";

    /**
     * Set when register or login reports FAIL_EMP_OAUTH; while true, isValidSession fails every
     * request at once with FAIL_EMP_OAUTH without touching the network, and each public entry
     * point clears it again.
     */
    private volatile boolean isErrorEmp = false;

    // 채널 정보======================================
    List<TmsChannel> channelList = new ArrayList<TmsChannel>();
    /**
     * Favourite channels; getFavChannelList reorders it in place to follow channelList order
     * before returning it.
     */
    List<TmsChannel> favChannelList = new ArrayList<TmsChannel>();

    // ===============================================

    TmsLoaderCallback callbakDB = null;

    /**
     * Double-checked locking: the unsynchronized null test avoids locking after creation, and the
     * second test inside the lock stops two threads from both constructing an instance.
     */
    public static TmsLoader getInstance() {
        if (instance == null) {
            synchronized (TmsLoader.class) {
                if (instance == null) {
                    instance = new TmsLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the database handler with a new one bound to the given context, so it
     * should run once, before any database use.
     */
    public void setApplicationContext(Context mContext) {
        this.mContext = mContext;
        dbHandler = new DBHandlerInterface(mContext);
    }


    /**
     * Returns the shared header map itself rather than a copy, after writing the current SDP
     * session, user number and TMS session into it.
     */
    @Override
    public Map<String, String> getHeadersSDP() {
        if (!mSdpCookie.equals(""))
            mHeaderMap.put("cookie", mSdpCookie);
        mHeaderMap.put("X-Authentication", mSdp_session_id);
        mHeaderMap.put("X-Login-UserNum", mEmp_user_number);
        mHeaderMap.put("X-Tms-Session", mTms_session_id);
        return mHeaderMap;
    }

    /**
     * Copies the device entries from the SDP header map and adds the IBS session; an entry missing
     * from mHeaderMap is put here as null.
     */
    @Override
    public Map<String, String> getHeadersIBS() {
        if (!mIbsCookie.equals(""))
            mHeaderMapIBS.put("cookie", mIbsCookie);
        mHeaderMapIBS.put("Accept", mHeaderMap.get("Accept"));
        mHeaderMapIBS.put("X-Device-Country", mHeaderMap.get("X-Device-Country"));
        mHeaderMapIBS.put("X-Device-ID", mHeaderMap.get("X-Device-ID"));
        mHeaderMapIBS.put("X-Device-Model", mHeaderMap.get("X-Device-Model"));
        mHeaderMapIBS.put("X-Device-Netcast-Platform-Version", mHeaderMap.get("X-Device-Netcast-Platform-Version"));
        mHeaderMapIBS.put("X-Device-Platform", mHeaderMap.get("X-Device-Platform"));
        mHeaderMapIBS.put("X-Device-Product", mHeaderMap.get("X-Device-Product"));
        mHeaderMapIBS.put("X-Authentication", mIbs_session_id);
        mHeaderMapIBS.put("X-Login-UserNum", mEmp_user_number);
        mHeaderMapIBS.put("X-Tms-Session", mTms_session_id);
        return mHeaderMapIBS;
    }

    /**
     * Refreshes the user number and TMS session in the shared map and serialises the whole map;
     * the result is what setHeaders later receives back from preferences.
     */
    private String getHeadersJson() {
        mHeaderMap.put("X-Login-UserNum", mEmp_user_number);
        mHeaderMap.put("X-Tms-Session", mTms_session_id);
        JSONObject jsonp = new JSONObject(mHeaderMap);
        return jsonp.toString();
    }

    /**
     * True once setHeaders has produced a base URL, including the fallback chosen for empty
     * headers.
     */
    @Override
    public boolean isAvailable() {
        return !"".equals(mHost);
    }

    @Override
    public String getmChannelIDs() {
        return mChannelIDs;
    }

    @Override
    public String getmValuelist() {
        return mValuelist;
    }

    /**
     * With empty headers the Kr fallback is used; otherwise the first label of HOST is
     * lower-cased, e.g. a label "Qt2-Xy" becomes "qt2-xy", contains "qt2-", and selects the qt2
     * suffix.
     */
    @Override
    public void setHeaders(String headers) {
        if (headers.equals("")) {
            mHost = tmsHostOpKr;
        } else {
            mHeaderMap = TmsParser.parseHeaders(headers);
            try {
                // When HOST is absent, get returns null and split throws, which the catch turns
                // into the Kr fallback host.
                String webAppId = mHeaderMap.get("HOST").split("\\.")[0].toLowerCase();
                LLog.e(TAG, "HOST webAppId prefix = " + webAppId);
                if (webAppId.contains("qt2-"))
                    mHost = "https://" + webAppId + tmsHostQt2;
                else
                    mHost = "https://" + webAppId + tmsHostOp;
            } catch (Exception e) {
                e.printStackTrace();
                mHost = tmsHostOpKr;
            }

            // Restoring user number and session from headers lets saved headers skip register and
            // login on the next start.
            if (mHeaderMap.get("X-Login-UserNum") != null) {
                mEmp_user_number = mHeaderMap.get("X-Login-UserNum");
            }

            if (mHeaderMap.get("X-Tms-Session") != null) {
                mTms_session_id = mHeaderMap.get("X-Tms-Session");
            }

            LLog.i(TAG, "setHeader() HOST = " + mHost);
            // Persists the parsed headers plus current session fields so isServiceAvailable and
            // setTmsLoader can restore them when no host is set yet.
            PrefUtils.writeHeadersPref(mContext, getHeadersJson());
        }
        // Runs after both branches, so the system property overrides even the empty-header
        // fallback; when unset, mHost keeps its computed value.
        mHost = System.getProperty(HOST_PROPERTY, mHost);
    }

    /**
     * The channel table is always cleared first; a database exception there is only logged, and
     * with an empty string the table stays cleared while the in-memory lists keep their old
     * content.
     */
    @Override
    public void setChannelInfo(String channelInfo) {
        try {
            dbHandler.deleteChannelTable();
        } catch (SQLiteException e) {
            LLog.d("TmsLoader", "SQLiteF Exception Error!");
        }
        PrefUtils.writeChannelConnectSDK(mContext, channelInfo);
        // Both lists are rebuilt from the freshly inserted rows so their fav_flag values match the
        // database.
        if (!channelInfo.equals("")) {
            dbHandler.insertChannels(channelInfo);
            prepareChannelList();
            prepareFavChannelList();
        }
    }

    /**
     * Stored in preferences as well so setTmsLoader and isServiceAvailable can restore it after a
     * restart.
     */
    @Override
    public void setValuelist(String v) {
        LLog.i(TAG, "setValuelist() " + v);
        PrefUtils.writeValuelist(mContext, v);
        mValuelist = v;
    }

    /**
     * When no host is set yet, headers and valuelist are restored from preferences; if still none,
     * the callback gets FAIL_HEADER_NONE.
     */
    @Override
    public void isServiceAvailable(int resultCode, TmsLoaderCallback callback) {

        if (!this.isAvailable()) {
            String prefHeader = PrefUtils.readHeadersPref(mContext);
            if (!prefHeader.equals("")) {
                setHeaders(prefHeader);
            }

            mValuelist = PrefUtils.readValuelist(mContext);
        }

        if (this.isAvailable()) {
            setmMobileID(TmsUtils.getDeviceID(mContext));
            checkServiceAvaiable(callback);
        } else {
            if (callback != null)
                callback.onError(TmsConstants.FAIL_HEADER_NONE);
        }
    }

    /**
     * Starts only the first missing session step; each step's listener moves on to the next
     * (register → login → SDP), and the callback gets SUCCESS_ALL when nothing is missing for the
     * requested API.
     */
    @Override
    public void setTmsLoader(int resultCode, TmsLoaderCallback callback) {
        LLog.d(TAG, "setTmsLoader()");

        if (!this.isAvailable()) {
            String prefHeader = PrefUtils.readHeadersPref(mContext);
            if (!prefHeader.equals("")) {
                setHeaders(prefHeader);
            }
            mValuelist = PrefUtils.readValuelist(mContext);
            mSdpCookie = PrefUtils.readSdpCookie(mContext);
            mIbsCookie = PrefUtils.readIbsCookie(mContext);
        }

        // Re-read on every call so a token saved since the last request is sent with register and
        // login.
        mEmp_token = PrefUtils.readEmpToken(mContext);

        // Each ID is quoted and followed by a comma, so channels A and B give "A","B",; the string
        // is built only while empty, so later channel changes keep the first value.
        if (mChannelIDs.equals("")) {
            List<TmsChannel> channelLists = getChannelList();
            for (TmsChannel channel : channelLists) {
                mChannelIDs += "\"" + channel.getChannel_id() + "\",";
            }
            LLog.i(TAG, mChannelIDs);
        }

        // EMP_REFRESH clears user number and TMS session, forcing the chain below to start again
        // at register.
        if (resultCode == TmsConstants.EMP_REFRESH) {
            mTms_session_id = "";
            mEmp_user_number = "";
        }

        // Resetting these counters gives the chain a full budget of attempts for this call.
        if (isAvailable()) {
            setmMobileID(TmsUtils.getDeviceID(mContext));
            retry_regist = 0;
            retry_tms_session = 0;
            retry_sdp_session = 0;
            retry_ibs_session = 0;

            // Register and login come first whatever resultCode asks for; the SDP or IBS session
            // is only checked once both are present.
            if (!isRegister()) {
                requestRegister(callback);
            } else if (!isTMSSesstion()) {
                requestLogin(callback);
            } else if (resultCode == TmsConstants.API_SDP) {
                if (!isSDPSesstion()) {
                    requestSDPAuth(callback);
                } else {
                    if (callback != null)
                        callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(),
                                new ArrayList<TmsFilters>());
                }
            } else if (resultCode == TmsConstants.API_IBS) {
                if (!isIBSSesstion()) {
                    requestIBSAuth(callback);
                } else {
                    if (callback != null)
                        callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(),
                                new ArrayList<TmsFilters>());
                }
            }
        } else {
            LLog.i(TAG, "setTmsLoader() : FAIL_HEADER_NONE");
            if (callback != null)
                callback.onError(TmsConstants.FAIL_HEADER_NONE);
        }
    }

    /**
     * Updates the database and both in-memory lists and sets fav_flag on the passed channel, which
     * also replaces the entry with the same ID in channelList; the result is the insert's result
     * when adding and true when removing.
     */
    @Override
    public boolean setFavorChannel(String channelId, boolean fav, TmsChannel channel) {
        boolean result;
        int selPos = 0;
        if (fav) {
            result = dbHandler.insertFavorChannel(channelId);
            favChannelList.add(channel);
            channel.setFav_flag("1");
            selPos = getChannelPositionById(channelList, channelId);
            if (selPos >= 0)
                channelList.set(selPos, channel);
        } else {
            dbHandler.deleteFavorChannel(channelId);
            selPos = getChannelPositionById(favChannelList, channelId);
            if (selPos >= 0)
                favChannelList.remove(selPos);
            channel.setFav_flag("0");
            selPos = getChannelPositionById(channelList, channelId);
            if (selPos >= 0)
                channelList.set(selPos, channel);
            result = true;
        }
        return result;
    }

    /**
     * Linear scan by channel ID, returning -1 when absent; every comparison in getFavChannelList
     * calls this twice, so sorting costs a scan per comparison.
     */
    public int getChannelPositionById(List<TmsChannel> list, String channelId) {
        for (TmsChannel c : list) {
            if (c.getChannel_id().equals(channelId)) {
                return list.indexOf(c);
            }
        }
        return -1;
    }

    @Override
    public boolean isFavorChannel(String channelId) {
        return dbHandler.isFavorChannel(channelId);
    }

    @Override
    public List<TmsChannel> getChannelList() {
        return channelList;
    }

    /**
     * Sorts by position in channelList: with channels A, B, C and favourites [C, A], positions 2
     * and 0 give [A, C]; a favourite missing from channelList gets -1 and sorts first.
     */
    public List<TmsChannel> getFavChannelList() {

        Collections.sort(favChannelList, new Comparator<TmsChannel>() {
            @Override
            public int compare(final TmsChannel object1, final TmsChannel object2) {
                return getChannelPositionById(channelList, object1.getChannel_id()) - getChannelPositionById(channelList, object2.getChannel_id());
            }
        });

        return favChannelList;
    }

    /**
     * Clears the list and rebuilds it from the database JSON; a JSON error stops the loop, keeping
     * entries added before the failing one.
     */
    public void prepareChannelList() {
        channelList.clear();
        String cl = dbHandler.getChannelList();
        JSONArray arr = null;

        // Every key including channel_type is required here, so one row lacking any key ends the
        // rebuild.
        try {
            arr = new JSONArray(cl);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = (JSONObject) arr.get(i);
                TmsChannel temp = new TmsChannel();
                temp.setChannel_name(o.getString("channel_name"));
                temp.setChannel_number(o.getString("channel_number"));
                temp.setChannel_id(o.getString("channel_id"));
                temp.setFav_flag(o.getString("fav_flag"));
                temp.setChannel_type(o.getInt("channel_type"));
                channelList.add(temp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild as prepareChannelList, except a missing channel_type is tolerated and leaves
     * that field unset.
     */
    public void prepareFavChannelList() {
        favChannelList.clear();

        String fc = dbHandler.getFavChannelList();
        LLog.i(TAG, "getFavChannelList() " + fc);
        JSONArray arr = null;
        try {
            arr = new JSONArray(fc);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = (JSONObject) arr.get(i);
                TmsChannel temp = new TmsChannel();
                temp.setChannel_name(o.getString("channel_name"));
                temp.setChannel_number(o.getString("channel_number"));
                temp.setChannel_id(o.getString("channel_id"));
                temp.setFav_flag(o.getString("fav_flag"));
                // The inner catch keeps a favourite row without channel_type instead of aborting
                // the whole list.
                try {
                    temp.setChannel_type(o.getInt("channel_type"));
                } catch (JSONException e) {
                }
                favChannelList.add(temp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a TmsChannel; when the database string is not valid JSON or lacks a key,
     * fields set before the failure keep their values and the rest stay at their defaults.
     */
    @Override
    public TmsChannel getChannelByName(String name) {
        String chs = dbHandler.getChannelByName(name);
        LLog.i(TAG, "getChannelByName() " + chs);

        JSONObject c = null;
        TmsChannel temp = new TmsChannel();
        // This lookup also requires chan_code and channel_logo, which the list builders do not
        // read.
        try {
            c = new JSONObject(chs);
            temp.setChannel_name(c.getString("channel_name"));
            temp.setChan_code(c.getString("chan_code"));
            temp.setChannel_logo(c.getString("channel_logo"));
            temp.setChannel_number(c.getString("channel_number"));
            temp.setChannel_id(c.getString("channel_id"));
            temp.setFav_flag(c.getString("fav_flag"));
            temp.setChannel_type(c.getInt("channel_type"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    public int checkErrorsTMS() {
        return TMSErrorHander.preErrorCheck(mContext);
    }

    /**
     * Only the counter for the chosen home kind is reset, so other kinds keep their own budgets;
     * session counters are reset too so the chain may re-register or log in.
     */
    @Override
    public void getContentHome(int resultCode, String genre, String order, int startIndex,
                               int maxResult, TmsLoaderCallback callback) {
        isErrorEmp = false;
        // A resultCode other than the three home kinds resets no query counter here.
        if (resultCode == TmsConstants.HOME_LIVETV) {
            retry_sendQuery_ltv = 0;
        } else if (resultCode == TmsConstants.HOME_MOVIE) {
            retry_sendQuery_mv = 0;
        } else if (resultCode == TmsConstants.HOME_TVSHOW) {
            retry_sendQuery_ts = 0;
        }
        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        requestHome(resultCode, genre, order, startIndex, maxResult, callback);
    }

    /**
     * Shares retry_sendDetail with getContentMeta, and requestSendDetail can hand over to
     * requestMetadata, which keeps counting on the same budget.
     */
    @Override
    public void getContentDetail(TmsContents content, TmsLoaderCallback callback) {
        isErrorEmp = false;
        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        retry_sendDetail = 0;
        requestSendDetail(content, callback);
    }

    public void getContentCPList(String itemId, TmsLoaderCallback callback) {
        isErrorEmp = false;
        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        retry_sendCPList = 0;
        requestSendCPList(itemId, callback);
    }

    /**
     * Goes straight to the metadata endpoint, skipping the detail request.
     */
    @Override
    public void getContentMeta(TmsContents content, TmsLoaderCallback callback) {
        isErrorEmp = false;
        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        retry_sendDetail = 0;
        requestMetadata(content, callback);
    }

    @Override
    public void getWish(TmsLoaderCallback callback) {
        isErrorEmp = false;

        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        retry_wish = 0;
        requestGetWish(callback);
    }

    @Override
    public void setWish(TmsContents content, TmsLoaderCallback callback) {
        isErrorEmp = false;
        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        retry_wish = 0;
        requestSetWish(content, callback);
    }

    /**
     * Fires five recommendation requests at once with one shared callback that collects each
     * category and merges them once all five have reported.
     */
    @Override
    public void getRecommand(TmsLoaderCallback callback) {
        isErrorEmp = false;
        isReturnRecommand = false;
        retry_regist = 0;
        retry_tms_session = 0;
        retry_sdp_session = 0;
        retry_sendRec_ltv = 0;
        retry_sendRec_mv = 0;
        retry_sendRec_ts = 0;
        retry_sendRec_nts = 0;
        retry_sendRec_nmv = 0;

        flag_rec_ltv = 0;
        flag_rec_ts = 0;
        flag_rec_mv = 0;
        flag_rec_nts = 0;
        flag_rec_nmv = 0;

        // Final so the anonymous callback can append to them; they belong to this call, while the
        // flags are instance fields shared with any other running getRecommand.
        final List<Object> resultArr_ltv = new ArrayList<Object>();
        final List<Object> resultArr_mv = new ArrayList<Object>();
        final List<Object> resultArr_ts = new ArrayList<Object>();
        final List<Object> resultArr_nmv = new ArrayList<Object>();
        final List<Object> resultArr_nts = new ArrayList<Object>();

        // Each category calls onSuccess once with its resultCode; the flags and buffers collect
        // results until all five are in.
        TmsLoaderCallback recCallback = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                LLog.i(TAG,
                        "[Callback] getRecommand() " + TmsConstants.getMenuCode(resultCode) + " Size="
                                + contents.size() + " " + resultCode);

                // Fewer than four items marks the category FAIL_REC but up to four are still kept:
                // six items give SUCCESS_REC and four copies, three give FAIL_REC and three
                // copies.
                if (resultCode == TmsConstants.REC_LIVE) {
                    if (contents.size() < 4) {
                        flag_rec_ltv = TmsConstants.FAIL_REC;
                    } else {
                        flag_rec_ltv = TmsConstants.SUCCESS_REC;
                    }
                    // copy to Array
                    int index = 0;
                    for (TmsContents o : contents) {
                        resultArr_ltv.add(o);
                        index++;
                        if (index == 4) {
                            break;
                        }
                    }


                } else if (resultCode == TmsConstants.REC_MOVIE) {
                    if (contents.size() < 4) {
                        flag_rec_mv = TmsConstants.FAIL_REC;
                    } else {
                        flag_rec_mv = TmsConstants.SUCCESS_REC;
                    }
                    // copy to Array
                    int index = 0;
                    for (TmsContents o : contents) {
                        resultArr_mv.add(o);
                        index++;
                        if (index == 4) {
                            break;
                        }
                    }
                } else if (resultCode == TmsConstants.REC_TVSHOW) {
                    if (contents.size() < 4) {
                        flag_rec_ts = TmsConstants.FAIL_REC;
                    } else {
                        flag_rec_ts = TmsConstants.SUCCESS_REC;
                    }
                    // copy to Array
                    int index = 0;
                    for (TmsContents o : contents) {
                        resultArr_ts.add(o);
                        index++;
                        if (index == 4) {
                            break;
                        }
                    }
                } else if (resultCode == TmsConstants.REC_NEW_MOVIE) {
                    // New-release categories count as successful with any number of items, even
                    // none, and keep all of them for de-duplication below.
                    flag_rec_nmv = TmsConstants.SUCCESS_REC;
                    resultArr_nmv.addAll(contents);
                } else if (resultCode == TmsConstants.REC_NEW_TVSHOW) {
                    flag_rec_nts = TmsConstants.SUCCESS_REC;
                    resultArr_nts.addAll(contents);
                }

                // Categories can answer in any order; only the last arrival passes this test and
                // builds the merged list.
                if ((flag_rec_ltv > 0 && flag_rec_ts > 0 && flag_rec_mv > 0 && flag_rec_nts > 0 && flag_rec_nmv > 0)) {
                    LLog.i(TAG, "[Callback] getRecommand() >>  Finish ");

                    LLog.i(TAG, "[Callback] Flag = " + flag_rec_ltv + " " + flag_rec_ts + " " + flag_rec_mv + " " + flag_rec_nts
                            + " " + flag_rec_nmv);

                    LLog.i(TAG,
                            "[Callback] # of Array = " + resultArr_ltv.size() + " "
                                    + resultArr_ts.size() + " " + resultArr_mv.size() + " "
                                    + resultArr_nts.size() + " " + resultArr_nmv.size());
                    // Order is live, TV show, movie, then new items; raw lists are added with
                    // unchecked casts because the buffers hold Object.
                    List<TmsContents> arr = new ArrayList<TmsContents>();
                    arr.addAll((Collection) resultArr_ltv);
                    arr.addAll((Collection) resultArr_ts);
                    arr.addAll((Collection) resultArr_mv);

                    // add up to two new tv shows not already recommended
                    int count = 0;
                    // Adds at most two new TV shows whose ID is not in the TV-show list: with new
                    // IDs [x, y, z] and y already recommended, x and z are added.
                    for(int i = 0; i <resultArr_nts.size(); i++){
                        boolean isDuplicate = false;
                        if(resultArr_ts.size() != 0){
                            for(int t = 0; t < resultArr_ts.size(); t++){
                                TmsContents ts = (TmsContents) resultArr_ts.get(t);
                                if(ts.getId().equals(((TmsContents) resultArr_nts.get(i)).getId())){
                                    isDuplicate = true;
                                    break;
                                }
                            }
                        } else {
                            isDuplicate = false;
                        }

                        if(!isDuplicate){
                            arr.add((TmsContents)resultArr_nts.get(i));
                            count++;
                        }
                        if (count >= 2)
                            break;
                    }

                    count = 0;

                    // Same rule for new movies against the movie list, restarting the count at
                    // zero.
                    for(int i = 0; i <resultArr_nmv.size(); i++){
                        boolean isDuplicate = false;
                        if(resultArr_mv.size() != 0){
                            for(int t = 0; t < resultArr_mv.size(); t++){
                                TmsContents ts = (TmsContents) resultArr_mv.get(t);
                                if(ts.getId().equals(((TmsContents) resultArr_nmv.get(i)).getId())){
                                    isDuplicate = true;
                                    break;
                                }
                            }
                        } else {
                            isDuplicate = false;
                        }
                        if(!isDuplicate){
                            arr.add((TmsContents)resultArr_nmv.get(i));
                            count++;
                        }
                        if (count >= 2)
                            break;
                    }

                    // TV shows and movies must both have four or more items; then a short live
                    // list gives SUCCESS_NO_LIVE, otherwise SUCCESS_REC, and a short TV-show or
                    // movie list gives onError(FAIL_REC).
                    int result = TmsConstants.FAIL_REC;
                    if (flag_rec_ts != TmsConstants.FAIL_REC && flag_rec_mv != TmsConstants.FAIL_REC) {
                        if (flag_rec_ltv == TmsConstants.FAIL_REC)
                            result = TmsConstants.SUCCESS_NO_LIVE;
                        else
                            result = TmsConstants.SUCCESS_REC;
                    }

                    if (callback != null) {
                        if (result == TmsConstants.SUCCESS_REC || result == TmsConstants.SUCCESS_NO_LIVE)
                            callback.onSuccess(result, arr, new ArrayList<TmsFilters>());
                        else
                            callback.onError(result);
                    }

                    // Resetting the flags keeps a late delivery from re-running the merge with
                    // stale counts.
                    flag_rec_ltv = 0;
                    flag_rec_ts = 0;
                    flag_rec_mv = 0;
                    flag_rec_nts = 0;
                    flag_rec_nmv = 0;
                }
            }

            // Only the first error reaches the caller; a category that errs leaves its flag at 0,
            // so the merge above does not run in that call.
            @Override
            public void onError(int resultCode) {
                LLog.i(TAG, "[Callback] getRecommand() >> Error =" + resultCode);
                if (callback != null && isReturnRecommand == false) {
                    isReturnRecommand = true;
                    isErrorEmp = false;
                    callback.onError(resultCode);
                }
            }
        };

        // Without a valuelist the live category is reported at once with an empty list, which
        // marks it FAIL_REC and limits the best result to SUCCESS_NO_LIVE.
        if (!mValuelist.equals("")) {
            requestSendRec(TmsConstants.REC_LIVE, recCallback);
        } else {
            recCallback.onSuccess(TmsConstants.REC_LIVE, new ArrayList<TmsContents>(),
                    new ArrayList<TmsFilters>());
        }
        // These four start regardless of the live branch; each goes through isValidSession, so the
        // first may trigger login while the others are deferred by the busy flags.
        requestSendRec(TmsConstants.REC_MOVIE, recCallback);
        requestSendRec(TmsConstants.REC_TVSHOW, recCallback);
        requestSendRec(TmsConstants.REC_NEW_MOVIE, recCallback);
        requestSendRec(TmsConstants.REC_NEW_TVSHOW, recCallback);

    }

    /**
     * startTime and endTime are seconds since the epoch (they are multiplied by 1000); answers
     * come from the database when saved segment files cover the window, otherwise a fresh download
     * runs first.
     */
    @Override
    public void getTVGuide(final long startTime, final long endTime,
                           final TmsLoaderCallback callback) {
        isErrorEmp = false;
        LLog.i(TAG, "getTVGuide() " + startTime + " " + endTime);

        // Without a saved timestamp the previous time is 0, so the age check below always counts
        // the cache as expired.
        Long prevTimestamp = (long) 0;
        String stamp = PrefUtils.readSegFileTimestamp(mContext);

        if (!stamp.equals("")) {
            prevTimestamp = TmsUtils.parseDateTime(stamp).getTime();
        }

        // The cache is discarded when older than EXPIRE_TIME or when the valuelist differs from
        // the saved one, so a channel change never returns another line-up's schedule.
        if (new Date().getTime() - prevTimestamp >= EXPIRE_TIME
                || TmsUtils.isChagedValuelist(mContext, mValuelist)) {
            dbHandler.deletePgmSchTables();
            PrefUtils.writeSegFileTimestamp(mContext, "");
            PrefUtils.writeSegFileList(mContext, null);
        }

        // isContain is true only when the saved segment list covers both formatted ends of the
        // requested window.
        String segFiles = PrefUtils.readSegFileList(mContext);
        boolean isContain = false;
        if (!segFiles.equals("")) {
            List<String> segArr = TmsUtils.toListSegFile(segFiles);
            isContain = TmsUtils.isTimeContain(segArr,
                    TmsUtils.formatDate(new Date(startTime * 1000), "yyyyMMddHHmmss"),
                    TmsUtils.formatDate(new Date(endTime * 1000), "yyyyMMddHHmmss"));
        }

        // The database expects comma-separated date fields, unlike the compact form used for
        // segment matching.
        if (isContain) {
            String rData = dbHandler.getPrgSch(
                    TmsUtils.formatDate(new Date(startTime * 1000), "yyyy,MM,dd,HH,mm,ss"),
                    TmsUtils.formatDate(new Date(endTime * 1000), "yyyy,MM,dd,HH,mm,ss"), mChannelIDs);
            LLog.i(TAG, new Date(startTime * 1000) + " DB = " + rData);

            List<TmsContents> list = TmsParser.parseSchPrg(rData, PrefUtils.readContentSetId(mContext));
            if (callback != null) {
                // An empty database result is reported as FAIL_RETRY, the same code used for
                // download failures.
                if (list.size() > 0) {
                    LLog.e(TAG, new Date(startTime * 1000) + " [Callback] getTVGuide() >> Success : DB >>> items=" + list.size());
                    callback.onSuccess(TmsConstants.SUCCESS_ALL, list, new ArrayList<TmsFilters>());
                } else {
                    LLog.e(TAG, new Date(startTime * 1000) + " [Callback] getTVGuide() >> Fail : DB >>> No Item");
                    callback.onError(TmsConstants.FAIL_RETRY);
                }
            }

        } else {
            // Sent as requestStartTime so the server returns the segments starting at the
            // requested window.
            final String requestStartTime = TmsUtils.formatDate(new Date(startTime * 1000),
                    "yyyyMMddHHmmss");

            retry_regist = 0;
            retry_tms_session = 0;
            retry_ibs_session = 0;
            retry_segFile = 0;
            // Only one segment download runs at a time. A call during a download, while its
            // archives are still processed, or during IBS auth fails with 42 at once instead of
            // waiting.
            if (!doingIBSSegfile && !doingIBSSession && doingWriteSch <= 0) {
                // startT and endT only time the download and database write for the log.
                startT = new Date().getTime();
                // This callback runs after requestIBSSegFile has downloaded and ZipDownloadTask
                // has written every archive, and then re-reads the database for the window.
                requestIBSSegFile(startTime, endTime, requestStartTime, new TmsLoaderCallback() {

                    @Override
                    public void onSuccess(int resultCode, List<TmsContents> contents,
                                          List<TmsFilters> filters) {
                        String rData = dbHandler.getPrgSch(TmsUtils.formatDate(new Date(startTime * 1000),
                                        "yyyy,MM,dd,HH,mm,ss"),
                                TmsUtils.formatDate(new Date(endTime * 1000), "yyyy,MM,dd,HH,mm,ss"),
                                mChannelIDs);
                        LLog.i(TAG, new Date(startTime * 1000) + " SegFile & DB = " + rData);

                        List<TmsContents> list = TmsParser.parseSchPrg(rData, PrefUtils.readContentSetId(mContext));
                        if (list.size() > 0) {
                            LLog.e(TAG, new Date(startTime * 1000) + " [Callback] getTVGuide() >> Success : segfiles & DB >>> items=" + list.size());
                            if (callback != null)
                                callback.onSuccess(TmsConstants.SUCCESS_ALL, list, new ArrayList<TmsFilters>());
                        } else {
                            LLog.e(TAG, new Date(startTime * 1000) + " [Callback] getTVGuide() >> Success : segfiles & DB >>> No item ");
                            if (callback != null)
                                callback.onError(TmsConstants.FAIL_RETRY);
                        }
                    }

                    // Every download failure, whatever its code, reaches the caller as FAIL_RETRY.
                    @Override
                    public void onError(int resultCode) {
                        LLog.e(TAG, new Date(startTime * 1000) + " [Callback] getTVGuide() >>  Error =" + resultCode);
                        if (callback != null)
                            callback.onError(TmsConstants.FAIL_RETRY);
                    }
                });
            } else {
                // Reached when a download, archive write or IBS auth is in progress.
                LLog.e(TAG, new Date(startTime * 1000) + " [Callback] getTVGuide() >> Error = Downloading");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_RETRY);
                }
            }
        }
    }

    /**
     * Without a host nothing is requested and the callback is never called.
     */
    @Override
    public void getSearch(String keyword, int startIndex, int maxResult,
                          TmsLoaderCallback callback) {
        isErrorEmp = false;
        if (this.isAvailable()) {
            retry_regist = 0;
            retry_tms_session = 0;
            retry_sdp_session = 0;
            retry_retrieval = 0;
            requestRetrieval(keyword, startIndex, maxResult, callback);
        } else {
            LLog.i(TAG, "Header is not setting");
        }

    }

    /**
     * Autocomplete skips isValidSession and has no retry counter; it posts once and reports the
     * parsed keywords or FAIL_ALL.
     */
    @Override
    public void getAutoKeyword(String key, TmsLoaderCallback callback) {
        isErrorEmp = false;
        if (this.isAvailable()) {
            retry_regist = 0;
            retry_tms_session = 0;
            retry_sdp_session = 0;
            requestAutoKey(key, callback);
        } else {
            LLog.i(TAG, "Header is not setting");
        }

    }

    /**
     * Like getAutoKeyword, the notice request runs without a session check or retry.
     */
    public void getNotice(TmsLoaderCallback callback) {
        isErrorEmp = false;
        if (this.isAvailable()) {
            retry_regist = 0;
            retry_tms_session = 0;
            retry_sdp_session = 0;
            requestNoticeContent(callback);
        } else {
            LLog.i(TAG, "Header is not setting");
        }
    }

    /*************************************** Internal Functions ******************************************/

    private void checkServiceAvaiable(TmsLoaderCallback callback) {
        LLog.i(TAG, "Header is not setting");
    }

    /**
     * Registers the device, then continues the chain: login when the TMS session is empty, SDP
     * auth when the SDP session is empty, else SUCCESS_ALL; a failed parse is routed by error type
     * back into register, login or SDP auth.
     */
    private void requestRegister(TmsLoaderCallback callback) {
        if (doingRegist == false) {
            retry_regist++;
            boolean isStop = false;
            // The fifth call in a row stops here and resets the counter, so a new chain starts
            // from zero.
            if (retry_regist >= MAX_RETRY) {
                isStop = true;
                retry_regist = 0;
            }

            if (!isStop) {
                // The EMP token is optional; without one only the device UUID is sent.
                mEmp_token = PrefUtils.readEmpToken(mContext);
                StringBuffer url = new StringBuffer();
                if (mEmp_token.equals("")) {
                    url = url.append(mHost).append(tmsRegister).append("?")
                            .append("device_uuid=").append(mMobileID);
                } else {
                    url = url.append(mHost).append(tmsRegister).append("?")
                            .append("emp_token=").append(mEmp_token).append("&")
                            .append("device_uuid=").append(mMobileID);
                }

                LLog.d(TAG, "[Send] Retry=" + retry_regist + " requestRegister() " + mHost + tmsRegister);

                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        doingRegist = false;
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestRegister() " + response);
                            // An empty user number means the response carried no registration, so
                            // the error type decides the next step.
                            mEmp_user_number = TmsParser.parseTmsRegister(response);
                            if (mEmp_user_number.equals("")) {
                                // FAIL_REGIST clears both user and session before re-registering;
                                // the retry branches all recurse into counted request methods, so
                                // they end after MAX_RETRY attempts.
                                int type = TMSErrorHander.postErrorCheck(response);
                                if (type == TmsConstants.FAIL_RETRY) {
                                    requestRegister(callback);
                                } else if (type == TmsConstants.FAIL_REGIST) {
                                    mEmp_user_number = "";
                                    mTms_session_id = "";
                                    requestRegister(callback);
                                } else if (type == TmsConstants.FAIL_TMS_SESSION) {
                                    mTms_session_id = "";
                                    requestLogin(callback);
                                } else if (type == TmsConstants.FAIL_SDP_SESSION) {
                                    requestSDPAuth(callback);
                                } else {
                                    if (callback != null) {
                                        if (type == TmsConstants.FAIL_EMP_UPDATE) {
                                            LLog.e(TAG, "[Error] requestRegister() (RESULT_TRY_EMP)");
                                            callback.onError(TmsConstants.FAIL_EMP_UPDATE);
                                        } else if (type == TmsConstants.FAIL_EMP_OAUTH) {
                                            LLog.e(TAG, "[Error] requestRegister() (FAIL_AOUTH)");
                                            isErrorEmp = true;
                                            callback.onError(TmsConstants.FAIL_EMP_OAUTH);
                                        } else {
                                            LLog.e(TAG, "[Error] requestRegister() (FAIL_TMS_SESSION)");
                                            callback.onError(TmsConstants.FAIL_REGIST);
                                        }
                                    }
                                }
                            } else {
                                // Registration success leads to login only when no session exists,
                                // so a previously restored session is reused.
                                if (mTms_session_id.equals("")) {
                                    requestLogin(callback);
                                } else if (mSdp_session_id.equals("")) {
                                    requestSDPAuth(callback);
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(),
                                                new ArrayList<TmsFilters>());
                                    }
                                }
                            }
                        } else {
                            // not completed request
                            LLog.e(TAG, "[Error] requestRegister is null");
                            if (callback != null)
                                callback.onError(TmsConstants.FAIL_REGIST);
                        }
                    }
                };
                // Set before sending so a second caller during the request hits the Already
                // started branch.
                doingRegist = true;
                new HTTPPostRequest().postRequestSend(url.toString(), "", listener);
            } else {
                LLog.e(TAG, "[Error] requestRegister() (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_REGIST);
                }
            }
        } else {
            // A concurrent call fails immediately with FAIL_REGIST rather than waiting for the
            // running registration.
            LLog.e(TAG, "[Error] requestRegister() (Already started)");
            if (callback != null) {
                callback.onError(TmsConstants.FAIL_REGIST);
            }
        }
    }

    /**
     * Logs in with the device UUID and user number; on success it saves the headers and, when no
     * SDP session exists, continues to SDP auth even for an IBS chain, whose IBS auth is started
     * later by isValidSession.
     */
    private void requestLogin(TmsLoaderCallback callback) {
        if (doingTMSLogin == false) {
            retry_tms_session++;
            boolean isStop = false;
            if (retry_tms_session >= MAX_RETRY) {
                isStop = true;
                retry_tms_session = 0;
            }

            if (!isStop) {

                mEmp_token = PrefUtils.readEmpToken(mContext);
                StringBuffer url = new StringBuffer();
                if (mEmp_token.equals("")) {
                    url = url.append(mHost).append(tmsLogin).append("?")
                            .append("device_uuid=").append(mMobileID).append("&")
                            .append("user_number=").append(mEmp_user_number);
                } else {
                    url = url.append(mHost).append(tmsLogin).append("?")
                            .append("emp_token=").append(mEmp_token).append("&")
                            .append("device_uuid=").append(mMobileID).append("&")
                            .append("user_number=").append(mEmp_user_number);
                }

                LLog.d(TAG, "[Send] requestLogin() Retry=" + retry_tms_session + " " + mHost + tmsLogin);

                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        doingTMSLogin = false;
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestLogin() " + response);
                            // An empty session after parsing means login failed; FAIL_IBS_SESSION
                            // here also leads into IBS auth, which register does not do.
                            mTms_session_id = TmsParser.parseTmsSession(response);
                            if (mTms_session_id.equals("")) {
                                int type = TMSErrorHander.postErrorCheck(response);
                                if (type == TmsConstants.FAIL_RETRY) {
                                    requestLogin(callback);
                                } else if (type == TmsConstants.FAIL_REGIST) {
                                    mEmp_user_number = "";
                                    mTms_session_id = "";
                                    requestRegister(callback);
                                } else if (type == TmsConstants.FAIL_TMS_SESSION) {
                                    mTms_session_id = "";
                                    requestLogin(callback);
                                } else if (type == TmsConstants.FAIL_SDP_SESSION) {
                                    requestSDPAuth(callback);
                                } else if (type == TmsConstants.FAIL_IBS_SESSION) {
                                    requestIBSAuth(callback);
                                } else {
                                    if (callback != null) {
                                        if (type == TmsConstants.FAIL_EMP_UPDATE) {
                                            LLog.e(TAG, "[Error] requestLogin() (RESULT_TRY_EMP)");
                                            callback.onError(TmsConstants.FAIL_EMP_UPDATE);
                                        } else if (type == TmsConstants.FAIL_EMP_OAUTH) {
                                            LLog.e(TAG, "[Error] requestLogin() (FAIL_AOUTH)");
                                            isErrorEmp = true;
                                            callback.onError(TmsConstants.FAIL_EMP_OAUTH);
                                        } else {
                                            LLog.e(TAG, "[Error] requestLogin() (FAIL_TMS_SESSION)");
                                            callback.onError(TmsConstants.FAIL_TMS_SESSION);
                                        }
                                    }
                                }
                            } else {
                                // Persisting the headers saves the new session and user number so
                                // a restart can skip register and login.
                                PrefUtils.writeHeadersPref(mContext, getHeadersJson());
                                if (mSdp_session_id.equals("")) {
                                    requestSDPAuth(callback);
                                } else {
                                    if (callback != null)
                                        callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(),
                                                new ArrayList<TmsFilters>());
                                }
                            }
                        } else {
                            // not completed request
                            LLog.e(TAG, "[Error] requestLogin is null");
                            if (callback != null)
                                callback.onError(TmsConstants.FAIL_TMS_SESSION);
                        }
                    }
                };
                doingTMSLogin = true;
                new HTTPPostRequest().postRequestSend(url.toString(), "", listener);
            } else {
                LLog.e(TAG, "[Error] requestLogin (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_TMS_SESSION);
                }
            }
        } else {
            LLog.e(TAG, "[Error] requestLogin (Already started)");
            if (callback != null) {
                callback.onError(TmsConstants.FAIL_TMS_SESSION);
            }

        }
    }

    /**
     * Fetches the SDP session with a GET; success saves it to preferences and ends the chain with
     * SUCCESS_ALL.
     */
    private void requestSDPAuth(TmsLoaderCallback callback) {
        if (doingSDPSession == false) {
            retry_sdp_session++;
            boolean isStop = false;
            if (retry_sdp_session >= MAX_RETRY) {
                isStop = true;
                retry_sdp_session = 0;
            }

            if (!isStop) {
                StringBuffer urlBuf = new StringBuffer();
                // No query parameters are added; the request relies on the headers the HTTP layer
                // sends.
                final String url = urlBuf.append(mHost).append(tmsCertification).toString();
                LLog.d(TAG, "[Send] requestCertification() Retry=" + retry_sdp_session + " " + url);
                OnResultGetRequestListener listener = new OnResultGetRequestListener() {

                    @Override
                    public void onResultGetRequest(String response) {
                        doingSDPSession = false;
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestCertification() " + response);
                            // FAIL_SDP_SESSION and FAIL_RETRY both retry SDP auth; any other
                            // unrecognised type ends with FAIL_SDP_SESSION.
                            mSdp_session_id = TmsParser.parseSdpSession(response);
                            if (mSdp_session_id.equals("")) {
                                int type = TMSErrorHander.postErrorCheck(response);
                                if (type == TmsConstants.FAIL_RETRY) {
                                    requestSDPAuth(callback);
                                } else if (type == TmsConstants.FAIL_REGIST) {
                                    mEmp_user_number = "";
                                    mTms_session_id = "";
                                    requestRegister(callback);
                                } else if (type == TmsConstants.FAIL_TMS_SESSION) {
                                    mTms_session_id = "";
                                    requestLogin(callback);
                                } else if (type == TmsConstants.FAIL_SDP_SESSION) {
                                    requestSDPAuth(callback);
                                } else {
                                    LLog.e(TAG, "[Error] requestSDPAuth() (FAIL_SDP_SESSION)");
                                    if (callback != null)
                                        callback.onError(TmsConstants.FAIL_SDP_SESSION);
                                }
                            } else {
                                // Saved so the session can be kept across restarts.
                                PrefUtils.writeSdpSession(mContext, mSdp_session_id);
                                if (callback != null)
                                    callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(),
                                            new ArrayList<TmsFilters>());
                            }
                        } else {
                            // not completed request
                            LLog.e(TAG, "[Error] requestCertification is null");
                            if (callback != null)
                                callback.onError(TmsConstants.FAIL_SDP_SESSION);
                        }
                    }
                };
                doingSDPSession = true;
                // The cookie value is cleared before sending, so getHeadersSDP adds no new cookie
                // entry until setSdpCookie supplies one.
                mSdpCookie = "";
                new HTTPGetRequest().getRequestSend(url, listener);
            } else {
                LLog.e(TAG, "[Error] requestCertification (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_SDP_SESSION);
                }
            }
        } else {
            LLog.e(TAG, "[Error] requestCertification (Already started)");
            if (callback != null) {
                callback.onError(TmsConstants.FAIL_SDP_SESSION);
            }
        }
    }

    private void requestUnRegister(final TmsLoaderCallback callback) {
        boolean isStop = false;
        retry_unregist++;
        if (retry_unregist >= MAX_RETRY) {
            isStop = true;
            retry_unregist = 0;
        }

        if (!isStop) {
            StringBuffer urlBuf = new StringBuffer();
            final String url = urlBuf.append(mHost).append(tmsUnRegister).toString();
            LLog.d(TAG, "[Send] requestUnRegister " + url);

            OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                @Override
                public void onResultPostRequest(String response) {
                    if (response != null) {
                        LLog.i(TAG, "[Get] requestUnRegister " + response);
                        if (response.equals("success")) {
                            mEmp_user_number = "";
                            if (callback != null) {
                                callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(),
                                        new ArrayList<TmsFilters>());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(TmsConstants.FAIL_ALL);
                        }
                    }
                }
            };

            new HTTPPostRequest().postRequestSend(url, "", listener);
        } else {
            LLog.e(TAG, "[Error] requestUnRegister (Exceed)");
            if (callback != null) {
                callback.onError(TmsConstants.FAIL_ALL);
            }

        }
    }

    /**
     * Requests one page of a home list; when a session step is missing or busy, isValidSession
     * starts or defers it with asChild, whose onSuccess calls this method again with the same
     * arguments.
     */
    private void requestHome(final int resultCode, String genre, final String order,
                             final int startIndex, final int maxResult,
                             final TmsLoaderCallback callback) {
        // On failure the EMP error flag is cleared before forwarding, so the next user action is
        // not blocked by isValidSession.
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int code, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestHome(resultCode, genre, order, startIndex, maxResult, callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        // When this is false the method does nothing more; asChild will re-enter once the session
        // step finishes.
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            // Only the three home kinds have counters; the counter is bumped on every pass,
            // including re-entries after a session repair.
            if (resultCode == TmsConstants.HOME_LIVETV) {
                retry_sendQuery_ltv++;
                if (retry_sendQuery_ltv >= MAX_RETRY) {
                    isStop = true;
                    retry_sendQuery_ltv = 0;
                }
            } else if (resultCode == TmsConstants.HOME_MOVIE) {
                retry_sendQuery_mv++;
                if (retry_sendQuery_mv >= MAX_RETRY) {
                    isStop = true;
                    retry_sendQuery_mv = 0;
                }
            } else if (resultCode == TmsConstants.HOME_TVSHOW) {
                retry_sendQuery_ts++;
                if (retry_sendQuery_ts >= MAX_RETRY) {
                    isStop = true;
                    retry_sendQuery_ts = 0;
                }
            }

            if (!isStop) {
                StringBuffer urlBuf = new StringBuffer();
                //genre sort encode 꼭 해야함
                String sortEnc = null, genreEnc = null;
                // A null genre or order stays null, and StringBuffer then appends the text null to
                // the query.
                if (genre != null)
                    genreEnc = TmsUtils.getURIEncoding(genre);
                if (order != null)
                    sortEnc = TmsUtils.getURIEncoding(order);
                // Page position is startIndex and maxResult as given, and the valuelist is
                // appended unencoded.
                final String url = urlBuf.append(mHost).append(tmsSendQuery).append("/")
                        .append(TmsConstants.getMenuCode(resultCode)).append("/").append(TmsConstants.getMenu(resultCode))
                        .append("?").append(SDP_PARAM).append("&FILTER_GENRE=").append(genreEnc)
                        .append("&FILTER_ORDER=").append(sortEnc).append("&index=").append(startIndex)
                        .append("&max=").append(maxResult).append("&").append("ibis_valuelist=")
                        .append(mValuelist).toString();
                LLog.d(TAG, "[Send] requestHome " + url);

                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        List<TmsFilters> arrFilter = new ArrayList<TmsFilters>();
                        if (response != null) {
                            arrContent.addAll(TmsParser.parseContents(response, dbHandler));
                            arrFilter.addAll(TmsParser.parserFilter(response));

                            // A list whose first item has an empty ID means the parser found no
                            // real content, which is reported as FAIL_NO_HOME_CONTENT rather than
                            // retried.
                            if (arrContent.size() > 0) {
                                if (!arrContent.get(0).getId().equals("")) {
                                    if (callback != null)
                                        callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent, arrFilter);
                                } else {
                                    if (callback != null)
                                        callback.onError(TmsConstants.FAIL_NO_HOME_CONTENT);
                                }
                            } else {
                                // An empty list is treated as a server error; errorHandling may
                                // clear a token and call asChild.onSuccess, which reissues this
                                // request.
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            // A null response, presumably a failed transport, ends the chain with
                            // FAIL_ALL without retry.
                            LLog.e(TAG, "[Error] requestSendQuery (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }
                        }
                    }
                };

                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                LLog.e(TAG, "[Error] requestSendQuery (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }

            }
        }
    }

    /**
     * Fetches six items from index 0 for one recommendation category; errors not tied to sessions
     * are turned into an empty success so getRecommand can still finish.
     */
    private void requestSendRec(final int resultCode, final TmsLoaderCallback callback) {
        // Re-entry keeps the category's resultCode, so its own counter keeps growing across
        // session repairs.
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int code, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestSendRec(resultCode, callback);
            }

            @Override
            public void onError(int code) {
                if (callback != null) {
                    // EMP and session failures go to the caller as errors; anything else, e.g.
                    // FAIL_ALL, becomes an empty list, which marks live, movie and TV-show
                    // categories FAIL_REC.
                    if (code == TmsConstants.FAIL_EMP_UPDATE || code == TmsConstants.FAIL_EMP_OAUTH
                            || code == TmsConstants.FAIL_SDP_SESSION || code == TmsConstants.FAIL_TMS_SESSION) {
                        callback.onError(code);
                    } else {
                        callback.onSuccess(resultCode, new ArrayList<TmsContents>(),
                                new ArrayList<TmsFilters>());
                    }
                }
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            if (resultCode == TmsConstants.REC_LIVE) {
                retry_sendRec_ltv++;
                if (retry_sendRec_ltv >= MAX_RETRY) {
                    isStop = true;
                    retry_sendRec_ltv = 0;
                }
            } else if (resultCode == TmsConstants.REC_MOVIE) {
                retry_sendRec_mv++;
                if (retry_sendRec_mv >= MAX_RETRY) {
                    isStop = true;
                    retry_sendRec_mv = 0;
                }
            } else if (resultCode == TmsConstants.REC_TVSHOW) {
                retry_sendRec_ts++;
                if (retry_sendRec_ts >= MAX_RETRY) {
                    isStop = true;
                    retry_sendRec_ts = 0;
                }
            } else if (resultCode == TmsConstants.REC_NEW_MOVIE) {
                retry_sendRec_nmv++;
                if (retry_sendRec_nmv >= MAX_RETRY) {
                    isStop = true;
                    retry_sendRec_nmv = 0;
                }
            } else if (resultCode == TmsConstants.REC_NEW_TVSHOW) {
                retry_sendRec_nts++;
                if (retry_sendRec_nts >= MAX_RETRY) {
                    isStop = true;
                    retry_sendRec_nts = 0;
                }
            }

            if (!isStop) {
                StringBuffer urlBuf = new StringBuffer();
                // The page size is fixed at 6 so getRecommand can take four items plus up to two
                // new ones per category.
                final String url = urlBuf.append(mHost).append(tmsSendRec).append("/")
                        .append(TmsConstants.getMenuCode(resultCode)).append("/").append(TmsConstants.getMenu(resultCode))
                        .append("?").append(SDP_PARAM).append("&index=").append(0).append("&max=")
                        .append(6).append("&").append("ibis_valuelist=").append(mValuelist)
                        .toString();
                LLog.d(TAG, "[Send] requestSendRec " + url);

                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {

                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            arrContent.addAll(TmsParser.parseContents(response, dbHandler));

                            // Unlike asChild, a placeholder first item or a null response reaches
                            // getRecommand's onError directly.
                            if (arrContent.size() > 0) {
                                if (!arrContent.get(0).getId().equals("")) {
                                    if (callback != null) {
                                        callback.onSuccess(resultCode, arrContent,
                                                new ArrayList<TmsFilters>());
                                    }
                                } else {
                                    if (callback != null)
                                        callback.onError(TmsConstants.FAIL_NO_HOME_CONTENT);
                                }

                            } else {
                                // error check
                                int type = TMSErrorHander.postErrorCheck(response);
                                // Session errors clear the token and rerun this request through
                                // asChild.
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }

                        }
                    }
                };

                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                // Running out of attempts yields an empty success, not an error, so the merge can
                // still complete.
                LLog.e(TAG, "[Error] requestSendRec (Exceed)");
                if (callback != null) {
                    callback.onSuccess(resultCode, new ArrayList<TmsContents>(),
                            new ArrayList<TmsFilters>());
                }

            }
        }
    }

    /**
     * Requests the provider list for one item; the item ID is URL-encoded, and a response is
     * accepted when the parsed detail has a non-empty ID.
     */
    private void requestSendCPList(final String id, final TmsLoaderCallback callback) {
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestSendCPList(id, callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            retry_sendCPList++;
            if (retry_sendCPList >= MAX_RETRY) {
                isStop = true;
                retry_sendCPList = 0;
            }
            if (!isStop) {
                String item = id;
                try {
                    // UTF-8 is always supported by Java, so the catch keeps the raw ID only in
                    // theory.
                    item = java.net.URLEncoder.encode(item, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(tmsSendCPList).append("?")
                        .append(SDP_PARAM).append("&item_id=").append(item).toString();
                LLog.d(TAG, "[Send] requestSendCPList =" + url);
                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestSendCPList =" + response);
                            TmsContents contentDetail = TmsParser.parseContentDetail(response, dbHandler);
                            // A missing or empty ID sends the response through error
                            // classification, which may repair a session and retry.
                            if (contentDetail.getId() != null && !contentDetail.getId().equals("")) {
                                arrContent.add(contentDetail);
                                if (callback != null)
                                    callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent,
                                            new ArrayList<TmsFilters>());
                            } else {
                                // error check
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            LLog.i(TAG, "[Error] requestSendCPList (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }

                        }
                    }

                };
                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                LLog.i(TAG, "[Error] requestSendCPList (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }
            }
        }
    }

    /**
     * Requests item details; the caller's content object has its type rewritten in place (livetv →
     * EVENT; movie, tvshow, youtube → CONTS) so the server gets its category name.
     */
    private void requestSendDetail(final TmsContents content, final TmsLoaderCallback callback) {
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestSendDetail(content, callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            retry_sendDetail++;
            if (retry_sendDetail >= MAX_RETRY) {
                isStop = true;
                retry_sendDetail = 0;
            }
            if (!isStop) {
                String item = content.getId();
                try {
                    item = java.net.URLEncoder.encode(item, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // Because the type is changed in place, a retry of the same object sees EVENT or
                // CONTS and keeps it.
                String type = content.getType();
                if (type.equals("livetv"))
                    content.setType("EVENT");
                else if (type.equals("movie") || type.equals("tvshow") || type.equals("youtube"))
                    content.setType("CONTS");
                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(tmsSendDetail).append("/")
                        .append(content.getType()).append("?").append(SDP_PARAM).append("&")
                        .append("ibis_valuelist=").append(mValuelist).append("&item_id=")
                        .append(item).toString();
                LLog.d(TAG, "[Send] requestSendDetail =" + url);
                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestSendDetail =" + response);
                            TmsContents contentDetail = TmsParser.parseContentDetail(response, dbHandler);
                            if (contentDetail.getId() != null && !contentDetail.getId().equals("")) {
                                // A detail with an empty, non-null exec list falls back to
                                // requestMetadata with the same object; a youtube item is already
                                // CONTS by then, so the metadata mapping does not turn it into
                                // EVENT.
                                if (((DetailContent) contentDetail).getExec() != null && ((DetailContent) contentDetail).getExec().size() == 0) {
                                    requestMetadata(content, callback);
                                } else {
                                    arrContent.add(contentDetail);
                                    if (callback != null)
                                        callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent,
                                                new ArrayList<TmsFilters>());
                                }
                            } else {
                                // error check
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            LLog.i(TAG, "[Error] requestSendDetail (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }
                        }
                    }
                };
                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                LLog.i(TAG, "[Error] requestSendDetail (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }
            }
        }
    }

    /**
     * Fetches search metadata for an item; it shares retry_sendDetail with requestSendDetail, so a
     * fallback from details continues the same count.
     */
    private void requestMetadata(final TmsContents content, final TmsLoaderCallback callback) {
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestMetadata(content, callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            retry_sendDetail++;
            if (retry_sendDetail >= MAX_RETRY) {
                isStop = true;
                retry_sendDetail = 0;
            }
            if (!isStop) {
                String item = content.getId();
                try {
                    item = java.net.URLEncoder.encode(item, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                // Here youtube maps to EVENT, unlike in requestSendDetail where it maps to CONTS.
                String type = content.getType();
                if (type.equals("livetv") || type.equals("youtube")) {
                    content.setType("EVENT");
                } else if (type.equals("movie") || type.equals("tvshow")) {
                    content.setType("CONTS");
                }

                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(tmsMetadata).append("/")
                        .append(content.getType()).append("?").append(SDP_PARAM).append("&")
                        .append("ibis_valuelist=").append(mValuelist).append("&item_id=")
                        .append(item).toString();
                LLog.d(TAG, "[Send] requestMetadata " + url);
                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestMetadata =" + response);

                            TmsContents meta = TmsParser.parseContentDetail(response, dbHandler);
                            if (!meta.getId().equals("")) {
                                arrContent.add(meta);
                                if (callback != null)
                                    callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent,
                                            new ArrayList<TmsFilters>());
                            } else {
                                // error check
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            LLog.e(TAG, "[Error] requestMetadata (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }
                        }
                    }
                };
                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                LLog.e(TAG, "[Error] requestMetadata (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }
            }
        }
    }

    /**
     * Toggles an item's pin-up: the path carries the opposite of the current state, so pinup_state
     * "TRUE" sends false and anything else sends true; the content must be a DetailContent.
     */
    private void requestSetWish(final TmsContents content, final TmsLoaderCallback callback) {
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestSetWish(content, callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            retry_wish++;
            if (retry_wish >= MAX_RETRY) {
                isStop = true;
                retry_wish = 0;
            }
            if (!isStop) {
                String item = content.getId();
                try {
                    item = java.net.URLEncoder.encode(item, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // The type is sent as stored on the object; if it came through requestSendDetail
                // it is already EVENT or CONTS.
                boolean state = ((DetailContent) content).getPinup_state().equals("TRUE") ? false
                        : true;

                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(tmsSetWish).append("/")
                        .append(content.getType()).append("/").append(state).append("?item_id=")
                        .append(item).append("&z_client_type=WTV_STORE").toString();
                LLog.d(TAG, "[Send] requestSetWish =" + url);
                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestSetWish =" + response);
                            // The parsed state decides the code: "TRUE" gives SUCCESS_TRUE, any
                            // other non-empty value SUCCESS_FALSE, and an empty value is treated
                            // as an error.
                            String data = TmsParser.parseSetWish(response);
                            if (!data.equals("")) {
                                if (callback != null) {
                                    if (data.equals("TRUE"))
                                        callback.onSuccess(TmsConstants.SUCCESS_TRUE, arrContent,
                                                new ArrayList<TmsFilters>());
                                    else
                                        callback.onSuccess(TmsConstants.SUCCESS_FALSE, arrContent,
                                                new ArrayList<TmsFilters>());
                                }
                            } else {
                                // error check
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            LLog.e(TAG, "[Error] requestSetWish (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }
                        }
                    }
                };
                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                LLog.e(TAG, "[Error] requestSetWish (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }
            }
        }
    }

    /**
     * Fetches the pinned list; it shares retry_wish with requestSetWish, which getWish and setWish
     * each reset.
     */
    private void requestGetWish(final TmsLoaderCallback callback) {
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestGetWish(callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            retry_wish++;
            if (retry_wish >= MAX_RETRY) {
                isStop = true;
                retry_wish = 0;
            }

            if (!isStop) {
                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(tmsGetWish)
                        .append("?z_client_type=WTV_STORE").toString();
                LLog.d(TAG, "[Send] requestGetWish = " + url);
                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestGetWish =" + response);
                            arrContent.addAll(TmsParser.parseGetWish(response));
                            if (arrContent.size() > 0) {
                                // An empty first ID means an empty wish list and ends with
                                // FAIL_NO_WISH_CONTENT instead of retrying.
                                if (!arrContent.get(0).getId().equals("")) {
                                    if (callback != null)
                                        callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent,
                                                new ArrayList<TmsFilters>());
                                } else {
                                    //wish 아무것도 없을 때 탈출
                                    if (callback != null)
                                        callback.onError(TmsConstants.FAIL_NO_WISH_CONTENT);
                                }
                            } else {
                                // error check
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            LLog.i(TAG, "TMSLoader Error : requestGetWish (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }
                        }
                    }
                };
                new HTTPPostRequest().postRequestSend(url, "", listener);
            } else {
                LLog.e(TAG, "[Error] requestGetWish (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }

            }
        }
    }

    /**
     * Posts an autocomplete query with a fixed first page of ten; the keyword is escaped with
     * JSONObject.quote so quotes inside it cannot break the params JSON.
     */
    private void requestAutoKey(String keyword, final TmsLoaderCallback callback) {
        StringBuffer urlBuf = new StringBuffer();
        final String url = urlBuf.append(mHost).append(tmsAutoKey).toString();
        LLog.d(TAG, "[Send] requestAutoKey =" + url);

        OnResultPostRequestListener listener = new OnResultPostRequestListener() {

            @Override
            public void onResultPostRequest(String response) {
                List<TmsContents> arrContent = new ArrayList<TmsContents>();
                if (response != null) {
                    LLog.i(TAG, "[Get] requestAutoKey =" + response);
                    arrContent.addAll(TmsParser.parseAutoKeyword(response));
                    if (callback != null)
                        callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent, new ArrayList<TmsFilters>());
                } else {
                    LLog.e(TAG, "[Error] requestAutoKey (NULL)");
                    if (callback != null) {
                        callback.onError(TmsConstants.FAIL_ALL);
                    }

                }
            }
        };
        // With valuelist "A;B" the epgcode array becomes ["A","B"]; an empty valuelist splits into
        // one empty string and yields [""].
        String[] list = mValuelist.split(";");
        int sizeList = list.length;
        // Domains include livetv only when a valuelist is set, matching the live channels it
        // names.
        String params = "params={\"query\":" + JSONObject.quote(keyword) + ",\"startindex\":\"1\",\"maxresults\":\"10\",\"service\":\"remoteapp\",\"version\":\"v1\", \"sortby\":[\"S_0003_00000\"], \"domain\":"
                + (mValuelist.equals("") ? "[\"tvshow\",\"movie\",\"youtube\"]" : "[\"livetv\",\"tvshow\",\"movie\",\"youtube\"]")
                + ",\"epgcode\":[";
        // The last code closes both the epgcode array and the params object, so the loop must run
        // at least once, which split guarantees.
        for (int i = 0; i < sizeList; i++) {
            params = params + "\"" + list[i] + "\"";
            if (i != sizeList - 1) {
                params = params + ",";
            } else {
                params = params + "]}";
            }
        }

        LLog.d(TAG, "[Send] param =" + params);
        new HTTPPostRequest().postRequestSend(url, params, listener);
    }

    /**
     * Searches with the caller's paging; it builds the same params JSON as requestAutoKey but goes
     * through the session gate and retry counter.
     */
    private void requestRetrieval(String keyword, final int startIndex, final int maxResult, final TmsLoaderCallback callback) {
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                requestRetrieval(keyword, startIndex, maxResult, callback);
            }

            @Override
            public void onError(int resultCode) {
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };
        if (isValidSession(TmsConstants.API_SDP, asChild)) {
            boolean isStop = false;
            retry_retrieval++;
            if (retry_retrieval >= MAX_RETRY) {
                isStop = true;
                retry_retrieval = 0;
            }
            if (!isStop) {
                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(tmsRetrieval).toString();
                LLog.d(TAG, "[Send] requestRetrieval =" + url);

                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        List<TmsContents> arrContent = new ArrayList<TmsContents>();
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestRetrieval =" + response);
                            arrContent.addAll(TmsParser.parseRetrieval(response, dbHandler));

                            // An empty result list is sent through error classification, so a
                            // search without matches gets the error handler's outcome rather than
                            // an empty success.
                            if (arrContent.size() > 0) {
                                if (callback != null)
                                    callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent,
                                            new ArrayList<TmsFilters>());
                            } else {
                                int type = TMSErrorHander.postErrorCheck(response);
                                errorHandling(TmsConstants.API_SDP, type, asChild);
                            }
                        } else {
                            LLog.e(TAG, "[Error] requestRetrieval (NULL)");
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }

                        }
                    }
                };

                // Page values are written as JSON strings, e.g. startIndex 1 and maxResult 20 give
                // "startindex":"1","maxresults":"20".
                String params = "params={\"query\":" + JSONObject.quote(keyword) + ",\"startindex\":\"" + startIndex + "\",\"maxresults\":\"" + maxResult + "\",\"service\":\"remoteapp\",\"version\":\"v1\", \"sortby\":[\"S_0003_00000\"], \"domain\":"
                        + (mValuelist.equals("") ? "[\"tvshow\",\"movie\",\"youtube\"]" : "[\"livetv\",\"tvshow\",\"movie\",\"youtube\"]")
                        + ",\"epgcode\":[";
                String[] list = mValuelist.split(";");
                int sizeList = list.length;
                for (int i = 0; i < sizeList; i++) {
                    params = params + "\"" + list[i] + "\"";
                    if (i != sizeList - 1) {
                        params = params + ",";
                    } else {
                        params = params + "]}";
                    }
                }

                LLog.d(TAG, "[Send] param =" + params);
                new HTTPPostRequest().postRequestSend(url, params, listener);
            } else {
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }

            }
        }
    }

    /**
     * Gets the IBS session with the IBS GET client; unlike the other auth steps, a concurrent call
     * fails with FAIL_RETRY.
     */
    private void requestIBSAuth(TmsLoaderCallback callback) {
        LLog.i(TAG, "doingIBSSession=" + doingIBSSession);
        if (doingIBSSession == false) {
            // Counted like the other steps; five calls in a row stop with FAIL_IBS_SESSION.
            retry_ibs_session++;
            boolean isStop = false;
            if (retry_ibs_session >= MAX_RETRY) {
                isStop = true;
                retry_ibs_session = 0;
            }

            if (!isStop) {
                StringBuffer urlBuf = new StringBuffer();
                final String url = urlBuf.append(mHost).append(ibsAuth).toString();
                LLog.d(TAG, "[Send] requestIBSAuth =" + url);
                OnResultGetRequestListener listener = new OnResultGetRequestListener() {

                    @Override
                    public void onResultGetRequest(String response) {
                        doingIBSSession = false;
                        if (response != null) {
                            LLog.i(TAG, "[Get] requestIBSAuth =" + response);
                            // Success ends here with SUCCESS_ALL, so the requester's asChild
                            // re-enters and passes isValidSession.
                            mIbs_session_id = TmsParser.parseIbsSession(response);
                            if (mIbs_session_id.equals("")) {
                                int type = TMSErrorHander.postErrorCheck(response);
                                if (type == TmsConstants.FAIL_RETRY) {
                                    requestIBSAuth(callback);
                                } else if (type == TmsConstants.FAIL_REGIST) {
                                    mEmp_user_number = "";
                                    mTms_session_id = "";
                                    requestRegister(callback);
                                } else if (type == TmsConstants.FAIL_TMS_SESSION) {
                                    mTms_session_id = "";
                                    requestLogin(callback);
                                } else if (type == TmsConstants.FAIL_IBS_SESSION) {
                                    mIbs_session_id = "";
                                    requestIBSAuth(callback);
                                } else {
                                    LLog.i(TAG, "*************** Error : requestIBSAuth() (FAIL_IBS_SESSION)");
                                    if (callback != null) {
                                        callback.onError(TmsConstants.FAIL_IBS_SESSION);
                                    }
                                }
                            } else {
                                PrefUtils.writeIbsSession(mContext, mIbs_session_id);
                                if (callback != null)
                                    callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_IBS_SESSION);
                            }

                        }
                    }
                };
                // The IBS cookie is cleared before sending, so getHeadersIBS adds no new cookie
                // entry until setIbisCookie supplies one.
                doingIBSSession = true;
                mIbsCookie = "";
                new HTTPGetRequestIBS().getRequestSend(url, listener);
            } else {
                LLog.e(TAG, "[Error] requestIBSAuth (Exceed)");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_IBS_SESSION);
                }
            }
        } else {
            // FAIL_RETRY lets getTVGuide's callback report a retryable state while another IBS
            // auth is running.
            LLog.e(TAG, "[Error] requestIBSAuth (Already started)");
            if (callback != null) {
                callback.onError(TmsConstants.FAIL_RETRY);
            }

        }
    }

    /**
     * Requests the list of schedule archives for the window; it needs an IBS session and, because
     * its counter uses >, allows five sends before stopping.
     */
    private void requestIBSSegFile(final long startTime, final long endTime,
                                   final String requestStartTime, final TmsLoaderCallback callback) {
        // On success after a session repair the request is simply reissued with the same start
        // time.
        TmsLoaderCallback asChild = new TmsLoaderCallback() {

            @Override
            public void onSuccess(int resultCode, List<TmsContents> contents,
                                  List<TmsFilters> filters) {
                LLog.i(TAG, "[Request Time] " + new Date(startTime * 1000));
                LLog.i(TAG, "[Success] requestIBSSegFile() Type=" + resultCode);
                requestIBSSegFile(startTime, endTime, requestStartTime, callback);
            }

            @Override
            public void onError(int resultCode) {
                LLog.i(TAG, "[Request Time] " + new Date(startTime * 1000));
                LLog.i(TAG, "[Fail] requestIBSSegFile() Type=" + resultCode);
                isErrorEmp = false;
                if (callback != null)
                    callback.onError(resultCode);
            }
        };

        if (isValidSession(TmsConstants.API_IBS, asChild)) {
            boolean isStop = false;
            retry_segFile++;
            // Strict > means sends at counts 1 to 5 and a stop at 6, one more than the other
            // request kinds.
            if (retry_segFile > MAX_RETRY) {
                isStop = true;
                retry_segFile = 0;
            }
            if (!isStop) {
                // Fixed parameters ask for a six-unit EPG term from requestStartTime, with the
                // valuelist as the channel list.
                StringBuffer urlBuf = new StringBuffer();
                //add custom valuelist
                final String url = urlBuf.append(mHost).append(ibsSegFile).append("?")
                        .append("timeStamp=").append(0).append("&")
                        .append("fileName=").append(0).append("&")
                        .append("retryCount=").append(0).append("&")
                        .append("requestStartTime=").append(requestStartTime).append("&")
                        .append("epgRequestTerm=").append(6).append("&")
                        .append("dvcSrcType=").append(1).append("&")
                        .append("msoCode=").append(0).append("&")
                        .append("chanCodeList=").append(mValuelist).toString();

                LLog.i(TAG, "[Request Time] " + new Date(startTime * 1000));
                LLog.d(TAG, "[Send] requestIBSSegFile() Try=" + retry_segFile + " " + url);

                OnResultPostRequestListener listener = new OnResultPostRequestListener() {

                    @Override
                    public void onResultPostRequest(String response) {
                        // Cleared first so that errorHandling and isValidSession no longer defer
                        // IBS calls on this download's account.
                        doingIBSSegfile = false;
                        List<String> arrContent = new ArrayList<String>();
                        if (response != null) {
                            LLog.i(TAG, "[Request Time] " + new Date(startTime * 1000));
                            LLog.i(TAG, "[Get] requestIBSSegFile =" + response);
                            arrContent.addAll(TmsParser.parseSegFile(response));

                            // The last element is the server timestamp and the rest are archive
                            // URLs: [u1, u2, ts] saves ts, stores [u1, u2], sets doingWriteSch to
                            // 2 and starts two downloads.
                            if (arrContent.size() > 1) {
                                PrefUtils.writeSegFileTimestamp(mContext, arrContent.get(arrContent.size() - 1));
                                arrContent.remove(arrContent.size() - 1);

                                PrefUtils.writeSegFileList(mContext, arrContent);
                                // The count must be set before the tasks start, since each
                                // onPostExecute decrements it and the last one fires callbakDB.
                                doingWriteSch = arrContent.size();
                                callbakDB = callback;

                                endT = new Date().getTime();
                                LLog.d(TAG, "[Success] requestIBSSegFile() Total time = " + (endT - startT) + "ms");
                                startT = new Date().getTime();

                                // One AsyncTask per archive; their completions run on the main
                                // thread, so the counter decrements do not race with each other.
                                for (String url : arrContent) {
                                    new ZipDownloadTask().execute(url);
                                }
                            } else {
                                // error check
                                if (response.contains("retryTime")) {
                                    // A retryTime response asks for a wait in seconds: 0 becomes
                                    // 3, values above 10 become 10, e.g. 25 waits 10 s.
                                    try {
                                        JSONObject jo = new JSONObject(response);
                                        int delay = jo.getInt("retryTime");
                                        if (delay == 0) {
                                            delay = 3;
                                        } else if (delay > 10) {
                                            delay = 10;
                                        }
                                        LLog.e(TAG, "[Error] requestIBSSegFile() Delay=" + delay);

                                        // The delayed retry goes through this method again, so it
                                        // counts against retry_segFile and rechecks the session.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {
                                                requestIBSSegFile(startTime, endTime, requestStartTime, callback);
                                            }
                                        }, delay * 1000);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // error check
                                    int type = TMSErrorHander.postErrorCheck(response);
                                    // Other failures go through errorHandling with the IBS API
                                    // type, so a busy IBS auth or segment download defers the
                                    // retry.
                                    LLog.e(TAG, "[Error] requestIBSSegFile : Tyep=" + type);
                                    errorHandling(TmsConstants.API_IBS, type, asChild);
                                }
                            }
                        } else {
                            LLog.e(TAG, "[Error] requestIBSSegFile : NULL");

                            if (callback != null) {
                                callback.onError(TmsConstants.FAIL_ALL);
                            }

                        }
                    }
                };

                // While set, isValidSession defers other IBS requests and getTVGuide refuses a
                // second download.
                doingIBSSegfile = true;
                new HTTPPostRequestIBS().postRequestSend(url, "", listener);
            } else {
                LLog.e(TAG, "[Error] requestIBSSegFile  Exceed");
                if (callback != null) {
                    callback.onError(TmsConstants.FAIL_ALL);
                }
            }
        }
    }

    /**
     * Shared timing marks for the log lines of the segment download and the database write.
     */
    long startT = 0, endT = 0;

    // Fetch Notice specification
    private void requestNoticeMeta(TmsLoaderCallback callback) {
        StringBuffer urlBuf = new StringBuffer();
        final String url = urlBuf.append(mHost).append(tmsNoticeMeta).toString();
        LLog.d(TAG, "[Send] requestNoticeMeta =" + url);
        OnResultGetRequestListener listener = new OnResultGetRequestListener() {

            @Override
            public void onResultGetRequest(String response) {
                List<TmsContents> arrContent = new ArrayList<TmsContents>();
                if (response != null) {
                    LLog.i(TAG, "[Get] requestNoticeMeta =" + response);
                    arrContent.addAll(TmsParser.parseNotice(response));
                    if (callback != null)
                        callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent, new ArrayList<TmsFilters>());
                } else {
                    if (callback != null) {
                        callback.onError(TmsConstants.FAIL_ALL);
                    }

                }
            }
        };
        new HTTPGetRequest().getRequestSend(url, listener);
    }

    // Fetch Notice specification
    private void requestNoticeContent(TmsLoaderCallback callback) {
        // The notice request uses no session headers check, counter or error classification; any
        // non-null response is parsed and returned.
        StringBuffer urlBuf = new StringBuffer();
        final String url = urlBuf.append(mHost).append(tmsNoticeContent).toString();
        LLog.d(TAG, "[Send] requestNoticeContent =" + url);
        OnResultGetRequestListener listener = new OnResultGetRequestListener() {

            @Override
            public void onResultGetRequest(String response) {
                List<TmsContents> arrContent = new ArrayList<TmsContents>();
                if (response != null) {
                    LLog.i(TAG, "[Get] requestNoticeContent =" + response);
                    arrContent.addAll(TmsParser.parseNotice(response));

                    if (callback != null)
                        callback.onSuccess(TmsConstants.SUCCESS_ALL, arrContent, new ArrayList<TmsFilters>());
                } else {

                    if (callback != null) {
                        callback.onError(TmsConstants.FAIL_ALL);
                    }
                }
            }
        };
        new HTTPGetRequest().getRequestSend(url, listener);
    }

    /**
     * Each check treats only the empty string as missing, so a cleared token is indistinguishable
     * from one never fetched.
     */
    private boolean isRegister() {
        return !mEmp_user_number.equals("");
    }

    private boolean isTMSSesstion() {
        return !mTms_session_id.equals("");
    }

    private boolean isSDPSesstion() {
        return !mSdp_session_id.equals("");
    }

    /**
     * Public, unlike the other checks, so callers can see whether the TV guide will need IBS auth.
     */
    public boolean isIBSSesstion() {
        return !mIbs_session_id.equals("");
    }

    /**
     * Writes the static field through this, so the device ID is shared by all callers.
     */
    private void setmMobileID(String mMobileID) {
        this.mMobileID = mMobileID;
    }

    /**
     * Gate for every session-dependent request: returns true only when all needed tokens exist;
     * otherwise it starts or defers the missing step with errCallback, whose onSuccess reissues
     * the request, and the caller must then do nothing more.
     */
    private boolean isValidSession(int resultCode, final TmsLoaderCallback errCallback) {
        boolean result = false;
        // && binds tighter than ||, so for API_SDP a running IBS auth also defers, and for API_IBS
        // a running segment download or IBS auth defers; register, login and SDP auth defer every
        // API.
        if (doingRegist || doingTMSLogin || doingSDPSession || resultCode == TmsConstants.API_SDP && doingIBSSession
                || resultCode == TmsConstants.API_IBS && (doingIBSSegfile || doingIBSSession)) {
            // retry after a delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    errCallback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                }
            }, DELAY_TIME);
        } else if (isErrorEmp) {
            LLog.e(TAG, "isValidSession() FAIL_EMP_OAUTH");
            errCallback.onError(TmsConstants.FAIL_EMP_OAUTH);
        } else if (mEmp_user_number.equals("")) {
            requestRegister(errCallback);

        } else if (mTms_session_id.equals("")) {
            requestLogin(errCallback);

        } else if (resultCode != TmsConstants.API_SDP || !mSdp_session_id.equals("")) {
            // API_SDP needs an SDP session and API_IBS an IBS session; any other API type passes
            // with only register and login done.
            if (resultCode != TmsConstants.API_IBS || !mIbs_session_id.equals("")) {
                result = true;
            } else {
                requestIBSAuth(errCallback);
            }
        } else {
            requestSDPAuth(errCallback);
        }
        return result;
    }

    /**
     * Returns true when a final error was reported, false when a retry or session repair was
     * started; token clearing plus asChild.onSuccess makes isValidSession rebuild the missing
     * step, e.g. FAIL_SDP_SESSION clears the SDP id and the rerun starts requestSDPAuth.
     */
    private boolean errorHandling(int apitype, final int type, final TmsLoaderCallback callback) {
        boolean result = false;
        if (callback != null) {
            // EMP update errors are reported before the busy checks, so they are never retried.
            if (type == TmsConstants.FAIL_EMP_UPDATE) {
                callback.onError(TmsConstants.FAIL_EMP_UPDATE);
                LLog.e(TAG,
                        "**************** Server 에러 : EMP 약관 업데이트 ********************");
                result = true;
            } else if (type == TmsConstants.FAIL_RETRY
                    || doingRegist
                    || doingTMSLogin
                    || apitype == TmsConstants.API_SDP && doingSDPSession
                    || apitype == TmsConstants.API_IBS && (doingIBSSegfile || doingIBSSession)) {
                // retry after a delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // Runs on the main looper after DELAY_TIME, giving the running auth step time
                    // to finish before the request is retried.
                    public void run() {
                        callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                        LLog.i(TAG,
                                "**************** Server 에러 : 재시도 ********************");
                    }
                }, DELAY_TIME);
            } else if (type == TmsConstants.FAIL_REGIST) {
                // Clearing user number and session makes isValidSession start again from register
                // on the retry.
                mEmp_user_number = "";
                mTms_session_id = "";
                callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                LLog.e(TAG,
                        "**************** Server 에러 : TMS 레지스터 ********************");
            } else if (type == TmsConstants.FAIL_TMS_SESSION) {
                // Only the TMS session is cleared, so the retry goes straight to login.
                mTms_session_id = "";
                callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                LLog.e(TAG,
                        "**************** Server 에러 : TMS 로그인 ********************");
            } else if (type == TmsConstants.FAIL_SDP_SESSION) {
                // Only the SDP session is cleared, so the retry needs just SDP auth.
                mSdp_session_id = "";
                callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                LLog.e(TAG,
                        "**************** Server 에러 : SDP 세션 ********************");

            } else if (type == TmsConstants.FAIL_IBS_SESSION) {
                // Only the IBS session is cleared, so the retry needs just IBS auth.
                mIbs_session_id = "";
                callback.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                LLog.e(TAG,
                        "**************** Server 에러 : IBS 세션  ********************");
            }
            else if (type == TmsConstants.FAIL_EMP_OAUTH) {
                // Reported to the caller without setting isErrorEmp; only register and login set
                // that flag.
                callback.onError(TmsConstants.FAIL_EMP_OAUTH);
                LLog.e(TAG,
                        "**************** Server 에러 : 인증 에러(EMP) ********************");
                result = true;
            } else {
                // Any unrecognised type ends the chain with FAIL_ALL.
                callback.onError(TmsConstants.FAIL_ALL);
                LLog.e(TAG,
                        "**************** Server 에러 : 알 수 없음 ********************");
                result = true;
            }
        }
        return result;
    }

    //for IBIS Cookie
    public void setIbisCookie(String cookie) {
        // Kept in preferences as well; setTmsLoader reads it back only when no host is set yet.
        mIbsCookie = cookie;
        PrefUtils.writeIbsCookie(mContext, cookie);
    }

    /**
     * Stored like the IBS cookie; getHeadersSDP adds it only while it is non-empty.
     */
    public void setSdpCookie(String cookie) {
        mSdpCookie = cookie;
        PrefUtils.writeSdpCookie(mContext, cookie);
    }

    public void getTmsVersion(String email, TmsLoaderCallback callback) {
        if (!this.isAvailable()) {
            String prefHeader = PrefUtils.readHeadersPref(mContext);
            setHeaders(prefHeader);
        }
        if (callback != null)
            callback.onError(TmsConstants.FAIL_HEADER_NONE);
    }

    public void getWebAppConfig(TmsLoaderCallback callback) {
        if (!this.isAvailable()) {
            String prefHeader = PrefUtils.readHeadersPref(mContext);
            setHeaders(prefHeader);
        }
        if (callback != null)
            callback.onError(TmsConstants.FAIL_HEADER_NONE);
    }

    /**
     * Downloads and unpacks one schedule archive off the main thread, then writes its
     * schedule.json and program.json entries to the database on the main thread.
     */
    private class ZipDownloadTask extends AsyncTask<String, Void, Map<String, String>> {
        @Override
        protected Map<String, String> doInBackground(String... zipUrl) {
            Map<String, String> map = null;
            try {
                // A read failure returns null, so that archive adds nothing to the database but
                // still counts as done.
                map = TmsUtils.readZipFile(zipUrl[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<String, String> map) {
            super.onPostExecute(map);
            // Decremented even for a failed archive so the final callback still fires once all
            // downloads have ended.
            doingWriteSch--;
            LLog.i(TAG, "ZipDownloadTask() " + doingWriteSch + " File(s) remains.");

            if (map != null) {
                // Both entries are passed as read; a missing key gives null to the insert.
                dbHandler.insertSchedule(map.get("schedule.json"));
                dbHandler.insertProgram(map.get("program.json"));
            }

            // When the last archive is written, the current valuelist is saved as the TV-guide
            // line-up and the waiting callback is called once and cleared.
            if (doingWriteSch <= 0) {
                endT = new Date().getTime();
                LLog.i(TAG, "********************* Finsh to insert schedule to DB ****************** Total Time = " + (endT - startT)
                        + "ms");
                // Saving the valuelist records which line-up the cached schedule belongs to.
                PrefUtils.writeValuelistOfTVG(mContext, mValuelist);
                if (callbakDB != null) {
                    LLog.e(TAG, "ZipDownloadTask (segfile & db) --> Callback() ");
                    callbakDB.onSuccess(TmsConstants.SUCCESS_ALL, new ArrayList<TmsContents>(), new ArrayList<TmsFilters>());
                    callbakDB = null;
                }
            }
        }
    }
}
