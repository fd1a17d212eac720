/*
 * Describes one LED request as a Parcelable value that can cross a binder call: a pattern id,
 * color, on and off times, priority, record id, owning package name, flag bits, which LEDs to
 * drive and a pattern file path. The Parcel constructor rebuilds a record by reading fields in
 * exactly the order writeToParcel writes them, and CREATOR routes unparcelling to that
 * constructor, so those two must always change together. The static sMatchPathMap maps most
 * pattern ids to a text file name. The infinite field is kept by clone but is neither parcelled
 * nor compared by equals.
 */
package com.lge.systemservice.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class LGLedRecord implements Parcelable {
    /**
     * Values for the flags field; ONLY_LED_OFF is 0, the same as the field's default, while
     * ONLY_LED_ON and FORCE use the separate bits 0x1 and 0x2.
     */
    public
    static final int FLAG_SHOW_LIGHTS_FORCE = 0x00000002;
    public
    static final int FLAG_SHOW_LIGHTS_ONLY_LED_OFF = 0x00000000;
    public
    static final int FLAG_SHOW_LIGHTS_ONLY_LED_ON = 0x00000001;

    /**
     * Values for the priority field, ordered from PRIORITY_MIN at -2 to PRIORITY_MAX at 2; the
     * field starts at PRIORITY_DEFAULT, 0.
     */
    public
    static final int PRIORITY_DEFAULT = 0;
    public
    static final int PRIORITY_HIGH = 1;
    public
    static final int PRIORITY_LOW = -1;
    public
    static final int PRIORITY_MAX = 2;
    public
    static final int PRIORITY_MIN = -2;

    /**
     * Pattern ids for the patternId field; ID_STOP equals the field's default of 0, and the ids
     * form separate ranges 0 to 14, 17 to 48 and 101 to 106.
     */
    public static final int ID_STOP = 0;
    public static final int ID_POWER_ON = 1;
    public static final int ID_LCD_ON = 2;
    public static final int ID_CHARGING = 3;
    public static final int ID_CHARGING_FULL = 4;
    public static final int ID_CALENDAR_REMIND = 5;
    public static final int ID_POWER_OFF = 6;
    public static final int ID_MISSED_NOTI = 7;
    public static final int ID_ALARM = 8;
    public static final int ID_CALL_01 = 9;
    public static final int ID_CALL_02 = 10;
    public static final int ID_CALL_03 = 11;
    public static final int ID_VOLUME_UP = 12;
    public static final int ID_VOLUME_DOWN = 13;
    public static final int ID_FAVORITE_MISSED_NOTI = 14;
    public static final int ID_FELICA_ON = 101;
    public static final int ID_GPS_ENABLED = 102;
    public static final int ID_KNOCK_ON = 103;
    public static final int ID_FAILED_CHECKPASSWORD = 104;
    public static final int ID_BT_CONNECTED = 105;
    public static final int ID_BT_DISCONNECTED = 106;

    /**
     * Colored variants of the missed-notification and incoming-call patterns, each with its own
     * entry in sMatchPathMap.
     */
    public static final int ID_MISSED_NOTI_PINK = 17;
    public static final int ID_MISSED_NOTI_BLUE = 18;
    public static final int ID_MISSED_NOTI_ORANGE = 19;
    public static final int ID_MISSED_NOTI_YELLOW = 20;
    public static final int ID_INCALL_PINK = 21;
    public static final int ID_INCALL_BLUE = 22;
    public static final int ID_INCALL_ORANGE = 23;
    public static final int ID_INCALL_YELLOW = 24;
    public static final int ID_INCALL_TURQUOISE = 25;
    public static final int ID_INCALL_PURPLE = 26;
    public static final int ID_INCALL_RED = 27;
    public static final int ID_INCALL_LIME = 28;
    public static final int ID_MISSED_NOTI_TURQUOISE = 29;
    public static final int ID_MISSED_NOTI_PURPLE = 30;
    public static final int ID_MISSED_NOTI_RED = 31;
    public static final int ID_MISSED_NOTI_LIME = 32;
    public static final int ID_TANGILE_CONNECT = 33;
    public static final int ID_SOUND_RECORDING = 34;

    public static final int ID_CALLING = 35;
    public static final int ID_REAR_MISSED_NOTI = 36;
    public static final int ID_URGENT_CALL_MISSED_NOTI = 37;
    public static final int ID_INCOMING_CALL = 38;

    /**
     * The ONCE variants map to files named Missed_Noti_Once_<color>.txt, with the word order
     * differing from the ids.
     */
    public static final int ID_MISSED_NOTI_ONCE = 39;
    public static final int ID_MISSED_NOTI_PINK_ONCE = 40;
    public static final int ID_MISSED_NOTI_BLUE_ONCE = 41;
    public static final int ID_MISSED_NOTI_ORANGE_ONCE = 42;
    public static final int ID_MISSED_NOTI_YELLOW_ONCE = 43;
    public static final int ID_MISSED_NOTI_TURQUOISE_ONCE = 44;
    public static final int ID_MISSED_NOTI_PURPLE_ONCE = 45;
    public static final int ID_MISSED_NOTI_RED_ONCE = 46;
    public static final int ID_MISSED_NOTI_LIME_ONCE = 47;

    public static final int ID_URGENT_INCOMING_CALL = 48;


    /**
     * These deprecated names share the values 1, 2 and 3 with SET_FRONT_LED, SET_BACK_LED and
     * SET_ALL_LED, so old and new names are interchangeable in whichLedPlay.
     */
    @Deprecated
    public static final int ALL_LED_PLAY = 3;
    @Deprecated
    public static final int ONLY_FRONT_LED_PLAY = 1;
    @Deprecated
    public static final int ONLY_BACK_LED_PLAY = 2;

    /**
     * Values for whichLedPlay; SET_ALL_LED is 3, the bitwise OR of SET_FRONT_LED 1 and
     * SET_BACK_LED 2.
     */
    public static final int SET_BACK_LED = 2;
    public static final int SET_ALL_LED = 3;
    public static final int SET_FRONT_LED = 1;

    /** Look up table */
    public final static Map<Integer, String> sMatchPathMap = new HashMap<Integer, String>();
    static {
        sMatchPathMap.put(ID_POWER_ON,"Power_On.txt");
        sMatchPathMap.put(ID_LCD_ON,"Lcd_On.txt");
        sMatchPathMap.put(ID_CHARGING,"Charging.txt");
        sMatchPathMap.put(ID_CHARGING_FULL,"Charging_Full.txt");
        sMatchPathMap.put(ID_CALENDAR_REMIND,"Calendar_Reminder.txt");
        sMatchPathMap.put(ID_POWER_OFF,"Power_Off.txt");

        sMatchPathMap.put(ID_MISSED_NOTI,"Missed_Noti.txt");
        sMatchPathMap.put(ID_ALARM,"Alarm.txt");
        sMatchPathMap.put(ID_CALL_01,"Incoming_Call01.txt");
        sMatchPathMap.put(ID_CALL_02,"Incoming_Call02.txt");
        sMatchPathMap.put(ID_CALL_03,"Incoming_Call03.txt");

        sMatchPathMap.put(ID_VOLUME_UP,"Volume_Up.txt");
        sMatchPathMap.put(ID_VOLUME_DOWN,"Volume_Down.txt");
        sMatchPathMap.put(ID_FAVORITE_MISSED_NOTI,"Favorite_Missed_Noti.txt");

        sMatchPathMap.put(ID_MISSED_NOTI_PINK,"Missed_Noti_Pink.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_BLUE,"Missed_Noti_Blue.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_ORANGE,"Missed_Noti_Orange.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_YELLOW,"Missed_Noti_Yellow.txt");
        sMatchPathMap.put(ID_INCALL_PINK,"Incoming_Call_Pink.txt");
        sMatchPathMap.put(ID_INCALL_BLUE,"Incoming_Call_Blue.txt");
        sMatchPathMap.put(ID_INCALL_ORANGE,"Incoming_Call_Orange.txt");
        sMatchPathMap.put(ID_INCALL_YELLOW,"Incoming_Call_Yellow.txt");
        sMatchPathMap.put(ID_INCALL_TURQUOISE,"Incoming_Call_Turquoise.txt");
        sMatchPathMap.put(ID_INCALL_PURPLE,"Incoming_Call_Purple.txt");
        sMatchPathMap.put(ID_INCALL_RED,"Incoming_Call_Red.txt");
        sMatchPathMap.put(ID_INCALL_LIME,"Incoming_Call_Lime.txt");

        sMatchPathMap.put(ID_MISSED_NOTI_TURQUOISE,"Missed_Noti_Turquoise.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PURPLE,"Missed_Noti_Purple.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_RED,"Missed_Noti_Red.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_LIME,"Missed_Noti_Lime.txt");

        sMatchPathMap.put(ID_TANGILE_CONNECT,"Tangible_Connect.txt");
        sMatchPathMap.put(ID_SOUND_RECORDING,"SoundRecording.txt");
        sMatchPathMap.put(ID_CALLING,"Calling.txt");
        sMatchPathMap.put(ID_REAR_MISSED_NOTI,"Rear_Missed_Noti.txt");
        sMatchPathMap.put(ID_URGENT_CALL_MISSED_NOTI,"Urgent_Call_Missed_Noti.txt");
        sMatchPathMap.put(ID_INCOMING_CALL,"Incoming_Call.txt");

        sMatchPathMap.put(ID_MISSED_NOTI_ONCE,"Missed_Noti_Once.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PINK_ONCE,"Missed_Noti_Once_Pink.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_BLUE_ONCE,"Missed_Noti_Once_Blue.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_ORANGE_ONCE,"Missed_Noti_Once_Orange.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_YELLOW_ONCE,"Missed_Noti_Once_Yellow.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_TURQUOISE_ONCE,"Missed_Noti_Once_Turquoise.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_PURPLE_ONCE,"Missed_Noti_Once_Purple.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_RED_ONCE,"Missed_Noti_Once_Red.txt");
        sMatchPathMap.put(ID_MISSED_NOTI_LIME_ONCE,"Missed_Noti_Once_Lime.txt");

        sMatchPathMap.put(ID_URGENT_INCOMING_CALL,"UrgentIncomingCall.txt");

        sMatchPathMap.put(ID_FELICA_ON,"Felica_On.txt");
        sMatchPathMap.put(ID_GPS_ENABLED,"Gps_Enabled.txt");
        sMatchPathMap.put(ID_KNOCK_ON,"Knock_On.txt");
        sMatchPathMap.put(ID_FAILED_CHECKPASSWORD,"Failed_CheckPassword.txt");
    }
    /**
     * flags defaults to 0, which is FLAG_SHOW_LIGHTS_ONLY_LED_OFF.
     */
    public int flags = 0;
    public int patternId = 0;
    /**
     * Stored as a packed int; toString prints it in hex, so 0xFF00FF00 shows as ff00ff00.
     */
    public int color;
    /**
     * onMS and offMS have no initializer, so a new record starts with both at 0.
     */
    public int onMS;
    public int offMS;
    public int priority = PRIORITY_DEFAULT;
    public int recordId = 0;
    /**
     * May stay null; writeString and readString carry null across a parcel, and equals compares it
     * null-safely.
     */
    public String pkgName = null;
    public boolean mExceptional = false;
    public boolean mNativeNotification = false;
    /**
     * Not written by writeToParcel, so a record rebuilt from a parcel always has true here
     * whatever the sender held.
     */
    public boolean infinite = true;
    /**
     * Defaults to 3, the same value as SET_ALL_LED.
     */
    public int whichLedPlay = ALL_LED_PLAY;

    /**
     * May be null; parcelled last, after whichLedPlay.
     */
    public String patternFilePath = null;

    /** @hide */
    public LGLedRecord() { }

    /** @hide */
    public LGLedRecord(Parcel in) {
        // Each read must match the type and position of the matching write in writeToParcel,
        // because a Parcel holds values by position, not by name; one missing or swapped read
        // shifts every later field.
        flags = in.readInt();
        patternId = in.readInt();
        color = in.readInt();
        onMS = in.readInt();
        offMS = in.readInt();
        priority = in.readInt();
        recordId = in.readInt();
        pkgName = in.readString();
        // Booleans travel as ints, and only 1 reads as true, so any other value gives false.
        mExceptional = in.readInt() == 1;
        mNativeNotification = in.readInt() == 1;
        // infinite has no read here because it has no write, so it keeps its initializer value of
        // true.
        whichLedPlay = in.readInt();

        patternFilePath = in.readString();
    }

    /** @hide */
    public LGLedRecord clone() {
        // Copies each parcelled field, and infinite, into a new record. The two String fields are
        // shared rather than copied, which needs no deep copy because String is immutable.
        LGLedRecord r = new LGLedRecord();
        r.flags = this.flags;
        r.patternId = this.patternId;
        r.color = this.color;
        r.onMS = this.onMS;
        r.offMS = this.offMS;
        r.priority = this.priority;
        r.recordId = this.recordId;
        r.pkgName = this.pkgName;
        r.mExceptional = this.mExceptional;
        r.mNativeNotification = this.mNativeNotification;
        r.infinite = this.infinite;
        r.whichLedPlay = this.whichLedPlay;
        r.patternFilePath = this.patternFilePath;
        return r;
    }

    /** @hide */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if ((o instanceof LGLedRecord) == false) {
            return false;
        }
        LGLedRecord r = (LGLedRecord)o;
        // Compares every parcelled field, with null-safe checks for the two strings; infinite is
        // left out, so two records differing only there are equal.
        return this.flags == r.flags &&
            this.patternId == r.patternId &&
            this.color == r.color &&
            this.onMS == r.onMS &&
            this.offMS == r.offMS &&
            this.priority == r.priority &&
            this.recordId == r.recordId &&
            (this.pkgName == null ? r.pkgName == null : this.pkgName.equals(r.pkgName)) &&
            this.mExceptional == r.mExceptional &&
            this.mNativeNotification == r.mNativeNotification &&
            this.whichLedPlay == r.whichLedPlay &&
            (this.patternFilePath == null ? r.patternFilePath == null : this.patternFilePath.equals(r.patternFilePath));
    }

    /** @hide */
    @Override
    public int describeContents() {
        // 0 means the parcelled form holds no file descriptors.
        return 0;
    }

    /** @hide */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parameter named flags shadows the field, so this.flags is needed to write the field
        // and not the parcel flags argument.
        dest.writeInt(this.flags);
        dest.writeInt(this.patternId);
        dest.writeInt(color);
        dest.writeInt(onMS);
        dest.writeInt(offMS);
        dest.writeInt(priority);
        dest.writeInt(recordId);
        dest.writeString(pkgName);
        // Written as 1 or 0 to pair with the == 1 test in the Parcel constructor.
        dest.writeInt(mExceptional ? 1 : 0);
        dest.writeInt(mNativeNotification ? 1 : 0);
        dest.writeInt(whichLedPlay);
        dest.writeString(patternFilePath);
    }

    /** @hide */
    public static final Parcelable.Creator<LGLedRecord> CREATOR
            = new Parcelable.Creator<LGLedRecord>() {
        // Delegates to the Parcel constructor, which reads the fields in writeToParcel order.
        public LGLedRecord createFromParcel(Parcel in) {
            return new LGLedRecord(in);
        }

        // Returns an array of nulls of the given size.
        public LGLedRecord[] newArray(int size) {
            return new LGLedRecord[size];
        }
    };

    /** @hide */
    @Override
    public final String toString() {
        // The identity hash tells apart separate instances that equals treats as the same; onMS
        // and offMS are not included.
        return "LGLedRecord{" + Integer.toHexString(System.identityHashCode(this)) + " flags=" + flags +
        " patternId=" + patternId + " color=" + Integer.toHexString(color) +
        " priority=" + priority + " recordId=" + recordId + " pkg=" + pkgName +
        " infinite=" + infinite + " mExceptional=" + mExceptional +
        " mNativeNotification=" + mNativeNotification +
        " whichLedPlay=" + whichLedPlay +
        " patternFilePath=" + patternFilePath + "}";
    }
}
