/*
 * Sits between clients and an FM chipset handler: each command message arriving on this Handler is
 * copied to the chipset, preceded by an INITIALIZE when needed, with replies routed to a
 * MultiDispatcher that passes results on to registered observer Messengers. The class registers
 * its own statusMessenger with that dispatcher, so chipset results also update the on, switching,
 * paused, scanning, RDS and frequency flags that the getters report. RDS updates reach an RdsData
 * listener handed over with INITIALIZE and go to observers only when the record changes. When the
 * radio is off, idle, unpaused and unobserved by outside clients, a TERMINATE is sent to the
 * chipset.
 */
package com.lge.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.lge.internal.hardware.fmradio.FMRadioCommand;
import com.lge.internal.hardware.fmradio.MultiDispatcher;
import com.lge.internal.hardware.fmradio.RdsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class FmRadioInterface extends Handler {
    private static final String T = "FMFRW_FmRadioInterface";

    Context mContext = null;
    Handler chipsetHandler = null;
    MultiDispatcher dispatchHandler = null;
    Messenger dispatcher = null;

    /**
     * Set as soon as INITIALIZE is queued, before the chipset finishes it, and cleared only by
     * TERMINATE_FINISHED, so INITIALIZE is not queued twice.
     */
    boolean initialized = false;
    boolean on = false;
    boolean switching = false;
    boolean paused = false;

    boolean isScanning = false;
    boolean isMockChipset = false;
    boolean isRDSOn = false;

    /**
     * Taken from arg1 of tune, seek, power-on and resume results; held at 0 while a scan or seek
     * runs.
     */
    int currentFrequency = 0;

    /**
     * Observer names that do not count as clients in isServing and getServingList; it holds only
     * this class's simple name, the key the constructor uses for statusMessenger.
     */
    private static Collection<String> essentialObservers = new ArrayList<String>() {{
        add(FmRadioInterface.class.getSimpleName());
    }};

    private RdsData rdsListener = new RdsData() {
        /*ps, rt, pty*/
        RdsData oldData;

        @Override
        public boolean onRdsProgramServiceReported(String data) {
            // Snapshot taken before the superclass updates the record, so dispatch can compare the
            // old and new state.
            oldData = clone();

            if (super.onRdsProgramServiceReported(data)) {
                Log.d(T, "rdsListener.onRdsProgramServiceReported() : |" + data + "|");
                dispatch(FMRadioCommand.RDS_PS);
                return true;
            }
            return false;
        }

        @Override
        public boolean onRdsRadioTextReported(String data) {
            oldData = clone();

            if (super.onRdsRadioTextReported(data)) {
                Log.d(T, "rdsListener.onRdsRadioTextReported() : |" + data + "|");
                dispatch(FMRadioCommand.RDS_RT);
                return true;
            }
            return false;
        }

        @Override
        public boolean onRdsProgramTypeReported(int programType) {
            oldData = clone();

            if (super.onRdsProgramTypeReported(programType)) {
                // We don't dispatch the program type data.
                return true;
            }
            return false;
        }

        private void dispatch(FMRadioCommand cmd) {
            // Skips the broadcast when the record equals the pre-update snapshot, so a repeated
            // identical report does not reach observers again.
            if (this.equals(oldData)) return;

            // The message carries the whole RDS record as a Bundle, not only the field that
            // changed.
            Message msg = Message.obtain(dispatchHandler, cmd.ordinal());
            msg.setData(this.toBundle());
            sendToObservers(msg);
        }
    };

    /**
     * Receives chipset results through the dispatcher and only updates state flags; it forwards
     * nothing itself.
     */
    Messenger statusMessenger = new Messenger(new Handler() {
        public void handleMessage(Message msg) {
			Log.d(T, "FmRadioInterface.statusHandler received :" + FMRadioCommand.toStringFromMessage(msg));
			FMRadioCommand cmd = FMRadioCommand.getFMRadioCommand(msg.what);
			switch (cmd) {
				case TERMINATE_FINISHED:
					initialized = false;
					break;

				case RADIO_ON_STARTED:
				case RADIO_OFF_STARTED:
				case RADIO_PAUSE_STARTED:
				case RADIO_RESUME_STARTED:
					// Any transition in progress blocks terminateIfConditionMet until a finished
					// or failed result clears it.
					switching = true;
					break;

				// No break here: after marking the radio on, control falls into the scan cases, so
				// these results also clear isScanning.
				case RADIO_ON_FINISHED:
				case RADIO_RESUME_FINISHED:
					on = true;
					switching = false;
					currentFrequency = msg.arg1;
					paused = false;
					isRDSOn = true;

				case SCAN_FINISHED:
				case SCAN_FAIL:
					isScanning = false;
					break;

				case RADIO_ON_FAIL:
				case RADIO_RESUME_FAIL:
				case RADIO_OFF_FINISHED:
					// Every flag is reset first because terminateIfConditionMet needs on,
					// switching and paused all false.
					on = false;
					switching = false;
					paused = false;
					isScanning = false;
					isRDSOn = false;

					terminateIfConditionMet();
					break;

				case RADIO_PAUSE_FINISHED:
					on = false;
					switching = false;
					paused = true;
					break;

				case RADIO_OFF_FAIL:
				case RADIO_PAUSE_FAIL:
					switching = false;
					break;

				case TUNE_FINISHED:
				case SEEK_FINISHED:
				case TUNE_AFTER_SCAN_FINISHED:
					// The station changed, so the previous RDS text is cleared before the new
					// frequency from arg1 is stored.
					rdsListener.onRdsInitialize();

					currentFrequency = msg.arg1;
					break;

				case SCAN_STARTED:
				case SEEK_STARTED:
					rdsListener.onRdsInitialize();
					// Frequency stays 0 until the matching finished result reports the new one.
					currentFrequency = 0;
					break;

				case RDS_ON_FINISHED:
					isRDSOn = true;
					break;
				case RDS_OFF_FINISHED:
					isRDSOn = false;
					break;
		    }
		}
	});

	public boolean isOn() {
		return on;
	}

	public boolean isSwitching() {
		return switching;
	}

	public boolean isScanning() {
		return isScanning;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public FmRadioInterface(Context c) {
		super();
		mContext = c;
		chipsetHandler = com.lge.internal.hardware.fmradio.ChipsetHandlerFactory.createChipsetHandler(mContext);
		dispatchHandler = new MultiDispatcher("FmRadioInterfaceResult");
		dispatcher = new Messenger(dispatchHandler);

		// The factory result is cast to DefaultCommandHandler, so any other handler type throws
		// ClassCastException here.
		isMockChipset = ((com.lge.internal.hardware.fmradio.DefaultCommandHandler)chipsetHandler).isMock();

	    // Registered under the same name listed in essentialObservers, so this internal observer
	    // never keeps the chipset from terminating.
	    dispatchHandler.addObserver(this.getClass().getSimpleName(), statusMessenger);
	}

	public void setScanning() {
	    // Cleared by SCAN_FINISHED, SCAN_FAIL, a power-on or resume result, or any power-off
	    // result.
	    isScanning = true;
	}

	public void setCurrentFrequency(int frequency) {
		currentFrequency = frequency;
	}

	public int currentFrequency() {
		return currentFrequency;
	}

	public String currentRadioText() {
		return rdsListener.getRadioText();
	}

	public String currentProgramService() {
		return rdsListener.getProgramService();
	}

	public String currentProgramType() {
		return rdsListener.getProgramType();
	}

	public boolean isMock() {
		return isMockChipset;
	}

	public boolean isPause() {
	    return paused;
	}

	public boolean isRDSOn() {
	    return isRDSOn;
	}

	@Override
	public void handleMessage(Message orgMsg) {
		Log.d(T, "FmRadio received " + FMRadioCommand.toStringFromMessage(orgMsg));
		FMRadioCommand cmd = FMRadioCommand.getFMRadioCommand(orgMsg.what);

		switch (cmd) {
		    case RADIO_ON:
		    case RADIO_OFF:
		        String cause = orgMsg.getData().getString("cause");
		        // For example, RADIO_ON with cause restore_service queues INITIALIZE again even
		        // when already initialized, while RADIO_OFF before any init also triggers one.
		        if (!initialized || (cause != null && cause.equals("restore_service"))) {
                    initialized = true;
                    sendToChipset(Message.obtain(chipsetHandler, FMRadioCommand.INITIALIZE.ordinal()));
		        }
		        break;
		    case RADIO_RESUME:
		        if (!initialized) {
		            initialized = true;
		            sendToChipset(Message.obtain(chipsetHandler, FMRadioCommand.INITIALIZE.ordinal()));
		        }
		        // Cleared here, before the chipset reports the resume, and observers are told the
		        // resume was announced.
		        paused = false;
                sendToObservers(Message.obtain(dispatchHandler, FMRadioCommand.RADIO_RESUME_ANNOUNCED.ordinal()));
                break;
            case RADIO_PAUSE_ANNOUNCE:
                // Setting paused here keeps terminateIfConditionMet from shutting the chipset down
                // during the pause.
                paused = true;
                sendToObservers(Message.obtain(dispatchHandler, FMRadioCommand.RADIO_PAUSE_ANNOUNCED.ordinal()));
                break;

        }
        // Every command is forwarded after any INITIALIZE queued above, so the chipset receives
        // INITIALIZE first.
        sendToChipset(Message.obtain(orgMsg));
    }

    private void sendToChipset(Message msg) {
        // INITIALIZE carries the RDS listener in obj and every other command carries the consensus
        // pre-execute listener; replyTo sends the chipset's results to the dispatcher.
        msg.obj = (FMRadioCommand.INITIALIZE == FMRadioCommand.getFMRadioCommand(msg.what)) ? rdsListener : mPreOperationListener;
        msg.replyTo = dispatcher;
        chipsetHandler.sendMessage(msg);
    }

    public void sendToObservers(Message msg) {
        dispatchHandler.sendMessage(msg);
    }

	private boolean isServing() {
		if (dispatchHandler == null) { return false; }

		Set<String> activeObservers = new HashSet<String>(dispatchHandler.getObserverNames());
		// remove essential observers from active observers
		activeObservers.removeAll(essentialObservers);

		// For example, observer names {FmRadioInterface, Player} leave {Player}, so this returns
		// true.
		return activeObservers.size() > 0;
	}

	public Set<String> getServingList() {
	    if (dispatchHandler == null) { return null; }
	    // Built as a new set on each call, so changing the returned set does not touch the
	    // dispatcher's observers.
	    Set<String> activeObservers = new HashSet<String>(dispatchHandler.getObserverNames());
	    // remove essential observers from active observers
	    activeObservers.removeAll(essentialObservers);

	    return activeObservers;
	}

	public void terminateIfConditionMet() {
		// All five conditions must hold; this runs after each power-off or power-on failure result
		// and after each observer removal.
		if (initialized && !on && !isSwitching() && !isServing() && !paused) {
			sendToChipset(Message.obtain(chipsetHandler,
										 FMRadioCommand.TERMINATE.ordinal()));
		}
	}

	public void addObserver(String key, Messenger observer) {
		dispatchHandler.addObserver(key, observer);
	}

	public void removeObserver(Messenger observer) {
		dispatchHandler.removeObserver(observer);
		terminateIfConditionMet();
	}

	// pre-operation listener extension
	private Set<FMRadioCommand.OnPreExecuteListener> mPreOperationListeners = new LinkedHashSet<FMRadioCommand.OnPreExecuteListener>();

	/**
	 * Approves a command only when every listener added through addPreExecuteListener returns
	 * true, asking them in insertion order and stopping at the first refusal; with no listeners it
	 * approves.
	 */
	private FMRadioCommand.OnPreExecuteListener mPreOperationListener = new FMRadioCommand.OnPreExecuteListener() {

        @Override
        public boolean onPreExecute(FMRadioCommand cmd, Message message) {
            // Locks the class object, shared by all instances, so add and remove cannot change the
            // set during iteration.
            synchronized (FmRadioInterface.class) {
                // all listener must approve operation on consensus
                for (FMRadioCommand.OnPreExecuteListener listener : mPreOperationListeners) {
                    // Each listener gets its own copy of the message.
                    if (!listener.onPreExecute(cmd, Message.obtain(message))) {
                        return false;
                    }
                }

                return true;
            }
        }
    };

    public void addPreExecuteListener(Object listener) {
        synchronized (FmRadioInterface.class) {
            // The argument is cast, so anything that is not an OnPreExecuteListener throws
            // ClassCastException; adding one already present has no effect.
            mPreOperationListeners.add((FMRadioCommand.OnPreExecuteListener) listener);
        }
    }

    public void removePreExecuteListener(Object listener) {
        synchronized (FmRadioInterface.class) {
            mPreOperationListeners.remove((FMRadioCommand.OnPreExecuteListener) listener);
        }
    }
}
