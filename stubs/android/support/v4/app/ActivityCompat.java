// Stand-in for the Android support library's ActivityCompat (served only by Google's Maven repository):
// the 4399 login checks that the game package carries it; the request goes to the platform's own.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
