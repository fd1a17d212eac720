/*
 * Builds ASP coordination datagrams in big-endian order and sends each one to a single target
 * address at UDP port 7235. sendRequest encodes the request, switches the target when a different
 * dstAddress is given, and passes the bytes to an AsyncTask on the thread pool. Each send binds a
 * fresh reuse-address socket to local port 7235, sends once and closes it. The static builders are
 * also called by UdpDataReceiver to form its ACKs.
 */
package com.lge.wfds.session;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * UDP sender for ASP session coordination requests
 */
public class UdpDataSender {
	private static final String TAG = "WfdsSession:SEND";
	/**
	 * Also sizes the receive buffers in UdpDataReceiver, so no datagram longer than this is read
	 * there.
	 */
	static final int REQ_BUFF_MAX_SIZE = 512;
	/**
	 * Static, so every instance shares it; each sendRequest overwrites it with the request it just
	 * built.
	 */
	static byte [] mRequestByteArray; 
	
	static final int SESSION_MAC_SIZE = 6;
	private static final int COORDINATION_VERSION = 0x00;
	private static final String VENDOR_INFORMATION = "Example Vendor Inc.";
	InetAddress mServerIpAddress = null;

	/**
	 * A failed lookup is printed and leaves the previous target unchanged.
	 */
	public void setTargetIpAddress(String inputIp){
		try {
			mServerIpAddress = InetAddress.getByName(inputIp);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void sendRequest(int opcode, int seq_no, AspSession session, String dstAddress){
			// mServerIpAddress must already be set through setTargetIpAddress, because the log
			// line and the comparison below call getHostAddress on it.
			Log.d(TAG, "SendRequest :" +AspSessionProtoOpcode.getReqTypeString(opcode) + ", Seq:"+seq_no + ", To:" + mServerIpAddress.getHostAddress() + " (" +dstAddress+")");
			if(opcode == AspSessionProtoOpcode.VERSION)
				mRequestByteArray = requestBuilderVersion(opcode, seq_no, COORDINATION_VERSION, VENDOR_INFORMATION);
			else
				mRequestByteArray = requestBuilder(opcode, seq_no , session);
			
			// A null dstAddress keeps the current target; a changed one persists for later sends.
			// The request is already built, so only the destination changes.
			if ((dstAddress != null) && (!dstAddress.equalsIgnoreCase(mServerIpAddress.getHostAddress()))){
	  			setTargetIpAddress(dstAddress);
	  			Log.d(TAG, "Target ip address is changed to " + dstAddress);
	  		}
	
			send(mRequestByteArray);
	}
	
	/**
	 * Returns without sending if no target has been resolved; the socket is bound to local port
	 * 7235 so replies from the receiver's side match the port it listens on.
	 */
	private void sendDataPacket(byte [] data){
		if (mServerIpAddress == null) return;
		
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
		    SocketAddress bindSocketAddress = new InetSocketAddress(7235);
			socket.bind(bindSocketAddress);
			DatagramPacket outputPacket = new DatagramPacket(data, data.length, mServerIpAddress, 7235);
			socket.send(outputPacket);
			Log.d(TAG, "SEND: Dst IP(" +outputPacket.getAddress().getHostAddress()+"), Dst Port("+ outputPacket.getPort()+")");
			socket.close();
		} catch (SocketException se) {
			se.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (socket != null) socket.close();
		}
	}

	/**
	 * Parses the first six colon-separated fields as hex, so "0a:1b:2c:3d:4e:ff" gives {0x0a,
	 * 0x1b, 0x2c, 0x3d, 0x4e, -1}; extra fields are ignored, a non-hex field returns null, and
	 * byteValue keeps only the low 8 bits of a larger value.
	 */
	public static byte[] macToByteArray(String sessionMac) {
		String[] sessionMacAddress = sessionMac.split(":");
		byte[] session_mac = new byte[SESSION_MAC_SIZE];		
		try {
			for (int i = 0; i < SESSION_MAC_SIZE; i++) {
				session_mac[i] = Integer.valueOf(Integer.parseInt(sessionMacAddress[i], 16)).byteValue();
			}
		} catch (NumberFormatException e) {
			Log.e(TAG, "Cannot convert: " + e);
			return null;
		}
		return session_mac;
	}

	/**
	 * Layout is type, sequence, version, length byte, then vendor bytes; the constant vendor
	 * string is 19 ASCII characters, so the request is 23 bytes.
	 */
	public static byte[] requestBuilderVersion(int type, int seqNum, int coordi_ver, String vendor_information ) {
		ByteBuffer outBuffer = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
		outBuffer.order(ByteOrder.BIG_ENDIAN);
		outBuffer.put((byte)type); //type
		outBuffer.put((byte)seqNum); //seqNum
		outBuffer.put((byte)coordi_ver); //coordi_ver
		outBuffer.put((byte)vendor_information.length()); //vendor_information_len
		outBuffer.put(vendor_information.getBytes()); //vendor_information
		// Flipping and copying only up to the limit returns exactly the bytes written rather than
		// the whole 512-byte buffer.
		outBuffer.flip();
				
		byte[] request = new byte[outBuffer.limit()];
		outBuffer.get(request);
		return request;		
	}

	
	/**
	 * Produces two bytes, type and sequence number, or three for a NACK, matching what processNack
	 * reads.
	 */
	public static byte[] requestBuilderAck(int type, int seqNum, int nackseqnum) {
		ByteBuffer outBuffer = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
		outBuffer.order(ByteOrder.BIG_ENDIAN);
		outBuffer.put((byte)type); //type
		outBuffer.put((byte)seqNum); //seqNum
		if (type == AspSessionProtoOpcode.NACK) {
			outBuffer.put((byte)nackseqnum); //nackseqnum
		}
		outBuffer.flip();
				
		byte[] request = new byte[outBuffer.limit()];
		outBuffer.get(request);
		return request;
	}
	
	/**
	 * Returns null for a null session or an unparsable MAC; otherwise every request starts with
	 * the 12-byte header of type, sequence, MAC and session id that the receiver's parsers read
	 * first.
	 */
	public static byte[]  requestBuilder(int type, int seqNum, AspSession session ){
			if (session == null)	return null;
			
			ByteBuffer outBuffer = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
			outBuffer.order(ByteOrder.BIG_ENDIAN);
			outBuffer.put((byte) type); 	// Request type
			outBuffer.put((byte) seqNum);     // Sequence number 
			byte[] sessionMacByte = macToByteArray(session.session_mac);
			if(sessionMacByte == null)  
				return null;
			outBuffer.put(sessionMacByte); //session_mac
			outBuffer.putInt(session.session_id); //session_id
			switch(type) {
				case AspSessionProtoOpcode.REQUEST_SESSION:
					// advertise_id & session_info : optional
					outBuffer.putInt(session.advertise_id);
					// The receiver skips this length byte and takes every remaining byte as the
					// info, so nothing may follow the info.
					if (session.session_information != null) {
						byte[] infoBytes = session.session_information.getBytes();
						outBuffer.put((byte)infoBytes.length);
						outBuffer.put(infoBytes);
					}
					break;
				case AspSessionProtoOpcode.DEFERRED_SESSION:
					// session_information
					if (session.session_information != null) {
						byte[] infoBytes = session.session_information.getBytes();
						outBuffer.put((byte)infoBytes.length);
						outBuffer.put(infoBytes);
					}
					break;
				case AspSessionProtoOpcode.ALLOWED_PORT:
					if (session.ports != null) {
						// port , port_proto : optional
						AspServicePort port = session.ports.get(0);
						// Only the first port in the list is sent; putChar writes it as two
						// big-endian bytes, so 8080 becomes 0x1F 0x90.
						outBuffer.putChar((char)port.port);
						outBuffer.put((byte)port.proto);
					}
					break;
				// The reason is cast to a single byte, the one byte processRemoveSession reads
				// after the session id.
				case AspSessionProtoOpcode.REMOVE_SESSION:
					// reason_code
					outBuffer.put((byte)session.reason);
					break;
			}
			outBuffer.flip();
					
			byte[] request = new byte[outBuffer.limit()];
			outBuffer.get(request);
		return request;
	}
	
	
	/**
	 * Sends each array it is given, in order, on a background thread instead of the caller's
	 * thread.
	 */
	private class UdpClient extends AsyncTask<byte[], Void, Void> {
		@Override
		protected Void doInBackground(byte[]... data) {
			for (int i=0; i<data.length; i++) {
				sendDataPacket(data[i]);
			}
			return null;
		}
	}
	 
	/**
	 * THREAD_POOL_EXECUTOR lets sends from separate calls run in parallel instead of queuing on
	 * AsyncTask's serial executor.
	 */
	private void send(byte [] buf){
		UdpClient udpClient = new UdpClient();
		udpClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buf);
	} 
	
}
