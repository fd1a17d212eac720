/*
 * Converts JSON text into request header maps, session and state strings, and lists of content,
 * filter, exec, channel and notice model objects, using static methods whose only shared state is
 * a start-time comparator. Most methods first search the raw text for a key name as a substring,
 * then parse it with org.json and copy fields one by one into setters. Each method catches
 * JSONException itself and returns what it built before the failure, so callers get an empty
 * string, an empty or partial list, or a placeholder item instead of an exception. EVENT items
 * have their times turned into epoch seconds through TmsUtils.parseDateTime, and their channel
 * details are filled from a DBHandlerInterface lookup by channel code.
 */
package com.lge.tms.loader;

import com.lge.tms.loader.db.DBHandlerInterface;
import com.lge.tms.loader.model.DetailContent;
import com.lge.tms.loader.model.TmsChannel;
import com.lge.tms.loader.model.TmsContents;
import com.lge.tms.loader.model.TmsExecs;
import com.lge.tms.loader.model.TmsFilters;
import com.lge.tms.loader.utils.LLog;
import com.lge.tms.loader.utils.TmsUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmsParser {

    /**
     * Log tag passed to every LLog call in this class.
     */
    public static final String TAG = "TmsParser";

    /**
     * Orders items by their start_time strings using a Collator for the default locale.
     * parseGetWish is its only user, and there start_time holds the last-use date, so the sort
     * compares that date text rather than a numeric value.
     */
    private static final Comparator<TmsContents> myComparator = new Comparator<TmsContents>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(TmsContents object1, TmsContents object2) {
            return collator.compare(object1.getStart_time(), object2.getStart_time());
        }
    };

    /**
     * Builds the request header map from a flat JSON object of device values. Country is
     * normalized, the SDK version is cut to an OS version, and fixed Accept and Content-Type
     * values are added. Three optional auth or session headers are added when present, and the
     * language header is swapped for the handset locale.
     */
    public static Map<String, String> parseHeaders(String inputstr) {
        Map<String, String> headers = new HashMap<String, String>();
        JSONObject json_header;
        String country = "";
        try {
            json_header = new JSONObject(inputstr);
            country = json_header.getString("X-Device-Country");

            // KR is tested before US, so a value holding both substrings becomes KR. A value
            // holding neither is copied unchanged.
            if (country.contains("KR")) {
                headers.put("X-Device-Country", "KR");
            } else if (country.contains("US")) {
                headers.put("X-Device-Country", "US");
            } else {
                headers.put("X-Device-Country", country);
            }

            // Each required key is read with getString, which throws JSONException when the key is
            // missing. The catch below then returns the map holding only the headers put before
            // that key, so the order of these puts decides what a partial map contains.
            headers.put("HOST", json_header.getString("HOST"));
            headers.put("X-Device-Netcast-Platform-Version",
                    json_header.getString("X-Device-Netcast-Platform-Version"));
            headers.put("X-Device-FW-Version",
                    json_header.getString("X-Device-FW-Version"));
            headers.put("X-Device-SDK-VERSION",
                    json_header.getString("X-Device-SDK-VERSION"));
            headers.put("X-Device-ID", json_header.getString("X-Device-ID"));
            headers.put("X-Device-Eco-Info",
                    json_header.getString("X-Device-Eco-Info"));
            headers.put("X-Device-Product",
                    json_header.getString("X-Device-Product"));
            headers.put("X-Device-Model",
                    json_header.getString("X-Device-Model"));
            headers.put("X-Device-Publish-Flag",
                    json_header.getString("X-Device-Publish-Flag"));
            headers.put("X-Device-Remote-Flag",
                    json_header.getString("X-Device-Remote-Flag"));
            headers.put("X-Device-Type",
                    json_header.getString("X-Device-Type"));
            headers.put("X-Device-FCK",
                    json_header.getString("X-Device-FCK"));
            headers.put("X-Device-Platform",
                    json_header.getString("X-Device-Platform"));
            headers.put("X-Device-Country-Group",
                    json_header.getString("X-Device-Country-Group"));
            headers.put("X-Device-ContentsQA-Flag",
                    json_header.getString("X-Device-ContentsQA-Flag"));
            // The OS version is the first three characters of the SDK version, but only when the
            // version is longer than three. For example, "4.5.2" gives "4.5", while "4.5" itself
            // has length 3 and gives "".
            String sdkVer = headers.get("X-Device-SDK-VERSION").length() > 3 ? headers
                    .get("X-Device-SDK-VERSION").substring(0, 3) : "";
            headers.put("X-Device-Os-Version", sdkVer);
            LLog.e(TAG, "Os-Version=" + headers.get("X-Device-Os-Version"));
            // These two headers are constants, not read from the input.
            headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
            headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            // Optional
            if (inputstr.contains("X-Authentication"))
                headers.put("X-Authentication", json_header.getString("X-Authentication"));
            // Like the X-Authentication test above, these optional headers are found by a
            // substring search of the whole input, so the name appearing anywhere, even inside a
            // value, leads to getString. If the key itself is absent, that call throws and every
            // header after it, including the language and EULA ones, is left out.
            if (inputstr.contains("X-Login-UserNum"))
                headers.put("X-Login-UserNum", json_header.getString("X-Login-UserNum"));
            if (inputstr.contains("X-Tms-Session"))
                headers.put("X-Tms-Session", json_header.getString("X-Tms-Session"));

            // The TV's own language from the input is kept under X-Device-TV-Language.
            // X-Device-Language is then replaced with the handset's default locale as
            // language-country, e.g. "en-US" for an English, United States locale.
            headers.put("X-Device-TV-Language",
                    json_header.getString("X-Device-Language"));
            headers.put("X-Device-Language", Locale.getDefault().getLanguage() + "-" +
                    Locale.getDefault().getCountry());
            // The key set is logged before X-Device-Eula is added, so this log does not list that
            // header.
            LLog.d(TAG, "[Parse] parseHeaders output=" + headers.keySet());
            LLog.e(TAG, "Country = " + headers.get("X-Device-Country")
                    + " Mobile = " + headers.get("X-Device-Language")
                    +"TV =" + headers.get("X-Device-TV-Language"));
            // X-Device-Eula is put last, so when it alone is missing, every other header is
            // already in the returned map.
            headers.put("X-Device-Eula", json_header.getString("X-Device-Eula"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the input is not a JSON object, or lacks X-Device-Country, which is read first, the
        // map comes back empty.
        return headers;
    }

    /**
     * Returns the emp_user_number value from a flat JSON object. It returns "" when the text lacks
     * that name or fails to parse. A match inside a value still passes the substring test, and the
     * later getString failure is caught, again giving "".
     */
    public static String parseTmsRegister(String inputstr) {
        JSONObject json_headers;
        String emp_user_number = "";

        if (inputstr.contains("emp_user_number")) {
            try {
                json_headers = new JSONObject(inputstr);
                emp_user_number = json_headers.getString("emp_user_number");
                LLog.d(TAG, "[Parse] emp_user_number=" + emp_user_number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LLog.d(TAG, "[Error] parseTmsRegister()" + inputstr);
        }
        return emp_user_number;
    }

    /**
     * Same pattern as parseTmsRegister for tms_session_id. On success only a fixed message is
     * logged, so the id itself is not written to the log.
     */
    public static String parseTmsSession(String inputstr) {
        JSONObject json_headers;
        String tms_session_id = "";
        if (inputstr.contains("tms_session_id")) {
            try {
                json_headers = new JSONObject(inputstr);
                tms_session_id = json_headers.getString("tms_session_id");
                LLog.d(TAG, "[Parse] tms_session_id parsed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LLog.d(TAG, "[Error] : parseTmsSession()" + inputstr);
        }
        return tms_session_id;
    }

    /**
     * The substring test looks for sessionID anywhere, but the value is read only from the nested
     * authentication object. A sessionID at any other level therefore yields a caught exception
     * and "".
     */
    public static String parseSdpSession(String inputstr) {
        JSONObject json_headers;
        String sdp_session_id = "";
        if (inputstr.contains("sessionID")) {
            try {
                json_headers = new JSONObject(inputstr);
                sdp_session_id = json_headers.getJSONObject("authentication").getString("sessionID");
                LLog.d(TAG, "[Parse] sdp_session_id parsed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LLog.d(TAG, "[Error] parseSdpSession()" + inputstr);
        }
        return sdp_session_id;
    }

    /**
     * Reads authentication_id from the top level of the object, returning "" when the name is
     * absent or parsing fails.
     */
    public static String parseIbsSession(String inputstr) {
        JSONObject json_headers;
        String ibs_session_id = "";
        if (inputstr.contains("authentication_id")) {
            try {
                json_headers = new JSONObject(inputstr);
                ibs_session_id = json_headers.getString("authentication_id");
                LLog.d(TAG, "[Parse] ibs_session_id parsed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LLog.d(TAG, "[Error] parseIbsSession()" + inputstr);
        }
        return ibs_session_id;
    }

    /**
     * Maps item_list.items into TmsContents, dropping SPLIT entries. CONTS items get a content
     * type and an optional icon code. EVENT items get epoch-second times plus channel details
     * looked up through the handler by event channel code.
     */
    public static List<TmsContents> parseContents(String inputstr,
                                                  DBHandlerInterface handler) {
        List<TmsContents> contentsList = new ArrayList<TmsContents>();
        LLog.d(TAG, "[Parse] parseContents " + inputstr);
        try {
            JSONObject json = new JSONObject(inputstr);
            JSONObject json_item_list = json.getJSONObject("item_list");
            LLog.e(TAG, "item_list = " + json_item_list.getInt("@total_item_cnt"));
            // A positive @total_item_cnt selects the item loop; the loop itself follows the array
            // length, not the count. Zero or less yields a one-element list whose item has id "".
            // That lets callers tell an empty result from a failed parse, which leaves the list
            // empty or holding only the items read before the error.
            if (json_item_list.getInt("@total_item_cnt") > 0) {
                JSONArray json_array = json_item_list.getJSONArray("items");
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject obj = (JSONObject) json_array.get(i);
                    TmsContents contents = new TmsContents();

                    // To exclude SPLIT type item
                    String type = obj.getString("@type");
                    // SPLIT entries are dropped before any setter runs, so a response made only of
                    // SPLIT items gives an empty list, not the placeholder.
                    if (type.equals("SPLIT"))
                        continue;
                    contents.setType(type);
                    // Every getString here is required: one missing key throws and ends the loop,
                    // so the returned list keeps only the items completed before it.
                    contents.setId(obj.getString("item_id"));
                    contents.setName(obj.getString("item_name"));
                    String imgUrl = obj.getString("item_img");
                    // The default image is used only when this item's image is empty and this
                    // item has the default-image key.
                    if (imgUrl.isEmpty() && obj.has("item_img_default"))
                        contents.setImgUrl(obj.getString("item_img_default"));
                    else
                        contents.setImgUrl(imgUrl);
                    contents.setDesc(obj.getString("item_desc"));
                    if (type.equals("CONTS")) {
                        contents.setConts_type(obj.getString("conts_type"));
                        // The test is a substring search over the item's serialized text. The key
                        // name appearing in any value also passes, and getString then throws if
                        // the key itself is absent.
                        if (obj.toString().contains("item_over_icon_code"))
                            contents.setJustForYou(obj.getString("item_over_icon_code"));
                    } else if (type.equals("EVENT")) {
                        contents.setStart_time(obj.getString("event_start_time"));
                        // The millisecond time of the parsed Date is divided by 1000 to store
                        // whole epoch seconds; for example, 1500000000123 ms becomes 1500000000,
                        // with the remainder dropped.
                        contents.setStartTimeLong(TmsUtils.parseDateTime(contents.getStart_time()).getTime() / 1000);
                        contents.setEnd_time(obj.getString("event_end_time"));
                        contents.setEndTimeLong(TmsUtils.parseDateTime(contents.getEnd_time()).getTime() / 1000);
                        contents.setChan_code(obj.getString("event_channel_code"));

                        // The handler returns the stored channel as JSON text. Null or "{}" means
                        // no match and is only logged. A result without channel_id is skipped. In
                        // both cases the channel fields stay unset while the item is still added.
                        String channel = handler.getChannelByCode(contents.getChan_code());
                        if (channel != null && !channel.equals("{}")) {
                            if (TmsUtils.containJsonKey(channel, "channel_id")) {
                                JSONObject jchannel = new JSONObject(channel);
                                contents.setChannel_id(jchannel.getString("channel_id"));
                                contents.setChannel_name(jchannel.getString("channel_name"));
                                contents.setChannel_number(jchannel.getString("channel_number"));
                                contents.setMajor_number(jchannel.getString("major_number"));
                                contents.setMinor_number(jchannel.getString("minor_number"));
                            }
                        } else {
                            LLog.e(TAG, "[Error] getChannelByCode is empty");
                        }
                    }
                    contentsList.add(contents);
                }
            } else {
                // Placeholder for an empty result: a single item whose id is "".
                TmsContents contents = new TmsContents();
                contents.setId("");
                contentsList.add(contents);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentsList;
    }

    /**
     * Flattens filter_list.filters into one entry per value, copying the parent filter's key into
     * each. A filter with key k and two values gives two TmsFilters, both with key k. Both names
     * must appear somewhere in the text, or an empty list is returned without parsing.
     */
    public static List<TmsFilters> parserFilter(String inputstr) {
        List<TmsFilters> filterList = new ArrayList<TmsFilters>();
        if (inputstr.contains("filter_list") && inputstr.contains("filters")) {
            try {
                JSONObject json = new JSONObject(inputstr);
                JSONObject json_filter_list = json.getJSONObject("filter_list");
                JSONArray json_array_filters = json_filter_list.getJSONArray("filters");
                LLog.d(TAG, "parserFilter " + json_array_filters.toString());

                for (int i = 0; i < json_array_filters.length(); i++) {
                    JSONObject json_filter = (JSONObject) json_array_filters.get(i);
                    // A filter without a values array throws and stops all later filters, while
                    // entries from earlier filters stay in the list.
                    JSONArray json_array_values = json_filter.getJSONArray("values");
                    for (int j = 0; j < json_array_values.length(); j++) {
                        JSONObject json_values = (JSONObject) json_array_values.get(j);
                        TmsFilters tmsFilters = new TmsFilters();
                        tmsFilters.setKey(json_filter.getString("key"));
                        tmsFilters.setCode(json_values.getString("code"));
                        tmsFilters.setName(json_values.getString("name"));
                        filterList.add(tmsFilters);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return filterList;
    }

    /**
     * Parses one item into a DetailContent returned as TmsContents. It fills type-specific fields
     * for EVENT or CONTS, the pinup state, any tabs named in the text and the exec list. A
     * JSONException marks the result with id "" instead of returning null.
     */
    public static TmsContents parseContentDetail(String inputstr,
                                                 DBHandlerInterface handler) {
        DetailContent contents = new DetailContent();
        LLog.d(TAG, "[Parse] parseContentDetail = " + inputstr);
        try {
            JSONObject json = new JSONObject(inputstr);
            JSONObject json_item = json.getJSONObject("item");
            // Type, id, name, image and description are required for every item. Unlike
            // parseContents, there is no item_img_default fallback here.
            contents.setType(json_item.getString("@type"));
            contents.setId(json_item.getString("item_id"));
            contents.setName(json_item.getString("item_name"));
            contents.setImgUrl(json_item.getString("item_img"));
            contents.setDesc(json_item.getString("item_desc"));

            // Beyond the times and the channel lookup shared with parseContents, EVENT details
            // also carry the rating display text.
            if (contents.getType().equals("EVENT")) {
                contents.setRating_disp(json_item.getString("item_rating_disp"));
                contents.setStart_time(json_item.getString("event_start_time"));
                contents.setStartTimeLong(TmsUtils.parseDateTime(contents.getStart_time()).getTime() / 1000);
                contents.setEnd_time(json_item.getString("event_end_time"));
                contents.setEndTimeLong(TmsUtils.parseDateTime(contents.getEnd_time()).getTime() / 1000);
                contents.setChan_code(json_item.getString("event_channel_code"));

                String channel = handler.getChannelByCode(contents.getChan_code());
                if (channel != null && !channel.equals("{}")) {
                    if (TmsUtils.containJsonKey(channel, "channel_id")) {
                        JSONObject jchannel = new JSONObject(channel);
                        contents.setChannel_id(jchannel.getString("channel_id"));
                        contents.setChannel_name(jchannel.getString("channel_name"));
                        contents.setChannel_number(jchannel.getString("channel_number"));
                        contents.setMajor_number(jchannel.getString("major_number"));
                        contents.setMinor_number(jchannel.getString("minor_number"));
                    }
                } else {
                    LLog.e(TAG, "[Error] getChannelByCode is empty");
                }
            } else if (contents.getType().equals("CONTS")) {
                // CONTS details need all of these keys. item_rated_score is the only optional one
                // and is set to "" when absent.
                contents.setProvider_name(json_item.getString("item_provider_name"));
                contents.setRating_disp(json_item.getString("item_rating_disp"));
                contents.setRating(json_item.getString("item_rating"));
                contents.setGenre(json_item.getString("item_genre_disp"));
                contents.setConts_type(json_item.getString("conts_type"));
                contents.setMakeYear(json_item.getString("conts_make_year"));
                contents.setDuration(json_item.getString("conts_duration"));
                if (TmsUtils.containJsonKey(json_item.toString(),
                        "item_rated_score")) {
                    contents.setRated_score(json_item.getString("item_rated_score"));
                } else {
                    contents.setRated_score("");
                }
            }
            // item_detail is read after the type-specific fields. If it or pinup_state is missing,
            // the catch marks the result with id "" even though the fields above are already
            // filled, and no tabs or execs are parsed.
            JSONObject json_item_detail = json_item
                    .getJSONObject("item_detail");
            contents.setPinup_state(json_item_detail.getString("pinup_state"));

            // Optional
            if (inputstr.contains("tab_cast")) {
                // Each tab is parsed only when its name appears in the raw text; otherwise its
                // setter is not called. Because "tab_tv" is a substring of "tab_tv_after", a
                // response with only tab_tv_after still takes the tab_tv branch. There
                // getDetailDataList finds no tab_tv key and returns an empty list.
                contents.setTab_cast(getDetailDataList(json_item_detail,
                        "tab_cast", handler));
            }

            if (inputstr.contains("tab_vod")) {
                contents.setTab_vod(getDetailDataList(json_item_detail,
                        "tab_vod", handler));
            }

            if (inputstr.contains("tab_clip")) {
                contents.setTab_clip(getDetailDataList(json_item_detail,
                        "tab_clip", handler));
            }
            if (inputstr.contains("tab_tv")) {
                contents.setTab_tv(getDetailDataList(json_item_detail,
                        "tab_tv", handler));
            }
            if (inputstr.contains("tab_tv_after")) {
                contents.setTab_tv_after(getDetailDataList(json_item_detail,
                        "tab_tv_after", handler));
            }

            // Optional
            if (inputstr.contains("exec_list")) {
                // exec_list is tried first. When it yields no execs, whether it is empty, "null",
                // missing or fails to parse, exec_multi_list is parsed and replaces it, and that
                // list can be empty too.
                contents.setExec(getExcList(json_item_detail, "exec_list"));
                if (contents.getExec().size() ==0 ){
                    contents.setExec(getExcList(json_item_detail, "exec_multi_list"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Fields set before the error are kept; only the id is cleared to signal failure.
            contents.setId("");
        }
        return contents;
    }

    /**
     * Reads the named key of item_detail as text and parses that text again as an object. Each
     * entry of its execs array becomes a TmsExecs with eleven required fields. A missing key, or
     * text that is empty or exactly "null", gives an empty list.
     */
    private static List<TmsExecs> getExcList(JSONObject inputObj,
                                             String inputStr) {
        List<TmsExecs> excList = new ArrayList<TmsExecs>();
        String exec_list = "";
        try {
            exec_list = inputObj.getString(inputStr);
            LLog.d(TAG, "[Parse] getExcList = " + exec_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!exec_list.equals("") && !exec_list.equals("null")) {
            try {
                JSONObject json_getExecList = new JSONObject(exec_list);
                try {
                    // The inner catch keeps the execs already added when a later entry lacks a
                    // field; the outer catch covers text that is not a JSON object.
                    JSONArray json_execs = json_getExecList.getJSONArray("execs");
                    for (int i = 0; i < json_execs.length(); i++) {
                        JSONObject obj = (JSONObject) json_execs.get(i);
                        TmsExecs tmsExecs = new TmsExecs();
                        tmsExecs.setItem_id(obj.getString("item_id"));
                        tmsExecs.setCp_conts_name(obj.getString("cp_conts_name"));
                        tmsExecs.setExec_type(obj.getString("exec_type"));
                        tmsExecs.setExec_app_id(obj.getString("exec_app_id"));
                        tmsExecs.setExec_app_name(obj.getString("exec_app_name"));
                        tmsExecs.setExec_id(obj.getString("exec_id"));
                        tmsExecs.setPlex_flag(obj.getString("plex_flag"));
                        tmsExecs.setPrice_disp(obj.getString("price_disp"));
                        tmsExecs.setImg_url_cp(obj.getString("img_url_cp"));
                        tmsExecs.setAdd_info_disp(obj.getString("add_info_disp"));
                        tmsExecs.setPremium_app_flag(obj.getString("premium_app_flag"));

                        excList.add(tmsExecs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return excList;
    }

    /**
     * Turns one tab of item_detail into DetailContent items with common fields, extra fields
     * chosen by the tab name, and EVENT times and channel details. A missing, "null" or malformed
     * tab gives an empty list.
     */
    private static List<TmsContents> getDetailDataList(
            JSONObject inputTmsContents, String inputStr,
            DBHandlerInterface handler) {
        LLog.d(TAG, "[Parse] getDetailDataList " + inputStr);
        JSONObject item_list = null;
        List<TmsContents> contentsList = new ArrayList<TmsContents>();
        try {
            String list = inputTmsContents.getString(inputStr);

            // A tab whose text is "null" returns the empty list at once. A missing key throws at
            // getString and reaches the outer catch, which also leaves the list empty.
            if (list.equals("null")) {
                return contentsList;
            } else {
                item_list = inputTmsContents.getJSONObject(inputStr);
                String items = item_list.toString();
                // items is matched as a substring of the tab's text, so a tab without it comes
                // back empty and is not logged.
                if (items.contains("items")) {

                    LLog.e(TAG, "TmsParser getDetailDataList " + item_list.toString());
                    try {
                        JSONArray json_items = item_list.getJSONArray("items");
                        for (int i = 0; i < json_items.length(); i++) {
                            JSONObject obj = (JSONObject) json_items.get(i);
                            String type = obj.getString("@type");
                            DetailContent contents = new DetailContent();
                            contents.setType(obj.getString("@type"));
                            contents.setId(obj.getString("item_id"));
                            contents.setName(obj.getString("item_name"));
                            contents.setImgUrl(obj.getString("item_img"));
                            // The default image is optional: its absence is ignored and leaves the
                            // field unset. The required keys around it end the loop when missing.
                            try {
                                contents.setImgDefaultUrl(obj.getString("item_img_default"));
                            } catch (JSONException e) {
                                // No optional item
                            }
                            contents.setDesc(obj.getString("item_desc"));

                            // Extra fields depend on the tab name. Cast entries get role type and
                            // name, and VOD entries get content type and rating. The clip and TV
                            // tabs add nothing beyond the common fields and the EVENT handling
                            // below.
                            if (inputStr.equals("tab_cast")) {
                                contents.setPerson_role_type(obj.getString("person_role_type"));
                                contents.setPerson_role_name(obj.getString("person_role_name"));
                            } else if (inputStr.equals("tab_vod")) {
                                contents.setConts_type(obj.getString("conts_type"));
                                contents.setRating(obj.getString("item_rating"));
                            } else if (inputStr.equals("tab_clip")) {
                            } else if (inputStr.equals("tab_tv")) {
                            } else if (inputStr.equals("tab_tv_after")) {
                            }
                            // EVENT handling follows the item's own @type, whatever the tab, so an
                            // event in any tab gets epoch-second times and channel details from
                            // the same handler lookup as parseContents.
                            if (type.equals("EVENT")) {
                                contents.setStart_time(obj.getString("event_start_time"));
                                contents.setStartTimeLong(TmsUtils.parseDateTime(contents.getStart_time()).getTime() / 1000);
                                contents.setEnd_time(obj.getString("event_end_time"));
                                contents.setEndTimeLong(TmsUtils.parseDateTime(contents.getEnd_time()).getTime() / 1000);
                                contents.setChan_code(obj.getString("event_channel_code"));

                                String channel = handler.getChannelByCode(contents.getChan_code());
                                if (channel != null && !channel.equals("{}")) {
                                    if (TmsUtils.containJsonKey(channel, "channel_id")) {
                                        JSONObject jchannel = new JSONObject(channel);
                                        contents.setChannel_id(jchannel.getString("channel_id"));
                                        contents.setChannel_name(jchannel.getString("channel_name"));
                                        contents.setChannel_number(jchannel.getString("channel_number"));
                                        contents.setMajor_number(jchannel.getString("major_number"));
                                        contents.setMinor_number(jchannel.getString("minor_number"));
                                    }
                                } else {
                                    LLog.e(TAG, "[Error] getChannelByCode is empty");
                                }
                            }
                            contentsList.add(contents);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentsList;
    }

    /**
     * Maps the wish list response into TmsContents, skipping SPLIT entries, and sorts it so the
     * latest last-use date text comes first. It returns the same id "" placeholder as
     * parseContents when the count is not positive.
     */
    public static List<TmsContents> parseGetWish(String inputstr) {
        List<TmsContents> contentsList = new ArrayList<TmsContents>();

        LLog.d(TAG, "[Parse] parseGetWish()" + inputstr);
        try {
            JSONObject json = new JSONObject(inputstr);
            JSONObject json_item_list = json.getJSONObject("item_list");
            LLog.e(TAG, "item_list = " + json_item_list.getInt("@total_item_cnt"));
            if (json_item_list.getInt("@total_item_cnt") > 0) {
                // Fetches the same item_list object a second time; the items array is read from
                // it.
                JSONObject json_Items = json.getJSONObject("item_list");
                JSONArray json_array = json_Items.getJSONArray("items");

                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject obj = (JSONObject) json_array.get(i);
                    String type = obj.getString("@type");

                    /* To exclude SPLIT type item. */
                    if (type.equals("SPLIT"))
                        continue;

                    TmsContents contents = new TmsContents();
                    contents.setType(type);
                    // conts_duration is optional for CONTS items: its absence is caught here, so
                    // the item is still added.
                    if (type.equals("CONTS")) {
                        contents.setConts_type(obj.getString("conts_type"));
                        try {
                            contents.setDuration(obj.getString("conts_duration"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    contents.setId(obj.getString("item_id"));
                    contents.setName(obj.getString("item_name"));

                    String imgUrl = obj.getString("item_img");
                    /* When item_img is empty. */
                    if (imgUrl.isEmpty() && obj.has("item_img_default"))
                        contents.setImgUrl(obj.getString("item_img_default"));
                    else
                        contents.setImgUrl(imgUrl);

                    contents.setDesc(obj.getString("item_desc"));
                    // this is wish date
                    contents.setStart_time(obj.getString("item_last_use_date"));
                    // The last-use date is stored twice: as text in start_time, which the sort
                    // below compares, and as epoch seconds in pinupTimeLong.
                    contents.setPinupTimeLong(TmsUtils
                            .parseDateTime(obj.getString("item_last_use_date"))
                            .getTime() / 1000);

                    // Genre and rating display share one try, so a missing item_genre_disp also
                    // leaves rating_disp unset, while the item is still added.
                    try {
                        contents.setGenre(obj.getString("item_genre_disp"));
                        contents.setRating_disp(obj.getString("item_rating_disp"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    contentsList.add(contents);
                }
                // Sorting ascending by start_time and then reversing yields descending order of
                // the last-use date text. If an exception ends the loop early, both steps are
                // skipped and the partial list keeps response order.
                Collections.sort(contentsList, myComparator);
                Collections.reverse(contentsList);
            } else {
                TmsContents contents = new TmsContents();
                contents.setId("");
                contentsList.add(contents);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentsList;
    }

    /**
     * Returns the top-level pinup_state value, or "" when the name is absent or parsing fails; the
     * result is logged either way.
     */
    public static String parseSetWish(String inputstr) {
        JSONObject json_headers;
        String pinup_state = "";

        if (inputstr.contains("pinup_state")) {
            try {
                json_headers = new JSONObject(inputstr);
                pinup_state = json_headers.getString("pinup_state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LLog.d(TAG, "TmsParser Error : parseSetWish()" + inputstr);
        }

        LLog.d(TAG, "[Parse] parseSetWish() Result=" + pinup_state);

        return pinup_state;
    }

    /**
     * Returns every fileAccessUrl from fileAccessUrlList, followed by one trailing slot for
     * timeStamp, which is "" when that name is absent. A response with two URLs thus yields three
     * strings, and callers must treat the last one as the timestamp. The guard also matches
     * fileAccessUrlList itself.
     */
    public static List<String> parseSegFile(String inputstr) {
        List<String> segInfo = new ArrayList<String>();

        if (inputstr.contains("fileAccessUrl")) {
            try {
                JSONObject json = new JSONObject(inputstr);
                JSONArray json_fileAccessUrlList = json.getJSONArray("fileAccessUrlList");
                for (int i = 0; i < json_fileAccessUrlList.length(); i++) {
                    JSONObject obj = json_fileAccessUrlList.getJSONObject(i);
                    String url = obj.getString("fileAccessUrl");
                    segInfo.add(url);
                    LLog.d(TAG, "fileAccessUrl = " + url);
                }

                // This is again a substring test. A "timeStamp" that appears only inside a value
                // makes getString throw, and the list then ends without its timestamp slot.
                if (inputstr.contains("timeStamp")) {
                    segInfo.add(json.getString("timeStamp"));
                } else {
                    segInfo.add("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return segInfo;
    }

    /**
     * Parses a top-level JSON array of schedule records, which already carry channel fields, into
     * EVENT items without a database lookup. appType is joined to schd_id with "|" to form the id;
     * for example, appType "A" and schd_id "7" give "A|7".
     */
    public static List<TmsContents> parseSchPrg(String inputData, String appType) {
        LLog.d(TAG, "[Parse] parseSchPrg = " + inputData);
        List<TmsContents> contentsList = new ArrayList<TmsContents>();
        TmsContents contents;

        try {
            JSONArray json = new JSONArray(inputData);
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);

                // Records with an empty schd_id are skipped and add nothing to the list.
                if (obj.getString("schd_id").equals(""))
                    continue;

                contents = new TmsContents();
                contents.setType("EVENT");
                contents.setName(obj.getString("schd_pgm_ttl"));
                contents.setImgUrl(obj.getString("pgm_img_url_name"));
                contents.setStart_time(obj.getString("start_time"));
                contents.setEnd_time(obj.getString("end_time"));

                // The epoch fields arrive as text. Empty text becomes 0, and anything else is read
                // with Long.parseLong as given, with no unit conversion, unlike the parseDateTime
                // paths.
                String startLong = obj.getString("startTimeLong");
                if (!startLong.equals(""))
                    contents.setStartTimeLong(Long.parseLong(startLong));
                else
                    contents.setStartTimeLong(0);

                String endLong = obj.getString("endTimeLong");
                if (!endLong.equals(""))
                    contents.setEndTimeLong(Long.parseLong(endLong));
                else
                    contents.setEndTimeLong(0);

                // Every channel field here is required; one missing key ends the loop, and the
                // records already added are kept.
                contents.setChan_code(obj.getString("chan_code"));
                contents.setChannel_id(obj.getString("channel_id"));
                contents.setChannel_name(obj.getString("channel_name"));
                contents.setChannel_number(obj.getString("channel_number"));
                contents.setMajor_number(obj.getString("major_number"));
                contents.setMinor_number(obj.getString("minor_number"));
                contents.setChannel_logo(obj.getString("channel_logo"));
                contents.setId(appType + "|"
                        + obj.getString("schd_id"));
                contentsList.add(contents);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentsList;
    }

    /**
     * Walks response.results[].doc[] and maps each document by its code. livetv entries get
     * reshaped EPG times and channel details from the handler. tvshow, movie and youtube entries
     * get a title, thumbnail and id. web entries get only their url.
     */
    public static List<TmsContents> parseRetrieval(String inputData,
                                                   DBHandlerInterface handler) {
        LLog.d(TAG, "[Parse] parseRetrieval = " + inputData);
        List<TmsContents> contentsList = new ArrayList<TmsContents>();
        TmsContents contents;

        try {
            JSONObject json = new JSONObject(inputData);
            JSONObject json_response = json.getJSONObject("response");
            JSONArray json_results = json_response.getJSONArray("results");

            for (int i = 0; i < json_results.length(); i++) {
                JSONObject obj_result = (JSONObject) json_results.get(i);
                JSONArray json_doc = obj_result.getJSONArray("doc");

                for (int j = 0; j < json_doc.length(); j++) {
                    JSONObject obj = json_doc.getJSONObject(j);
                    contents = new TmsContents();
                    // The code value selects the mapping. Unrecognized codes still produce an item
                    // that holds only its type.
                    String type = obj.getString("code");
                    contents.setType(type);

                    if (type.equals("livetv")) {
                        contents.setName(obj.getString("title"));
                        contents.setImgUrl(obj.getString("thumbnail"));
                        contents.setId(obj.getString("contentssetid") + "|"
                                + obj.getString("contentsid"));
                        // Characters are taken at positions 0-3, 5-6, 8-9, 11-12, 14-15 and 17-18,
                        // dropping the separators. Text shaped YYYY-MM-DDThh:mm:ssZ becomes
                        // YYYYMMDDhhmmss, the compact form passed to parseDateTime. Empty text
                        // stays "" and leaves the epoch field unset.
                        String start_time = obj.getString("epgstarttime");
                        // 2013-07-15T13:18:15Z
                        if (!start_time.equals(""))
                            start_time = start_time.substring(0, 4)
                                    + start_time.substring(5, 7)
                                    + start_time.substring(8, 10)
                                    + start_time.substring(11, 13)
                                    + start_time.substring(14, 16)
                                    + start_time.substring(17, 19);
                        contents.setStart_time(start_time);
                        if (!contents.getStart_time().equals(""))
                            contents.setStartTimeLong(TmsUtils.parseDateTime(
                                    start_time).getTime() / 1000);
                        // The end time is reshaped the same way, and its epoch field is set only
                        // when the text is not empty.
                        String end_time = obj.getString("epgendtime");
                        if (!end_time.equals(""))
                            end_time = end_time.substring(0, 4)
                                    + end_time.substring(5, 7)
                                    + end_time.substring(8, 10)
                                    + end_time.substring(11, 13)
                                    + end_time.substring(14, 16)
                                    + end_time.substring(17, 19);
                        contents.setEnd_time(end_time);
                        if (!contents.getEnd_time().equals(""))
                            contents.setEndTimeLong(TmsUtils.parseDateTime(
                                    end_time).getTime() / 1000);
                        contents.setChan_code(obj.getString("epgchannelcode"));

                        // Same channel lookup as parseContents: null, "{}" or a result without
                        // channel_id leaves the channel fields unset.
                        String channel = handler.getChannelByCode(contents
                                .getChan_code());
                        if (channel != null && !channel.equals("{}")) {
                            if (TmsUtils.containJsonKey(channel, "channel_id")) {
                                JSONObject jchannel = new JSONObject(channel);
                                contents.setChannel_id(jchannel.getString("channel_id"));
                                contents.setChannel_name(jchannel.getString("channel_name"));
                                contents.setChannel_number(jchannel.getString("channel_number"));
                                contents.setMajor_number(jchannel.getString("major_number"));
                                contents.setMinor_number(jchannel.getString("minor_number"));
                            }
                        } else {
                            LLog.e(TAG, "[Error] getChannelByCode is empty");
                        }

                    } else if (type.equals("tvshow")) {
                        contents.setName(obj.getString("title"));
                        contents.setImgUrl(obj.getString("thumbnail"));
                        contents.setId(obj.getString("contentssetid") + "|"
                                + obj.getString("contentsid"));
                    } else if (type.equals("movie")) {
                        contents.setName(obj.getString("title"));
                        contents.setImgUrl(obj.getString("thumbnail"));
                        contents.setId(obj.getString("contentssetid") + "|"
                                + obj.getString("contentsid"));
                    } else if (type.equals("youtube")) {
                        contents.setName(obj.getString("title"));
                        contents.setImgUrl(obj.getString("thumbnail"));
                        // These entries use contentsid alone as the id, while livetv, tvshow and
                        // movie join contentssetid and contentsid with "|".
                        contents.setId(obj.getString("contentsid"));
                    } else if (type.equals("web")) {
                        // web entries keep their url in the image-URL field and get no name or id.
                        contents.setImgUrl(obj.getString("url"));
                    }
                    contentsList.add(contents);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentsList;
    }

    /**
     * Collects each response.results entry's keyword into the name of an otherwise empty
     * TmsContents. The "result" guard also matches "results", and text without it returns an empty
     * list.
     */
    public static List<TmsContents> parseAutoKeyword(String inputData) {
        LLog.d(TAG, "[Parse] parseAutoKeyword = " + inputData);
        List<TmsContents> contentsList = new ArrayList<TmsContents>();
        TmsContents contents;

        if (inputData.contains("result")) {
            try {
                JSONObject json = new JSONObject(inputData);
                JSONObject json_response = json.getJSONObject("response");
                JSONArray json_results = json_response.getJSONArray("results");
                for (int i = 0; i < json_results.length(); i++) {
                    contents = new TmsContents();
                    JSONObject obj = json_results.getJSONObject(i);
                    contents.setName(obj.getString("keyword"));
                    contentsList.add(contents);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentsList;
    }

    /**
     * Maps a JSON array of channel objects to TmsChannel, skipping any marked Invisible or
     * skipped. Both booleans are required, so an object missing either ends the loop and returns
     * the channels gathered so far.
     */
    public static List<TmsChannel> parseChannelConnectSDK(String playListStr) {
        List<TmsChannel> connectSDKList = new ArrayList<TmsChannel>();

        try {
            JSONArray json = new JSONArray(playListStr);
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = (JSONObject) json.get(i);
                boolean isInvisible = obj.getBoolean("Invisible");
                boolean isSkipped = obj.getBoolean("skipped");

                if (isInvisible || isSkipped)
                    continue;

                TmsChannel channel = new TmsChannel();
                channel.setChannel_id(obj.getString("channelId"));
                channel.setChannel_name(obj.getString("channelName"));
                channel.setChannel_number(obj.getString("channelNumber"));

                // chanCode is optional and defaults to "", so the channel is still listed.
                try {
                    channel.setChan_code(obj.getString("chanCode"));
                } catch (JSONException e) {
                    channel.setChan_code("");
                    e.printStackTrace();
                }
                connectSDKList.add(channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return connectSDKList;
    }

    /**
     * Reads notices from notice_meta_list or notice_list into TmsContents holding id, epoch-second
     * date, title, optional content as description, and category as type.
     */
    public static List<TmsContents> parseNotice(String input) {
        LLog.i(TAG, "[Parse] parseNotice " + input);
        List<TmsContents> noticeList = new ArrayList<TmsContents>();
        JSONArray json_notice_list = null;
        JSONObject json;

        try {
            // notice_meta_list is checked first, so it wins when both names occur. When neither
            // occurs, the array stays null and an empty list is returned.
            if (input.contains("notice_meta_list")) {
                json = new JSONObject(input);
                json_notice_list = json.getJSONArray("notice_meta_list");
            } else if (input.contains("notice_list")) {
                json = new JSONObject(input);
                json_notice_list = json.getJSONArray("notice_list");
            }

            if (json_notice_list != null){
                for (int i = 0; i < json_notice_list.length(); i++) {
                    JSONObject obj = json_notice_list.getJSONObject(i);
                    TmsContents contents = new TmsContents();
                    contents.setId(obj.getString("id"));
                    String noticetime = obj.getString("date");
                    // The date is reshaped to YYYYMMDDhhmmss by fixed positions as in
                    // parseRetrieval, but with no empty check. It is stored only as epoch seconds;
                    // the text form is not kept.
                    noticetime = noticetime.substring(0, 4)
                            + noticetime.substring(5, 7)
                            + noticetime.substring(8, 10)
                            + noticetime.substring(11, 13)
                            + noticetime.substring(14, 16)
                            + noticetime.substring(17, 19);
                    LLog.e(TAG, "NoticeTime : " + noticetime);
                    contents.setStartTimeLong(TmsUtils.parseDateTime(noticetime).getTime() / 1000);
                    contents.setName(obj.getString("title"));
                    // content is optional and is tested on the notice's serialized text, so a
                    // missing content leaves the description unset.
                    if (TmsUtils.containJsonKey(obj.toString(), "content"))
                        contents.setDesc(obj.getString("content"));
                    contents.setType(obj.getString("category"));
                    noticeList.add(contents);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noticeList;
    }
}
