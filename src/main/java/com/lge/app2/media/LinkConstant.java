/*
 * Defines the numeric and string constants of a link protocol: command categories, commands
 * addressed by a category number plus a 16-bit command number, connection types, error codes,
 * notification kinds and message key names. Two static lookup tables let incoming numbers be
 * turned back into constants. Each Command and ConnectionType constructor registers its own
 * constant in a table owned by the outer class, and getCommand and getConnectionType read those
 * tables. A table therefore holds entries only once its enum class has been initialized.
 * getCommand fails loudly on an unknown pair, while getConnectionType returns null for an unknown
 * value.
 */
package com.lge.app2.media;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LinkConstant {
    private static final String TAG = "LinkConstant";
    /**
     * Two-level index from category number to command number to Command, filled only by putCommand
     * during Command's static initialization. The capacity hint is the number of Type constants,
     * one inner map per category that has commands. Keys are boxed Short, so a lookup must pass a
     * short (or Short); an int argument would box to Integer and never match.
     */
    private static final Map<Short, Map<Short, Command>> sCommandMap = new HashMap<Short, Map<Short, Command>>(Type.values().length);
    /**
     * Index from wire value to ConnectionType, keyed by boxed Integer and filled only from the
     * ConnectionType constructor. Each value is distinct, so every constant gets its own entry.
     */
    private static final Map<Integer, ConnectionType> sConnectionTypeMap = new HashMap<Integer, ConnectionType>();

    /**
     * Called from each ConnectionType constructor. If two constants shared a value, the later one
     * would replace the earlier one in the map.
     */
    private static void putConnectionType(ConnectionType type) {
        sConnectionTypeMap.put(type.value(), type);
    }

    /**
     * Returns null both for a value no constant uses and before ConnectionType has been
     * initialized. Callers must check for null; for example getConnectionType(1) gives P2P and
     * getConnectionType(3) gives null.
     */
    public static ConnectionType getConnectionType(int value) {
        return sConnectionTypeMap.get(value);
    }

    /**
     * Called from each Command constructor after that constant's fields are set. It files the
     * command under its category and creates the inner map lazily the first time a category is
     * seen. If two commands had the same category and number, the later would silently replace the
     * earlier in the map.
     */
    private static void putCommand(Command command) {
        short type = command.type().value();
        short value = command.value();
        // A null result means no command of this category has been registered yet, so a new inner
        // map is created and stored before the put below.
        Map<Short, Command> map = sCommandMap.get(type);
        if (map == null) {
            map = new HashMap<Short, LinkConstant.Command>();
            sCommandMap.put(type, map);
        }
        // Numbers only need to be unique within a category. For example SYSTEM_START_INJECTION and
        // AGENT_CONTROL_START_INJECTION both use 0x1010 but live in different inner maps.
        map.put(value, command);
    }

    /**
     * Resolves a received (category, command) pair in two steps, first the category's inner map
     * and then the command within it. An unknown category and an unknown command in a known
     * category both end at the same log-and-throw path. It never returns null.
     */
    public static Command getCommand(short type, short command) {
        Map<Short, Command> map = sCommandMap.get(type);
        if (map != null) {
            Command findCommand = map.get(command);
            if (findCommand != null) {
                return findCommand;
            }
        }
        // The error is logged with both numbers before the unchecked IllegalStateException is
        // thrown. Callers that do not catch it will have their processing of the pair aborted.
        Log.e(TAG, "getCommand: unknown type=" + type + ", unknown command=" + command);
        throw new IllegalStateException("unknown type and command");
    }

    public enum LinkStatus {
        UNLINKED,
        LINKED,
    }

    public enum ConnectionStatus {
        UNCHECKED,
        ACCESSIBLE,
        INACCESSIBLE;
    }

    /**
     * Command categories with their 16-bit wire numbers. The numbers are not contiguous, so
     * ordinal() cannot stand in for value(). Command refers to these constants, and each command's
     * category number is the outer key of the command table.
     */
    public enum Type {
        SYSTEM(0),
        GALLERY(1),
        MUSIC(2),
        MESSAGE(3),
        CONTACT(4),
        NOTIFICATION(5),
        CALENDAR(6),
        CALL(7),
        BACKUP(8),
        MGALLERY(9),
        MIRROR(10),
        REMOTE(13),
        CLIPBOARD(14),
        FILEBROWSER(15),
        VIDEO(16),
        DOCUMENT(17),


        SETTING(99),
        AGENT(200),
        AGENT_CONTROL(201);

        private final short mValue;

        Type(int value) {
            // The narrowing cast keeps the low 16 bits. Every value here, up to 201, fits in a
            // short without change.
            mValue = (short) value;
        }

        public short value() {
            return mValue;
        }
    }

    /**
     * Constants are declared in the reverse order of their values, so ordinal() differs from
     * value(). RELAY has ordinal 0 but value 2, and code that stores or sends a connection type
     * must use value().
     */
    public enum ConnectionType {
        RELAY(2),
        P2P(1),
        LOCAL(0);

        private final int mValue;

        ConnectionType(int value) {
            mValue = value;
            // Self-registration runs while the enum class initializes. mValue is assigned first
            // because putConnectionType reads value() as the map key.
            putConnectionType(this);
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Numeric error codes 1 to 18, each unique and matching its declaration position plus one. No
     * reverse lookup table is kept for them.
     */
    public enum Error {
        NOT_FOUND(1),
        DUPLICATE(2),
        IO_EXCEPTION(3),
        NOT_ENOUGH_STORAGE(4),
        NO_DATA_REQUIRED(5),
        TOO_LARGE_IMAGE(6),
        CALL_FAILED(7),
        USIM_NOT_READY(8),
        UNKNOWN_COMMAND(9),
        INTERNAL_ERROR(10),
        ILLEGAL_ARGUMENT(11),
        NOT_SETTING(12),
        INVALID_ARGUMENT(13),
        NOT_SUPPORTED(14),
        OPERATION_FAILED(15),
        NETWORK_ERROR(16),
        AUTH_ERROR(17),
        OPERATION_IMPOSSIBLE(18),
        ;

        private final int mValue;

        Error(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    /**
     * Notification kinds as 16-bit values, where Disabled uses -1 and the rest run from 0 to 11.
     * No reverse lookup is provided, so mapping a received number back to a constant needs a scan
     * of values().
     */
    public enum NotificationType {
        Disabled(-1),
        Generic(0),
        DownloadProgress(1),
        Download(2),
        UploadProgress(3),
        Upload(4),
        Call(5),
        Message(6),
        AndroidDownloadProgress(7),
        AndroidDownload(8),
        Clipboard(9),
        SimpleReply(10),
        SimpleReplyMessage(11);

        private final short mValue;

        NotificationType(int value) {
            mValue = (short) value;
        }

        public short value() {
            return mValue;
        }
    }

    /**
     * Every protocol command, paired with its category and a number unique within that category.
     * Within several categories the numbers follow a pattern by action kind: 0x1xx for get, 0x2xx
     * for push, 0x3xx for post, 0x4xx for modify and 0x5xx for download. Declaration order is not
     * numeric order, and each constructor adds the constant to the command table.
     */
    public enum Command {
        SYSTEM_START(Type.SYSTEM, 0x1000),
        SYSTEM_PING(Type.SYSTEM, 0x1001),
        SYSTEM_CANCEL(Type.SYSTEM, 0x1002),
        SYSTEM_CHECK_LOCALITY(Type.SYSTEM, 0x1003),
        SYSTEM_DISABLED(Type.SYSTEM, 0x1004),
        SYSTEM_DISCONNECTED(Type.SYSTEM, 0x1005),
        SYSTEM_START_INJECTION(Type.SYSTEM, 0x1010),
        SYSTEM_PRESS_KEY(Type.SYSTEM, 0x1011),
        SYSTEM_RELEASE_KEY(Type.SYSTEM, 0x1012),
        SYSTEM_MOVE_POINTER(Type.SYSTEM, 0x1013),
        SYSTEM_PRESS_LEFT_BUTTON(Type.SYSTEM, 0x1014),
        SYSTEM_RELEASE_LEFT_BUTTON(Type.SYSTEM, 0x1015),
        SYSTEM_MOVE_WHEEL(Type.SYSTEM, 0x1016),
        SYSTEM_STOP_INJECTION(Type.SYSTEM, 0x101F),
        SYSTEM_STOP(Type.SYSTEM, 0x10FF),
        GALLERY_GET_META(Type.GALLERY, 0x100),
        GALLERY_GET_ADDRESS(Type.GALLERY, 0x101),
        GALLERY_GET_INFORMATION(Type.GALLERY, 0x102),
        GALLERY_GET_MULTIPLE_INFORMATION(Type.GALLERY, 0x103),
        GALLERY_GET_IMAGES(Type.GALLERY, 0x1a0),
        GALLERY_CHECK_SIZE(Type.GALLERY, 0x1a1),
        GALLERY_PUSH_DIFF(Type.GALLERY, 0x200),
        GALLERY_POST_IMAGE(Type.GALLERY, 0x300),
        GALLERY_DELETE_IMAGES(Type.GALLERY, 0x400),
        GALLERY_MOVE_IMAGES(Type.GALLERY, 0x401),
        GALLERY_DELETE_BUCKETS(Type.GALLERY, 0x402),
        GALLERY_SHARE_IMAGES(Type.GALLERY, 0x403),
        GALLERY_DOWNLOAD_IMAGES(Type.GALLERY, 0x500),
        MUSIC_GET_META(Type.MUSIC, 0x100),
        MUSIC_GET_THUMBNAILS(Type.MUSIC, 0x101),
        MUSIC_PUSH_DIFF(Type.MUSIC, 0x200),
        MESSAGE_GET_META(Type.MESSAGE, 0x100),
        MESSAGE_GET_MESSAGES(Type.MESSAGE, 0x101),
        MESSAGE_GET_PROFILE_IMAGES(Type.MESSAGE, 0x102),
        MESSAGE_GET_MMS_IMAGES(Type.MESSAGE, 0x103),
        MESSAGE_GET_MORE_CONVERSATION(Type.MESSAGE, 0x104),
        MESSAGE_PUSH_DIFF(Type.MESSAGE, 0x200),
        MESSAGE_PUSH_DIFF_MESSAGES(Type.MESSAGE, 0x201),
        MESSAGE_POST_SMS(Type.MESSAGE, 0x301),
        MESSAGE_POST_MMS(Type.MESSAGE, 0x302),
        MESSAGE_READ_MESSAGE(Type.MESSAGE, 0x400),
        MESSAGE_DELETE_CONVERSATION(Type.MESSAGE, 0x401),
        MESSAGE_DELETE_MESSAGE(Type.MESSAGE, 0x402),
        MESSAGE_UPDATE_CONTACT(Type.MESSAGE, 0x403),
        MESSAGE_DELETE_CONTACT(Type.MESSAGE, 0x404),
        NOTIFICATION_GET_NOTI(Type.NOTIFICATION, 0x100),
        NOTIFICATION_PUSH_DIFF(Type.NOTIFICATION, 0x200),
        /**
         * 0x2002 is a separate key from 0x200, so the secure push variant does not collide with
         * NOTIFICATION_PUSH_DIFF.
         */
        NOTIFICATION_PUSH_DIFF_SECURE(Type.NOTIFICATION, 0x2002),
        NOTIFICATION_PUSH_DELETE_NOTI(Type.NOTIFICATION, 0x201),
        NOTIFICATION_PUSH_NEW_CLIPBOARD_NOTI(Type.NOTIFICATION, 0x202),
        NOTIFICATION_PUSH_ANSWER_CALL_NOTI(Type.NOTIFICATION, 0x203),
        NOTIFICATION_PUSH_END_CALL_NOTI(Type.NOTIFICATION, 0x204),
        NOTIFICATION_CLICK_NOTI(Type.NOTIFICATION, 0x400),
        NOTIFICATION_DELETE_NOTI(Type.NOTIFICATION, 0x401),
        NOTIFICATION_DELETE_ALL_NOTI(Type.NOTIFICATION, 0x402),
        NOTIFICATION_BLOCK_NOTI(Type.NOTIFICATION, 0x403),
        NOTIFICATION_ANSWER_CALL(Type.NOTIFICATION, 0x404),
        NOTIFICATION_ANSWER_SPEAKERON_CALL(Type.NOTIFICATION, 0x405),
        NOTIFICATION_HOLD_CALL(Type.NOTIFICATION, 0x406),
        NOTIFICATION_REJECT_CALL(Type.NOTIFICATION, 0x407),
        NOTIFICATION_SPEAKERON_CALL(Type.NOTIFICATION, 0x408),
        NOTIFICATION_SPEAKEROFF_CALL(Type.NOTIFICATION, 0x409),
        NOTIFICATION_END_CALL(Type.NOTIFICATION, 0x410),
        NOTIFICATION_SEND_REJECT_MESSAGE(Type.NOTIFICATION, 0x411),
        NOTIFICATION_REPLY_TO_MESSAGE(Type.NOTIFICATION, 0x412),
        NOTIFICATION_SET_SPEAKERPHONE_VOLUME(Type.NOTIFICATION, 0x413),
        NOTIFICATION_ENABLE_FILTER(Type.NOTIFICATION, 0x414),
        NOTIFICATION_DISABLE_FILTER(Type.NOTIFICATION, 0x415),
        NOTIFICATION_GET_FILTER_LIST(Type.NOTIFICATION, 0x416),
        CLIPBOARD_GET(Type.CLIPBOARD, 0x100),
        CLIPBOARD_PUSH_DIFF(Type.CLIPBOARD, 0x200),
        CLIPBOARD_POST(Type.CLIPBOARD, 0x300),
        CLIPBOARD_OPEN_URL(Type.CLIPBOARD, 0x400),
        /**
         * The secure clipboard variants reuse the plain numbers with 0x1000 added; for example
         * 0x100 becomes 0x1100. They stay distinct keys within the CLIPBOARD category.
         */
        CLIPBOARD_GET_SECURE(Type.CLIPBOARD, 0x1100),
        CLIPBOARD_PUSH_DIFF_SECURE(Type.CLIPBOARD, 0x1200),
        CLIPBOARD_POST_SECURE(Type.CLIPBOARD, 0x1300),
        CLIPBOARD_OPEN_URL_SECURE(Type.CLIPBOARD, 0x1400),
        SETTING_GET_META(Type.SETTING, 0x100),
        SETTING_GET_BATTERY(Type.SETTING, 0x101),
        SETTING_GET_WIFI_ON(Type.SETTING, 0x102),
        SETTING_PUSH_DIFF(Type.SETTING, 0x200),
        SETTING_SET_BRIGHTNESS(Type.SETTING, 0x400),
        SETTING_SET_BRIGHTNESS_AUTO(Type.SETTING, 0x401),
        SETTING_SET_RINGER_VOLUME(Type.SETTING, 0x402),
        SETTING_SET_RINGER_MODE(Type.SETTING, 0x403),
        SETTING_SET_WIFI_ON(Type.SETTING, 0x404),
        SETTING_START_SETTINGS_APPLICATION(Type.SETTING, 0x405),
        SETTING_UNLOCK_SCREEN(Type.SETTING, 0x406),
        SETTING_LOCK_SCREEN(Type.SETTING, 0x407),
        SETTING_SET_MIRROR_DIM_SCREEN(Type.SETTING, 0x408),
        SETTING_SET_MIRROR_SKIP_LOCK_SCREEN(Type.SETTING, 0x409),
        SETTING_SET_DESKTOP_NOTI(Type.SETTING, 0x410),
        SETTING_PUSH_WIFIS(Type.SETTING, 0x201),
        SETTING_START_WIFI_SETTING(Type.SETTING, 0x420),
        SETTING_STOP_WIFI_SETTING(Type.SETTING, 0x421),
        SETTING_SCAN_WIFI(Type.SETTING, 0x422),
        SETTING_FORGET_WIFI(Type.SETTING, 0x423),
        SETTING_CONNECT_TO_WIFI(Type.SETTING, 0x424),
        MIRROR_GET_META(Type.MIRROR, 0x100),
        MIRROR_PUSH_ROTATE(Type.MIRROR, 0x201),
        MIRROR_PUSH_DISCONNECTED(Type.MIRROR, 0x202),
        MIRROR_PUSH_PROTECTED_SCREEN(Type.MIRROR, 0x203),
        MIRROR_PUSH_SCREEN_OFF(Type.MIRROR, 0x204),
        MIRROR_START(Type.MIRROR, 0x400),
        MIRROR_STOP(Type.MIRROR, 0x401),
        REMOTE_GET_META(Type.REMOTE, 0x100),
        START_REMOTE_MODE(Type.REMOTE, 0x210),
        END_REMOTE_MODE(Type.REMOTE, 0x211),
        REMOTE_VIEW_IMAGE(Type.REMOTE, 0x212),
        START_REMOTE_MODE_FROM_WEB(Type.REMOTE, 0x213),
        CONTACT_GET_META(Type.CONTACT, 0x100),
        CONTACT_GET_PROFILE_IMAGES(Type.CONTACT, 0x101),
        CONTACT_PUSH_DIFF(Type.CONTACT, 0x200),
        CONTACT_POST_CONTACT(Type.CONTACT, 0x300),
        CONTACT_POST_GROUP(Type.CONTACT, 0x301),
        CONTACT_UPDATE_CONTACT(Type.CONTACT, 0x400),
        CONTACT_DELETE_CONTACT(Type.CONTACT, 0x401),
        CONTACT_UPDATE_GROUP(Type.CONTACT, 0x402),
        CONTACT_DELETE_GROUP(Type.CONTACT, 0x403),
        CONTACT_UPDATE_FAVORITE(Type.CONTACT, 0x404),
        CONTACT_CALL_PHONE(Type.CONTACT, 0x405),
        AGENT_LOGIN(Type.AGENT, 0),
        /**
         * These repeat the SYSTEM injection numbers 0x1010 to 0x101F under the AGENT_CONTROL
         * category. Because the table is keyed by category first, they resolve separately from
         * their SYSTEM counterparts.
         */
        AGENT_CONTROL_START_INJECTION(Type.AGENT_CONTROL, 0x1010),
        AGENT_CONTROL_PRESS_KEY(Type.AGENT_CONTROL, 0x1011),
        AGENT_CONTROL_RELEASE_KEY(Type.AGENT_CONTROL, 0x1012),
        AGENT_CONTROL_MOVE_POINTER(Type.AGENT_CONTROL, 0x1013),
        AGENT_CONTROL_PRESS_LEFT_BUTTON(Type.AGENT_CONTROL, 0x1014),
        AGENT_CONTROL_RELEASE_LEFT_BUTTON(Type.AGENT_CONTROL, 0x1015),
        AGENT_CONTROL_MOVE_WHEEL(Type.AGENT_CONTROL, 0x1016),
        AGENT_CONTROL_STOP_INJECTION(Type.AGENT_CONTROL, 0x101F),
        AGENT_KEY_EXCHANGE(Type.AGENT, 1),
        AGENT_END(Type.AGENT, 0x1000),
        AGENT_START(Type.AGENT, 2),
        AGENT_DEVICE_UNAVAILABLE(Type.AGENT, 0x1001),
        AGENT_DISABLED(Type.AGENT, 0x1004),
        AGENT_DISCONNECT(Type.AGENT, 0x1005),
        AGENT_PING(Type.AGENT, 0x1008),
        AGENT_GET_ACTIVE_NOTIFICATIONS(Type.AGENT, 0x1009),
        AGENT_PUSH_SET_NOTI_ACCESS_GUIDE_NOTIFICATION(Type.AGENT, 0x1020),
        AGENT_OPEN_SET_NOTI_ACCESS(Type.AGENT, 0x1021),
        AGENT_REPLY_TO_MESSAGE(Type.AGENT, 0x1022),
        AGENT_SET_NOTIFICATION_ON(Type.AGENT, 0x1023),
        AGENT_SET_NOTIFICATION_OFF(Type.AGENT, 0x1024),
        AGENT_ANSWER_CALL(Type.AGENT, 0x1025),
        AGENT_END_CALL(Type.AGENT, 0x1026),
        AGENT_SPEAKERON_CALL(Type.AGENT, 0x1027),
        AGENT_SPEAKEROFF_CALL(Type.AGENT, 0x1028),
        AGENT_SET_SPEAKERPHONE_VOLUME(Type.AGENT, 0x1029),
        AGENT_PUSH_END_CALL_NOTI(Type.AGENT, 0x1030),
        AGENT_PUSH_SPEAKERPHONE_STATUS(Type.AGENT, 0x1031),
        AGENT_SEND_MESSAGE(Type.AGENT, 0x1032),
        AGENT_GET_NOTIFICATION_FILTER_LIST(Type.AGENT, 0x1033),
        AGENT_ENABLE_FILTER(Type.AGENT, 0x1034),
        AGENT_DISABLE_FILTER(Type.AGENT, 0x1035),
        FILE_GET_META(Type.FILEBROWSER, 0x100),
        FILE_LIST_DIR(Type.FILEBROWSER, 0x101),
        FILE_PUSH_DIFF(Type.FILEBROWSER, 0x200),
        FILE_UPDATED(Type.FILEBROWSER, 0x201),
        FILE_POST(Type.FILEBROWSER, 0x300),
        FILE_NEW_FOLDER(Type.FILEBROWSER, 0x400),
        FILE_DELETE(Type.FILEBROWSER, 0x401),
        FILE_COPY(Type.FILEBROWSER, 0x402),
        FILE_MOVE(Type.FILEBROWSER, 0x403),
        FILE_RENAME(Type.FILEBROWSER, 0x404),
        FILE_SET_FAVORITE_DIR(Type.FILEBROWSER, 0x410),
        FILE_UNSET_FAVORITE_DIR(Type.FILEBROWSER, 0x411),
        FILE_DOWNLOAD(Type.FILEBROWSER, 0x500),
        DOCUMENT_GET_META(Type.DOCUMENT, 0x100),
        DOCUMENT_PUSH_DIFF(Type.DOCUMENT, 0x200),
        VIDEO_GET_META(Type.VIDEO, 0x100),
        VIDEO_PUSH_DIFF(Type.VIDEO, 0x200),
        ;

        /**
         * Category of this command. It must be set before putCommand runs, since it supplies the
         * outer map key.
         */
        private final Type mType;

        /**
         * Command number narrowed to 16 bits. The largest value here is 0x2002, so no constant
         * becomes negative through the cast.
         */
        private final short mValue;

        Command(Type type, int value) {
            mType = type;
            mValue = (short) value;
            // Registration must stay after both assignments. putCommand reads type() and value(),
            // which would be null and 0 if called earlier.
            putCommand(this);
        }

        public Type type() {
            return mType;
        }

        public short value() {
            return mValue;
        }

        /**
         * Checks only the command number against the range 0x500 to 0x5FF and ignores the
         * category. For example, GALLERY_DOWNLOAD_IMAGES and FILE_DOWNLOAD (both 0x500, 1280)
         * return true, while NOTIFICATION_END_CALL (0x410, 1040) returns false.
         */
        public boolean isDownloadCommand() {
            return mValue >= 0x500 && mValue < 0x600;
        }
    }

    /**
     * String names used as keys in message payloads. Several constants share the same string, for
     * example "name", "type", "data", "command" and "contacts". Because of this value() is not
     * unique, and no reverse lookup from string to Key exists.
     */
    public enum Key {
        _ORDER("_order"),
        _ADDED("_added"),
        _REMOVED("_removed"),
        _MODIFIED("_modified"),
        _ERROR("_err"),

        IMPORTANT("important"),
        TIMESTAMP("timestamp"),

        ID("id"),
        NETWORK_ID("network_id"),
        IDS("ids"),
        PASSWORD("password"),
        NAME("name"),
        LINK_ID("link_id"),
        BROWSER_ID("browser_id"),
        MEMBER_IDS("member_ids"),
        IMAGE_IDS("image_ids"),
        COUNT("count"),
        DATE("date"),
        UNIT("unit"),
        IMAGES("images"),
        BUCKETS("buckets"),
        TIME_MAP("time_map"),
        YEAR("year"),
        MONTHS("months"),
        LOCATION_ALBUMS("location_albums"),
        BUCKET_ID("bucket_id"),
        BUCKET_NAME("bucket_name"),
        DATE_TAKEN("date_taken"),
        DATE_MODIFIED("date_modified"),

        TOKEN("token"),

        ACCOUNT("account"),
        CONFIG("config"),
        LINK_LIMITED("link_limited"),
        WIFI_ONLY_FOR_WEB("wifi_only_for_web"),
        WIFI_ONLY_FOR_MINI("wifi_only_for_mini"),
        DEVICE_ID("device_id"),
        DEVICE_NAME("device_name"),
        USER_ID("user_id"),
        GCM_ID("gcm_id"),

        CHUNK_SIZE("chunk_size"),
        RESIZE_PX("resize_px"),
        RESIZE_LONG_SIDE("resize_long_side"),
        RESIZE_FORCE("resize_force"),

        FILENAME("filename"),
        DIR("dir"),
        SESSION("session"),
        DEVICE("device"),
        PRISM("prism"),
        LOCALITY("locality"),
        IP("ip"),
        HOST("host"),
        PORT("port"),
        CLIENT_VERSION_CODE("client_version_code"),
        UPDATE_STATUS("update_status"),
        AUTH_URL("auth_url"),
        AUTH_ID("auth_id"),
        PATH("path"),
        ADDRESS("address"),
        RESULT("result"),
        TYPE("type"),

        PUBLIC_IP("public_ip"),
        SERVER("server"),
        URL("url"),
        DISABLED("disabled"),
        WIFI_ONLY_VIOLATED("wifi_only_violated"),

        ERROR_MESSAGE("err_msg"),

        DISABLE_NOTIFICATION("disable_notification"),
        NOTIFICATIONS("notifications"),
        SMALL_ICON("small_icon"),
        LARGE_ICON("large_icon"),
        PACKAGE_NAME("package_name"),
        PACKAGE_NAMES("package_names"),
        TAG("tag"),
        SOUND("sound"),
        WHEN("when"),
        DATE_POSTED("date_posted"),
        TITLE("title"),
        TEXT("text"),
        SUB_TEXT("sub_text"),
        SUMMARY_TEXT("summary_text"),
        INFO("info"),
        TICKER_TEXT("ticker_text"),
        TEXT_LINES("text_lines"),
        NUMBER("number"),
        PRIORITY("priority"),
        PROGRESS("progress"),
        PROGRESS_MAX("progress_max"),
        CLEARABLE("clearable"),
        FILTERABLE("filterable"),
        CALL_ANSWERABLE("call_answerable"),
        ONGOING("ongoing"),
        AVAILABILITY("availability"),
        EQUAL("eq"),
        LESS("lt"),
        GREATER("gt"),
        DESKTOP_NOTIFICATION_ENABLE("desktop_notification_enable"),

        FILTER("filter"),

        SPEAKERPHONE("speakerphone"),
        SPEAKERPHONE_VOLUME("speakerphone_volume"),
        SPEAKERPHONE_VOLUME_MAX("speakerphone_volume_max"),
        PHONE_NUMBER("phone_number"),

        CLIPBOARDS("clipboards"),

        WIDTH("width"),
        HEIGHT("height"),

        SIZE("size"),
        LAST_MODIFIED("last_modified"),

        MSG_CONVERSATIONS("conversations"),
        MSG_MESSAGES("messages"),
        MSG_CONTACTS("contacts"),
        MSG_NAME("name"),
        MSG_PHONE("phone"),
        MSG_EMAIL("email"),
        MSG_NOTE("note"),
        MSG_PHOTO("photo"),

        CONT_SUB_DATA("data"),
        CONT_SUB_TYPE("type"),
        CONT_SUB_LABEL("label"),
        CONT_SUB_PRIMARY("is_primary"),
        CONT_NAME_DISPLAY("display"),
        CONT_NAME_GIVEN("given"),
        CONT_NAME_FAMILY("family"),
        CONT_NAME_PREFIX("prefix"),
        CONT_NAME_MIDDLE("middle"),
        CONT_NAME_SUFFIX("suffix"),
        /**
         * Same string as CONT_SUB_DATA, CONTACT_SUB_DATA and CONTACT_DATA. Any of them reads or
         * writes the same payload field.
         */
        MSG_DATA("data"),

        INFORMATION("information"),
        MANUFACTURER("manufacturer"),
        PRODUCT("product"),
        MODEL("model"),
        BLUETOOTH_ON("bluetooth_on"),
        USIM_AVAILABLE("usim_available"),
        MOBILE_DATA_AVAILABLE("mobile_data_available"),


        WIFIS("wifis"),
        WIFI_ON("wifi_on"),
        WIFI_CONNECTED("wifi_connected"),
        WIFI_SSID("wifi_ssid"),
        WIFI_SIGNAL_STRENGTH("wifi_signal_strength"),
        BATTERY_CAPACITIY("battery_capacity"),
        BATTERY_CHARGING("battery_charging"),
        BRIGHTNESS("brightness"),
        BRIGHTNESS_AUTO("brightness_auto"),
        RINGER_MODE("ringer_mode"),
        RINGER_VOLUME("ringer_volume"),
        PERCENTAGE("percentage"),
        CHARGING("charging"),
        MIRROR_DIM_SCREEN("mirror_dim_screen"),
        MIRROR_SKIP_LOCK_SCREEN("mirror_skip_lock_screen"),
        ENABLE("enable"),
        SSID("ssid"),
        SECURITY("security"),
        SAVED("saved"),
        SIGNAL("signal"),
        CONNECTED("connected"),
        ADDRESS_OBJ("addresses"),
        EVENT_ADDRESS("eventAddress"),
        CAPTURE_ADDRESS("captureAddress"),

        MANAGER_CMD("command"),
        CMD_MIRROR_INFO("mirror_info"),
        SCREEN("screen"),

        CONTACT_CONTACTS("contacts"),
        CONTACT_GROUPS("groups"),
        CONTACT_NAME("name"),
        CONTACT_PHONE("phone"),
        CONTACT_EMAIL("email"),
        CONTACT_NOTE("note"),
        CONTACT_PHOTO("photo"),
        CONTACT_SUB_DATA("data"),
        CONTACT_SUB_TYPE("type"),
        CONTACT_SUB_LABEL("label"),
        CONTACT_NAME_DISPLAY("display"),
        CONTACT_NAME_GIVEN("given"),
        CONTACT_NAME_FAMILY("family"),
        CONTACT_NAME_PREFIX("prefix"),
        CONTACT_NAME_MIDDLE("middle"),
        CONTACT_NAME_SUFFIX("suffix"),
        CONTACT_DATA("data"),

        NOTISERVICE_CMD("command"),
        NOTISERVICE_AGENT_READY("agent_ready"),
        NOTISERVICE_AGENT_STOPPED("agent_stopped"),
        NOTISERVICE_ACTION("action"),
        NOTISERVICE_PRISM_MANAGER_CMD("prism_command"),
        NOTISERVICE_REQUEST_ID("request_id"),
        NOTISERVICE_TYPE("type"),
        NOTISERVICE_TEXT("text"),
        NOTISERVICE_CREATE_CLIPBOARD_NOTI("create_clipboard_noti"),

        INJECTION_KEY_CODE("code"),
        INJECTION_DX("dx"),
        INJECTION_DY("dy"),

        AGENT_SESSION("session"),
        AGENT_DEVICE_TYPE("dtype"),
        AGENT_UPDATE("update"),
        AGENT_SPEAKERPHONE_VOLUME("agent_speakerphone_volume"),

        FILE_STORAGE("storage"),
        FILE_STORAGE_USAGE("usage"),
        FILE_STORAGE_REMAIN("remain"),
        FILE_STORAGE_ISEXTERNAL("isExternal"),
        FILE_FAVORITE("favorite"),
        FILE_LIST("fileList"),
        FILE_ID("id"),
        FILE_NAME("filename"),
        FILE_DIR("dir"),
        FILE_SIZE("size"),
        FILE_DATE("date"),
        FILE_TYPE("type"),
        FILE_PARENT("parents"),
        FILE_ISFAVORITE("isFavorite"),
        FILE_WRITABLE("writable"),
        FILE_SUB_FILE("file"),
        FILE_SUB_DIR("dir"),

        FILE_PATH("file_path"),
        FILE_PATHS("file_paths"),
        FILE_SRC_FILE_PATHS("src_file_paths"),
        FILE_DEST_DIR_PATH("dest_dir_path"),
        FILE_SRC_FILE_PATH("src_file_path"),
        FILE_DEST_FILE_PATH("dest_file_path"),

        VIDEOS("videos"),
        VIDEO_DATE("date"),
        VIDEO_SIZE("size"),
        DOCUMENTS("documents"),
        AUDIOS("audios"),

        SLIDESHOW_SPEED("slideshow_speed"),

        ;

        private final String mValue;

        /**
         * The string is stored as given and returned unchanged by value(). No registration happens
         * here, unlike Command and ConnectionType.
         */
        Key(String value) {
            mValue = value;
        }

        public String value() {
            return mValue;
        }
    }
}
