/*
 * Holds the extra values a ServiceState carries: voice and data roaming and searching flags, voice
 * and data network names, and two int fields for 64QAM and dual-carrier status. The state moves
 * between objects in three ways: copyFrom copies it field by field, readFrom and writeTo with a
 * Parcel stream it in a fixed order, and readFrom and writeTo with a Bundle store it under named
 * keys. The roaming and name setters and the roaming and searching getters log their values at
 * debug level. equals and hashCode use the same four fields, so equal objects get equal hashes.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.telephony.Rlog;

public class LGServiceStateImpl {

    static final String LOG_TAG = "LGServiceStateImpl";
    private boolean mVoiceRoaming;

    private boolean mDataRoaming;

    private boolean mIsVoiceSearching;

    private boolean mIsDataSearching;

    private String mVoiceNetworkName;

    private String mDataNetworkName;
    private int mCheck64QAM;
    private int mIsRATDualCarrier;

    /**
     * A new object starts with empty-string names, whereas setNullState sets them to null, so code
     * reading the names must allow for both.
     */
    public LGServiceStateImpl() {
        mVoiceRoaming = false;
        mDataRoaming = false;
        mIsVoiceSearching = false;
        mIsDataSearching = false;
        mVoiceNetworkName = "";
        mDataNetworkName = "";
        mCheck64QAM = 0;
        mIsRATDualCarrier = 0;
    }
    /**
     * Copies every field, including the network name references; because String is immutable, the
     * two objects stay independent afterwards.
     */
    public void copyFrom(LGServiceStateImpl s) {
        mVoiceRoaming = s.mVoiceRoaming;
        mDataRoaming = s.mDataRoaming;
        mIsVoiceSearching = s.mIsVoiceSearching;
        mIsDataSearching = s.mIsDataSearching;
        mVoiceNetworkName = s.mVoiceNetworkName;
        mDataNetworkName = s.mDataNetworkName;
        mCheck64QAM = s.mCheck64QAM;
        mIsRATDualCarrier = s.mIsRATDualCarrier;
    }

    /**
     * Read the state from a Parcel.
     */
    public void readFrom(Parcel in) {
        // Fields must be read in exactly the order writeTo(Parcel) writes them: four booleans as
        // ints, then two strings, then two ints. Reordering either side shifts every later value.
        // Any nonzero int reads as true.
        mVoiceRoaming = in.readInt() != 0;
        mDataRoaming = in.readInt() != 0;

        mIsVoiceSearching = in.readInt() != 0;
        mIsDataSearching = in.readInt() != 0;
        mVoiceNetworkName = in.readString();
        mDataNetworkName = in.readString();

        mCheck64QAM = in.readInt();
        mIsRATDualCarrier = in.readInt();
    }

    /**
     * Write the state to a Parcel.
     */
    public void writeTo(Parcel out, int flags) {
        // Booleans are encoded as 1 or 0 to match the nonzero test in readFrom(Parcel).
        out.writeInt(mVoiceRoaming ? 1 : 0);
        out.writeInt(mDataRoaming ? 1 : 0);
        out.writeInt(mIsVoiceSearching ? 1 : 0);
        out.writeInt(mIsDataSearching ? 1 : 0);
        out.writeString(mVoiceNetworkName);
        out.writeString(mDataNetworkName);
        out.writeInt(mCheck64QAM);
        out.writeInt(mIsRATDualCarrier);
    }
    public int getCheck64QAM() {
            return mCheck64QAM;
    }
    /**
     * Clear all flags and counters; network names become null.
     */

    public void setNullState(int state) {
        mVoiceRoaming = false;
        mDataRoaming = false;
        mIsVoiceSearching = false;
        mIsDataSearching = false;
        mVoiceNetworkName = null;
        mDataNetworkName = null;
        mCheck64QAM = 0;
        mIsRATDualCarrier = 0;
    }

    public void setCheck64QAM(int numQAM) {
        mCheck64QAM = numQAM;
    }
    /**
     * Keys must match those used in writeTo(Bundle), including the capitalised Check64QAM and
     * RATDualCarrier. A missing key yields the Bundle default of false, null or 0.
     */
    public void readFrom(Bundle b) {
        mVoiceRoaming = b.getBoolean("voiceRoaming");
        mDataRoaming = b.getBoolean("dataRoaming");
        mIsVoiceSearching = b.getBoolean("voiceSearching");
        mIsDataSearching = b.getBoolean("dataSearching");

        mVoiceNetworkName = b.getString("voiceNetworkName");
        mDataNetworkName = b.getString("dataNetworkName");
        mCheck64QAM = b.getInt("Check64QAM");
        mIsRATDualCarrier = b.getInt("RATDualCarrier");
    }
    public void writeTo(Bundle b) {
        b.putBoolean("voiceRoaming", Boolean.valueOf(mVoiceRoaming));
        b.putBoolean("dataRoaming", Boolean.valueOf(mDataRoaming));
        b.putBoolean("voiceSearching", Boolean.valueOf(mIsVoiceSearching));
        b.putBoolean("dataSearching", Boolean.valueOf(mIsDataSearching));

        b.putString("voiceNetworkName", mVoiceNetworkName);
        b.putString("dataNetworkName", mDataNetworkName);
        b.putInt("Check64QAM", mCheck64QAM);
        b.putInt("RATDualCarrier", mIsRATDualCarrier);
    }


    /**
     * The roaming setters and getters log each value at debug level; the searching setters below
     * do not.
     */
    public void setVoiceRoaming(boolean value) {
        Rlog.d(LOG_TAG, "setVoiceRoaming = " + value);
        mVoiceRoaming = value;
    }


    public void setDataRoaming(boolean value) {
        Rlog.d(LOG_TAG, "setDataRoaming = " + value);
        mDataRoaming = value;
    }


    public boolean getVoiceRoaming() {
        Rlog.d(LOG_TAG, "getVoiceRoaming = " + mVoiceRoaming);
        return mVoiceRoaming;
    }


    public boolean getDataRoaming() {
        Rlog.d(LOG_TAG, "getDataRoaming = " + mDataRoaming);
        return mDataRoaming;
    }

    public void setVoiceSearching(boolean value) {
        mIsVoiceSearching = value;
    }

    public void setDataSearching(boolean value) {
        mIsDataSearching = value;
    }

    public boolean isVoiceSearching() {
        Rlog.d(LOG_TAG, "isVoiceSearching = " + mIsVoiceSearching);
        return mIsVoiceSearching;
    }

    public boolean isDataSearching() {
        Rlog.d(LOG_TAG, "isDataSearching = " + mIsDataSearching);
        return mIsDataSearching;
    }


    /**
     * Returns null after setNullState, or after a Parcel or Bundle read that carried null, and an
     * empty string on a new object.
     */
    public String getVoiceNetworkName() {
        return mVoiceNetworkName;
    }

    public String getDataNetworkName() {
        return mDataNetworkName;
    }

    public void setVoiceNetworkName(String voiceNetworkName) {
        Rlog.d(LOG_TAG, "setVoiceNetworkName = " + voiceNetworkName);
        mVoiceNetworkName = voiceNetworkName;
    }

    public void setDataNetworkName(String dataNetworkName) {
        Rlog.d(LOG_TAG, "setDataNetworkName = " + dataNetworkName);
        mDataNetworkName = dataNetworkName;
    }
    public int getRATDualCarrier() {
        return mIsRATDualCarrier;
    }

    public void setRATDualCarrier(int isDual) {
        mIsRATDualCarrier = isDual;
    }

    @Override
    public String toString() {
        return "voice roaming=" + mVoiceRoaming + " Data Roaming="
                + mDataRoaming + " mIsVoiceSearching=" + mIsVoiceSearching+" mIsDataSearching="+mIsDataSearching+" mVoiceNetworkName="+mVoiceNetworkName + " mDataNetworkName=" + mDataNetworkName
        + " Check64QAM" + mCheck64QAM
        + " Dual carrier" + mIsRATDualCarrier;
    }

    /**
     * Casting null succeeds, so a null argument gets past the cast and is then rejected by the
     * null check. An argument of another type throws ClassCastException, which is caught and
     * returns false.
     */
    @Override
    public boolean equals (Object o) {
        LGServiceStateImpl s;

        try {
            s = (LGServiceStateImpl) o;
        } catch (ClassCastException ex) {
            return false;
        }

        if (o == null) {
            return false;
        }

        // roaming flags and network names are not compared
        return (mIsVoiceSearching == s.mIsVoiceSearching &&
                mIsDataSearching ==  s.mIsDataSearching
                && mCheck64QAM == s.mCheck64QAM &&
                 mIsRATDualCarrier == s.mIsRATDualCarrier
                );

  	}

    /**
     * Built from the same four fields that equals compares, so equal objects hash equally. For
     * voice searching true, data searching false, Check64QAM 2 and dual carrier 1, the hash is 1 +
     * 0 + 2*41 + 1*43 = 126.
     */
    @Override
    public int hashCode() {
        return (   (mIsVoiceSearching ? 1:0) +
                   (mIsDataSearching ? 1:0) +
                   mCheck64QAM * 41
                   +
                   mIsRATDualCarrier * 43
          );
    }

}
