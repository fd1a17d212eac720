/*
 * Holds the latest RDS program service, radio text and program type of the tuned station. Each
 * report method rejects a null string or a negative type and keeps the old value. onRdsInitialize
 * resets all three, with -1 meaning that no program type is known. Instances are compared, hashed
 * and copied field by field, and toBundle exports the values under ps, rt and pty.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Bundle;

/**
 * RDS data of the tuned station (program service name, radio text, program type). The chipset
 * handler reports into it; a report returns true when it was taken.
 */
public class RdsData implements Cloneable {
    private String mProgramService;
    private String mRadioText;
    /**
     * -1 marks that no type is known; getProgramType and onRdsProgramTypeReported both treat any
     * negative value that way.
     */
    private int mProgramType = -1;

    public boolean onRdsProgramServiceReported(String data) {
        if (data == null) {
            return false;
        }
        mProgramService = data;
        return true;
    }

    public boolean onRdsRadioTextReported(String data) {
        if (data == null) {
            return false;
        }
        mRadioText = data;
        return true;
    }

    public boolean onRdsProgramTypeReported(int programType) {
        if (programType < 0) {
            return false;
        }
        mProgramType = programType;
        return true;
    }

    public void onRdsInitialize() {
        mProgramService = null;
        mRadioText = null;
        mProgramType = -1;
    }

    public String getProgramService() {
        return mProgramService;
    }

    public String getRadioText() {
        return mRadioText;
    }

    /** Null while no program type was reported. */
    public String getProgramType() {
        // For example, a reported type 10 gives "10", while the -1 left by onRdsInitialize gives
        // null.
        return mProgramType < 0 ? null : String.valueOf(mProgramType);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ps", mProgramService);
        bundle.putString("rt", mRadioText);
        // Unlike getProgramType, the bundle carries -1 when no type was reported.
        bundle.putInt("pty", mProgramType);
        return bundle;
    }

    @Override
    public RdsData clone() {
        try {
            // The copy is shallow, but the fields are Strings and an int, so the copy holds
            // nothing that a change to the original can reach.
            return (RdsData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RdsData)) {
            return false;
        }
        RdsData other = (RdsData) o;
        // Objects.equals counts two nulls as equal, so two instances just reset by onRdsInitialize
        // are equal.
        return java.util.Objects.equals(mProgramService, other.mProgramService)
                && java.util.Objects.equals(mRadioText, other.mRadioText)
                && mProgramType == other.mProgramType;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(mProgramService, mRadioText, mProgramType);
    }
}
