// Stand-in for the Android support library's ContextCompat (served only by Google's Maven repository):
// the one member the game calls, answered by the platform's own permission check.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
