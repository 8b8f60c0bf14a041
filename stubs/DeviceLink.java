package stubs;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reading side of a device stand-in's link. Robolectric's socket streams are pipes that report an error when the app
 * thread that wrote last has ended; the device keeps listening until the app closes the socket.
 */
class DeviceLink {
	static int read(BluetoothSocket socket, InputStream fromApp) throws IOException {
		while (true) {
			try {
				return fromApp.read();
			} catch (IOException e) {
				// Errors are retried while connected, unlike a plain read, which throws.
				if (!socket.isConnected()) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException interrupted) {
					throw new IOException(interrupted);
				}
			}
		}
	}
}
