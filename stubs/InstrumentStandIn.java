package stubs;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the Bluetooth food-safety test instrument, attached to each RFCOMM socket the app opens to it (see
 * ShadowStandInDevice). It speaks the instrument's protocol: a lone 0xf0 wakes it, a command is 10 bytes from 0xbb to
 * 0xff, and it answers with 1024-byte frames: info (byte 1 = 0x00), a measurement (byte 1 = 0x01) and chunks of the
 * 100 x 100 grey picture of the last measurement (byte 1 = 0x02). The grey value and the error code of the next
 * measurement are inputs that a run or a test sets, and so is whether it leaves measurements unanswered.
 */
public class InstrumentStandIn extends Thread {
	public static final String ADDRESS = "00:11:22:33:44:55";
	public static final String NAME = "HX-BLUE";
	public static final String MODEL = "HX-BLUE-S2";
	public static final String SERIAL = "SN2026121500017";
	public static final String VERSION = "V2.1.0";
	/** Battery level 0 to 4 reported in the info frame. */
	public static volatile int battery = 3;
	/** Inputs of the next measurement: the card's grey value and the error code (0 = none). */
	public static volatile float grey = 20f;
	public static volatile int error = 0;
	/** Set, it does not answer measurements. */
	public static volatile boolean silent = false;

	private static final int PICTURE_SIZE = 10000;
	private static final int CHUNK = 1014;
	private static final long AWAKE_NANOS = 10_000_000_000L;

	private final BluetoothSocket socket;
	private final InputStream fromApp;
	private final OutputStream toApp;
	private final byte[] picture = new byte[PICTURE_SIZE];
	private long awakeSince = Long.MIN_VALUE;

	public InstrumentStandIn(BluetoothSocket socket, ShadowBluetoothSocket shadow) {
		this.socket = socket;
		this.fromApp = shadow.getOutputStreamSink();
		this.toApp = shadow.getInputStreamFeeder();
		setDaemon(true);
	}

	@Override
	public void run() {
		byte[] command = new byte[10];
		int length = 0;
		try {
			while (true) {
				int b = DeviceLink.read(socket, fromApp);
				if (b < 0) {
					return;
				}
				if (length == 0 && b == 0xf0) {
					awakeSince = System.nanoTime();
				} else if (length > 0 || b == 0xbb) {
					command[length++] = (byte) b;
					if (length == command.length) {
						length = 0;
						// asleep, it ignores commands until the next wake-up byte
						if ((command[9] & 0xff) == 0xff && System.nanoTime() - awakeSince < AWAKE_NANOS) {
							awakeSince = System.nanoTime();
							answer(command);
						}
					}
				}
			}
		} catch (IOException e) {
			// the app closed the link
		}
	}

	private void answer(byte[] command) throws IOException {
		ByteBuffer frame = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		frame.put(0, (byte) 0xbb).put(1, command[1]);
		if (command[1] == 0x01 && silent) {
			return;
		} else if (command[1] == 0x00) {
			text(frame, 8, MODEL);
			text(frame, 28, SERIAL);
			text(frame, 58, VERSION);
			frame.put(68, (byte) battery);
		} else if (command[1] == 0x01) {
			float measured = grey;
			frame.put(2, command[2]).put(3, (byte) error);
			frame.putFloat(8, measured).putFloat(12, measured).putFloat(16, 255f);
			// the card: a white field with the test spot in the middle, as dark as the grey value says
			Arrays.fill(picture, (byte) 235);
			int spot = (int) Math.max(0, Math.min(255, 255 - measured));
			for (int row = 35; row < 65; row++) {
				Arrays.fill(picture, row * 100 + 35, row * 100 + 65, (byte) spot);
			}
		} else if (command[1] == 0x02) {
			int address = ByteBuffer.wrap(command, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
			if (address < 0 || address >= PICTURE_SIZE) {
				return;
			}
			frame.put(2, command[2]).put(3, command[3]).put(4, command[4]).put(5, command[5]);
			frame.position(8);
			frame.put(picture, address, Math.min(CHUNK, PICTURE_SIZE - address));
		} else {
			return;
		}
		toApp.write(frame.array());
		toApp.flush();
	}

	private static void text(ByteBuffer frame, int at, String value) {
		byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < bytes.length; i++) {
			frame.put(at + i, bytes[i]);
		}
	}
}
