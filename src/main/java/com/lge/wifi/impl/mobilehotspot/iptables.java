/*
 * Keeps a text file of iptables command lines for the hotspot and parses it back into iptable
 * records. initIptables rewrites the file with a flush line and a NAT masquerade line, and
 * setPortFiltering and setPortforwarding then append one or two rule lines per call. getTypeList
 * reads the file line by line and keeps the lines CnvItem turns into a record of the requested
 * kind. CnvItem picks fields by fixed token positions, so it only understands lines laid out
 * exactly as the setters write them. Each method opens and closes the file itself, so the methods
 * share nothing but the file and the static flag toggled by iptableTest.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class iptables {

    private static final String TAG = "iptables";
    public static boolean flag = false;

    /* iptable file */
    static final String IPTABLES_FILENAME = "/data/misc/wifi/iptables.conf";

    public static void initIptables() {

        Log.v(TAG, "initIptables() START");

        RandomAccessFile fstream = null;

        try {
            // Mode "rws" opens for reading and writing, creates the file if it is missing, and
            // writes content and metadata synchronously.
            fstream = new RandomAccessFile(IPTABLES_FILENAME, "rws");
            if (fstream != null) {
                fstream.write(new String("iptables -F\n").getBytes()); // iptables Flush
                fstream.write(new String("iptables -t nat -A POSTROUTING -o rmnet0 -j MASQUERADE\n").getBytes());
                // Truncates at the write position, so a longer old file does not keep its previous
                // rules after the two new lines.
                fstream.setLength(fstream.getFilePointer());
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "initIptables() get exception.");
        } finally {

            if (fstream != null) {
                try {
                    fstream.close();
                } catch (Exception e) {
                }
            }
        }

        Log.v(TAG, "initIptables() END");

    }

    private static void appendIptable(String line) {

        Log.v(TAG, "appendIptable(line=" + line + ") START");

        RandomAccessFile fstream = null;

        try {
            fstream = new RandomAccessFile(IPTABLES_FILENAME, "rws");
            if (fstream != null) {
                // Seeks to the end so each call adds after the existing lines; callers must supply
                // the trailing newline themselves.
                fstream.seek(fstream.length());
                fstream.write(line.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "appendIptable() get exception.");
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (Exception e) {
                }
            }
        }
        Log.v(TAG, "appendIptable() END");

    }

    public static boolean setPortFiltering(int startPort, int endPort, int portType) {
        Log.v(TAG, "setPortFiltering(start=" + startPort + ",end=" + endPort + ",portType=" + portType + ") START");

        // Any portType other than 1 means TCP, so the test call with 2 writes a TCP rule.
        String strType = "tcp";
        if (1 == portType) {
            strType = "udp";
        }

        // iptables -A INPUT -p tcp -m tcp --dport 5:8 -j DROP
        appendIptable("iptables -A INPUT -p " + strType + " -m " + strType + " --dport " + startPort + ":" + endPort + " -j DROP\n");

        Log.v(TAG, "setPortFiltering() END");

        // Returns true on every path; append failures are only logged inside appendIptable.
        return true;

    }

    public static boolean setPortforwarding(int portNumber, String serverAddress) {

        Log.v(TAG, "setPortforwarding(port=" + portNumber + ",addr=" + serverAddress + ") START");

        // iptables -A PREROUTING -t nat -i rmnet0 -p tcp --dport 5 -j DNAT --to 192.168.0.99:5
        appendIptable("iptables -A PREROUTING -t nat -i rmnet0 -p tcp --dport " + portNumber + " -j DNAT --to " + serverAddress + ":" + portNumber
                + "\n");

        // iptables -A PREROUTING -t nat -i rmnet0 -p udp --dport 5 -j DNAT --to 192.168.0.99:5
        appendIptable("iptables -A PREROUTING -t nat -i rmnet0 -p udp --dport " + portNumber + " -j DNAT --to " + serverAddress + ":" + portNumber
                + "\n");

        Log.v(TAG, "setPortforwarding() END");

        return true;
    }

    /**
     * Returns null for blank lines, for lines whose second token is not "-A" (such as the flush
     * and POSTROUTING lines from initIptables), and for chains other than INPUT and PREROUTING.
     */
    private static iptable CnvItem(String line) {

        if (line == null || line.length() < 1) {
            Log.v(TAG, "CnvItem() line is not ok");
            return null;
        }

        String[] tokens = line.split(" ");
        if (tokens.length < 2) {
            Log.v(TAG, "CnvItem() line token is not ok");
            return null;
        }

        if (tokens[1].startsWith("-A") == false) {
            Log.v(TAG, "CnvItem() is not item");
            return null;
        }

        if (tokens[2].startsWith("INPUT") == true) {
            iptable item = new iptable();
            item.itype = iptable.DType.FILTERING;

            // In the filtering layout token 4 is the protocol after "-p"; anything not starting
            // with "tcp" is taken as UDP.
            if (tokens[4].startsWith("tcp") == true)
                item.protocol = iptable.PType.TCP;
            else
                item.protocol = iptable.PType.UDP;

            // Token 8 is the "start:end" range, so "10:20" gives port_start 10 and port_end 20.
            String[] portRange = tokens[8].split(":");
            item.port_start = Integer.parseInt(portRange[0]);
            item.port_end = Integer.parseInt(portRange[1]);

            return item;
        } else if (tokens[2].startsWith("PREROUTING") == true) {
            iptable item = new iptable();
            item.itype = iptable.DType.FORWARDING;

            // In the forwarding layout the protocol is token 8 and the port is token 10, so the
            // single port fills both start and end.
            if (tokens[8].startsWith("tcp") == true)
                item.protocol = iptable.PType.TCP;
            else
                item.protocol = iptable.PType.UDP;

            item.port_start = Integer.parseInt(tokens[10]);
            item.port_end = Integer.parseInt(tokens[10]);

            // Token 14 is "address:port"; only the part before the colon is kept.
            String[] target = tokens[14].split(":");
            item.ip = target[0];

            return item;
        } else {
            return null;
        }
    }

    public static ArrayList<iptable> getTypeList(iptable.DType type) {

        ArrayList<iptable> list = new ArrayList<iptable>();
        iptable item = null;

        RandomAccessFile fstream = null;
        String line = null;

        try {
            // Read-only mode does not create the file, so a missing file throws, is caught below,
            // and an empty list is returned.
            fstream = new RandomAccessFile(IPTABLES_FILENAME, "r");
            try {
                while ((line = fstream.readLine()) != null) {
                    if (line.length() > 0) {
                        item = CnvItem(line);
                        if (item != null && type == item.itype) {
                            list.add(item);
                        }
                    }
                }
            } catch (IOException e) {
                // A read error ends the loop but keeps the records collected so far, and the file
                // is still closed.
                e.printStackTrace();
            }
            fstream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.v(TAG, "getTypeList() error");
        }

        return list;
    }

    public static ArrayList<iptable> getPortFilteringList() {
        return getTypeList(iptable.DType.FILTERING);
    }

    public static ArrayList<iptable> getPortforwardingList() {
        return getTypeList(iptable.DType.FORWARDING);
    }

    /**
     * Rewrites the file, then adds rules only on calls where the flipped flag is true. The first
     * call adds two filtering and two forwarding calls and logs 4 forwarding and 2 filtering
     * records, since each forwarding call writes two lines. The next call leaves only the init
     * lines and logs 0 and 0.
     */
    public static void iptableTest() {

        initIptables();

        flag = !flag;
        if (flag) {
            // set Filtering test
            setPortFiltering(10, 20, 1);
            setPortFiltering(30, 40, 2);

            // setforwarding test
            setPortforwarding(50, "192.168.0.100");
            setPortforwarding(60, "192.168.0.100");
        }

        Log.v("SAM", "Test getPortforwardingList() num=" + getPortforwardingList().size());
        Log.v("SAM", "Test getPortFilteringList() num=" + getPortFilteringList().size());
    }

}
