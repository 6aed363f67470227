package at.software.main;

import android.os.Process;

public class UIHelper {

	/**
	 * Ends the app's process; callers release what they hold first.
	 */
	public static void killApp(boolean killSafely) {
		// Kills this process at once, so no later lifecycle callback runs.
		Process.killProcess(Process.myPid());
	}
}
