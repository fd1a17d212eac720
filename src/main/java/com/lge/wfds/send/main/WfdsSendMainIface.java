package com.lge.wfds.send.main;

/**
 * Entry point of the WFDS Send plugin (com.lge.wfds.send.main.WfdsSendMain in
 * /system/framework/com.lge.wfds.send.v2.jar), held by WfdsSendIfaceManager. The plugin jar is the
 * device's; nothing in this tree calls a member of it.
 */
public interface WfdsSendMainIface {
}
