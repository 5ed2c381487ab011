// Stand-in for the zj Bluetooth printer SDK (com.zj.btsdk.BluetoothService): no printer is driven.
// connect() always reports through the handler that the device could not be connected
// (message what=MESSAGE_UNABLE_CONNECT); isAvailable() reports whether the device has a Bluetooth adapter.
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

public class BluetoothService {
    /** Handler message: the device could not be connected. */
    private static final int MESSAGE_UNABLE_CONNECT = 6;

    private final Handler mHandler;

    public BluetoothService(Context context, Handler handler) {
        mHandler = handler;
    }

    public boolean isAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** The device with that address from the default adapter, or null. */
    public BluetoothDevice getDevByMac(String mac) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                return adapter.getRemoteDevice(mac);
            }
        } catch (Exception e) {
            // no Bluetooth here
        }
        return null;
    }

    public void connect(BluetoothDevice device) {
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
        }
    }

    public void stop() {
    }
}
