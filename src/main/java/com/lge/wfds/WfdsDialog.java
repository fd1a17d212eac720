/*
 * Builds and shows system-alert dialogs for an incoming WFDS connection. One dialog lets the user
 * accept or decline a peer, one displays a PIN, and one asks the user to enter a PIN. Each dialog
 * inflates the same base layout, adds a device row through addRowToDialog, and reports the user's
 * choice by sending WFDS_PEER_CONNECT_USER_ACCEPT or WFDS_PEER_CONNECT_USER_REJECT to the state
 * machine given at construction. Each dialog kind is held in its own field so the matching dismiss
 * method can close it, and a new show call replaces that field, so dismiss reaches only the latest
 * dialog of that kind. Device names come from the peer list when one was given; otherwise the raw
 * address string is shown.
 */
package com.lge.wfds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.wifi.WpsInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.util.StateMachine;
import com.lge.internal.R;

public class WfdsDialog {

	private static final String TAG = "WfdsDialog";
	
    /**
     * Used for layout inflation and for AlertDialog.Builder in every show method.
     */
    private Context					mContext;
    /**
     * Receives the accept and reject messages; the dialogs only ever call sendMessage on it.
     */
    private StateMachine 			mWfdsStateMachine;    
	/**
	 * Stays null with the two-argument constructor, in which case getDeviceName falls back to the
	 * address.
	 */
	private WfdsPeerList			mWfdsPeerList;
    
    /**
     * Each field holds only the most recently shown dialog of its kind, so the matching dismiss
     * method closes that one and no earlier one.
     */
    private AlertDialog 			mProvDialog;
	private AlertDialog              mProvShowPinDialog;
	private AlertDialog              mProvEnterPinDialog;
	
	private static final int BASE = 9441320;
	/**
	 * The listeners send only these two codes as the message what; the enter-PIN accept also
	 * carries the PIN string, or null, as obj.
	 */
	public static final int WFDS_PEER_CONNECT_USER_ACCEPT = BASE + 1;
	public static final int WFDS_PEER_CONNECT_USER_REJECT = BASE + 2;
	
	public WfdsDialog(Context context, StateMachine wfdsStateMachine) {
		mContext = context;
		mWfdsStateMachine = wfdsStateMachine;
		mWfdsPeerList = null;
	}
	
	public WfdsDialog(Context context, StateMachine wfdsStateMachine, WfdsPeerList wfdsPeerList) {
		mContext = context;
		mWfdsStateMachine = wfdsStateMachine;
		mWfdsPeerList = wfdsPeerList;
	}
	
	/**
	 * Returns false without showing anything when addr is null, otherwise true once shown. The
	 * user's answer arrives later as a state machine message, not through the return value.
	 */
	public boolean showProvDeferUserInputDialog(String addr) {
		
		if(addr == null) {
			return false;
		}
		
        // The layouts and strings come from the internal R class, so they are looked up in the
        // system resources rather than the app's own.
        Resources r = Resources.getSystem();

        View textEntryView = LayoutInflater.from(mContext).inflate(
                R.layout.wifi_p2p_dialog, null);
        // Rows are added to this inner group rather than the root view, so they appear inside the
        // dialog's designated layout.
        ViewGroup group = (ViewGroup) textEntryView.findViewById(
                R.id.wifi_p2p_dialog_layout);
        
        // Name
        addRowToDialog(group, R.string.wifi_p2p_device_info, getDeviceName(addr));

        mProvDialog = new AlertDialog.Builder(mContext)
                .setTitle(r.getString(R.string.wifi_p2p_connect_title))
                .setView(textEntryView)
                .setPositiveButton(r.getString(R.string.accept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Accept
                    	Log.d(TAG, "Provision Defer Dialog is clicked: accept");
                    	mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_ACCEPT);
                    }
                })
                .setNegativeButton(r.getString(R.string.decline), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	Log.d(TAG, "Provision Defer Dialog is clicked: reject");
                    	mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	Log.d(TAG, "Provision Defer Dialog is canceled");
                    	mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                    }})
                .create();

        // The window type must be set before show so the dialog can appear over other apps without
        // an activity; this window type needs the system-alert-window permission.
        mProvDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvDialog.show();
        
        return (mProvDialog != null ? true : false);
	}

	/**
	 * Sends no message to the state machine and does nothing when no dialog was shown or it is
	 * already gone.
	 */
	public void dismissUserInputDialog() {
        if (mProvDialog != null && mProvDialog.isShowing()) {
            mProvDialog.dismiss();
        }
	}
	
	/**
	 * Shows the PIN that must be typed on the peer, beside the peer's name. OK has no listener, so
	 * pressing it only closes the dialog and nothing reaches the state machine. Returns true once
	 * the dialog is shown.
	 */
	public boolean showProvDiscShowPinDialog(String addr, String pin) {
        // Display a dialog box showing the PIN
        Resources r = Resources.getSystem();
        View textEntryView = LayoutInflater.from(mContext)
            .inflate(R.layout.wifi_p2p_dialog, null);
        ViewGroup group = (ViewGroup) textEntryView.findViewById(
                R.id.wifi_p2p_dialog_layout);
        
        // Name
        addRowToDialog(group, R.string.wifi_p2p_device_info, getDeviceName(addr));
        // Display PIN
        addRowToDialog(group, R.string.wifi_p2p_display_pin_text, pin);

        mProvShowPinDialog = new AlertDialog.Builder(mContext)
            .setTitle(r.getString(R.string.wifi_p2p_guest_title))
            .setView(textEntryView)
            .setPositiveButton(r.getString(android.R.string.ok), null)
            .create();

        mProvShowPinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvShowPinDialog.show();
        return (mProvShowPinDialog != null ? true : false);
	}

	public void dismissShowPinDialog() {
        if(mProvShowPinDialog != null && mProvShowPinDialog.isShowing()) {
        	mProvShowPinDialog.dismiss();
        }
	}
	
	/**
	 * The PIN field is read only when the WPS setup is KEYPAD; for any other setup Accept sends
	 * null as the message object. Decline and cancel both send reject.
	 */
	public boolean showProvDiscEnterPinDialog(String addr, final WpsInfo wpsInfoValue) {
		Resources r = Resources.getSystem();

        View textEntryView = LayoutInflater.from(mContext).inflate(
        		R.layout.wifi_p2p_dialog, null);
        ViewGroup group = (ViewGroup) textEntryView.findViewById(
                R.id.wifi_p2p_dialog_layout);
        
        // Name
        addRowToDialog(group, R.string.wifi_p2p_device_info, getDeviceName(addr));

        // Declared final so the accept listener can read the typed text when it is clicked.
        final EditText pin = (EditText) textEntryView.findViewById(
                R.id.wifi_p2p_wps_pin_edit);
        // This private IME option string is handed to the input method, and what it does depends
        // on the keyboard in use.
        pin.setPrivateImeOptions("DISABLE_BUBBLE_POPUP"); // disable bubble popup
            
        mProvEnterPinDialog = new AlertDialog.Builder(mContext)
                .setTitle(r.getString(R.string.wifi_p2p_connect_title))
                .setView(textEntryView)
                .setPositiveButton(r.getString(R.string.accept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// Example: with setup KEYPAD and 12345670 typed, pinStr is "12345670";
                    	// with setup PBC it is null whatever the field holds.
                    	String pinStr=
                            (wpsInfoValue.setup == WpsInfo.KEYPAD) ? pin.getText().toString() : null;
                            
                        if(pinStr != null) {
                        	Log.d(TAG, "Accept Invitation with PIN");
                        } else {
                        	Log.d(TAG, "Accept Invitation");
                        }
                        // Accept
                        mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_ACCEPT, pinStr);
                    }
                })
                .setNegativeButton(r.getString(R.string.decline), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	Log.d(TAG, "Ignore Invitation");
                        mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    	Log.d(TAG, "Ignore Invitation");
                        mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_USER_REJECT);
                    }})
                .create();
            
        (textEntryView.findViewById(R.id.wifi_p2p_wps_pin_layout))
            .setVisibility(View.VISIBLE);
        
        // Asks for the soft keyboard to open when the dialog takes focus, so the PIN can be typed
        // at once.
        mProvEnterPinDialog.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mProvEnterPinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mProvEnterPinDialog.show();
        
        return (mProvEnterPinDialog != null ? true: false);
	}
	
	public void dismissEnterPinDialog() {
        if(mProvEnterPinDialog != null && mProvEnterPinDialog.isShowing()) {
        	mProvEnterPinDialog.dismiss();
        }
	}

    /**
     * attachToRoot is false, so the row takes group's layout params but joins the group only
     * through the explicit addView below. key is a string resource id resolved in system
     * resources, and value is shown exactly as given.
     */
    private void addRowToDialog(ViewGroup group, int key, String value) {
        Resources r = Resources.getSystem();
        View row = LayoutInflater.from(mContext).inflate(R.layout.wifi_p2p_dialog_row,
                group, false);
        ((TextView) row.findViewById(R.id.p2p_dialog_name)).setText(r.getString(key));
        ((TextView) row.findViewById(R.id.p2p_dialog_value)).setText(value);
        group.addView(row);
    }    
	
	/**
	 * Returns the peer's device name when the peer list has a device for addr; with no peer list,
	 * or no matching device, it returns addr itself.
	 */
	private String getDeviceName(String addr) {
		if(mWfdsPeerList != null) {
			WfdsDevice wfdsDev = mWfdsPeerList.getPeerDevice(addr);
			if(wfdsDev != null) {
				return wfdsDev.deviceName;
			}
		}
		return addr;
	}
}
