/*
 * Forty-six compile-time boolean constants, in alphabetical order, switch feature code on or off,
 * and six of them are true. Because each is a static final boolean set to a literal, javac copies
 * its value into every class that reads it, so a changed value takes effect only after those
 * classes are recompiled. Code under an if on a false flag may be left out of the compiled class
 * entirely.
 */
package generated;

/**
 * Build flags of this build, which com.lge.config.ConfigBuildFlags copies. The flags that code in
 * this tree reads are on, so the parts they gate run. The others gate nothing here and are off.
 */
public class ConfigBuildBase {
    /**
     * Names keep alphabetical order, so a new flag goes in its sorted place.
     */
    public static final boolean CAPP_ALMOND = false;
    public static final boolean CAPP_AUDIO_HEADSET_TYPE_EXT = true;
    public static final boolean CAPP_BUBBLE_POPUP = false;
    public static final boolean CAPP_CAMERA_BURSTSHOT = false;
    public static final boolean CAPP_CLIPTRAY = false;
    public static final boolean CAPP_CUPSS = false;
    public static final boolean CAPP_DIVX_DRM = false;
    public static final boolean CAPP_DRM = true;
    public static final boolean CAPP_DSDA = false;
    public static final boolean CAPP_EMERALDUI = false;
    /**
     * LGEmojiUtilTest's expectations for flags, keycaps and emoji filtering are written for this
     * being true.
     */
    public static final boolean CAPP_EMOJI = true;
    public static final boolean CAPP_EMOJI_DCM = false;
    public static final boolean CAPP_FONTS = false;
    public static final boolean CAPP_FONTS_JP = false;
    public static final boolean CAPP_FONTS_MID = false;
    public static final boolean CAPP_FONTS_MID_HINT = false;
    public static final boolean CAPP_FONTS_SMALLER = false;
    public static final boolean CAPP_FONTS_SMALLER_HINT = false;
    public static final boolean CAPP_KEYLED_TIMEOUT = false;
    public static final boolean CAPP_LED_MANAGER = false;
    public static final boolean CAPP_LGEVPN = false;
    public static final boolean CAPP_LGEVPN_3_0 = false;
    public static final boolean CAPP_MDM = true;
    public static final boolean CAPP_MM_MTK = false;
    public static final boolean CAPP_MOVE_SDCARD = false;
    public static final boolean CAPP_MULTISIM = false;
    public static final boolean CAPP_NFC = false;
    public static final boolean CAPP_ONECOLORLED_VZW = false;
    public static final boolean CAPP_OPTIMUSUI = false;
    public static final boolean CAPP_QHD = false;
    public static final boolean CAPP_QWINDOW = false;
    public static final boolean CAPP_RESOURCE = false;
    public static final boolean CAPP_SDENCRYPTION = false;
    public static final boolean CAPP_SDENCRYPTION_USERKEY = false;
    public static final boolean CAPP_SECUREBOOT = false;
    public static final boolean CAPP_SMARTCARD = false;
    public static final boolean CAPP_SMARTCARD_OMA = false;
    public static final boolean CAPP_SPLITWINDOW = true;
    public static final boolean CAPP_TALKBACKQUICKACCESS = false;
    public static final boolean CAPP_THEMEICON = false;
    public static final boolean CAPP_TOUCHCONTROL = false;
    public static final boolean CAPP_UPLUSAPI = false;
    public static final boolean CAPP_VOLUME_VIBRATOR = false;
    public static final boolean CAPP_WAPSERVICE = false;
    public static final boolean CAPP_WFDS_ASP = false;
    /**
     * The last of the six true flags; the other five are CAPP_AUDIO_HEADSET_TYPE_EXT, CAPP_DRM,
     * CAPP_EMOJI, CAPP_MDM and CAPP_SPLITWINDOW.
     */
    public static final boolean CAPP_WFDS_SEND = true;
}
