package com.lge.upnp.uda.service;

/**
 * Object that represents the Icon of the devie.
 */
public class DeviceIcon {
	/**
	 * Numbers default to 0 and strings to null until they are set.
	 */
	private int mWidth ; 
	private int mHeight ; 
	private int mDepth ; 
	private String mMimeType ; 
	private String mUrl ; 
	
	/**
	 *Get Mime Type of the format
	 * @return String
	 */
	public String getMimeType() {
		return mMimeType ; 
	}
	/**
	 * Set the Mime Type of the format
	 * @param MimeType
	 */
	public void setMimeType(String MimeType) {
		mMimeType = MimeType ; 
	}
	
	/**
	 *Get Width(int)
	 * @return int value of Width
	 */
	public int getWidth() {
		return mWidth ; 
	}
	/**
	 *Set Width
	 * @param width
	 */
	public void setWidth(int width) {
		mWidth = width ; 
	}
	/**
	 * Set the Width of icon
	 * @param strWidth
	 */
	public void setWidth(String strWidth){
		// Null or non-integer text sets the width to 0 rather than keeping the old value. For
		// example, "48" gives 48 and "48px" gives 0. Height and depth follow the same rule.
		try{
			mWidth = Integer.parseInt(strWidth) ;
		}catch(NumberFormatException nfe){
			mWidth = 0 ;
		}
	}
	
	/**
	 *Get Height
	 * @return int value of icon height
	 */
	public int getHeight() {
		return mHeight ; 
	}
	/**
	 *Set Height
	 * @param height
	 */
	public void setHeight(int height) {
		mHeight = height ; 
	}
	/**
	 * Set the height of icon
	 * @param strHeight
	 */
	public void setHeight(String strHeight){
		try{
			mHeight = Integer.parseInt(strHeight) ;
		}catch(NumberFormatException nfe){
			mHeight = 0 ;
		}
	}
	
	
	/**
	 *Get Depth
	 * @return depth(int value)
	 */
	public int getDepth() {
		return mDepth ; 
	}
	/**
	 *Set Depth
	 * @param depth
	 */
	public void setDepth(int depth) {
		mDepth = depth ; 
	}
	/**
	 * Set the Depth of icon
	 * @param strDepth
	 */
	public void setDepth(String strDepth){
		try{
			mDepth = Integer.parseInt(strDepth) ;
		}catch(NumberFormatException nfe){
			mDepth = 0 ;
		}
	}
	
	/**
	 *Get URL of icon
	 * @return String url of icon
	 */
	public String getUrl() {
		return mUrl ; 
	}
	/**
	 *Set url of icon
	 * @param url
	 */
	public void setUrl(String url) {
		mUrl = url ; 
	}
}
