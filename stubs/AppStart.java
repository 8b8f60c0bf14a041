package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elmefen.hexagonblueso2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start: Robolectric stands in for the Android host. It grants the permissions the manifest asks for (as Android
 * does at install for this target), pairs the instrument and printer stand-ins, starts the platform stand-in,
 * launches MainActivity and writes its screen to target/app-start.png. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** The host's part before the app runs; the tests do it too. */
	public static void host() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
		paired.add(device(InstrumentStandIn.ADDRESS, InstrumentStandIn.NAME));
		paired.add(device(PrinterStandIn.ADDRESS, PrinterStandIn.NAME));
		// The bonded set is written straight into Robolectric's adapter, unlike Android, where a
		// device is listed as bonded only after pairing with it.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);
		PlatformStandIn.start();
	}

	private static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	@Test
	public void start() throws Exception {
		host();
		Activity main = Robolectric.setupActivity(MainActivity.class);
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity started; its screen is in target/app-start.png");
	}
}
