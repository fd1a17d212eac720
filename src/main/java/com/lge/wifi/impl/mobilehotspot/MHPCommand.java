/*
 * Holds the integer codes shared by the hotspot classes: cipher and WPA authentication types,
 * notification kinds, DHCP and SSID broadcast settings, MAC filter modes, worker commands,
 * settings update groups, UI handler messages and message box ids. MHPBlockDeviceManager compares
 * the MAC filter values with the proxy's current mode.
 */
package com.lge.wifi.impl.mobilehotspot;

public class MHPCommand {
	/**
	 * These BCMP2P fields are not final, so they are not compile-time constants and cannot be used
	 * as case labels in a switch; callers compare them with ==.
	 */
	public static  int BCMP2P_ALGO_OFF      = 0;   
	public static  int BCMP2P_ALGO_TKIP     = 2;   
	public static  int BCMP2P_ALGO_WEP128   = 3;     
	public static  int BCMP2P_ALGO_AES      = 4;   
	public static  int BCMP2P_ALGO_TKIP_AES = 5;	 

	public static  int BCMP2P_WPA_AUTH_NONE         = 1; 
	public static  int BCMP2P_WPA_AUTH_SHARED       = 2; 
	public static  int BCMP2P_WPA_AUTH_WPA_WPA2_MIXED   = 3; 
	public static  int BCMP2P_WPA_AUTH_WPAPSK       = 0x4;	  
	public static  int BCMP2P_WPA_AUTH_WPA2PSK      = 0x80;  

	/**
	 * Notification kinds run consecutively from 0x101 to 0x108.
	 */
	public static  int BCMP2P_NOTIF_STATUS          = 0x101; 
	public static  int BCMP2P_NOTIF_ACCEPT_REJECT   = 0x102; 
	public static  int BCMP2P_NOTIF_GET_PEERLIST    = 0x103; 
	public static  int BCMP2P_NOTIF_DISCOVER_ON     = 0x104; 
	public static  int BCMP2P_NOTIF_DISCOVER_OFF    = 0x105; 
	public static  int BCMP2P_NOTIF_CONNECT_ON      = 0x106; 
	public static  int BCMP2P_NOTIF_CONNECT_OFF     = 0x107;
	public static  int BCMP2P_NOTIF_CONNECTING_ON   = 0x108; 

	public static  int BCMP2P_DHCP_ON   = 0x0; 
	public static  int BCMP2P_DHCP_OFF  = 0x1; 
	public static  int BCMP2P_DHCP_AUTO = 0x2; 
	
	/**
	 * Copies the value of BCMP2P_WPA_AUTH_WPA2PSK (0x80) once, when the class is initialized.
	 */
	public static  int BCMP2P_AUTH_DEFAULT = BCMP2P_WPA_AUTH_WPA2PSK; 

	/**
	 * OFF, ALLOW and DENY are 0, 1 and 2, the numbering printed in MHPBlockDeviceManager's trace
	 * log; MAX is 3, one above DENY.
	 */
	public static  int BCMP2P_MAC_FILTER_OFF   = 0x0; 
	public static  int BCMP2P_MAC_FILTER_ALLOW = 0x1; 
	public static  int BCMP2P_MAC_FILTER_DENY  = 0x2; 
	public static  int BCMP2P_MAC_FILTER_MAX   = 0x3; 
	
	public static  int BCMP2P_SSID_BROADCAST_SHOW = 0x0; 
	public static  int BCMP2P_SSID_BROADCAST_HIDE = 0x1; 


	/**
	 * Final, so these can be switch case labels; they share the values 100 to 103 with the MSGBOX
	 * ids, so the two groups cannot be told apart in one switch.
	 */
	public static final int HANDLE_UPDATE_CONTROLS 		= 100;
	public static final int HANDLE_REMOVE_PEERS 		= 101;
	public static final int HANDLE_START_PROGRESS_DISCOVER = 102;
	public static final int HANDLE_STOP_PROGRESS_DISCOVER = 103;
	public static final int HANDLE_START_PROGRESS_CONNECT = 104;
	public static final int HANDLE_STOP_PROGRESS_CONNECT  = 105;
	
	// commands
	public static  int WLP2P_PROCESS_CMD_None          				= 0;
	/**
	 * Worker commands are numbered consecutively from 0 to 20.
	 */
	public static  int WLP2P_PROCESS_CMD_Sleep         				= 1;
	public static  int WLP2P_PROCESS_CMD_InitLib       				= 2;
	public static  int WLP2P_PROCESS_CMD_EnableDiscovery			= 3;
	public static  int WLP2P_PROCESS_CMD_DisableDiscovery			= 4;
	public static  int WLP2P_PROCESS_CMD_CreateGroupOwner			= 5;
	public static  int WLP2P_PROCESS_CMD_CreateSoftAP   			= 6;
	public static  int WLP2P_PROCESS_CMD_TearDownSoftAP 			= 7;
	public static  int WLP2P_PROCESS_CMD_OpenWPSWindow  			= 8;
	public static  int WLP2P_PROCESS_CMD_CloseWPSWindow 			= 9; 
	public static  int WLP2P_PROCESS_CMD_CreateLink     			= 10; 
	public static  int WLP2P_PROCESS_CMD_AcceptIncomingConnection 	= 11; 
	public static  int WLP2P_PROCESS_CMD_RejectIncomingConnection 	= 12;	
	public static  int WLP2P_PROCESS_CMD_Disconnect               	= 13; 
	public static  int WLP2P_PROCESS_CMD_ExitWithConnected   		= 14; 
	public static  int WLP2P_PROCESS_CMD_ExitWithDisconnected   	= 15; 
	public static  int WLP2P_PROCESS_CMD_RefreshUI              	= 16; 
	public static  int WLP2P_PROCESS_CMD_IncreaseLogLevel       	= 17; 
	public static  int WLP2P_PROCESS_CMD_DecreaseLogLevel       	= 18;
	public static  int WLP2P_PROCESS_CMD_DeAuth                 	= 19; 
	public static  int WLP2P_PROCESS_CMD_Create_SoftAP_Static_IP    = 20;
	
	
	/**
	 * Update groups run from 0 to 5.
	 */
	public static  int WLP2P_UPDATE_General  = 0;
	public static  int WLP2P_UPDATE_Security = 1;
	public static  int WLP2P_UPDATE_TcpIp    = 2;
	public static  int WLP2P_UPDATE_Wps      = 3;
	public static  int WLP2P_UPDATE_Other    = 4;
	public static  int WLP2P_UPDATE_Filter   = 5;
	
	public static final int MSGBOX_NONE                    = 100;
	public static final int MSGBOX_ACCEPT_REJECT_NOTIFICATION = 101;
	public static final int MSGBOX_EXIT_APP                = 102;
	public static final int MSGBOX_UPDATE_SETTINGS         = 103;

}
