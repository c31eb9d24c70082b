// Stand-in for the Vserv ad SDK's VservManager, which can't be had here.
// It shows no ad: showAtStart() lets the MIDlet start its main app,
// showAtEnd() ends the MIDlet.
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	/** Runs the MIDlet's startApp again, now with startMainApp set. */
	public void showAtStart() {
		startMainApp = true;
		try {
			Method startApp = MIDlet.class.getDeclaredMethod("startApp", new Class[0]);
			startApp.setAccessible(true);
			startApp.invoke(midlet, new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
