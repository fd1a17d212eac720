package com.lge.systemservice.core;

/**
 * Deprecated. Each method forwards its arguments unchanged to the matching LEDManager method,
 * except setBrightness.
 */
@Deprecated
public final class EmotionalLedManager extends LEDManager {
	
	EmotionalLedManager(){
		super();
	}

	/**
	 * This method deprecated. Please use {@link LEDManager#startPattern(String,int,LGLedRecord)} 
	 */
	@Deprecated
	public void start(String ledPatternName, int ledPlayingMode, LGLedRecord recipe) {
		super.startPattern(ledPatternName, ledPlayingMode, recipe);
	}

	/**
	 * This method deprecated. Please use {@link LEDManager#stopPattern(String,int)} 
	 */
	@Deprecated
	public void stop(String ledPatternName, int ledPlayingMode) {
		super.stopPattern(ledPatternName, ledPlayingMode);
	}

	/**
	 * This method deprecated. Please Use {@link LEDManager#updatePattern(String,int,LGLedRecord)} 
	 */
	@Deprecated
	public void update(String ledPatternName, int ledPlayingMode,
			LGLedRecord recipe) {
		super.updatePattern(ledPatternName, ledPlayingMode, recipe);
	}

	/**
	 * This method deprecated. Please use {@link LEDManager#clearAllPatterns()} 
	 */
	@Deprecated
	public void clearAllLeds() {
		super.clearAllPatterns();
	}

	/**
	 * This method deprecated. Please use {@link LEDManager#restartPatterns()} 
	 */
	@Deprecated
	public void restart() {
		super.restartPatterns();
	}

	/**
	 * This method deprecated. Please use {@link LEDManager#updatePatternList(int,int,int,int,int,int,String)}
	 */
	@Deprecated
	public void updateLightList(int rev, int hz_enabled, int event_enabled,
			int path_enabled, int velocity_enabled,
			int nodata_action, String nodata_ui) {
		super.updatePatternList(rev, hz_enabled, event_enabled, path_enabled, velocity_enabled, nodata_action, nodata_ui);
	}

	/**
	 * This method deprecated. Please use {@link LEDManager#setBrightnessLed(int,int)}
	 */
	@Deprecated
	public void setBrightness(int value) {
		// The second argument is always 0. Callers of this method cannot choose it; they need
		// setBrightnessLed directly for that.
		super.setBrightnessLed(value, 0);
	}
}
