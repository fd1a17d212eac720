/*
 * Wraps a vendor NFC binder service registered as "nfcvendor" and offers route configuration plus
 * access to the secure-element API. The service proxy is looked up once, when the class is
 * initialized. getNfcAdapterNxp hands out an instance only if the vendor system property matches
 * and that proxy exists. Each route setter turns a secure-element ID string into one of
 * NfcSecureElement's integer route types before forwarding the call, and reports every failure as
 * IOException. getNfcSecureElementService wraps a second interface obtained from the same service.
 */
package com.lge.nfcaddon;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import java.io.IOException;

public class NfcAdapterNxp
{
	private static final String TAG = "NfcNxp";
	private static final boolean DBG=true;
	/**
	 * Starts false and is only ever assigned false in this class; getNfcAdapterNxp replaces the
	 * cached instance whenever it is false.
	 */
	private static boolean isBinded = false;
	static NfcAdapterNxp sNfcAdapterNxp;
	/**
	 * Resolved once in the static initializer and never refreshed, so if the service was absent at
	 * class load, getNfcAdapterNxp keeps returning null afterwards.
	 */
	private static INfcAdapterNxp sService = getNfcAdapterNxpInterface();

	/**
	 * Synchronized so concurrent callers do not race on the shared instance. It returns null when
	 * the vendor property does not match or when the static proxy is missing.
	 */
	public static synchronized NfcAdapterNxp getNfcAdapterNxp() {
		String nfc_vendor = SystemProperties.get("lge.nfc.vendor");

		if (nfc_vendor.equals("nxp") == false) return null;

		if ((sNfcAdapterNxp == null)||(isBinded == false)) {
			sNfcAdapterNxp = new NfcAdapterNxp();
		}

		if (sService != null && sNfcAdapterNxp != null) {
			return sNfcAdapterNxp;
		}
		else {
			Log.e(TAG, "Error : Could not create NfcAdapterNxp Interface or Adapter!");
			return null;
		}
	}

	private static INfcAdapterNxp getNfcAdapterNxpInterface() {
		String nfc_vendor = SystemProperties.get("lge.nfc.vendor");
		if (nfc_vendor.equals("nxp") == false) return null;

		// ServiceManager.getService returns null when no service is registered under that name.
		IBinder b = ServiceManager.getService("nfcvendor");
		if (b == null) {
			Log.e(TAG, "nfcnxp binder null!!");
			isBinded = false;
			return null;
		}
		return INfcAdapterNxp.Stub.asInterface(b);
	}

	/**
	 * Maps so_name to a route, for example "com.nxp.uicc.ID" to UICC_ID_TYPE (2), and forwards the
	 * three flags unchanged. The IOException for an unknown name is itself caught by the generic
	 * catch and rethrown as "Unknown exception" plus its text. A null name or a null service is
	 * reported the same way.
	 */
	public void MifareDesfireRouteSet(String so_name, boolean on_off, boolean switch_on, boolean switch_off) throws IOException
	{
		try
		{
			int route = -1;
			if (so_name.equals("com.nxp.uicc.ID")) {
				route = NfcSecureElement.UICC_ID_TYPE;
			}
			else if (so_name.equals("com.nxp.smart_mx.ID")) {
				route = NfcSecureElement.SMART_MX_ID_TYPE;
			}
			else if (so_name.equals("com.nxp.host.ID")) {
				route = NfcSecureElement.HOST_ID_TYPE;
			}
			else {
				Log.e(TAG, "confMifareDesfireProtoRoute: wrong default route ID");
				throw new IOException("confMifareProtoRoute failed: Wrong default route ID");
			}
			Log.i(TAG, "calling Services");
			sService.MifareDesfireRouteSet(route, on_off, switch_on, switch_off);
		}
		catch (RemoteException e)
		{
			Log.e(TAG, "confMifareDesfireProtoRoute failed", e);
			throw new IOException("confMifareDesfireProtoRoute failed");
		}
		catch (Exception e)
		{
			throw new IOException("Unknown exception" + e);
		}
	}

	/**
	 * Uses the same name-to-route mapping as the other setters; the all-elements ID is rejected as
	 * a wrong route.
	 */
	public void DefaultRouteSet(String so_name, boolean swp_switch_on_enable, boolean fg_mode, boolean enable) throws IOException
	{
		try
		{
			int route = -1;
			if (so_name.equals("com.nxp.uicc.ID")) {
				route = NfcSecureElement.UICC_ID_TYPE;
			}
			else if (so_name.equals("com.nxp.smart_mx.ID")) {
				route = NfcSecureElement.SMART_MX_ID_TYPE;
			}
			else if (so_name.equals("com.nxp.host.ID")) {
				route = NfcSecureElement.HOST_ID_TYPE;
			}
			else {
				Log.e(TAG, "DefaultRouteSet: wrong default route ID");
				throw new IOException("DefaultRouteSet failed: Wrong default route ID");
			}
			sService.DefaultRouteSet(route, swp_switch_on_enable, fg_mode, enable);
		}
		catch (RemoteException e)
		{
			Log.e(TAG, "confsetDefaultRoute failed", e);
			throw new IOException("confsetDefaultRoute failed");
		}
		catch (Exception e)
		{
			throw new IOException("Unknown exception" + e);
		}
	}

	/**
	 * Has the same structure as MifareDesfireRouteSet; only the forwarded service call and the log
	 * text differ.
	 */
	public void MifareCLTRouteSet(String so_name, boolean on_off, boolean switch_on, boolean switch_off) throws IOException
	{
		try
		{
			int route = -1;
			if (so_name.equals("com.nxp.uicc.ID")) {
				route = NfcSecureElement.UICC_ID_TYPE;
			}
			else if (so_name.equals("com.nxp.smart_mx.ID")) {
				route = NfcSecureElement.SMART_MX_ID_TYPE;
			}
			else if (so_name.equals("com.nxp.host.ID")) {
				route = NfcSecureElement.HOST_ID_TYPE;
			}
			else {
				Log.e(TAG, "confMifareCLT: wrong default route ID");
				throw new IOException("confMifareCLT failed: Wrong default route ID");
			}
			sService.MifareCLTRouteSet(route, on_off, switch_on, switch_off);
		}
		catch (RemoteException e)
		{
			Log.e(TAG, "confMifareCLT failed", e);
			throw new IOException("confMifareCLT failed");
		}
		catch (Exception e)
		{
			throw new IOException("Unknown exception" + e);
		}
	}

	/**
	 * Builds a new wrapper on each call. Any failure, including a null service, is logged and
	 * yields null, so callers must check the result.
	 */
	public NfcSecureElement getNfcSecureElementService()
	{
		try
		{
			return new NfcSecureElement(sService.getNfcSecureElementInterface());
		}
		catch (Exception e)
		{
			Log.e(TAG, "getNfcSecureElementService failed", e);
			return null;
		}
	}


} // end of class
