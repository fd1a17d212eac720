/*
 * Holds string constants only: a log tag, a start/input pair for speech, tokens for
 * Japanese-market keys and broadcast types, and message strings for channel, volume, country
 * selection and digit keys. The class has no methods, so every value is a compile-time literal.
 * Code that matches on these strings depends on the exact text, so changing a value changes what
 * every caller sends or compares.
 */
package com.lge.app2.wear;

public class Constants {
    /**
     * The tag value is "TVRemote", not the class name.
     */
    public static final String TAG = "TVRemote";

    /**
     * The two speech constants use values identical to their names.
     */
    public static final String SPEECH_START = "SPEECH_START";
    public static final String SPEECH_INPUT = "SPEECH_INPUT";

    /**
     * JP_3DIGIT's value is "3DIGIT_INPUT", which differs from the constant name.
     */
    public static final String JP_3DIGIT = "3DIGIT_INPUT";
    /**
     * The "_NUM_10" to "_NUM_12" values begin with "_NUM_1", so a startsWith("_NUM_1") check would
     * match all four of these values, not only JP_NUM_1.
     */
    public static final String JP_NUM_10 = "_NUM_10";
    public static final String JP_NUM_11 = "_NUM_11";
    public static final String JP_NUM_12 = "_NUM_12";
    public static final String JP_CS1 = "CS1";
    public static final String JP_CS2 = "CS2";
    public static final String JP_BS = "BS";
    public static final String JP_TER = "TER";
    public static final String JP_NUM_1 = "_NUM_1";
    public static final String JP_NUM_2 = "_NUM_2";
    public static final String JP_NUM_3 = "_NUM_3";
    public static final String JP_NUM_4 = "_NUM_4";
    public static final String JP_NUM_5 = "_NUM_5";
    public static final String JP_NUM_6 = "_NUM_6";
    public static final String JP_NUM_7 = "_NUM_7";
    public static final String JP_NUM_8 = "_NUM_8";
    public static final String JP_NUM_9 = "_NUM_9";

    /* Message path */
    public static final String MESSAGE_START_INTENT = "message_start_intent";

    /**
     * Channel and volume step messages come in up/down pairs.
     */
    public static final String MESSAGE_CH_UP = "message_channel_up";
    public static final String MESSAGE_CH_DOWN = "message_channel_down";

    public static final String MESSAGE_VOL_UP = "message_volume_up";
    public static final String MESSAGE_VOL_DOWN = "message_volume_down";

    /**
     * Country selection messages, one each for the EU, GB and JP codes.
     */
    public static final String MESSAGE_COUNTRY_EU    = "message_country_eu";
    public static final String MESSAGE_COUNTRY_GB    = "message_country_gb";
    public static final String MESSAGE_COUNTRY_JP    = "message_country_jp";

    /**
     * Digits 0 through 9, plus separate send and dash entries.
     */
    public static final String MESSAGE_NUM_0 = "message_num_0";
    public static final String MESSAGE_NUM_1 = "message_num_1";
    public static final String MESSAGE_NUM_2 = "message_num_2";
    public static final String MESSAGE_NUM_3 = "message_num_3";
    public static final String MESSAGE_NUM_4 = "message_num_4";
    public static final String MESSAGE_NUM_5 = "message_num_5";
    public static final String MESSAGE_NUM_6 = "message_num_6";
    public static final String MESSAGE_NUM_7 = "message_num_7";
    public static final String MESSAGE_NUM_8 = "message_num_8";
    public static final String MESSAGE_NUM_9 = "message_num_9";
    public static final String MESSAGE_NUM_SEND = "message_num_send";
    public static final String MESSAGE_NUM_DASH = "message_num_dash";

    /**
     * The Japanese digit set runs from 1 to 12 and is separate from the 0–9 set above.
     */
    public static final String MESSAGE_JP_NUM_1 = "message_jp_num_1";
    public static final String MESSAGE_JP_NUM_2 = "message_jp_num_2";
    public static final String MESSAGE_JP_NUM_3 = "message_jp_num_3";
    public static final String MESSAGE_JP_NUM_4 = "message_jp_num_4";
    public static final String MESSAGE_JP_NUM_5 = "message_jp_num_5";
    public static final String MESSAGE_JP_NUM_6 = "message_jp_num_6";
    public static final String MESSAGE_JP_NUM_7 = "message_jp_num_7";
    public static final String MESSAGE_JP_NUM_8 = "message_jp_num_8";
    public static final String MESSAGE_JP_NUM_9 = "message_jp_num_9";
    public static final String MESSAGE_JP_NUM_10 = "message_jp_num_10";
    public static final String MESSAGE_JP_NUM_11 = "message_jp_num_11";
    public static final String MESSAGE_JP_NUM_12 = "message_jp_num_12";

    /**
     * The CS values contain an underscore before the digit ("message_jp_cs_1"), unlike the
     * constant names.
     */
    public static final String MESSAGE_JP_CS1 = "message_jp_cs_1";
    public static final String MESSAGE_JP_CS2 = "message_jp_cs_2";
    public static final String MESSAGE_JP_BS = "message_jp_bs";
    public static final String MESSAGE_JP_D = "message_jp_d";
    public static final String MESSAGE_JP_3 = "message_jp_3";
}
