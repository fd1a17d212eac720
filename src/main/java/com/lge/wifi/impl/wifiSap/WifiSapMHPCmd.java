package com.lge.wifi.impl.wifiSap;

/**
 * Holds the command and notification codes used by the Wi-Fi soft AP (mobile hotspot).
 **/
public class WifiSapMHPCmd
{
	/**
     *
     * Enum defines the notification codes reported by the P2P / soft AP subsystem.
     *
     */
    public enum BCMP2P_NOTIFICATION_CODE
    {
        /**
         * Codes are grouped by their high digits: 0x10xx discovery, 0x21xx pre-GO negotiation,
         * 0x22xx group owner negotiation, 0x30xx connection and soft AP, 0x40xx WPS. Within each
         * group the low digits run from 01 upward with no gaps.
         */
        BCMP2P_NOTIF_DISCOVER_START_80211_SCAN (0x1001),
        BCMP2P_NOTIF_DISCOVER_START_SEARCH_LISTEN (0x1002),
        BCMP2P_NOTIF_DISCOVER_SEARCH_LISTEN_ITERATION (0x1003),
        BCMP2P_NOTIF_DISCOVER_FOUND_P2P_GROUPS (0x1004),
        BCMP2P_NOTIF_DISCOVER_FOUND_PEERS (0x1005),
        BCMP2P_NOTIF_DISCOVER_CANCEL (0x1006),
        BCMP2P_NOTIF_DISCOVER_FAIL (0x1007),
        BCMP2P_NOTIF_DISCOVER_COMPLETE (0x1008),
        BCMP2P_NOTIF_DISCOVER_SUSPENDED (0x1009),
        BCMP2P_NOTIF_DISCOVER_RESUMED (0x100A),
        BCMP2P_NOTIF_DISCOVER_START_LISTEN_ONLY (0x100B),

        /* Pre-GO Negotiation Notification Codes */
        BCMP2P_NOTIF_PRE_GO_NEGOTIATION_START (0x2101),
        BCMP2P_NOTIF_PRE_GO_NEGOTIATION_RECEIVED (0x2102),
        BCMP2P_NOTIF_PRE_GO_NEGOTIATION_COMPLETE (0x2103),
        BCMP2P_NOTIF_PRE_GO_NEGOTIATION_REJECT (0x2104),
        BCMP2P_NOTIF_PRE_GO_NEGOTIATION_TIMEOUT (0x2105),
        BCMP2P_NOTIF_PRE_GO_NEGOTIATION_FAIL (0x2106),

        /* Group Owner Selection and Negotiation */
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_START (0x2201),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_AP_ACK (0x2202),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_STA_ACK (0x2203),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_COMPLETE (0x2204),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_FAIL (0x2205),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_NO_PIN (0x2206),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_INFO_UNAVAIL (0x2207),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_FAIL_INTENT (0x2208),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_NO_PROV_INFO (0x2209),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_ALREADY_CONNECTED (0x220A),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_ENABLE_INTERFACE (0x220B),
        BCMP2P_NOTIF_GROUP_OWNER_NEGOTIATION_REQUEST_RECEIVED (0x220C),

        /* Connection Creation Codes */
        BCMP2P_NOTIF_CREATE_LINK_START (0x3001), // Notifies when Auth/Assoc actions are to be initiated
        BCMP2P_NOTIF_CREATE_LINK_CANCEL (0x3002), // Notifies when a Group creation is cancelled by application
        BCMP2P_NOTIF_CREATE_LINK_TIMEOUT (0x3003), // Notifies when an 802.11 connection fails due to timeout
        BCMP2P_NOTIF_CREATE_LINK_AUTH_FAIL (0x3004), // Notifies when an 802.11 connection fails due to authentication
        BCMP2P_NOTIF_CREATE_LINK_FAIL (0x3005), // Notifies when an 802.11 connection fails due to association
        BCMP2P_NOTIF_CREATE_LINK_IP_CONFIG (0x3006), // Notifies when IP configuration initiated
        BCMP2P_NOTIF_SOFTAP_START (0x3007), // Notifies when configuring soft AP
        BCMP2P_NOTIF_SOFTAP_READY (0x3008), // Notifies when soft AP is ready for traffic
        BCMP2P_NOTIF_SOFTAP_STOP (0x3009), // Notifies when soft AP is being stopped
        BCMP2P_NOTIF_SOFTAP_FAIL (0x300A), // Notifies when failure in soft AP start or prolonged stop
        BCMP2P_NOTIF_DHCP_START (0x300B), // Notifies when DHCP Server is started
        BCMP2P_NOTIF_DHCP_STOP (0x300C), // Notifies when DHCP Server is stopped
        BCMP2P_NOTIF_CREATE_LINK_COMPLETE (0x300D), // Notifies when connection creation completed

        /**
         * Station association events share the 0x30xx range with the link and soft AP codes, so
         * the high digits alone do not separate them.
         */
        BCMP2P_NOTIF_SOFTAP_STA_ASSOC (0x300E), // Notifies the station associated with softap
        BCMP2P_NOTIF_SOFTAP_STA_DISASSOC (0x300F), // Notifies the station disassociated with softap

        BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED (0x3010), // Notifies that hostapd has connected

        /* WPS Codes  */
        BCMP2P_NOTIF_WPS_START (0x4001), // Notifies when WPS transaction is about to start
        BCMP2P_NOTIF_WPS_STATUS_SCANNING (0x4002), // Notifies when Scanning is initiated as part of WPS procedure
        BCMP2P_NOTIF_WPS_STATUS_SCANNING_OVER (0x4003), // Notifies when Scanning is completed as part of WPS procedure
        BCMP2P_NOTIF_WPS_STATUS_ASSOCIATING (0x4004), // Notifies when Associating is initiated as part of WPS procedure
        BCMP2P_NOTIF_WPS_STATUS_ASSOCIATED (0x4005), // Notifies when Associating is completed as part of WPS procedure
        BCMP2P_NOTIF_WPS_STATUS_WPS_MSG_EXCHANGE (0x4006), // Notifies when WPS messages are exchanged as part of WPS procedure
        BCMP2P_NOTIF_WPS_STATUS_DISCONNECTING (0x4007), // Notifies when Disconnection is initiated as part of WPS procedure
        BCMP2P_NOTIF_WPS_COMPLETE (0x4008), // Notifies when WPS procedure is completed
        BCMP2P_NOTIF_WPS_PROTOCOL_FAIL (0x4009), // Notifies when WPS protocol fails
        BCMP2P_NOTIF_WPS_WRONG_PIN (0x400A), // Notifies when WPS handshake timeout occured due to wrong pin
        BCMP2P_NOTIF_WPS_TIMEOUT (0x400B), // Notifies when WPS handshake timeout occured
        BCMP2P_NOTIF_WPS_SESSION_OVERLAP (0x400C), // Notifies when a WPS session overlap occurs
        BCMP2P_NOTIF_WPS_FAIL (0x400D); // Notifies when a WPS procedure failed

        /**
         * The fixed numeric code. It is unrelated to ordinal(), which counts from 0 across all
         * groups: DISCOVER_START_80211_SCAN has ordinal 0 but value 0x1001.
         */
        private int m_Value;

        private BCMP2P_NOTIFICATION_CODE(int val)
        {
            this.m_Value = val;
        }

        /**
         * There is no lookup from an int back to a constant here, so an incoming value has to be
         * matched against getVal() of each constant.
         */
        public int getVal() { return this.m_Value;	}
    }
}
