/*
 * Holds intent action and extra names, profile UUIDs and numeric request-type codes, and converts
 * between UUIDs and those codes. getRequestServiceType runs a UUID through the isXxx predicates in
 * a fixed order and returns the code of the first match. getServiceTypeToUuid maps codes 3 to 10
 * back to the UUIDs those predicates test. Each predicate is a single equals test against one
 * constant.
 */
package com.lge.bluetooth;

import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;
import android.util.Log;

public final class LGBluetoothDevice
{
  /**
   * Intents match actions and extras by exact string, so senders and receivers must use these
   * texts unchanged.
   */
  public static final String ACTION_ACL_CONNECTED = "com.lge.bluetooth.device.action.ACL_CONNECTED";
  public static final String ACTION_ACL_DISCONNECTED = "com.lge.bluetooth.device.action.ACL_DISCONNECTED";
  public static final String ACTION_CHANGE_DEVICE_MODE = "com.lge.bluetooth.devic.action.ACTION_DEVICE_MODE_CHANGE";
  public static final String ACTION_SAP_CONNECTION_STATE_CHANGED = "com.lge.bluetooth.sap.CONNECTION_STATE_CHANGED";
  public static final String ACTION_SAP_DISCONNECT = "com.lge.bluetooth.sap.ACTION_SAP_DISCONNECT";
  public static final String ACTION_SAP_REQUEST = "com.lge.bluetooth.sap.ACTION_SAP_REQUEST";
  public static final String ACTION_SAP_RESPONSE = "com.lge.bluetooth.sap.ACTION_SAP_RESPONSE";
  public static final String ACTION_UUID_CHANGED = "com.lge.bluetooth.devic.action.ACTION_UUID_CHANGED";
  public static final int DISCONNECTION_TYPE_GRACEFUL = 0;
  public static final int DISCONNECTION_TYPE_IMMEDIATE = 1;
  public static final String EXTRA_DISCOVERABLE_AUTO_ACCEPT = "android.bluetooth.adapter.extra.EXTRA_DISCOVERABLE_AUTO_ACCEPT";
  public static final String EXTRA_DISCOVERABLE_ENABLE = "android.bluetooth.adapter.extra.EXTRA_DISCOVERABLE_ENABLE";
  public static final String EXTRA_PAIRING_KEY = "com.qcom.bluetooth.device.extra.PAIRING_KEY";
  public static final String EXTRA_SAP_DISCONNECT_TYPE = "type";
  public static final String EXTRA_SECURE_PAIRING = "com.qcom.bluetooth.device.extra.SECURE";
  public static final String EXTRA_SINK_MODE = "com.lge.bluetooth.device.extra.EXTRA_SINK_MODE";
  public static final String EXTRA_UUID_A2DP_CHANGED = "com.lge.bluetooth.devic.extra.EXTRA_UUID_A2DP_CHANGED";
  public static final int HFP_CLIENT = 20;
  public static final int HID_DEVICE = 30;
  public static final int PERIPHERAL_JOYSTICK = 1284;
  public static final int PROFILE_ID_FTP = 10;
  public static final int PROFILE_ID_SAP = 12;
  /**
   * The eight codes 3 to 10 are all different and differ from 1 and 2, so each maps to its own
   * UUID in getServiceTypeToUuid.
   */
  public static final int REQUEST_TYPE_DUN_ACCESS = 8;
  public static final int REQUEST_TYPE_FILE_ACCESS = 4;
  public static final int REQUEST_TYPE_HID_ACCESS = 10;
  public static final int REQUEST_TYPE_MESSAGE_ACCESS = 3;
  public static final int REQUEST_TYPE_MNS_ACCESS = 6;
  public static final int REQUEST_TYPE_MSE_ACCESS = 5;
  public static final int REQUEST_TYPE_OPP_ACCESS = 9;
  public static final int REQUEST_TYPE_SIM_ACCESS = 7;
  private static final String TAG = "LGBluetoothDevice";
  private static final boolean DBG = false;
  /**
   * ParcelUuid.fromString parses hex digits in either case, and equals compares values, so the
   * constants written in lower case still match UUIDs built from upper-case text.
   */
  public static final ParcelUuid MAP = ParcelUuid.fromString("00001134-0000-1000-8000-00805F9B34FB");
  public static final ParcelUuid MNS = ParcelUuid.fromString("00001133-0000-1000-8000-00805F9B34FB");
  public static final ParcelUuid MSE = ParcelUuid.fromString("00001132-0000-1000-8000-00805F9B34FB");
  public static final ParcelUuid SIM_ACC = ParcelUuid.fromString("0000112D-0000-1000-8000-00805F9B34FB");
  public static final ParcelUuid BIP = ParcelUuid.fromString("0000111A-0000-1000-8000-00805F9B34FB");
  public static final ParcelUuid BPP = ParcelUuid.fromString("00001122-0000-1000-8000-00805f9b34fb");
  public static final ParcelUuid DUN = ParcelUuid.fromString("00001103-0000-1000-8000-00805f9b34fb");
  public static final ParcelUuid SPP = ParcelUuid.fromString("00001101-0000-1000-8000-00805f9b34fb");
  public static final ParcelUuid FILE_TRANSFER = ParcelUuid.fromString("00001106-0000-1000-8000-00805f9b34fb");
  public static final ParcelUuid HID = ParcelUuid.fromString("00001124-0000-1000-8000-00805f9b34fb");
  public static final ParcelUuid PBOOK_ACC = ParcelUuid.fromString("00001130-0000-1000-8000-00805f9b34fb");

  /**
   * Example: a UUID equal to MAP fails isPbap, isOpp and isFtp, matches isMap and returns 3, and
   * getServiceTypeToUuid(3) gives MAP back; a UUID equal to SPP, BIP or BPP reaches no branch and
   * yields 1.
   */
  public static int getRequestServiceType(ParcelUuid uuid)
  {
    // 1 is returned for a missing or unknown uuid, 2 for phonebook access
    int requestType = 1;
    // The null test has to stay first, because every predicate calls uuid.equals and would throw
    // NullPointerException on null.
    if (uuid == null)
    {
      Log.w("LGBluetoothDevice", "getRequestServiceType uuid is null");
    }
    else if (isPbap(uuid))
      requestType = 2;
    else if (isOpp(uuid))
      requestType = REQUEST_TYPE_OPP_ACCESS;
    else if (isFtp(uuid))
      requestType = REQUEST_TYPE_FILE_ACCESS;
    else if (isMap(uuid))
      requestType = REQUEST_TYPE_MESSAGE_ACCESS;
    else if (isMns(uuid))
      requestType = REQUEST_TYPE_MNS_ACCESS;
    else if (isMse(uuid))
      requestType = REQUEST_TYPE_MSE_ACCESS;
    else if (isSap(uuid))
      requestType = REQUEST_TYPE_SIM_ACCESS;
    else if (isDun(uuid))
      requestType = REQUEST_TYPE_DUN_ACCESS;
    else if (isHid(uuid))
      requestType = REQUEST_TYPE_HID_ACCESS;
    return requestType;
  }

  /**
   * Maps request-type codes 3 to 10 to a UUID, for example 9 to OBEX_OBJECT_PUSH and 10 to HID.
   * Codes 1 and 2, and any other value, give null.
   */
  public static ParcelUuid getServiceTypeToUuid(int profileId)
  {
    ParcelUuid uuid = null;
    switch (profileId)
    {
    case REQUEST_TYPE_MESSAGE_ACCESS:
      uuid = MAP;
      break;
    case REQUEST_TYPE_FILE_ACCESS:
      uuid = FILE_TRANSFER;
      break;
    case REQUEST_TYPE_MSE_ACCESS:
      uuid = MSE;
      break;
    case REQUEST_TYPE_MNS_ACCESS:
      uuid = MNS;
      break;
    case REQUEST_TYPE_SIM_ACCESS:
      uuid = SIM_ACC;
      break;
    case REQUEST_TYPE_DUN_ACCESS:
      uuid = DUN;
      break;
    case REQUEST_TYPE_OPP_ACCESS:
      // Object push uses the platform constant BluetoothUuid.OBEX_OBJECT_PUSH, the same one isOpp
      // tests, rather than a constant of this class.
      uuid = BluetoothUuid.OBEX_OBJECT_PUSH;
      break;
    case REQUEST_TYPE_HID_ACCESS:
      uuid = HID;
      break;
    default:
      // Also reached for 1 and 2, the codes getRequestServiceType returns for unknown and
      // phonebook UUIDs, so PBOOK_ACC never comes back from this lookup.
      uuid = null;
      break;
    }
    return uuid;
  }

  /**
   * Like every predicate below, this throws NullPointerException for a null argument, so callers
   * check for null first, as getRequestServiceType does.
   */
  public static boolean isBip(ParcelUuid uuid)
  {
    return uuid.equals(BIP);
  }

  public static boolean isBpp(ParcelUuid uuid)
  {
    return uuid.equals(BPP);
  }

  public static boolean isDun(ParcelUuid uuid)
  {
    return uuid.equals(DUN);
  }

  public static boolean isFtp(ParcelUuid uuid)
  {
    return uuid.equals(FILE_TRANSFER);
  }

  public static boolean isHid(ParcelUuid uuid)
  {
    return uuid.equals(HID);
  }

  public static boolean isMap(ParcelUuid uuid)
  {
    return uuid.equals(MAP);
  }

  public static boolean isMns(ParcelUuid uuid)
  {
    return uuid.equals(MNS);
  }

  public static boolean isMse(ParcelUuid uuid)
  {
    return uuid.equals(MSE);
  }

  public static boolean isOpp(ParcelUuid uuid)
  {
    return uuid.equals(BluetoothUuid.OBEX_OBJECT_PUSH);
  }

  public static boolean isPbap(ParcelUuid uuid)
  {
    return uuid.equals(PBOOK_ACC);
  }

  public static boolean isSap(ParcelUuid uuid)
  {
    return uuid.equals(SIM_ACC);
  }

  /**
   * Like isBip and isBpp, this predicate has no request-type code and no entry in
   * getServiceTypeToUuid.
   */
  public static boolean isSerialPort(ParcelUuid uuid)
  {
    return uuid.equals(SPP);
  }
}
