package com.lge.upnp.uda.service;

/**
 * The Allowed Range of values for a state variables.
 */
public class AllowedValueRange extends IAllowedValueRange {

	private String mMaxValue ;
	private String mMinValue ;
	private String mStepValue ; 
	
	/**
	 * Constructor
	 * @param maxValue
	 * @param minValue
	 * @param stepValue
	 */
	public AllowedValueRange(String maxValue, String minValue, String stepValue){
		// The values are kept as the given strings. The Int getters parse them on each call.
		mMaxValue = maxValue ; 
		mMinValue = minValue ; 
		mStepValue = stepValue ; 
	}
	
	/**
	 * Get Max value of Range
	 * @return String type max value(String)
	 */
	public String getMaxValue() {
		return mMaxValue ; 
	}
	
	/**
	 * Get Max value of Range
	 * @return int type max value(int)
	 */
	public int getMaxValueInt() {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so those
		// cases return 0, the same as a real "0". For example, "100" gives 100 and "1.5" gives 0.
		int intVal = 0 ; 
		try {
			intVal = Integer.parseInt(mMaxValue) ; 
		} catch (NumberFormatException e) {
		}
		return intVal ; 
	}

	/**
	 * Get Min value of Range
	 * @return min value(String)
	 */
	public String getMinValue() {
		return mMinValue ; 
	}

	/**
	 * Get Min value of Range
	 * @return min value(int)
	 */
	public int getMinValueInt() {
		int intVal = 0 ; 
		try {
			intVal = Integer.parseInt(mMinValue) ; 
		} catch (NumberFormatException e) {
		}
		return intVal ; 
	}
	
	
	/**
	 *Get Step(int) value of Range 
	 * @return step(String) value 
	 */
	public String getStepValue() {
		return mStepValue ; 
	}
	
	/**
	 * Get Step(int) value of Range 
	 * @return step value(int) 
	 */
	public int getStepValueInt() {
		int intVal = 0 ; 
		try {
			intVal = Integer.parseInt(mStepValue) ; 
		} catch (NumberFormatException e) {
		}
		return intVal ; 
	}
	
	
}
