/*
 * Exposes a lighting device on the ECHONET Lite network whose operation status drives and reads
 * the green LED brightness through sysfs, while the other properties live only in byte arrays held
 * by the object. Each setter applies or stores the first request byte and then sends an
 * announcement of the new value. Getters return the held arrays themselves rather than copies.
 */
package syratec;

import com.sonycsl.echo.eoj.device.housingfacilities.GeneralLighting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * GeneralLighting implements OperationStatus and LightingModeSetting and
 * InstallationLocation and StandardVersionInformation and FaultStatus and
 * ManufacturerCode.
 *
 * This class implements them; the operation status is backed by the green LED.
 */
public class MyLighting extends GeneralLighting {

    /**
     * Refreshed from the LED on each status read; 0x30 means on and 0x31 means off, as mapped in
     * the methods below.
     */
    byte[] mStatus = new byte[]{0x31};
    byte[] mMode = new byte[]{0x41};
    byte[] mLocation = new byte[]{0x00};
    byte[] mVersion = new byte[]{0x01, 0x01, 0x61, 0x00};
    byte[] mFaultStatus = new byte[]{0x42};
    byte[] mManufacturerCode = new byte[]{0x00, 0x00, 0x00};

    @Override
    protected boolean setOperationStatus(byte[] edt) {
        Runtime rt = Runtime.getRuntime();
        Process pr = null;
        try {
            // Only 0x30 and 0x31 act on the LED; any other byte skips the shell call but still
            // reaches the announcement and returns true.
            if (edt[0] == 0x30) {				
				pr = rt.exec(new String[]{"/bin/sh", "-c", "echo 255 > /sys/class/leds/green/brightness"});
            } else if (edt[0] == 0x31) {				
				pr = rt.exec(new String[]{"/bin/sh", "-c", "echo 0 > /sys/class/leds/green/brightness"});
            }
            if (pr != null) {
                // Waiting lets the sysfs write finish before the status announcement is sent.
                pr.waitFor();
            }

            inform().reqInformOperationStatus().send();
        } catch (InterruptedException | IOException ex) {
            Logger.getLogger(MyLighting.class.getName()).log(Level.SEVERE, null, ex);
        }
        return true;
    }

    @Override
    protected byte[] getOperationStatus() {
       		
		try {
			Runtime rt = Runtime.getRuntime();
			Process pr = rt.exec("cat /sys/class/leds/green/brightness");
			
			InputStream is = pr.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = br.readLine();			
			// Brightness "0" maps to off (0x31); any other value, or no output at all, maps to on
			// (0x30), so "255" gives 0x30.
			if (line != null && line.equals("0")) {
				mStatus[0] = 0x31;	
			}else{
				mStatus[0] = 0x30;
			}
		} catch (IOException ex) {
			// If the read fails, the previously cached status is returned unchanged.
			Logger.getLogger(MyLighting.class.getName()).log(Level.SEVERE, null, ex);
		}
        
		return mStatus;
    }

    @Override
    protected boolean setLightingModeSetting(byte[] edt) {
        // Only the first byte is kept, so an empty array throws here.
        mMode[0] = edt[0];
        try {
            inform().reqInformLightingModeSetting().send();
        } catch (IOException ex) {
            Logger.getLogger(MyLighting.class.getName()).log(Level.SEVERE, null, ex);
        }
        return true;
    }

    @Override
    protected byte[] getLightingModeSetting() {
        return mMode;
    }

    @Override
    protected boolean setInstallationLocation(byte[] edt) {
        mLocation[0] = edt[0];
        try {
            inform().reqInformInstallationLocation().send();
        } catch (IOException ex) {
            Logger.getLogger(MyLighting.class.getName()).log(Level.SEVERE, null, ex);
        }
        return true;
    }

    @Override
    protected byte[] getInstallationLocation() {
        return mLocation;
    }

    @Override
    protected byte[] getStandardVersionInformation() {
        return mVersion;
    }

    @Override
    protected byte[] getFaultStatus() {
        return mFaultStatus;
    }

    @Override
    protected byte[] getManufacturerCode() {
        return mManufacturerCode;
    }

}
