/*
 * Sends a session request with UdpDataSender to a peer socket, returns the same bytes to a
 * UdpDataReceiver and checks the wire format, the acknowledgement and the session the receiver
 * forwards to its controller. The receiver runs on its own thread and forwards parsed messages to
 * Controller, a one-state StateMachine that queues copies of them. The peer shares port 7235 with
 * the receiver through SO_REUSEADDR, so the test waits for the receiver's socket to be bound and
 * for the sender's task to finish before sending traffic meant for the receiver. A file lock keeps
 * concurrent runs of the suite from using the port at the same time.
 */
package com.lge.wfds.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.AsyncTask;
import android.os.Message;

import com.android.internal.util.State;
import com.android.internal.util.StateMachine;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ASP coordination protocol on UDP 7235, both ends on this machine: the device listens on all
 * addresses, the peer is a socket on 127.0.0.1:7235 and reaches the device at 127.0.0.2.
 */
@RunWith(RobolectricTestRunner.class)
public class UdpSessionProtocolTest {

    /** The session controller's part: every message the receiver forwards. */
    static class Controller extends StateMachine {
        /**
         * Filled on the state machine's thread and drained with a timeout by the test.
         */
        final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<>();

        Controller() {
            super("TestSessionController");
            State state = new State() {
                @Override
                public boolean processMessage(Message msg) {
                    // A copy is queued because the handler recycles the original Message once
                    // processMessage returns.
                    received.add(Message.obtain(msg));
                    return HANDLED;
                }
            };
            addState(state);
            setInitialState(state);
            start();
        }
    }

    @Test
    public void requestSessionTravelsToThePeerAndBackIsParsedAndAcknowledged() throws Exception {
        // port 7235 is the protocol's: another run of this suite on the machine waits its turn
        try (FileChannel lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "udp-7235.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                FileLock held = lock.lock()) {
            exchange();
        }
    }

    private void exchange() throws Exception {
        Controller controller = new Controller();
        // The receiver gets an empty session list and the opcode table it parses with.
        UdpDataReceiver receiver = new UdpDataReceiver(controller, new AspSessionList(),
                new AspSessionProtoOpcode());
        Thread listener = new Thread(receiver);
        listener.start();
        // Created unbound so SO_REUSEADDR can be set before binding, letting the peer share port
        // 7235 with the receiver bound on all addresses.
        DatagramSocket peer = new DatagramSocket(null);
        peer.setReuseAddress(true);
        peer.setSoTimeout(5000);
        peer.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 7235));
        try {
            // Waits up to about 5 s for the receiver to bind, checked by reflection in listening.
            for (int i = 0; i < 500 && !listening(receiver); i++) {
                Thread.sleep(10);
            }
            UdpDataSender sender = new UdpDataSender();
            // The request goes to the peer's address on the protocol port.
            sender.setTargetIpAddress("127.0.0.1");
            sender.sendRequest(AspSessionProtoOpcode.REQUEST_SESSION, 9,
                    new AspSession(null, "0a:1b:2c:3d:4e:5f", 300, 12, "print"), null);
            DatagramPacket request = new DatagramPacket(new byte[512], 512);
            peer.receive(request);
            byte[] bytes = Arrays.copyOf(request.getData(), request.getLength());
            // Layout: the opcode byte (0 here), the 9 given to sendRequest, the six MAC bytes,
            // session id 300 as four big-endian bytes (0, 0, 1, 44, since 256 + 44 = 300),
            // advertise id 12 likewise, then the information's length 5 and its characters.
            assertArrayEquals(new byte[] {0, 9, 0x0a, 0x1b, 0x2c, 0x3d, 0x4e, 0x5f, 0, 0, 1, 44,
                    0, 0, 0, 12, 5, 'p', 'r', 'i', 'n', 't'}, bytes);
            // the sender's socket also holds port 7235 until its task closes it, and the kernel
            // may hand it the reply meant for the receiver
            ThreadPoolExecutor senders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // Waits up to about 5 s for the sender's AsyncTask to finish and close its socket.
            for (int i = 0; i < 500 && senders.getActiveCount() > 0; i++) {
                Thread.sleep(10);
            }

            // Echoed to the device's address, so the receiver sees the request as coming from the
            // peer socket.
            peer.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("127.0.0.2"), 7235));
            DatagramPacket ack = new DatagramPacket(new byte[512], 512);
            peer.receive(ack);
            // The acknowledgement is two bytes: the ACK opcode and the same 9 the request carried.
            assertArrayEquals(new byte[] {(byte) AspSessionProtoOpcode.ACK, 9},
                    Arrays.copyOf(ack.getData(), ack.getLength()));

            Message forwarded = controller.received.poll(5, TimeUnit.SECONDS);
            assertNotNull(forwarded);
            assertEquals(9441373, forwarded.what);
            // The Bundle needs AspSession's class loader to unparcel it; the receiver stores the
            // session under a null key.
            forwarded.getData().setClassLoader(AspSession.class.getClassLoader());
            AspSession session = forwarded.getData().getParcelable(null);
            assertEquals("0a:1b:2c:3d:4e:5f", session.session_mac);
            assertEquals(300, session.session_id);
            assertEquals(12, session.advertise_id);
            assertEquals("print", session.session_information);
            // ip_address is taken from the datagram's source, the peer socket's address.
            assertEquals("127.0.0.1", session.ip_address);
        } finally {
            // Closing the peer, stopping the receiver, joining its thread for up to 2 s and
            // quitting the state machine frees port 7235 and leaves no thread running after the
            // test.
            peer.close();
            receiver.stopReceiver();
            listener.join(2000);
            controller.quitNow();
        }
    }

    /** Whether the device's receiver has bound its socket. */
    private static boolean listening(UdpDataReceiver receiver) {
        // mSocket is private to the receiver and stays null until the receiver thread creates it.
        DatagramSocket socket = ReflectionHelpers.getField(receiver, "mSocket");
        return socket != null && socket.isBound();
    }
}
