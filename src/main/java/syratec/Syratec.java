/*
 * Launches the node with a default node profile and one MyLighting device object, so its
 * properties can be read and set over the network.
 */
package syratec;

import com.sonycsl.echo.Echo;
import com.sonycsl.echo.eoj.device.DeviceObject;
import com.sonycsl.echo.processing.defaults.DefaultNodeProfile;

import java.io.IOException;

/**
 * Sample EL Lighting
 */
public class Syratec {

    public static void main(String[] args) throws InterruptedException, IOException {
        Echo.start(new DefaultNodeProfile(), new DeviceObject[]{
            new MyLighting()
        });
    }
}
