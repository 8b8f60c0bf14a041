package stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.UUID;

/**
 * Host part of the two Bluetooth device stand-ins: each RFCOMM socket the app opens to the instrument or the printer
 * gets its own socket, with the device's stand-in attached to its two streams. Registered in robolectric.properties.
 */
@Implements(BluetoothDevice.class)
public class ShadowStandInDevice extends ShadowBluetoothDevice {
	@RealObject
	private BluetoothDevice device;

	@Implementation
	@Override
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
		BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
		ShadowBluetoothSocket streams = Shadow.extract(socket);
		if (InstrumentStandIn.ADDRESS.equals(device.getAddress())) {
			new InstrumentStandIn(socket, streams).start();
		} else if (PrinterStandIn.ADDRESS.equals(device.getAddress())) {
			new PrinterStandIn(socket, streams).start();
		}
		return socket;
	}
}
