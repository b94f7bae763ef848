/*
 * Acts as an ECHONET Lite controller against the node that Syratec.main starts: start binds the
 * controller socket, then each test sends one request through exchange and checks the returned
 * frames in order.
 */
package syratec;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests the node that Syratec.main starts, as a controller on 127.0.0.2:3610.
 */
public class SyratecTest {

    private static DatagramSocket sController;

    @BeforeClass
    public static void start() throws Exception {
        // Notifications are sent to this address, so they reach the controller socket bound below.
        System.setProperty("echo.group", "127.0.0.2");
        sController = new DatagramSocket(null);
        // Reuse must be set before binding, hence the unbound socket; it lets this socket share
        // port 3610.
        sController.setReuseAddress(true);
        sController.bind(new InetSocketAddress("127.0.0.2", 3610));
        sController.setSoTimeout(5000);
        Syratec.main(null);
    }

    private static void exchange(String request, String... answers) throws Exception {
        // The leading 0x10 keeps the sign bit clear, so toByteArray yields exactly these bytes.
        byte[] b = new BigInteger("1081000005ff01029001" + request, 16).toByteArray();
        sController.send(new DatagramPacket(b, b.length, new InetSocketAddress("127.0.0.1", 3610)));
        for (String a : answers) {
            DatagramPacket p = new DatagramPacket(new byte[99], 99);
            sController.receive(p);
            String hex = new BigInteger(1, p.getData()).toString(16);
            // Replies swap the two object codes; no leading zero is lost because the first byte is
            // 0x10.
            assertEquals("1081000002900105ff01" + a, hex.substring(0, 2 * p.getLength()));
        }
    }

    @Test
    public void lightingModeSetting() throws Exception {
        exchange("6101b60142", "7301b60142", "7101b600");
    }

    @Test
    public void installationLocation() throws Exception {
        exchange("6101810108", "7301810108", "71018100");
    }

    @Test
    public void fixedProperties() throws Exception {
        exchange("6203820088008a00", "72038204010161008801428a03000000");
    }

    @Test
    public void operationStatus() throws Exception {
        exchange("6101800130", "7301800130", "71018000");
        assertEquals("255\n", new String(Files.readAllBytes(Paths.get("/sys/class/leds/green/brightness"))));
        exchange("6101800131", "7301800131", "71018000");
        // 0x35 is acknowledged, yet the notified status stays 0x31.
        exchange("6101800135", "7301800131", "71018000");
    }
}
