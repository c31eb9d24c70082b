// Stand-in for JSR-135's Manager: MicroEmulator 2.0.4's createPlayer(String)
// gives null. This one gives a ClipPlayer, the phone's video player stand-in.
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		return new ClipPlayer(locator);
	}
}
