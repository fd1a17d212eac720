package com.lge.upnp.uda.http;

public class PayloadInfo {

    public byte[] mBuffer; // buffer contains content from the file.
    public long mTotalLength; // total length of the file opened.
    /**
     * Offset within the whole content where mBuffer belongs, e.g. the second 4096-byte chunk has
     * mStartPos 4096.
     */
    public long mStartPos; // start position of the content. this should be used as offset for storing the content in the memory.
    public boolean mIsCompleted; //indicates all content has been read or not.

    public PayloadInfo(byte[] buffer,long totalLength,long startPos,boolean isCompleted) {
        mBuffer = buffer;
        mTotalLength = totalLength;
        mStartPos = startPos;
        mIsCompleted = isCompleted;
    }

    /**
     * mBuffer stays null until assigned.
     */
    public PayloadInfo() {
        mStartPos = 0;
        mTotalLength = 0;
        mIsCompleted = false;
    }
}
