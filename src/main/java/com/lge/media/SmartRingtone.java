/*
 * Raises the ring stream volume for an incoming call when the microphone hears loud surroundings.
 * When called from a phone-type context with the feature on, onNoiseEstimation opens a mono 16-bit
 * 44.1 kHz recorder and starts a thread. The thread filters and averages up to 15 frames into a
 * noise figure, maps it to a level from 0 to 4 against configured thresholds, and posts a message
 * delayed by 3.5 s. The handler then adds that level to the current volume, capped at 7, while the
 * player is still playing. restoreVolumeAfterStop, run on playback completion or by the caller,
 * puts back the saved volume and clears the state so a later call can estimate again.
 */
package com.lge.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.lge.internal.R;

public class SmartRingtone {
	private static String TAG = "SmartRingtone";

	private AudioManager mAudioManager;
	private Context mContext;
	private MediaPlayer mAudio;

	private int mAdjustVolume;
	private int mPrevVolume;
	private int mStreamType;
	/**
	 * Set once an estimation starts and cleared only by restoreVolumeAfterStop, so each ring gets
	 * one estimation; restore also needs it to put the volume back.
	 */
	private boolean mMicTestDone = false;
	/**
	 * Only phone-type contexts, detected in the constructor, get estimation or volume restore.
	 */
	private boolean mIsFromPhoneApp = false;
	/**
	 * Zero means no boost; 1 to 4 is added to the current volume.
	 */
	private int mSmartRingtoneLevel;

	/**
	 * Set by onExitRecordingLoop to stop the frame loop before all frames are read.
	 */
	private boolean mExitThread;
	/**
	 * Static, so it is shared by all instances; a later estimation keeps the older value if it
	 * computes zero.
	 */
	private static int mNoiseAverage;
	private Handler mDelayedVolumeUpHandler = null;

	private Looper mInitializationLooper = null;
	AudioRecord arec;
	short[] buffer;
	/**
	 * Holds the minimum recorder buffer size, which is also the length of buffer; it is then cut
	 * to at most 320 samples per read.
	 */
	int buffersize;

	private static final int SAMPLE_RATE = 44100;

	/* define smart ringtone level */
	private static int smart_ringtone_level_4;
	/**
	 * Static thresholds that each new instance overwrites from resources.
	 */
	private static int smart_ringtone_level_3;
	private static int smart_ringtone_level_2;
	private static int smart_ringtone_level_1;
	private static int smart_ringtone_level_vib_4;
	private static int smart_ringtone_level_vib_3;
	private static int smart_ringtone_level_vib_2;
	private static int smart_ringtone_level_vib_1;

	private static boolean LGE_DEBUG = (SystemProperties.getInt("ro.debuggable", 0) == 1) ? true
			: false;

	public SmartRingtone(AudioManager am, Context context) {
		mAudioManager = am;
		mContext = context;

		mSmartRingtoneLevel = 0;
		mStreamType = AudioManager.STREAM_RING;

		if (LGE_DEBUG)
			Log.i(TAG, "mContext.toString() = " + mContext.toString());

		// Phone contexts are recognised only by substrings of the context's toString().
		if (mContext.toString().contains("PhoneApp")
				|| mContext.toString().contains("com.android.phone")
				|| mContext.toString().contains("LTECallApp")
				|| mContext.toString().contains("VideoTelephony")) {
			mIsFromPhoneApp = true;

		} else {
			mIsFromPhoneApp = false;
		}

		// -1 means no volume has been saved, so restore skips setting the volume.
		mPrevVolume = -1;

		smart_ringtone_level_1 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_1);
		smart_ringtone_level_2 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_2);
		smart_ringtone_level_3 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_3);
		smart_ringtone_level_4 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_4);
		smart_ringtone_level_vib_1 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_vib_1);
		smart_ringtone_level_vib_2 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_vib_2);
		smart_ringtone_level_vib_3 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_vib_3);
		smart_ringtone_level_vib_4 = mContext.getResources().getInteger(
				R.integer.config_smart_ringtone_level_vib_4);

		if (LGE_DEBUG) {
			Log.i(TAG, "vib_4 = " + smart_ringtone_level_vib_4);
			Log.i(TAG, "vib_3 = " + smart_ringtone_level_vib_3);
			Log.i(TAG, "vib_2 = " + smart_ringtone_level_vib_2);
			Log.i(TAG, "vib_1 = " + smart_ringtone_level_vib_1);
			Log.i(TAG, "level_4 = " + smart_ringtone_level_4);
			Log.i(TAG, "level_3 = " + smart_ringtone_level_3);
			Log.i(TAG, "level_2 = " + smart_ringtone_level_2);
			Log.i(TAG, "level_1 = " + smart_ringtone_level_1);
		}

	}

	public void setStreamType(int streamType) {
		mStreamType = streamType;
	}

	public void setMediaPlayer(MediaPlayer audio) {
		mAudio = audio;
		// The completion listener is only attached when the stream is already the ring stream, so
		// call setStreamType before this.
		if (mStreamType == AudioManager.STREAM_RING) {
			mAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.i(TAG, "onCompletion");
					restoreVolumeAfterStop();
				}
			});
		}
	}

	public void onNoiseEstimation() {

		if (mIsFromPhoneApp == false)
			return;

		if (mMicTestDone == true)
			return;

		if (getSmartRingtoneMode() == false)
			return;

		// The handler is built once, on the caller's looper, or on the main looper if the thread
		// has none.
		if (mDelayedVolumeUpHandler == null) {
			mInitializationLooper = Looper.myLooper();
			if (mInitializationLooper == null) {
				mInitializationLooper = Looper.getMainLooper();
			}
			if (mInitializationLooper != null) {
				mDelayedVolumeUpHandler = new Handler(mInitializationLooper) {
					public synchronized void handleMessage(Message msg) {
						try {
							if (mAudio.isPlaying()
									&& (mSmartRingtoneLevel > 0)) {
								mPrevVolume = mAudioManager
										.getStreamVolume(mStreamType);

								// At volume 1 the boost grows by one more step; for example, level
								// 2 from volume 1 becomes level 3 and adjusts the volume to 4.
								if (mPrevVolume == 1)
									mSmartRingtoneLevel++;
								setSmartRingtoneLevel();

								// A muted stream (volume 0) is left alone.
								if (mPrevVolume > 0) {
									mAudioManager.setStreamVolume(mStreamType,
											mAdjustVolume,
											6144);

									if (LGE_DEBUG) {
										Log.i(TAG, "setStreamVolume:: prev="
												+ mPrevVolume + ", adjust="
												+ mAdjustVolume);
									}
								}
							}
						} catch (Exception e) {
							Log.w(TAG, "smart ringtone exception: " + e);
						}
					}
				};
			}
		} // if (mDelayedVolumeUpHandler == null)

		// Marked done before the permission and recorder checks, so a failed attempt still blocks
		// retries until restore.
		mMicTestDone = true;
		mExitThread = false;

		buffersize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		if (mContext.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
			Log.e(TAG, "Process doesn't have RECORD_AUDIO permission");
			return;
		}

		try {
			arec = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, buffersize);
		} catch (IllegalArgumentException ex) {
			Log.e(TAG, "smart ringtone caught ", ex);
			if (arec != null)
				arec.release();
			return;
		}

		if (arec.getState() == AudioRecord.STATE_UNINITIALIZED) {
			Log.w(TAG, "arec AudioRecord.STATE_UNINITIALIZED");
			arec.release();
			arec = null;
			return;
		}

		buffer = new short[buffersize];
		arec.startRecording();

		// Reads are capped at 320 samples, about 7.3 ms at 44.1 kHz, while buffer keeps its full
		// allocated length.
		if (buffersize > 320)
			buffersize = 320;

		new Thread(new NoiseEstimationThread()).start();

		return;
	}

	private static final int NUM_MAX_FRAMES = 15;

	class NoiseEstimationThread implements Runnable {
		/**
		 * The thread works on its own reference and nulls only that one after release; the outer
		 * field keeps pointing at the released recorder.
		 */
		private AudioRecord arec = SmartRingtone.this.arec;

		@Override
		public void run() {
			if (arec.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
				Log.w(TAG, "arec startRecording cannot started");
				arec.stop();
				Log.e(TAG, "arec.stop() getRecordingState = "
						+ arec.getRecordingState());
				arec.release();
				arec = null;
				return;
			}

			checkNoiseAverage();

			// Unless the ring stream plays through the speaker in normal ringer mode, no boost is
			// scheduled, though the noise average has already been updated.
			if ((mStreamType != AudioManager.STREAM_RING)
					|| (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
					|| (mAudioManager.getDevicesForStream(mStreamType) != AudioManager.DEVICE_OUT_SPEAKER)) {
				mSmartRingtoneLevel = 0;
				return;
			}

			// Noise below the lowest threshold leaves the level unchanged, which is 0 after
			// construction or restore.
			calculateSmartRingtoneLevel(mNoiseAverage);
			Log.i(TAG, "calculateSmartRingtoneLevel: mSmartRingtoneLevel = "
					+ mSmartRingtoneLevel);

			if (mDelayedVolumeUpHandler != null) {
				Log.i(TAG, "mDelayedVolumeUpHandler.sendEmptyMessageDelayed");

				mDelayedVolumeUpHandler.sendEmptyMessageDelayed(0, 3500);
			}
		}

		private void checkNoiseAverage() {
			int[] noise = new int[NUM_MAX_FRAMES];
			int cnt = 0;
			int pass = 0;
			int i, h;
			short ninu = 0, nide = 0;
			int tmp;

			try {
				// Reads up to 16 frames in all: the first is discarded and up to 15 are kept.
				while (!mExitThread && cnt < NUM_MAX_FRAMES) {
					noise[cnt] = 0;
					arec.read(buffer, 0, buffersize);
					if (pass < 1)
						; // the first frame is discarded
					else {
						// filter each sample and accumulate the absolute output level
						for (i = 0; i < buffersize; i++) {
							// First-order Q15 filter: y = (b0*x[n] + b1*x[n-1] + 24804*y[n-1]) >>
							// 15. b0 and b1 are equal and opposite, so a constant (DC) input gives
							// zero. ninu and nide carry x[n-1] and y[n-1] across frames.
							tmp = (int) (buffer[i] * FILT_NUM[0] + ninu
									* FILT_NUM[1] - nide * FILT_DEN);
							ninu = buffer[i];
							nide = (short) (tmp >> 15);
							if (nide >= 0)
								noise[cnt] = noise[cnt] + nide;
							else
								noise[cnt] = noise[cnt] - nide;
						}
						// Each frame's value is the mean absolute filtered amplitude per sample.
						noise[cnt] = noise[cnt] / buffersize;
						cnt++;
					}
					pass++;
				}

				// cnt is zero when the exit flag stops the loop before a second frame has been
				// read.
				if (cnt != 0) {
					// keep the previous average if the new one is zero
					h = mNoiseAverage;
					mNoiseAverage = 0;
					for (i = 0; i < cnt; i++)
						mNoiseAverage += noise[i];
					mNoiseAverage /= cnt;
					if (mNoiseAverage == 0)
						mNoiseAverage = h;
				}

				if (LGE_DEBUG)
					Log.i(TAG, " mNoiseAverage = " + mNoiseAverage
							+ " frameCount = " + cnt);
			} catch (Exception ex) {
				Log.e(TAG, "smart ringtone caught ", ex);
			} finally {
				// The recorder is stopped and released even if reading threw.
				arec.stop();
				if (LGE_DEBUG)
					Log.i(TAG, "arec.stop() getRecordingState = "
							+ arec.getRecordingState());
				arec.release();
				if (LGE_DEBUG)
					Log.i(TAG, "arec.release() getState = " + arec.getState());
				arec = null;
			}
		}
	}

	private static final short[] FILT_NUM = { 28785, -28785 };

	private static final short FILT_DEN = -24804;

	private void calculateSmartRingtoneLevel(int noise) {
		Log.i(TAG, "VIBRATE_WHEN_RINGING = "
				+ Settings.System.getInt(mContext.getContentResolver(),
						Settings.System.VIBRATE_WHEN_RINGING, 0));

		// With vibrate-when-ringing on, the vib threshold set is used instead.
		if (Settings.System.getInt(mContext.getContentResolver(),
				Settings.System.VIBRATE_WHEN_RINGING, 0) != 0) {
			// Thresholds are tested from highest to lowest, so noise between level 2 and level 3
			// gives level 2.
			if (noise >= smart_ringtone_level_vib_4)
				mSmartRingtoneLevel = 4;
			else if (noise >= smart_ringtone_level_vib_3)
				mSmartRingtoneLevel = 3;
			else if (noise >= smart_ringtone_level_vib_2)
				mSmartRingtoneLevel = 2;
			else if (noise >= smart_ringtone_level_vib_1)
				mSmartRingtoneLevel = 1;
		} else {

			if (noise >= smart_ringtone_level_4)
				mSmartRingtoneLevel = 4;
			else if (noise >= smart_ringtone_level_3)
				mSmartRingtoneLevel = 3;
			else if (noise >= smart_ringtone_level_2)
				mSmartRingtoneLevel = 2;
			else if (noise >= smart_ringtone_level_1)
				mSmartRingtoneLevel = 1;
		}
	}

	private void setSmartRingtoneLevel() {
		if ((mSmartRingtoneLevel > 0)
				&& (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
				&& (mAudioManager.getDevicesForStream(mStreamType) == AudioManager.DEVICE_OUT_SPEAKER)
				&& (mAudioManager.getStreamVolume(mStreamType) != 0)) {

			// Example: level 3 from volume 5 gives 8, which is above 7, so the volume becomes 7.
			if (mSmartRingtoneLevel + mPrevVolume <= 7) {
				mAdjustVolume = mSmartRingtoneLevel + mPrevVolume;
			} else {
				mAdjustVolume = 7;
			}

		} else {
			// With no boost, the target is simply the volume that was read.
			mAdjustVolume = mPrevVolume;
		}

	}

	public void onExitRecordingLoop() {
		mExitThread = true;
	}

	public synchronized void restoreVolumeAfterStop() {
		if (mIsFromPhoneApp == false)
			return;

		if (LGE_DEBUG)
			Log.i(TAG, "prev " + mPrevVolume + " getStreamVolume "
					+ mAudioManager.getStreamVolume(mStreamType));

		// The volume is only put back when the handler saved one and an estimation ran; all state
		// is then reset for the next ring.
		if (mPrevVolume > 0 && mMicTestDone)
			mAudioManager.setStreamVolume(mStreamType, mPrevVolume,
					6144);
		mMicTestDone = false;
		mSmartRingtoneLevel = 0;
		mPrevVolume = -1;
	}

	private boolean getSmartRingtoneMode() {
		// The value read (default 1) is written back to the setting. A SecurityException while
		// writing is only logged, and the value read is still used.
		if (mContext.getResources()
				.getBoolean(R.bool.config_use_smart_ringtone)) {
			int value = 0;

			value = Settings.System.getInt(mContext.getContentResolver(),
					"smart_ringtone", 1);

			try {
				Settings.System.putInt(mContext.getContentResolver(),
						"smart_ringtone", value);
			} catch (SecurityException ex) {
				Log.e(TAG,
						"[smart ringtone] AudioManager:getSmartRingtoneMode: ",
						ex);
			}

			if (value == 1) {
				return true;
			}
		}
		return false;
	}
}
