package com.lge.lgdrm;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Class that represents LG DRM contents input stream.
 */
public final class DrmStream extends InputStream {
	private static final String TAG = "DrmStream";
	
	/**
	 * 0 means not opened or already closed. Every public operation except mark and markSupported
	 * checks it first.
	 */
	private long nativeHandle;
	protected String filename;
	
	/**
	 * Reused by read() so single-byte reads do not allocate a new array each time.
	 */
	private byte[] singleByte = new byte[1];
	
	// Private constructor
	private DrmStream() {}

	/**
	 * DrmStream constructor
	 * 
	 * @param filename
	 *            filename of corresponding to resource id.
     * @param drmHandle
     *            handle for LG DRM instance.
	 */
	protected DrmStream(String filename, long drmHandle) {
		super();
		// With a zero handle the object is still created, but filename stays null and every read,
		// skip, available and close throws IOException.
		if (drmHandle == 0) {
			Log.e(TAG, "DrmStream() : Invalid native handle");
			return;
		}else{
			this.filename = filename;
			nativeHandle = drmHandle;
		}
	}

	/**
	 * Returns an estimate of the number of bytes that can be read (or skipped over) from DRM contents input stream 
	 * without blocking by the next invocation of a method for this input stream.
	 *
	 * @return the value reported by the native stream.
	 * @exception IOException
	 *                if the stream was not opened properly.
	 *            
	 */
	@Override
	public int available() throws IOException{		
		if(nativeHandle == 0){
			throw new IOException("File was not opened properly");
		}
		
		return nativeAvailable(nativeHandle);
	}
	
	/**
     * Closes this InputStream and releases any system resources associated with
     * the stream.
     *
     * @throws IOException
     *             if the stream was not opened properly or is already closed.
     */	
	@Override
	public void close() throws IOException {
		if(nativeHandle == 0){
			throw new IOException("File was not opened properly");
		}
		// The handle is cleared after closing, so a second close() throws IOException.
		nativeClose(nativeHandle);
		nativeHandle = 0;
	}
	
	@Override
	public boolean markSupported(){
		return false;
	}
	
    /**
     * Marking is not supported for DrmStream; this method does nothing.
     * @see #reset
     * 
     * @param readlimit
     *            ignored.
     */	
	@Override
	public synchronized void mark(int readlimit){
		return;
	}
	
	/**
	 * Reads a single byte from the DRM contents input stream and returns it as an integer in the range from 0 to 255.
	 *
	 * @return
	 *            - the byte read or -1 if the end of the file has been reached.
	 * @exception IOException
	 *                if an error occurred while reading.
	 */
	@Override
	public int read() throws IOException{
		if(nativeHandle == 0){
			throw new IOException("File was not opened properly");
		}
		// Delegates so end-of-stream and error handling are shared; a native error closes this
		// stream.
		int ret = read(singleByte, 0, 1);
		
		if(ret == -1)
			return -1;
		
		// Masking turns a byte of 0xFF into 255 instead of -1, which would signal end of stream.
		return singleByte[0] & 0xff;
	}
		
	/**
	 * Reads a set of bytes from DRM contents input stream and store them in the buffer array 
	 * {@property b}. The number of bytes actually read is returned as an integer.
	 * @see read(byte[] b, int off, int len)
	 *
	 * @param buffer
	 *            the buffer to read bytes into.
	 * @return 
	 * 		The actual number of bytes read or -1 if the end of the file has been reached.
	 * @exception IOException
	 *                if an error occurred while reading.
	 */
	@Override
	public int read(byte[] buffer) throws IOException{
		if(nativeHandle == 0){
			throw new IOException("File was not opened properly");
		}
		
		// A null buffer throws NullPointerException here through buffer.length.
		return read(buffer, 0, buffer.length);
	}
	
	/**
     * Reads at most {@property len} bytes from this InputStream and stores
     * them in byte array {@property b} starting at {@property off}.
     * @see read(byte[] b)
     *
     * @param b
     *            the byte array in which to store the bytes read.
     * @param off
     *            the initial position in {@property buffer} to store the bytes read from
     *            this InputStream.
     * @param len
     *            the maximum number of bytes to store in {@property buffer}.
     * @return the number of bytes actually read or -1 if the end of the stream
     *         has been reached.
     * @exception IndexOutOfBoundsException
     *                if {@code off < 0} or {@property len < 0}, or if
     *                {@code off + len} is greater than the length of {@property buffer}.
     * @exception IOException
     *                if an error occurred while reading; the stream is closed in that case.
     */
	@Override
	public int read(byte[] b, int off, int len) throws IOException{
		if(nativeHandle == 0){
			throw new IOException("File was not opened properly");
		}
		
	    if (b == null) {
	        throw new NullPointerException("parameter b is NULL");
	    }
	    // (off | len) is negative if either value is. Comparing with b.length - off avoids the
	    // overflow of off + len; for example, off = 1 and len = Integer.MAX_VALUE would wrap to a
	    // negative sum.
	    if ((off | len) < 0 || len > b.length - off) {
	        throw new ArrayIndexOutOfBoundsException();
	    }
	    
	    if (len == 0) {
	        return 0;
	    }
	    
	    int ret = nativeRead(nativeHandle, b, off, len);
	    
		//error or no data
        if(ret == 0) {
        	// A native result of 0 is reported as end of stream, so callers get 0 back from this
        	// method only for a zero-length request.
        	return -1;
        } else if(ret < 0) {
        	// On a native error the stream is closed first, so every later call fails with "not
        	// opened properly".
        	if(nativeHandle != 0){
        		nativeClose(nativeHandle);
        		nativeHandle = 0;
        	}
        	
        	throw new IOException();
        }

		return ret;
	}
	
	/**
     * Resetting is not supported for DrmStream. This method closes the stream
     * and always raises an {@link IOException}.
     * 
     * @see #mark(int)
     * 
     * @throws IOException
     *             always.
     */
	@Override
	public synchronized void reset() throws IOException{
		// After reset the stream is closed and cannot be used again.
		if(nativeHandle != 0){
    		nativeClose(nativeHandle);
    		nativeHandle = 0;
    	}
		
		throw new IOException();
	}
		
	/**
     * Skips at most {@property offset} bytes in this DrmStream and returns the number of bytes
     * skipped.
     * 
     * @param offset
     *            the number of bytes to skip.
     * @return the number of bytes skipped, 0 if offset is not positive.
     * @exception IOException
     *                if the stream was not opened properly.
     */
	@Override
	public long skip(long offset) throws IOException {
		if(nativeHandle == 0){
			throw new IOException("File was not opened properly");
		}
		
		// Non-positive offsets return 0 without calling into native code.
		if(offset <= 0){
			return 0;
		}
		
		return nativeSkip(nativeHandle, offset);
	}

    /**
     * Returns the filename this stream was created for.
     * 
     * @return filename information
     */
	public String getPath() {
		return filename;
	}
	
	//Native functions
	private native int nativeAvailable(long handle);
	private native void nativeClose(long handle);
	private native int nativeRead(long handle, byte[] b, int off, int len);
	private native long nativeSkip(long handle, long offset);
}
