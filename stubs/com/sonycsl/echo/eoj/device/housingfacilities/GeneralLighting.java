/*
 * Maps property codes to the abstract accessors; a code without one gives null on get and false on
 * set, which Echo turns into a failure reply.
 */
package com.sonycsl.echo.eoj.device.housingfacilities;

import com.sonycsl.echo.Echo;
import com.sonycsl.echo.eoj.device.DeviceObject;

/**
 * Stand-in for OpenECHO's GeneralLighting: object 0x029001, its EPCs mapped to these methods.
 */
public abstract class GeneralLighting extends DeviceObject {

    protected abstract boolean setOperationStatus(byte[] edt);
    protected abstract byte[] getOperationStatus();
    protected abstract boolean setInstallationLocation(byte[] edt);
    protected abstract byte[] getInstallationLocation();
    protected abstract byte[] getStandardVersionInformation();
    protected abstract byte[] getFaultStatus();
    protected abstract byte[] getManufacturerCode();
    protected abstract boolean setLightingModeSetting(byte[] edt);
    protected abstract byte[] getLightingModeSetting();

    @Override
    public byte[] getEoj() {
        return new byte[]{0x02, (byte) 0x90, 0x01};
    }

    @Override
    public byte[] get(int epc) {
        return epc == 0x80 ? getOperationStatus() : epc == 0x81 ? getInstallationLocation()
                : epc == 0x82 ? getStandardVersionInformation() : epc == 0x88 ? getFaultStatus()
                : epc == 0x8A ? getManufacturerCode() : epc == 0xB6 ? getLightingModeSetting() : null;
    }

    @Override
    public boolean set(int epc, byte[] edt) {
        return epc == 0x80 ? setOperationStatus(edt) : epc == 0x81 ? setInstallationLocation(edt)
                : epc == 0xB6 && setLightingModeSetting(edt);
    }

    public GeneralLighting inform() {
        return this;
    }

    public Inform reqInformOperationStatus() {
        return () -> Echo.inform(this, 0x80);
    }

    public Inform reqInformInstallationLocation() {
        return () -> Echo.inform(this, 0x81);
    }

    public Inform reqInformLightingModeSetting() {
        return () -> Echo.inform(this, 0xB6);
    }
}
