/*
 * Receives frames on port 3610 and, for each SetC or Get frame aimed at a device's object code,
 * replies with the request's service code plus 0x10 on success or minus 0x10 on failure.
 */
package com.sonycsl.echo;

import com.sonycsl.echo.eoj.device.DeviceObject;
import com.sonycsl.echo.processing.defaults.DefaultNodeProfile;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for OpenECHO's Echo: a node on UDP port 3610 that answers SetC and Get for its device objects.
 */
public final class Echo {

    private static MulticastSocket sSocket;

    public static void start(DefaultNodeProfile profile, DeviceObject[] devices) throws IOException {
        sSocket = new MulticastSocket(3610);
        new Thread(() -> {
            while (true) {
                byte[] in = new byte[1500];
                DatagramPacket p = new DatagramPacket(in, 1500);
                try {
                    sSocket.receive(p);
                    for (DeviceObject d : devices) {
                        if ((in[10] == 0x61 || in[10] == 0x62)
                                && Arrays.equals(Arrays.copyOfRange(in, 7, 10), d.getEoj())) {
                            answer(d, in, p.getSocketAddress());
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(Echo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }).start();
    }

    /** Sends an INF of the property to echo.group, as the answer to an INF_REQ. */
    public static void inform(DeviceObject d, int epc) throws IOException {
        answer(d, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x63, 1, (byte) epc, 0},
                new InetSocketAddress(System.getProperty("echo.group"), 3610));
    }

    private static void answer(DeviceObject d, byte[] in, SocketAddress to) throws IOException {
        int esv = in[10];
        byte[] e = d.getEoj();
        ByteBuffer f = ByteBuffer.allocate(1500).put(new byte[]{0x10, (byte) 0x81, in[2], in[3], e[0], e[1], e[2],
            0x05, (byte) 0xFF, 0x01, 0, in[11]});
        boolean ok = true;
        for (int n = 0, i = 12; n < (in[11] & 0xFF); n++) {
            int epc = in[i] & 0xFF;
            byte[] edt = Arrays.copyOfRange(in, i + 2, i + 2 + (in[i + 1] & 0xFF));
            byte[] v = esv != 0x61 ? d.get(epc) : edt.length > 0 && d.set(epc, edt) ? new byte[0] : null;
            ok &= v != null;
            v = v != null ? v : edt;
            f.put((byte) epc).put((byte) v.length).put(v);
            i += 2 + edt.length;
        }
        f.put(10, (byte) (ok ? esv + 0x10 : esv - 0x10));
        sSocket.send(new DatagramPacket(f.array(), f.position(), to));
    }
}
