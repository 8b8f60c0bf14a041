package stubs;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Stand-in for the Bluetooth receipt printer, attached to each RFCOMM socket the app opens to it (see
 * ShadowStandInDevice). It answers the first command with two status bytes and keeps all it is sent, so a run can
 * read the printed report back as GB2312 text.
 */
public class PrinterStandIn extends Thread {
	public static final String ADDRESS = "66:77:88:99:AA:BB";
	public static final String NAME = "BT-PRINTER";
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private final BluetoothSocket socket;
	private final InputStream fromApp;
	private final OutputStream toApp;

	public PrinterStandIn(BluetoothSocket socket, ShadowBluetoothSocket shadow) {
		this.socket = socket;
		this.fromApp = shadow.getOutputStreamSink();
		this.toApp = shadow.getInputStreamFeeder();
		setDaemon(true);
		synchronized (printed) {
			printed.reset();
		}
	}

	/** All that the app sent to the printer on its newest link, as GB2312 text. */
	public static String printedText() {
		synchronized (printed) {
			return new String(printed.toByteArray(), Charset.forName("GB2312"));
		}
	}

	@Override
	public void run() {
		boolean answered = false;
		try {
			int b;
			while ((b = DeviceLink.read(socket, fromApp)) >= 0) {
				synchronized (printed) {
					printed.write(b);
				}
				if (!answered) {
					answered = true;
					toApp.write(new byte[] { 0x00, 0x00 });
					toApp.flush();
				}
			}
		} catch (IOException e) {
			// the app closed the link
		}
	}
}
