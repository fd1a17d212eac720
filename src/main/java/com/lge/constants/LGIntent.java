/*
 * Holds the string names and integer codes that components exchange through Android intents:
 * action names, extra keys and the int values those extras carry. Nothing here runs, and every
 * field is a static final constant; many strings are built by joining one of three private
 * prefixes to a suffix. Each string is a compile-time constant, so the Java compiler copies its
 * value into every class that uses it. A changed value therefore reaches callers only once they
 * are recompiled. Senders and receivers match on the exact text, so editing a value breaks
 * matching with any component built against the old one.
 */
package com.lge.constants;

/**
 * No constructor or instance state is declared, so the class acts only as a namespace. Because the
 * values are compile-time constants, they can also serve as switch case labels.
 */
public class LGIntent {
    /**
     * Private, so other classes see only the composed values. A few names append to it directly,
     * skipping the action segment: RUNTIME_TEST, for example, resolves to
     * com.lge.android.intent.RUMTIME_TEST.
     */
    private static final String PREFIX = "com.lge.android.intent.";

    /**
     * Resolves to com.lge.android.intent.action., so ACTION_SCREEN_ON becomes
     * com.lge.android.intent.action.SCREEN_ON.
     */
    private static final String ACTION_PREFIX = PREFIX + "action.";
    /**
     * Not derived from PREFIX: extras sit under com.lge.intent.extra., so EXTRA_BATTERY_ID
     * resolves to com.lge.intent.extra.BATTERY_ID rather than sharing the namespace of the
     * actions.
     */
    private static final String EXTRA_PREFIX = "com.lge.intent.extra.";

    public static final int BATTERY_STATUS_INVALID_BATTERY = 0;
    public static final int BATTERY_STATUS_VALID_BATTERY = 1;

    /* Metrix */
    public static final String MEDIA_DATABASE_COPY = "com.lge.hiddenmenu.wcdma_only.log_service.dbcopy";

    /* Automation */
    public static final String ACTION_STATIC_TEST = ACTION_PREFIX + "STATIC_TEST";

    /* Runtime Test */
    public static final String RUNTIME_TEST = PREFIX + "RUMTIME_TEST";
    /**
     * A bare key with no namespace, unlike the composed runtime-test action above it, so it
     * matches only this exact short string.
     */
    public static final String MEDIA_DATABASE_LOG               = "MEDIA_DATABASE_LOG";

    /* SWE Test */
    public static final String TASK_STARTED =  ACTION_PREFIX + "TASK_STARTED";
    /**
     * These three are literals that equal EXTRA_PREFIX plus their suffix. Editing EXTRA_PREFIX
     * would not change them, and they would then stop sharing a namespace with the composed
     * extras.
     */
    public static final String REALACTIVITY =  "com.lge.intent.extra.REALACTIVITY";
    public static final String STACKID =  "com.lge.intent.extra.STACKID";
    public static final String PACKAGE_NAME =  "com.lge.intent.extra.PACKAGE_NAME";

    /* SIM Wipe*/
    public static final String SIM_WIPE_RESPONSE_ICS = PREFIX + "SIM_WIPE_RESPONSE";
    /**
     * Built from ACTION_PREFIX, so it resolves to com.lge.android.intent.action.AUTORUN_ACK, while
     * the SIM wipe response above uses PREFIX alone and has no action segment.
     */
    public static final String ACTION_AUTORUN_ACK = ACTION_PREFIX + "AUTORUN_ACK";
    public static final String ACTION_AUTORUN_CHANGE_MODE = ACTION_PREFIX
            + "AUTORUN_CHANGE_MODE";
    /**
     * The suffix itself begins with EXTRA_, so the full value is
     * com.lge.intent.extra.EXTRA_AUTORUN_CHANGE_MODE_NAME; code that types the key by hand must
     * include that second EXTRA_.
     */
    public static final String EXTRA_AUTORUN_CHANGE_MODE_NAME = EXTRA_PREFIX + "EXTRA_AUTORUN_CHANGE_MODE_NAME";

    /**
     * Uses PREFIX without the action segment, giving
     * com.lge.android.intent.AUTORUN_ENABLE_CHANGED.
     */
    public static final String AUTORUN_ENABLE_CHANGED  = PREFIX + "AUTORUN_ENABLE_CHANGED";

    /**
     * A fixed string outside all three prefixes, so no prefix edit changes it.
     */
    public static final String ACTION_SETUPWIZARD_TRIGGERED = "com.lge.setup_wizard.AUTORUNON";

    public static final String ACTION_BATTERY_INDICATOR_CHANGED = ACTION_PREFIX
            + "BATTERY_INDICATOR_CHANGED";
    public static final String EXTRA_BATTERY_ID = EXTRA_PREFIX + "BATTERY_ID";

    /* Doze */
    public static final String ACTION_DREAMING_STARTED = ACTION_PREFIX + "DREAMING_STARTED";
    public static final String ACTION_DREAMING_STOPPED = ACTION_PREFIX + "DREAMING_STOPPED";

    /**
     * The video-call request and its two list extras use com.lge.ims.intent rather than the shared
     * prefixes, so they keep their values if PREFIX or EXTRA_PREFIX changes.
     */
    public static final String ACTION_VT_REQUEST = "com.lge.ims.intent.action.VT_REQUEST";
    public static final String EXTRA_VT_PHONE_NUMBER_LIST = "com.lge.ims.intent.extra.VT_PHONE_NUMBER_LIST";
    public static final String EXTRA_VT_DISPLAY_NAME_LIST = "com.lge.ims.intent.extra.VT_DISPLAY_NAME_LIST";

    /* EasyAccess */
    public static final String ACTION_EASY_ACCESS_SHOW_CATEGORY
            = "com.lge.android.intent.action.EASY_ACCESS_SHOW_CATEGORY";

    /* AbsService */
    public static final String ACTION_ABS = ACTION_PREFIX + "ABS";
    /**
     * Resolves to com.lge.intent.extra.ENABLE_ABS. The class ties no action to its extras; which
     * extras an action carries is decided by the code that sends it.
     */
    public static final String EXTRA_ENABLE_ABS = EXTRA_PREFIX + "ENABLE_ABS";

    public static final String ACTION_INVALID_USIM_IMSI = ACTION_PREFIX + "INVALID_USIM_IMSI";
    public static final String ACTION_EXCESS_SPC_FAIL_EVENT =
            ACTION_PREFIX + "EXCESS_SPC_FAIL_EVENT";

    /**
     * The constant name mentions a lock screen update, but the value ends in
     * OMADM_DEVICE_LOCK_MSG, giving com.lge.android.intent.action.OMADM_DEVICE_LOCK_MSG.
     */
    public static final String ACTION_OMADM_LOCK_SCREEN_UPDATE
            = ACTION_PREFIX + "OMADM_DEVICE_LOCK_MSG";


    public static final String ACTION_SCREEN_OFF = ACTION_PREFIX + "SCREEN_OFF";
    public static final String ACTION_SCREEN_ON = ACTION_PREFIX + "SCREEN_ON";

    public static final String ACTION_SCREEN_OFF_KEY_EVENT = ACTION_PREFIX + "SCREEN_OFF_KEY_EVENT";
    public static final String EXTRA_SCREEN_OFF_KEY_CODE = EXTRA_PREFIX + "SCREEN_OFF_KEY_CODE";

    /**
     * The suffix repeats ACTION_, so the value is com.lge.android.intent.action.ACTION_KNOCK_ON.
     */
    public static final String ACTION_KNOCK_ON = ACTION_PREFIX + "ACTION_KNOCK_ON";

    public static final String ACTION_HOME_PACKAGE_CHANGED = ACTION_PREFIX + "HOME_PACKAGE_CHANGED";
    public static final String ACTION_THEME_PACKAGE_CHANGED = ACTION_PREFIX + "THEME_PACKAGE_CHANGED";


    public final static String ACTION_VIRTUAL_MIRRORLINK_START = "com.lge.mirrorlink.audio.started";
    public final static String ACTION_VIRTUAL_MIRRORLINK_STOP = "com.lge.mirrorlink.audio.stopped";

    public static final String ACTION_SECURITY_SMS_RECEIVED = ACTION_PREFIX + "SECURITY_SMS_RECEIVED";

    public static final String ACTION_CLEAR_DATA = ACTION_PREFIX + "CLEAR_DATA";

    public static final String ACTION_SIM_SWITCHING = ACTION_PREFIX + "SIM_SWITCHING";

    public static final String ACTION_DUAL_SIM_SWITCHING_DONE = ACTION_PREFIX + "DUAL_SIM_SWITCHING_DONE";

    public static final String ACTION_DUAL_SIM_SWITCHING_KEY_PRESSED = ACTION_PREFIX + "DUAL_SIM_SWITCHING_KEY_PRESSED";

    public static final String ACTION_BLUETOOTH_SAP_STATE_CHANGED = "com.lge.bluetooth.sap.CONNECTION_STATE_CHANGED";

    /**Q BUTTON**/
    public static final String ACTION_Q_BUTTON = ACTION_PREFIX + "Q_BUTTON";
    /**
     * A literal equal to EXTRA_PREFIX plus Q_BUTTON_PATH.
     */
    public static final String EXTRA_Q_BUTTON_PATH = "com.lge.intent.extra.Q_BUTTON_PATH";
    /**
     * The path codes run 0 to 4 and are not powers of two, so OR-ing them is ambiguous:
     * VOLUME_UP_DOWN | QUICKSETTING is 3, the same as NAVIGATION_Q_BUTTON. One extra value
     * therefore names a single path.
     */
    public static final int Q_BUTTON = 0;
    public static final int VOLUME_UP_DOWN = 1;
    public static final int QUICKSETTING = 2;
    public static final int NAVIGATION_Q_BUTTON = 3;
    public static final int VOLUME_UP_LONG_PRESS = 4;

    public static final String ACTION_SPN_UPDATE_REQUEST = ACTION_PREFIX + "SPN_UPDATE_REQUEST";

    /**
     * These settings actions use com.lge.settings, while the quiet-mode commands from
     * ACTION_QUIETMODE_ON_NOW_SETTINGS through ACTION_QUIETMODE_SCHEDULE_NOTI_DELETE_SETTINGS use
     * lge.settings without the com segment. Each must be sent with exactly its own string.
     */
    public static final String ACTION_POWER_SAVER_SETTINGS = "com.lge.settings.BatterySaverSettings";
    public static final String ACTION_QUIETMODE_SETTING_SETTINGS = "com.lge.settings.QUIET_MODE_SETTING";
    public static final String ACTION_QUIETMODE_ASK_SOUNDPROFILE_SETTINGS = "com.lge.settings.QUIET_MODE_ASK_SOUNDPROFILE";
    public static final String ACTION_HOTKEY_SETTINGS  = "com.lge.settings.HOTKEY_SETTINGS";
    public static final String ACTION_HANDSFREE_MODE_SETTINGS = "com.lge.settings.HANDSFREE_MODE_SETTING";
    public static final String ACTION_QUIETMODE_ON_NOW_SETTINGS = "lge.settings.QMODE_ON_NOW";
    public static final String ACTION_QUIETMODE_ON_PLEASE_SETTINGS = "lge.settings.QMODE_ON_PLEASE";
    public static final String ACTION_QUIETMODE_OFF_NOW_SETTINGS = "lge.settings.QMODE_OFF_NOW";
    public static final String ACTION_QUIETMODE_OFF_PLEASE_SETTINGS = "lge.settings.QMODE_OFF_PLEASE";
    public static final String ACTION_QUIETMODE_CANCEL_SETTINGS = "lge.settings.QMODE_CANCEL";
    public static final String ACTION_QUIETMODE_ON_SETTINGS = "lge.settings.QMODE_ON";
    public static final String ACTION_QUIETMODE_OFF_SETTINGS = "lge.settings.QMODE_OFF";
    public static final String ACTION_QUIETMODE_REGISTER_SETTINGS = "lge.settings.QMODE_REGISTER";
    public static final String ACTION_QUIETMODE_SCHEDULE_NOTI_DELETE_SETTINGS = "lge.settings.QMODE_SCHEDULE_NOTI_DELETE";
    public static final String ACTION_SD_ENCRYPTION_SETTINGS = "com.lge.settings.SD_ENCRYPTION_SETTINGS";
    public static final String ACTION_START_UNENCRYPTION_SETTINGS = "com.lge.settings.START_UNENCRYPTION";
    public static final String ACTION_SD_ENCRYPTION_HELP_EXTENSION_SETTINGS = "com.lge.settings.SD_ENCRYPTION_HELP_EXTENSION";
    public static final String ACTION_POWER_SAVER_START = "com.lge.settings.POWER_SAVER_START";
    public static final String ACTION_SD_ENCRYPTION_EXTENSION_SETTINGS = "com.lge.settings.SD_ENCRYPTION_SETTINGS_EXTENSION";

    /**
     * The modes are 0 plus the powers of two 1, 2, 4 and 8. Several can be OR-ed into one int and
     * tested with a mask: LPWG_DOUBLE_TAP | LPWG_SIGNATURE is 5, and 5 & LPWG_PASSWORD is 0. Zero
     * has no bit set, so LPWG_DISABLED can share a field with the flags.
     */
    public static final int LPWG_DISABLED = 0;
    public static final int LPWG_DOUBLE_TAP = 1;
    public static final int LPWG_PASSWORD = 2;
    public static final int LPWG_SIGNATURE = 4;
    public static final int LPWG_SWIPE_DOWN = 8;

    /**
     * Three different record-state strings exist: this action, AUDIORECORD_STATE_CHANGED_ACTION
     * further down, and the extra key EXTRA_AUDIORECORD_STATE under com.lge.audio. A receiver
     * registered for one action string does not receive intents sent with the other.
     */
    public static final String ACTION_AUDIORECORD_STATE_CHANGED =
            "com.lge.media.intent.action.AUDIORECORD_STATE_CHANGED";

    public static final String AUDIO_SET_FORCE_USE_EARPIECE =
            "com.lge.media.SET_FORCE_USE_EARPIECE";

    public static final String EXTRA_SET_FORCE_USE_EARPIECE =
            "com.lge.media.EXTRA_USE_EARPIECE_ON";

    public static final String AUDIOMODE_STATE_CHANGED_ACTION =
            "com.lge.media.AUDIOMODE_STATE_CHANGED_ACTION";

    public static final String EXTRA_AUDIOMODE_STATE =
            "com.lge.media.EXTRA_AUDIOMODE_STATE";

    public static final String EXTRA_AUDIORECORD_STATE =
            "com.lge.audio.intent.extra.EXTRA_AUDIORECORD_STATE";

    public static final int EXTRA_AUDIORECORD_STATE_STOP = 0;
    public static final int EXTRA_AUDIORECORD_STATE_START = 1;

    /**
     * The none code is -1, so it cannot collide with END (0) or START (1).
     */
    public static final int EXTRA_OTHER_APP_AUDIORECORD_STATE_END = 0;
    public static final int EXTRA_OTHER_APP_AUDIORECORD_STATE_START = 1;
    public static final int EXTRA_OTHER_APP_AUDIORECORD_NONE = -1;

    public static final String EXTRA_MLT_KEY_CODE = EXTRA_PREFIX + "MLT_KEY_CODE";

    /**
     * A literal equal to ACTION_PREFIX plus SMARTCOVER. ACTION_BATTERYEX_CHANGED and the accessory
     * and shutdown-camera actions below are written the same way, so editing ACTION_PREFIX leaves
     * them unchanged.
     */
    public static final String ACTION_SMARTCOVER_CHANGED =
            "com.lge.android.intent.action.SMARTCOVER";

    /**
     * The DQSL keys resolve under the shared prefixes, for example
     * com.lge.intent.extra.DQSL_EVENT_CODE, and ACTION_DQSL_EVENT becomes
     * com.lge.android.intent.action.DQSL_EVENT.
     */
    public static final String EXTRA_DQSL_EVENT_SET = EXTRA_PREFIX + "DQSL_EVENT_SET";
    public static final String EXTRA_DQSL_EVENT_CODE = EXTRA_PREFIX + "DQSL_EVENT_CODE";
    public static final String EXTRA_DQSL_EVENT_VALUE = EXTRA_PREFIX + "DQSL_EVENT_VALUE";

    public static final String EXTRA_ROTATION = EXTRA_PREFIX + "ROTATION";
    public static final String EXTRA_ROTATION_DIRECTION = EXTRA_PREFIX + "ROTATION_DIRECTION";
    public static final String EXTRA_ROTATION_DURATION = EXTRA_PREFIX + "ROTATION_DURATION";
    /**
     * The name says ROTATION_MODE_CHANGED, but receivers match
     * com.lge.android.intent.action.SWITCH_ROTATION_MODE.
     */
    public static final String ACTION_ROTATION_MODE_CHANGED = ACTION_PREFIX + "SWITCH_ROTATION_MODE";
    public static final String EXTRA_ROTATION_MODE = EXTRA_PREFIX + "ROTATION_MODE";
    public static final String ACTION_DQSL_EVENT = ACTION_PREFIX + "DQSL_EVENT";

    /**
     * Consecutive codes 0 to 2. The default direction is 0, which is also the value of an int
     * field nobody has set.
     */
    public static final int ROTATION_DIRECTION_DEFAULT = 0;
    public static final int ROTATION_DIRECTION_LEFT = 1;
    public static final int ROTATION_DIRECTION_RIGHT = 2;

    public static final String ACTION_OTA_SUCCESS_NOTIFICATION_NAM =
            ACTION_PREFIX + "OTA_SUCCESS_NOTIFICATION_NAM";

    public static final String ACTION_PERIODIC_ALERTS =
            ACTION_PREFIX + "PERIODIC_ALERTS";

    public static final String ACTION_LTE_EMM_REJECT =
            ACTION_PREFIX + "LTE_EMM_REJECT";

    public static final String ACTION_EARLY_SCREEN_OFF =
            ACTION_PREFIX + "EARLY_SCREEN_OFF";

    public static final String ACTION_PREFERRED_ACTIVITY_CHANGED =
            ACTION_PREFIX + "PREFERRED_ACTIVITY_CHANGED";

    public static final String ACTION_SPLITWINDOW_DISMISS_POPUP
            = "com.lge.splitwindow.DISMISS_POPUP";

    public static final String ACTION_NOTIFY_POWER_CONSUMPTION_PROBLEM =
            ACTION_PREFIX + "NOTIFY_POWER_CONSUMPTION_PROBLEM";

    public final static String EXTRA_SUBSCRIPTION = EXTRA_PREFIX + "SUBSCRIPTION";
    public static final String AUDIORECORD_STATE_CHANGED_ACTION = "com.lge.media.AUDIORECORD_STATE_CHANGED_ACTION";

    /**
     * Uses com.lge.intent.action., a namespace none of the private prefixes produce, so it differs
     * from every ACTION_PREFIX-based name.
     */
    public static final String ACTION_CAMPED_MCC_CHANGE = "com.lge.intent.action.LGE_CAMPED_MCC_CHANGE";


    public final static String ACTION_FELICA_LOCK = ACTION_PREFIX
            + "FELICA_LOCK";

    public final static String ACTION_MINIVIEW_SETTINGS_CHANGED =
            ACTION_PREFIX + "MINIVIEW_SETTINGS_CHANGED";

    public final static String EXTRA_MINIVIEW_ALIVE = EXTRA_PREFIX + "MINIVIEW_ALIVE";
    public final static String ACTION_MINIVIEW_LEFTHAND =
            ACTION_PREFIX + "MINIVIEW_LEFT_HAND";
    public final static String ACTION_MINIVIEW_RIGHTHAND =
            ACTION_PREFIX + "MINIVIEW_RIGHT_HAND";

    /**
     * Although the name has no EXTRA_, the value is built from EXTRA_PREFIX:
     * com.lge.intent.extra.IS_FLOATING.
     */
    public final static String IS_FLOATING = EXTRA_PREFIX + "IS_FLOATING";

    public static final String ACTION_UPDATE_PROXIMITY_STATUS_NEAR = ACTION_PREFIX +
            "UPDATE_PROXIMITY_STATUS_NEAR";
    public static final String ACTION_UPDATE_PROXIMITY_STATUS_FAR = ACTION_PREFIX +
            "UPDATE_PROXIMITY_STATUS_FAR";

    public final static String GLOBAL_ACTION_SHOW = ACTION_PREFIX + "GLOBAL_ACTION_SHOW";

    //for charging current
    public static final String ACTION_BATTERYEX_CHANGED = "com.lge.android.intent.action.BATTERYEX";
    /**
     * Literals equal to EXTRA_PREFIX plus their suffix, for example
     * com.lge.intent.extra.CHARGING_CURRENT.
     */
    public static final String EXTRA_CHARGING_CURRENT = "com.lge.intent.extra.CHARGING_CURRENT";
    public static final String EXTRA_BATTERY_CURRENT = "com.lge.intent.extra.BATTERY_CURRENT";
    public static final String EXTRA_BATTERY_CONDITION = "com.lge.intent.extra.BATTERY_CONDITION";
    /**
     * Every initial value here is 0 except BATTERY_LEVEL_INIT_VALUE, which is 80. State seeded
     * from these starts at level 80 with every other field at zero.
     */
    public static final int BATTERY_CURRENT_INIT_VALUE = 0;
    public static final int BATTERY_CONDITION_INIT_VALUE = 0;
    public static final int BATTERY_EXTPWR_INIT_VALUE = 0;
    public static final int BATTERY_LEVEL_INIT_VALUE = 80;
    public static final int HVDCP_TYPE_INIT_VALUE = 0;
    public static final int WIRELESS_ALIGNMENT_INIT_VALUE = 0;

    /**
     * Consecutive codes 0 to 5, one per charging condition, with 0 for not charging.
     */
    public static final int CHARGING_CURRENT_NOT_CHARGING = 0;
    public static final int CHARGING_CURRENT_NORMAL_CHARGING = 1;
    public static final int CHARGING_CURRENT_INCOMPATIBLE_CHARGING = 2;
    public static final int CHARGING_CURRENT_UNDER_CURRENT_CHARGING = 3;
    public static final int CHARGING_CURRENT_USB_DRIVER_UNINSTALLED = 4;
    public static final int CHARGING_CURRENT_LLK_NOT_CHARGING = 5;

    public final static String ACTION_STILL_IMAGE_CAMERA_COVER = ACTION_PREFIX
            + "STILL_IMAGE_CAMERA_COVER";

    // attribute
    public static final String EXTRA_BATTERY_STATUS = "BATTERY_STATUS";
    /**
     * These attribute keys carry no prefix at all. EXTRA_BATTERY_EXTPWR's value is EXT_PWR, which
     * differs from its constant name.
     */
    public static final String EXTRA_BATTERY_PLUGGED = "BATTERY_PLUGGED";
    public static final String EXTRA_BATTERY_LEVEL = "BATTERY_LEVEL";
    public static final String EXTRA_BATTERY_EXTPWR = "EXT_PWR";

    public static final String EXTRA_WIRELESS_ALIGNMENT = "WIRELESS_ALIGNMENT";
    public static final String EXTRA_HVDCP_TYPE = "HVDCP_TYPE";

    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE = ACTION_PREFIX
            + "FLOATING_WINDOW_ENTER_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE = ACTION_PREFIX
            + "FLOATING_WINDOW_EXIT_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED = ACTION_PREFIX
            + "FLOATING_WINDOW_CLOSE_REQUESTED";
    public static final String ACTION_TOGGLE_QSLIDE_TRAY = "com.lge.qslide.TOGGLE_QSLIDE_TRAY";

    /**
     * The lower-case suffixes give com.lge.intent.extra.package, com.lge.intent.extra.target and
     * com.lge.intent.extra.hide. Extra keys are case-sensitive strings, so upper-case spellings do
     * not match.
     */
    public static final String EXTRA_FLOATING_PACKAGE = EXTRA_PREFIX + "package";
    public static final String EXTRA_FLOATING_CLOSE_PACKAGE = EXTRA_PREFIX + "target";
    public static final String EXTRA_FLOATING_HIDE = EXTRA_PREFIX + "hide";
    /**
     * A package name, not an action or extra. It shares the com.lge.smarttext root with
     * ACTION_TEXT_LINK_SEND below.
     */
    public static final String PACKAGE_TEXT_LINK = "com.lge.smarttext";

    public static final String ACTION_SOFT_KEYPAD_HIDE = "com.lge.softkeypad.intent.HIDE";
    public static final String ACTION_SOFT_KEYPAD_SHOW = "com.lge.softkeypad.intent.SHOW";

    public static final String ACTION_STATUS_BAR_COLLAPSED = "com.lge.statusbar.collapsed";
    public static final String ACTION_STATUS_BAR_EXPANDED = "com.lge.statusbar.expanded";


    /**
     * Broadcast Action: Ask to launch popup view for text link.
     *
     */

    public final static String ACTION_TEXT_LINK_SEND = "com.lge.smarttext.action.SEND";

    public static final String ACTION_ACCESSORY_FOLDER_EVENT =
            "com.lge.android.intent.action.ACCESSORY_FOLDER_EVENT";
    public static final String EXTRA_ACCESSORY_FOLDER_STATE =
            "com.lge.intent.extra.ACCESSORY_FOLDER_STATE";

    /**
     * Folder codes are 0 for opened and 1 for closed.
     */
    public static final int EXTRA_ACCESSORY_FOLDER_OPENED = 0;
    public static final int EXTRA_ACCESSORY_FOLDER_CLOSED = 1;

    public static final String ACTION_ACCESSORY_COVER_EVENT =
            "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
    public static final String EXTRA_ACCESSORY_COVER_STATE =
            "com.lge.intent.extra.ACCESSORY_COVER_STATE";

    /**
     * The cover reuses 0 and 1 and adds 2 for half opened, so a check for closed must compare with
     * 1 rather than test for non-zero.
     */
    public static final int EXTRA_ACCESSORY_COVER_OPENED = 0;
    public static final int EXTRA_ACCESSORY_COVER_CLOSED = 1;
    public static final int EXTRA_ACCESSORY_COVER_HALF_OPENED = 2;

    public final static String ACTION_SHUTDOWN_CAMERA = "com.lge.android.intent.action.SHUTDOWN_CAMERA";

    /**
     * Three consecutive codes from 10000 to 10002. They lie far from the small 0 to 5 values of
     * the other int groups here, so none of those can be mistaken for them.
     */
    public static final int BY_OTHER_MODULE = 10000;
    public static final int BY_CAMERA = 10001;
    public static final int ON_SECURITY = 10002;

    public static final String ACTION_ACCESSORY_PEN_EVENT =
            "com.lge.android.intent.action.ACCESSORY_PEN_EVENT";
    public static final String EXTRA_ACCESSORY_PEN_STATE =
            "com.lge.intent.extra.ACCESSORY_PEN_STATE";

    /**
     * Pen codes are 0 for detached and 1 for docked, while DETACHING_PEN is 5; this class assigns
     * nothing to 2, 3 or 4.
     */
    public static final int EXTRA_ACCESSORY_PEN_DETACHED = 0;
    public static final int EXTRA_ACCESSORY_PEN_DOCKED = 1;
    public static final int DETACHING_PEN = 5;

    public static final String ACTION_START_QVOICE = "com.lge.action.START_QVOICE";

    public static final String ACTION_LAUNCH_SPLIT_UI = ACTION_PREFIX + "SPLIT_WINDOW";

    /**
     * Broadcast actions for Split-Window service
     *
     */
    public static final String SPLITWINDOW_SERVICE_READY
            = "com.lge.android.intent.SPLITWINDOW_SERVICE_READY";

    /**
     * A literal under com.lge.android.intent. without the action segment, matching what PREFIX
     * would give. The value is com.lge.android.intent.SPLITWINDOW_SPLITED, spelled as written.
     */
    public static final String SPLITWINDOW_SPLITED
            = "com.lge.android.intent.SPLITWINDOW_SPLITED";

    /**
     * Action to start the touch control areas service.
     *
     */
    public final static String ACTION_TOUCH_CONTROL_START_SERVICE =
        ACTION_PREFIX + "TOUCH_CONTROL_AREAS_SERVICE";

    /**
     * Broadcast Action: LGSystemServer is ready.
     *
     */
    public final static String ACTION_LGSYSTEMSERVER_READY =
        ACTION_PREFIX + "LGSYSTEMSERVER_READY";

    public static final String SPLITWINDOW_UNSPLITED
            = "com.lge.android.intent.SPLITWINDOW_UNSPLITED";

    /**
     * The icon extras resolve under EXTRA_PREFIX. EXTRA_ICON_PACKAGE's value ends in ICON_PKG, not
     * ICON_PACKAGE.
     */
    public static final String EXTRA_SHOW_SLIDEASIDE = EXTRA_PREFIX + "SHOW_SLIDEASIDE";
    public static final String EXTRA_ICON_VISIBLE = EXTRA_PREFIX + "ICON_VISIBLE";
    public static final String EXTRA_ICON_PACKAGE = EXTRA_PREFIX + "ICON_PKG";
    public static final String EXTRA_ICON_ID = EXTRA_PREFIX + "ICON_ID";
    public static final String EXTRA_ICON_LEVEL = EXTRA_PREFIX + "ICON_LEVEL";

    public static final String ACTION_SNS_UNREAD_SNS = ACTION_PREFIX + "SNS_UNREAD_COUNT";

    public static final String EXTRA_PAIRED_APPS_TO_SPLIT  = EXTRA_PREFIX + "PAIRED_APPS_TO_SPLIT";
    /**
     * A bare camel-case key with no prefix, unlike its neighbours.
     */
    public static final String EXTRA_BACKGROUND_COLOR = "backgroundColor";
    public static final String EXTRA_SPLIT_WITH_DRAWER = EXTRA_PREFIX + "SPLIT_WITH_DRAWER";
    /**
     * Consecutive codes 100 to 103, clear of the other int groups in this class.
     */
    public static final int SPLIT_START_NO_DRAWER = 100;
    public static final int SPLIT_START_WITH_DRAWER = 101;
    public static final int SPLIT_START_FROM_RECENT = 102;
    public static final int SPLIT_START_PAIRED_APP = 103;

    /**
     * Uses com.lge.intent.action., the same namespace as ACTION_CAMPED_MCC_CHANGE, not
     * ACTION_PREFIX.
     */
    public static final String ACTION_USB_DRIVER_INSTALLED = "com.lge.intent.action.USB_DRIVER_INSTALLED";
    /**
     * A bare lower-case key, matched only by this exact text.
     */
    public static final String EXTRA_INSTALLED = "installed";

    // Ask to everyone about slot name after boot-up
    public static final String ACTION_STATUSBAR_SLOT_INFO_REQUEST  = ACTION_PREFIX + "STATUSBAR_SLOT_INFO_REQUEST";
    // Reply with slot name (Each applications REPLY with own slot name)
    public static final String ACTION_STATUSBAR_SLOT_INFO = ACTION_PREFIX + "STATUSBAR_SLOT_INFO";
    public static final String EXTRA_SLOT_NAME = EXTRA_PREFIX + "SLOT_NAME";

    // for OTG(On-the-go) device
    public static final String ACTION_OTG_DEVICE_INFO = "com.lge.usb.otg.DEVICE_INFO";
    /**
     * The OTG actions use com.lge.usb.otg, while EXTRA_PACKAGE_UID resolves to
     * com.lge.intent.extra.PACKAGE_UID.
     */
    public static final String ACTION_OTG_DEVICE_NOTIFICATION =
            "com.lge.usb.otg.DEVICE_NOTIFICATION";
    public static final String EXTRA_PACKAGE_UID = EXTRA_PREFIX + "PACKAGE_UID";

    public static final String EXTRA_PREVIOUS_DOCK_STATE = EXTRA_PREFIX + "PREVIOUS_DOCK_STATE";

    /**
     * Both home-start actions sit under com.lge.lockscreen.intent.action. rather than
     * ACTION_PREFIX.
     */
    public static final String ACTION_START_KIDSHOME = "com.lge.lockscreen.intent.action.START_KIDSHOME";
    public static final String ACTION_START_STANDARD_HOME = "com.lge.lockscreen.intent.action.START_STANDARD_HOME";

    public static final String ACTION_MEDIA_SCANNER_SCAN_DIRECTORY = ACTION_PREFIX
            + "MEDIA_SCANNER_SCAN_DIRECTORY";
    public static final String ACTION_MEDIA_SCANNER_ERROR = ACTION_PREFIX
            + "MEDIA_SCANNER_ERROR";

    /**
     * Although named like a split-window action, this is a literal equal to EXTRA_PREFIX plus
     * SPLIT_WINDOW_LAUNCH_SCREEN.
     */
    public static final String SPLITWINDOW_LAUNCH_SCREEN = "com.lge.intent.extra.SPLIT_WINDOW_LAUNCH_SCREEN";

    /*  START - B2L Concept */
    public static final String ACTION_START_EARLY_SERVICE = ACTION_PREFIX + "START_EARLY_SERVICE";

    /**
     * A literal under the action namespace; its state extra uses 0 for off and 1 for on.
     */
    public static final String GNSS_LED_CHANGED = "com.lge.android.intent.action.GNSS_ALERT_LED_CHANGED";
    public static final String EXTRA_GNSS_LED_STATE = "com.lge.intent.extra.EXTRA_GNSS_LED_STATE";
    public static final int EXTRA_GNSS_LED_STATE_OFF = 0;
    public static final int EXTRA_GNSS_LED_STATE_ON = 1;

    public static final String CMAS_PRESIDENTIAL_ARRIVED = "com.lge.android.intent.CMAS_PRESIDENTIAL_ARRIVED";

    public static final String EXTRA_LPWG_NOTIFY_USER = EXTRA_PREFIX + "LPWG_NOTIFY_USER";
    public static final String EXTRA_LPWG_WAKEUP_REASON = EXTRA_PREFIX + "LPWG_WAKEUP_REASON";
    public static final String EXTRA_LPWG_FAILED_ATTEMPTS = EXTRA_PREFIX + "LPWG_FAILED_ATTEMPTS";
    public static final String EXTRA_LPWG_RESULT = EXTRA_PREFIX + "LPWG_RESULT";
    /**
     * The name says MODE, but the value is com.lge.intent.extra.LPWG_TYPE.
     */
    public static final String EXTRA_LPWG_MODE = EXTRA_PREFIX + "LPWG_TYPE";
    public static final String EXTRA_LPWG_MATCHED_USERS = EXTRA_PREFIX + "LPWG_MATCHED_USERS";
    public static final String EXTRA_LPWG_TOUCHED_POINTS = EXTRA_PREFIX + "LPWG_TOUCHED_POINTS";

    /**
     * Failures are 1, 2 and 4 (bits 0 to 2), successes are 256, 512, 1024 and 2048 (bits 8 to 11),
     * and 0 means no wake-up. Each is a distinct bit, so OR-ed reasons can be separated again: 256
     * | 1024 is 1280, and 1280 & 0xFF is 0, so no failure bit is set.
     */
    public static final int EXTRA_LPWG_NO_WAKEUP = 0;
    public static final int EXTRA_LPWG_WAKEUP_REASON_FAILED = 1;
    public static final int EXTRA_LPWG_WAKEUP_REASON_FAILED_COUNT = 2;
    public static final int EXTRA_LPWG_WAKEUP_REASON_FAILED_USER_SWITCHING = 4;
    public static final int EXTRA_LPWG_WAKEUP_REASON_SUCCESS = 256;
    public static final int EXTRA_LPWG_WAKEUP_REASON_SUCCESS_USER_SWITCHING = 512;
    public static final int EXTRA_LPWG_WAKEUP_REASON_SUCCESS_DUPLICATED = 1024;
    public static final int EXTRA_LPWG_WAKEUP_REASON_SUCCESS_KIDSMODE = 2048;


    /**************************
    * Intent for Media player *
    ***************************/
    public static final String ACTION_MEDIA_PLAYER_STATE_CHANGED = ACTION_PREFIX + "MEDIA_PLAYER_STATE_CHANGED";
    /**
     * The voice-activation action and extra use com.lge.pa.intent, a namespace separate from the
     * media-player keys around them.
     */
    public static final String ACTION_VOICE_ACTIVATION = "com.lge.pa.intent.action.VOICE_ACTIVATION";
    public static final String EXTRA_VOICE_ACTIVATION_ON_OFF = "com.lge.pa.intent.extra.VOICE_ACTIVATION_ON_OFF";
    public static final String EXTRA_MEDIA_PLAYER_STATE = EXTRA_PREFIX + "MEDIA_PLAYER_STATE";
    public static final String EXTRA_MEDIA_PLAYER_URI = EXTRA_PREFIX + "MEDIA_PLAYER_URI";
    public static final String EXTRA_MEDIA_PLAYER_TOTAL_DURATION = EXTRA_PREFIX + "MEDIA_PLAYER_TOTAL_DURATION";
    public static final String EXTRA_MEDIA_PLAYER_CURRENT_POSITION = EXTRA_PREFIX + "MEDIA_PLAYER_CURRENT_POSITION";
    /**
     * Bare lower-case keys that share no prefix with the media-player extras beside them.
     */
    public static final String EXTRA_NEW_MCC = "newmcc";
    public static final String EXTRA_OLD_MCC = "oldmcc";

    public static final String ACTION_MLT_KEY_EVENT = ACTION_PREFIX + "MLT_KEY_EVENT";

    public static final String ACTION_USB_CONNECTED_POPUP = "com.lge.android.server.usb_connected_popup";

    public static final String ACTION_USB_NCM_STATE = "com.lge.hardware.usb.ncm.NCM_STATE";

    /**
     * Resolves to com.lge.android.intent.action.SYSTEM_READY, a string distinct from
     * ACTION_LGSYSTEMSERVER_READY.
     */
    public static final String ACTION_SYSTEM_READY = ACTION_PREFIX + "SYSTEM_READY";


    public static final String ACTION_NAVIGATION_KEY_ROTATION = ACTION_PREFIX + "NAVIGATION_KEY_ROTATION";

    /**
     * Resolves to com.lge.android.intent.action.UPDATE_NAVIGATION. As with every action here, the
     * string alone links sender and receiver.
     */
    public static final String ACTION_UPDATE_NAVIGATION  = ACTION_PREFIX + "UPDATE_NAVIGATION";

}
