package com.lge.upnp.uda.service;

/**
 * Mutable holder for a boolean value.
 */
public class Bool {
	
	/**
	 * Boolean value.
	 */
	private boolean mBool ; 
	
	/**
	 * Constructor.
	 * @param aBool The boolean value.
	 */
	public Bool(boolean aBool){
		mBool = aBool ; 
	}
	
	/**
	 * Set the boolean value.
	 * @param aBool
	 */
	public void setBoolValue(boolean aBool){
		// Unlike java.lang.Boolean, the held value can be changed after construction.
		mBool = aBool ; 
	}
	
	/**
	 * Get the boolean value.
	 * @return boolean
	 */
	public boolean getBoolValue(){
		return mBool ;  
	}
}
