package com.sonycsl.echo.eoj.device;

import java.io.IOException;

/**
 * Stand-in for OpenECHO's DeviceObject: an object whose properties Echo reads and writes by EPC.
 */
public abstract class DeviceObject {

    public abstract byte[] getEoj();

    public abstract byte[] get(int epc);

    public abstract boolean set(int epc, byte[] edt);

    public interface Inform {
        void send() throws IOException;
    }
}
