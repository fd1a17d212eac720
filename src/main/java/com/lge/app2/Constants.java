/*
 * Shared string keys for the wearable remote. Some are message paths sent to the connected node,
 * such as start, channel, volume and number-pad keys. Others are values compared against incoming
 * paths, such as the country and JP channel types. DISCONNECTED is a local marker and never goes
 * over the network, and the SPEECH_ values label the stages of voice input.
 */
package com.lge.app2;

public class Constants {

    public final static String TAG = "TVRemote";

    /**
     * Sent by MainActivity.onConnected as the first message path once the GoogleApiClient
     * connects.
     */
    public static final String MESSAGE_START_INTENT = "message_start_intent";
    public static final String MESSAGE_JP_3 = "message_jp_3";
    public static final String MESSAGE_CH_UP = "message_channel_up";
    public static final String MESSAGE_CH_DOWN = "message_channel_down";
    public static final String MESSAGE_VOL_UP = "message_volume_up";
    public static final String MESSAGE_VOL_DOWN = "message_volume_down";
    public static final String MESSAGE_JP_D = "message_jp_d";

    /**
     * Number Pad Keys
     */
    public static final String MESSAGE_NUM_0 = "message_num_0";
    /**
     * NumberAdapter sends NUM_1 to NUM_9 for grid positions 0 to 8, and NUM_0 for position 10.
     */
    public static final String MESSAGE_NUM_1 = "message_num_1";
    public static final String MESSAGE_NUM_2 = "message_num_2";
    public static final String MESSAGE_NUM_3 = "message_num_3";
    public static final String MESSAGE_NUM_4 = "message_num_4";
    public static final String MESSAGE_NUM_5 = "message_num_5";
    public static final String MESSAGE_NUM_6 = "message_num_6";
    public static final String MESSAGE_NUM_7 = "message_num_7";
    public static final String MESSAGE_NUM_8 = "message_num_8";
    public static final String MESSAGE_NUM_9 = "message_num_9";
    /**
     * Position 9 of the default number grid sends DASH and position 11 sends SEND.
     */
    public static final String MESSAGE_NUM_DASH = "message_num_dash";
    public static final String MESSAGE_NUM_SEND = "message_num_send";
    /**
     * JP Number Pad Keys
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

    public static final String MESSAGE_JP_CS1 = "message_jp_cs_1";
    public static final String MESSAGE_JP_CS2 = "message_jp_cs_2";
    public static final String MESSAGE_JP_BS = "message_jp_bs";
    /**
     * When an incoming path equals one of these, MainActivity's handler stores that same string in
     * the static mCountry.
     */
    public static final String MESSAGE_COUNTRY_JP = "message_country_jp";
    public static final String MESSAGE_COUNTRY_EU = "message_country_eu";
    public static final String MESSAGE_COUNTRY_GB = "message_country_gb";

    public static final String JP_CH_MODE = "channel_mode";
    /**
     * The handler matches terrestrial against JP_TER ("TER"). BS, CS1 and CS2 are matched against
     * the JP_TYPE_ constants below, whose text equals JP_BS, JP_CS1 and JP_CS2.
     */
    public static final String JP_TER = "TER";
    public static final String JP_BS = "BS";
    public static final String JP_CS1 = "CS1";
    public static final String JP_CS2 = "CS2";
    public static final String JP_TYPE_TER = "Terrestrial";
    public static final String JP_TYPE_BS = "BS";
    public static final String JP_TYPE_CS1 = "CS1";
    public static final String JP_TYPE_CS2 = "CS2";

    /**
     * Posted only locally, through MainActivity.sendMessage to serviceHandler, which shows a toast
     * and finishes the activity.
     */
    public static final String DISCONNECTED = "disconnected";

    /**
     * SPEECH_START is sent when the speech page opens. SPEECH_INPUT is passed to send() as the
     * path argument, which makes its bytes the message payload. SPEECH_RESULT and SPEECH_ERROR are
     * handed to the speech view.
     */
    public static final String SPEECH_START = "SPEECH_START";
    public static final String SPEECH_INPUT = "SPEECH_INPUT";
    public static final String SPEECH_RESULT = "SPEECH_RESULT";
    public static final String SPEECH_ERROR = "SPEECH_ERROR";

}
