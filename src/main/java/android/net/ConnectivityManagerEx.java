/*
 * Extends the platform connectivity manager with extra calls that go to IConnectivityManagerEx
 * over the same service binder the constructor receives. Mobile-data state is instead read from
 * the phone service. Each extended method forwards one binder call. A RemoteException becomes a
 * fixed fallback value or is silently dropped, so callers never see binder failures and cannot
 * tell a failure from a genuine fallback-valued answer.
 */
package android.net;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ITelephony;

public class ConnectivityManagerEx extends ConnectivityManager {
      public static final int TYPE_MOBILE_VZWAPP = 16;
      public static final int TYPE_MOBILE_VZW800 = 17;
      public static final int TYPE_MOBILE_EMERGENCY = 20;
      public static final int TYPE_MOBILE_ADMIN = 22;
  
      private final IConnectivityManagerEx mServiceEx;
  
      public ConnectivityManagerEx(Context context, IConnectivityManager service) {
          super(context, service);
          // Wraps the very binder behind service. asInterface returns that object directly when it
          // is a local IConnectivityManagerEx, otherwise a Proxy that sends the extended
          // transaction codes to the same binder.
          mServiceEx = IConnectivityManagerEx.Stub.asInterface(service.asBinder());
      }
  
      public int getLteRssi() {
          try {
              return mServiceEx.getLteRssi();
          }
          catch (RemoteException e) {}
          // A failed call yields 0, which a caller cannot distinguish from a real reading of 0.
          return 0;
      }
      
      @Override
      public boolean getMobileDataEnabled() {
          // The phone service is looked up afresh on every call and asked about the default data
          // subscription. A missing service and a failed call both report false.
          IBinder b = ServiceManager.getService("phone");
          if (b != null) {
              try {
                  return ITelephony.Stub.asInterface(b).getDataEnabled(
                          SubscriptionManager.getDefaultDataSubscriptionId());
              }
              catch (RemoteException e) {
                  return false;
              }
          }
          return false;
      }
  
      public int startusingEPDGFeature(String feature) {
          try {
              return mServiceEx.startusingEPDGFeature(feature);
          }
          catch (RemoteException e) {
          }
          // -1 is returned only when the binder call throws; any value the remote side returns,
          // including -1, is passed through unchanged.
          return -1;
      }
  
      public int stopusingEPDGFeature(String feature) {
          try {
              return mServiceEx.stopusingEPDGFeature(feature);
          }
          catch (RemoteException e) {
          }
          return -1;
      }
  
      public void ePDGlisten(ePDGStateListener ePDG, int events) {
          try {
              // ePDG must be non-null because its callback field is read before the call. A failed
              // registration is dropped without notice, so the listener may never receive events.
              mServiceEx.ePDGlisten(ePDG.callback, events);
          }
          catch (RemoteException e) {
          }
      }
  
      public void setFQDN(boolean b, String iwlanConfig) {
          try {
              mServiceEx.setFQDN(b, iwlanConfig);
          }
          catch (RemoteException e) {
          }
      }
  
      public int getNetPrefer(String iwlanConfig) {
          try {
              return mServiceEx.getNetPrefer(iwlanConfig);
          }
          catch (RemoteException e) {
              // 2 is what callers see whenever the remote call fails.
              return 2;
          }
      }
  
      public double[] getDebugInfo(int noOfTimeStampEntry, int typeOfEntry) {
          try {
              return mServiceEx.getDebugInfo(noOfTimeStampEntry, typeOfEntry);
          }
          catch (RemoteException e) {
              // On a failed call callers receive null and must check for it before indexing the
              // array.
              return null;
          }
      }
  
      public void ePDGHandOverStatus(int handOverStatus) {
          try {
              mServiceEx.ePDGHandOverStatus(handOverStatus);
          }
          catch (RemoteException e) {
          }
      }
  }
