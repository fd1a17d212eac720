/*
 * Runs a blocking receive loop on a UDP socket bound to port 7235 and parses each datagram as a
 * one-byte type, a one-byte sequence number and a body whose layout depends on the type. Request
 * datagrams are decoded into an AspSession by a per-type parser, acknowledged to the sender's port
 * 7235, and then forwarded to the state machine as a Message carrying the session. An ACK is
 * matched by its sequence number through the shared AspSessionProtoOpcode to choose which ack
 * message the state machine receives. stopReceiver clears the volatile running flag and closes the
 * socket, which unblocks receive with a SocketException that is then treated as a normal shutdown.
 */
package com.lge.wfds.session;

import android.os.Message;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wfds.SessionController;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Meant to run on its own thread, because run blocks in the receive loop until stopReceiver is
 * called from elsewhere.
 */
public class UdpDataReceiver implements Runnable {
	private static final boolean DBG = false;
	private static final String TAG = "WfdsSession:RECEIVE";
	private StateMachine mStateMachine = null;
	private AspSessionList mSessionList = null;	
	private AspSessionProtoOpcode mSessionProtoOpcode = null;
	/**
	 * Null until the receive loop creates it; closeSocket closes and nulls it from either the
	 * receiving thread or the thread calling stopReceiver.
	 */
	private DatagramSocket mSocket;
	/**
	 * Volatile so the false written by stopReceiver on another thread is seen by the loop; if
	 * stopReceiver runs before run, the receive method returns without opening a socket.
	 */
	private volatile boolean bThreadRunning;
	
	public UdpDataReceiver(StateMachine stateMachine, AspSessionList sessionList,
			AspSessionProtoOpcode sessionProtoOpcode) {
		Log.d(TAG, "UdpDataReceiver Created");
		mStateMachine = stateMachine;
		mSessionList = sessionList;
		mSessionProtoOpcode = sessionProtoOpcode;
		bThreadRunning = true;
		mSocket = null;
	}

	@Override
	public void run() {
		receiveUdpDatatPacket();
	}

	/**
	 * The flag is cleared before the socket is closed, so the SocketException this causes in the
	 * blocked receive finds the flag already false and is logged as an expected close.
	 */
	public void stopReceiver() {
		bThreadRunning = false;
		closeSocket();
		Log.d(TAG, "Stop Receiver : Socket Closed");
	}
	/**
	 * Each byte becomes two lowercase hex digits, with colons between, so {0x0a, 0xff} gives
	 * "0a:ff"; Formatter treats a Byte as 8 bits, so negative bytes print as ff rather than a
	 * sign-extended value, and an empty array gives "".
	 */
	private String byteArrayToAddress(byte[] mac) {
		String address_str = "";
		for (int i = 0; i<mac.length ; i++) {
			address_str += String.format("%02x", mac[i]);
			if ( i < mac.length -1 )
				address_str += ":";				
		}
		return address_str;
	}
	
	/**
	 * Nulling the field makes later calls no-ops, since both stopReceiver and the finally block
	 * below call this.
	 */
	private void closeSocket() {
		if (mSocket != null) {
			mSocket.close();
			mSocket = null;
		}
	}
	
	private void receiveUdpDatatPacket() {
		Log.d(TAG, "Wfds UdpDatatPacket Receiver Start");
		
		if (!bThreadRunning)
			return;

		try {
			// Created unbound so SO_REUSEADDR can be set before bind; UdpDataSender also binds its
			// short-lived sockets to port 7235 with reuse, and this setting lets both share the
			// port.
			mSocket = new DatagramSocket(null);
			mSocket.setReuseAddress(true);
		    SocketAddress localSocketAddress = new InetSocketAddress(7235);
		    mSocket.bind(localSocketAddress);
			
						
			// Both buffers are allocated once and reused for every datagram; the received length
			// never exceeds the 512-byte buffer.
			byte[] buf = new byte[UdpDataSender.REQ_BUFF_MAX_SIZE];
			ByteBuffer inBuffer = ByteBuffer.allocate(UdpDataSender.REQ_BUFF_MAX_SIZE);
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
						
			int type, seq_no;
			AspSession session=null;
			while (bThreadRunning) {
				mSocket.receive(packet);
				try {
				
				// Only the bytes actually received are copied and the buffer is flipped, so the
				// parsers cannot read past the datagram and a short packet throws
				// BufferUnderflowException instead.
				inBuffer.clear();
				inBuffer.put(packet.getData(),0,packet.getLength());
				inBuffer.flip();
				
				// Masking with 0xff gives values 0 to 255, so a type byte of 0x80 reads as 128
				// rather than -128 and can match the opcode constants.
				type = inBuffer.get() & 0xff;
				seq_no = inBuffer.get() & 0xff;
	
				Log.d(TAG, "Received :"+ AspSessionProtoOpcode.getReqTypeString(type));				
				// Each request type is parsed before sendAckPacket, so a truncated request throws
				// before its ACK goes out; ACK, NACK and unknown types are never acknowledged.
				switch (type) {
				case AspSessionProtoOpcode.REQUEST_SESSION:
					session = processRequestSession(packet, inBuffer);
					sendAckPacket(type, packet, seq_no);
					break;
				case AspSessionProtoOpcode.ADDED_SESSION:
				case AspSessionProtoOpcode.REJECTED_SESSION:
					session = processAddedRejectedSession(packet, inBuffer);
					sendAckPacket(type, packet, seq_no);
					break;
				case AspSessionProtoOpcode.REMOVE_SESSION:
					session = processRemoveSession(packet, inBuffer);
					sendAckPacket(type, packet, seq_no);
					break;
				case AspSessionProtoOpcode.ALLOWED_PORT:
					session = processAllowedPort(packet, inBuffer);
					sendAckPacket(type, packet, seq_no);
					break;
				case AspSessionProtoOpcode.VERSION: // Optional 
					processVersion(inBuffer);
					sendAckPacket(type, packet, seq_no);
					session = null;
					break;
				case AspSessionProtoOpcode.DEFERRED_SESSION :
					session = processDeferredSession(packet, inBuffer);
					sendAckPacket(type, packet, seq_no);
					break;
				case AspSessionProtoOpcode.ACK:
					session = null;
					break;
				case AspSessionProtoOpcode.NACK: // Optional
					processNack(inBuffer);
					session = null;
					break;
				default : 
					Log.d(TAG, "Unknown Request Type [" + type +"]");
					session = null;
					break;
				}					
				// Called even when session is null, because VERSION and ACK are handled in
				// notifyReceivedData without a parsed session.
				if (packet.getAddress() != null)
					notifyReceivedData(type, seq_no, session, packet.getAddress().getHostAddress());
				} catch (BufferUnderflowException be) {
					// Caught inside the loop, so one truncated datagram is skipped and receiving
					// continues.
					Log.d(TAG, "Discard truncated packet from " + packet.getAddress());
				}
			} // end of while
			Log.d(TAG, "Close Socket");
			closeSocket();
		} catch (SocketException se) {
			// Closing the socket in stopReceiver makes receive throw here; the flag separates that
			// expected exit from a real socket error.
			if (!bThreadRunning)
				Log.d(TAG, "SocketException : Socket is Closed");
			else
				se.printStackTrace();
		} catch (IOException ie) {
				ie.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		} finally {
			// Runs on every exit path, so the socket is released even after an unexpected
			// exception.
			Log.d(TAG, "Close Socket - stopReceiver called");
			closeSocket();
		}
	}

	/**
	 * Body is a 6-byte MAC, a big-endian 4-byte session id and a 4-byte advertise id, so 16 bytes
	 * is the shortest accepted datagram. If more bytes follow, the length byte is skipped and all
	 * remaining bytes become the info string in the default charset; at exactly 16 bytes the info
	 * is null.
	 */
	private AspSession processRequestSession(DatagramPacket packet, ByteBuffer inBuffer){
			byte[] session_mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
			if (packet != null && packet.getAddress() != null){
				inBuffer.get(session_mac); 
				int session_id = inBuffer.getInt(); 
				int advertise_id = inBuffer.getInt();		
				byte[] session_info; 
				AspSession _session;
				
				if(inBuffer.remaining() > 0){					
					inBuffer.get(); /* session_info_len */ 
					session_info = new byte[inBuffer.remaining()];
					inBuffer.get(session_info);
					_session = new AspSession(packet.getAddress().getHostAddress(), byteArrayToAddress(session_mac), session_id, advertise_id, new String(session_info));
				} else{ 
					_session = new AspSession(packet.getAddress().getHostAddress(), byteArrayToAddress(session_mac), session_id,	advertise_id, null);
				}
				_session.setIpAddress(packet.getAddress().getHostAddress());
				return _session;
			}
			else{
				Log.d(TAG, "REQUEST_SESSION failed because DatagramPacket is null");			
				return null;
			}
	}
	
	/**
	 * MAC and id are read before the packet check, so a datagram under 12 bytes underflows and is
	 * discarded even before the address is looked at.
	 */
	private AspSession processAddedRejectedSession(DatagramPacket packet, ByteBuffer inBuffer){
			byte[] session_mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
			inBuffer.get(session_mac); 
			int session_id = inBuffer.getInt();
			if (packet != null && packet.getAddress() != null){
				return new AspSession(byteArrayToAddress(session_mac), session_id, packet.getAddress().getHostAddress());
			}	
			else{
				Log.d(TAG, "ADDED/REJECTED_SESSION failed because DatagramPacket is null");
				return null;
			}
	}
	
	/**
	 * Needs a MAC, a 4-byte id and one reason byte, 13 bytes in all; anything shorter underflows
	 * and is discarded without an ACK.
	 */
	private AspSession processRemoveSession(DatagramPacket packet, ByteBuffer inBuffer) {
			byte[] session_mac = new byte[UdpDataSender.SESSION_MAC_SIZE];			
			inBuffer.get(session_mac);  
			int session_id = inBuffer.getInt();
			int reason_code = inBuffer.get();
			
			if (packet != null && packet.getAddress() != null){
				return new AspSession(byteArrayToAddress(session_mac), session_id, packet.getAddress().getHostAddress());
			}		
			else{
				Log.d(TAG, "REMOVE_SESSION failed because DatagramPacket is null");
				return null;
			}
	}

	/**
	 * Port is the next two bytes read as unsigned 16-bit, so 0x1F 0x90 gives 8080, and the
	 * protocol is one unsigned byte; the datagram must be at least 15 bytes.
	 */
	private AspSession processAllowedPort(DatagramPacket packet, ByteBuffer inBuffer) {
			byte[] session_mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
			
			inBuffer.get(session_mac); 
			int session_id = inBuffer.getInt(); 
			int port = inBuffer.getChar() & 0xffff; 
			int port_proto = inBuffer.get() & 0xff; 
			AspSession _session;
			
			if (packet != null && packet.getAddress() != null){
				_session =  new AspSession(byteArrayToAddress(session_mac), session_id, packet.getAddress().getHostAddress());
				_session.addPort(port, port_proto);
				return _session;
			}
			else{
				Log.d(TAG, "ALLOWED_SESSION failed because DatagramPacket is null");
				return null;
			}
	}

	/**
	 * The length byte is required here, unlike REQUEST_SESSION, so a 12-byte datagram underflows;
	 * the info takes every byte after it and may be an empty string, and the advertise id is fixed
	 * at 0.
	 */
	private AspSession processDeferredSession(DatagramPacket packet, ByteBuffer inBuffer) {
			byte[] session_mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
			if (packet != null && packet.getAddress() != null){
				inBuffer.get(session_mac);  
				int session_id = inBuffer.getInt(); 										
				inBuffer.get(); // session_info_len
				byte[] session_info = new byte[inBuffer.remaining()];
				inBuffer.get(session_info); 
				return new AspSession(packet.getAddress().getHostAddress(), byteArrayToAddress(session_mac), session_id, 0, new String(session_info));
			}
			else{
				Log.d(TAG, "DEFERRED_SESSION fail because DatagramPacket is null");
				return null;
			}
	}
	
	/**
	 * Reads the version byte and the vendor length byte, so a VERSION datagram under 4 bytes
	 * underflows and is not acknowledged; the vendor bytes are taken as all remaining bytes.
	 */
	private void processVersion(ByteBuffer inBuffer) {
			inBuffer.get(); // coordination_version
			inBuffer.get(); // vendor_information_length
			byte[] vendor_information = new byte[inBuffer.remaining()];
			inBuffer.get(vendor_information);
	}
		
	/**
	 * Requires a third byte, so a 2-byte NACK underflows and is dropped before notification.
	 */
	private void processNack(ByteBuffer inBuffer) {
			inBuffer.get(); // NACK Sequence Number  		
	}
	
	/**
	 * The ACK is two bytes, the ACK opcode and the received sequence number, sent to the source
	 * address at fixed port 7235 regardless of the packet's source port. A send failure is only
	 * logged, so the packet is still passed on to notifyReceivedData.
	 */
	private void sendAckPacket(int type, DatagramPacket dst, int seq_number) throws IOException{
		byte ackBytes[] = UdpDataSender.requestBuilderAck(AspSessionProtoOpcode.ACK, seq_number, 0);
		DatagramPacket ackPacket = new DatagramPacket(ackBytes, ackBytes.length, dst.getAddress(), 7235);
		try {
			mSocket.send(ackPacket);
		} catch (IOException ie) {
			Log.d(TAG, "Send ACK failed : " + ie);
			return;
		}
		Log.d(TAG, "Send ACK of " + AspSessionProtoOpcode.getReqTypeString(type) + " to " + dst.getAddress().getHostAddress());
	}
	
	/**
	 * VERSION is forwarded even with a null session and ACK is resolved from the sequence number
	 * alone; every other type reaches the state machine only if its parser returned a session, and
	 * types not listed are dropped.
	 */
	private void notifyReceivedData(int type, int seq_no, AspSession session, String src_ipaddr) {
		Log.d(TAG, "notifyReceivedData : " +AspSessionProtoOpcode.getReqTypeString(type) + ", Seq:" +seq_no + ", From:" + src_ipaddr);
		if(AspSessionProtoOpcode.VERSION == type){
			sendMessageToStateMachine(SessionController.ASP_VERSION_RECEIVED, 0, 0, session);
		} else if(AspSessionProtoOpcode.ACK == type) {
			// The type logged is the opcode that mSessionProtoOpcode returns for the acknowledged
			// sequence number.
			Log.d(TAG, "Received :ACK ("+AspSessionProtoOpcode.getReqTypeString(mSessionProtoOpcode.getRequestedType(seq_no))+")");
			notifyReceivedAck(seq_no);				
		} else if (session != null) {
		switch(type) {
		case AspSessionProtoOpcode.REQUEST_SESSION:
		case AspSessionProtoOpcode.ADDED_SESSION:
		case AspSessionProtoOpcode.REJECTED_SESSION:
			notifyReceivedDataTo(type, session);
			break;
		case AspSessionProtoOpcode.REMOVE_SESSION:
			sendMessageToStateMachine(SessionController.ASP_REMOVE_SESSION_RECEIVED, 0, 0, session);
			break;
		case AspSessionProtoOpcode.ALLOWED_PORT:
			sendMessageToStateMachine(SessionController.ASP_ALLOWED_PORT_RECEIVED, 0, 0, session);
			break;
		case AspSessionProtoOpcode.DEFERRED_SESSION:
			sendMessageToStateMachine(SessionController.ASP_DEFERRED_SESSION_RECEIVED, 0, 0, session);
			break;
		}
		}
	}

	/**
	 * An ACK whose sequence number maps to REQUEST_SESSION becomes ASP_ACK_ADDED_SESSION_RECEIVED,
	 * one mapping to VERSION becomes ASP_ACK_VERSION_RECEIVED, and any other type gives
	 * ASP_ACK_UNKNOWN_RECEIVED.
	 */
	private void notifyReceivedAck(int seq_no) {
		if (mSessionProtoOpcode.getRequestedType(seq_no) == AspSessionProtoOpcode.REQUEST_SESSION) {
			sendMessageToStateMachine(SessionController.ASP_ACK_ADDED_SESSION_RECEIVED, 0, 0, null);
		} else if (mSessionProtoOpcode.getRequestedType(seq_no) == AspSessionProtoOpcode.VERSION) {
			sendMessageToStateMachine(SessionController.ASP_ACK_VERSION_RECEIVED, 0, 0, null);
		} else {
			sendMessageToStateMachine(SessionController.ASP_ACK_UNKNOWN_RECEIVED, 0, 0, null);
		}
	}

	/**
	 * The local role is taken from the stored session with the same MAC and id: a session_mac that
	 * differs, ignoring case, from service_mac means seeker; a match or no stored session means
	 * advertiser. Messages that do not fit the role are dropped after being acknowledged, so an
	 * ADDED_SESSION for an unknown session never reaches the state machine.
	 */
	private void notifyReceivedDataTo(int type, AspSession session) {
		AspSession _session = mSessionList.getSession(session.session_mac, session.session_id);
		boolean isSessionSeeker = false;
		if ((_session != null) && (_session.session_mac != null)) {
			if (!_session.session_mac.equalsIgnoreCase(_session.service_mac)) {
				Log.d(TAG, "notifyReceivedDataTo : I'm a Seeker");
				isSessionSeeker = true;
			} else {
				Log.d(TAG, "notifyReceivedDataTo : I'm an Advertiser");
				isSessionSeeker = false;
			}
		} else {	// no known local session
			Log.d(TAG, "notifyReceivedDataTo : I'm an Advertiser");
			isSessionSeeker = false;
		}
		switch (type) {
		case AspSessionProtoOpcode.REQUEST_SESSION:
			if (!isSessionSeeker) {
				// only Advertiser can receive request_session
				sendMessageToStateMachine(SessionController.ASP_REQUEST_SESSION_RECEIVED, 0,	0, session);
			}
			break;
		case AspSessionProtoOpcode.ADDED_SESSION:
			if (isSessionSeeker) {
				// only Seeker can receive added_session
				sendMessageToStateMachine(SessionController.ASP_ADDED_SESSION_RECEIVED,	0, 0, session);
			}
			break;
		case AspSessionProtoOpcode.REJECTED_SESSION:
			if (isSessionSeeker) {
				// only Seeker can receive rejected_session
				sendMessageToStateMachine(SessionController.ASP_REJECTED_SESSION_RECEIVED, 0, 0, session);
			}
			break;
		}
	}

	/**
	 * The Message comes from the shared pool, and the session goes into its data Bundle under a
	 * null key, so handlers must read it with that key; every caller passes 0 for both args.
	 */
	private void sendMessageToStateMachine(int what, int arg1, int arg2, AspSession session) {
		Message msg_info = Message.obtain();
		msg_info.what = what;
		msg_info.arg1 = arg1;
		msg_info.arg2 = arg2;
		if(session != null) {
			msg_info.getData().putParcelable(null, session);
		}
		mStateMachine.sendMessage(msg_info);
	}
}
