/*
 * Client-side wrapper that sends network-control requests (iptables and packet rules, NAT and port
 * rules, routes, IPv6 interface blocking, interface settings) to a binder service registered as
 * lgnetworkmanagementservice. Every public method calls getService and forwards its arguments
 * unchanged to the matching method of ILGNetworkManager, returning the service's result where
 * there is one. getService caches the proxy in mService and clears it when the service process
 * dies, so the next call looks the service up again. Any failure reaches the caller as an
 * exception, including RemoteException when the service is not registered.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.net.RouteInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

public class LGNetworkManager {
    /**
     * Cached service proxy; null before the first lookup, after a failed lookup and after the
     * remote process dies.
     */
    private ILGNetworkManager mService;

    /**
     * @hide
     */
    LGNetworkManager(Context context) {
    }


    /**
     * Looks the service up on first use and caches it. Throws RemoteException when no service is
     * registered under that name or when linking to its death fails.
     */
    private final ILGNetworkManager getService() throws RemoteException {
        // Lookup happens only while nothing is cached, so calls after the first reuse the same
        // proxy.
        if (mService == null) {
            mService = ILGNetworkManager.Stub.asInterface(ServiceManager.getService("lgnetworkmanagementservice"));
            if (mService != null) {
                try {
                    // Flags 0 registers a plain death notification; binderDied clears the cache so
                    // a later call fetches a fresh proxy.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead, so the proxy is dropped.
                    mService = null;
                }
            }
        }
        // Reached both when no service is registered and when linking failed, turning either case
        // into a checked exception for the caller.
        if (mService == null) {
            throw new RemoteException("lgnetworkmanagementservice is not available");
        }
        return mService;
    }

    /**
     * @hide
     */
    public void runShellCommand(String command) throws IllegalStateException, RemoteException {
        // Both catch blocks rethrow the same exception, so callers see exactly what a direct call
        // would throw.
        try {
            getService().runShellCommand(command);
        } catch (IllegalStateException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        }
    }

    /**
     * @hide
     */
    public void setMdmIptables(String rule) throws IllegalStateException, RemoteException {
        // Like the methods below, this does no checking of its own; the rule string goes to the
        // service as given.
        getService().setMdmIptables(rule);
    }

    /**
     * @hide
     */
    public void setMdmIptablesFile(String filePath) throws IllegalStateException, RemoteException {
        getService().setMdmIptablesFile(filePath);
    }

    /**
     * @hide
     */
    public void dropPacket(String rule) throws RemoteException {
        getService().dropPacket(rule);
    }

    /**
     * @hide
     */
    public void acceptPacket(String rule) throws RemoteException {
        getService().acceptPacket(rule);
    }

    /**
     * @hide
     */
    public void resetPacketDrop() throws RemoteException {
        getService().resetPacketDrop();
    }

    /**
     * @hide
     */
    public void runSetNatForwardRule(String inInterface) throws IllegalStateException, RemoteException {
        getService().runSetNatForwardRule(inInterface);
    }

    /**
     * @hide
     */
    public void runClearNatRule() throws IllegalStateException, RemoteException {
        getService().runClearNatRule();
    }

    /**
     * @hide
     */
    public void runSetPortFilterRule(String filterType, int port) throws IllegalStateException, RemoteException {
        getService().runSetPortFilterRule(filterType, port);
    }

     /**
     * @hide
     */
    public void runClearPortFilterRule() throws IllegalStateException, RemoteException {
        getService().runClearPortFilterRule();
    }

    /**
     * @hide
     */
    public void runSetPortForwardRule(String commandType, String protoType, String filterType, int port) throws IllegalStateException, RemoteException {
        getService().runSetPortForwardRule(commandType, protoType, filterType, port);
    }

     /**
     * @hide
     */
    public void runClearPortForwardRule() throws IllegalStateException, RemoteException {
        getService().runClearPortForwardRule();
    }

    /**
     * @hide
     */
    public void runSetPortRedirectRule(String filterType, int port) throws IllegalStateException, RemoteException {
        getService().runSetPortRedirectRule(filterType, port);
    }

    /**
     * @hide
     */
    public void blockIpv6Interface(String iface) throws RemoteException {
        getService().blockIpv6Interface(iface);
    }

    /**
     * @hide
     */
    public void unblockIpv6Interface(String iface) throws RemoteException {
        getService().unblockIpv6Interface(iface);
    }

    /**
     * @hide
     */
    public boolean addRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException {
        // The boolean is whatever the service returns; a failed call throws instead of returning
        // false.
        return getService().addRouteWithMetric(iface, metric, route);
    }

    /**
     * @hide
     */
    public void addUpstreamV6Interface(String iface) throws RemoteException {
        getService().addUpstreamV6Interface(iface);
    }

    /**
     * @hide
     */
    public boolean appendRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException {
        return getService().appendRouteWithMetric(iface, metric, route);
    }

    /**
     * @hide
     */
    public boolean delSrcRoute(byte[] dst, int bitlen) throws RemoteException {
        // The byte arrays are passed to the service as is, with bitlen sent alongside.
        return getService().delSrcRoute(dst, bitlen);
    }

    /**
     * @hide
     */
    public boolean packetList_Indrop() throws RemoteException {
        return getService().packetList_Indrop();
    }

    /**
     * @hide
     */
     public void packetList_Indrop_view() throws RemoteException {
        getService().packetList_Indrop_view();
    }


    /**
     * @hide
     */
    public void removeImsRoute(String iface, String interfaceIdentifier, RouteInfo route) throws RemoteException {
        getService().removeImsRoute(iface, interfaceIdentifier, route);
    }

    /**
     * @hide
     */
    public void removeUpstreamV6Interface(String iface) throws RemoteException {
        getService().removeUpstreamV6Interface(iface);
    }

    /**
     * @hide
     */
    public boolean replaceSrcRoute(String iface, byte[] dst, byte[] nexthop, int bitlen) throws RemoteException {
        // All four arguments go through unchanged; dst and nexthop are raw byte arrays.
        return getService().replaceSrcRoute(iface, dst, nexthop, bitlen);
    }

    /**
     * @hide
     */
    public void setInterfaceAlias(String iface, String alias) throws RemoteException {
        getService().setInterfaceAlias(iface, alias);
    }

    /**
     * @hide
     */
    public void setIpFamilyTypeForInterface(String iface, boolean isIpv4, boolean isIpv6) throws RemoteException {
        getService().setIpFamilyTypeForInterface(iface, isIpv4, isIpv6);
    }

    /**
     * @hide
     */
    public void getUsbClient(String routerMacAddress) throws RemoteException {
        getService().getUsbClient(routerMacAddress);
    }

    /**
     * @hide
     */
    public void enableUdpForwarding(boolean enable, String intiface, String outiface, String connpoint) throws IllegalStateException, RemoteException {
        // The enable flag and the three strings are forwarded together in one call.
        getService().enableUdpForwarding(enable, intiface, outiface, connpoint);
    }


    /**
     * @hide
     */
    public void setFirewallEgressProtoRule(String proto, boolean enable) throws RemoteException {
        // Last forwarding method; it throws RemoteException like the others when the service is
        // missing.
        getService().setFirewallEgressProtoRule(proto, enable);
    }

}
