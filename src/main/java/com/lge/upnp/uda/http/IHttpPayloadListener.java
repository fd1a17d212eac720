package com.lge.upnp.uda.http;

/**
 * Listener for the payload of an HTTP request or response, handed to the UPnP library with
 * setHttpPayloadListner. The library's calls into it are not part of this tree, so it declares
 * no members.
 */
public interface IHttpPayloadListener {
}
