// Stand-in for the phone's video player (JSR-135), a device MicroEmulator 2.0.4
// lacks. It draws no video: it plays a clip for a time taken from its length,
// one second for each 1000 bytes, then tells its listeners END_OF_MEDIA.
// It is its own VideoControl and VolumeControl.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

import org.microemu.midp.media.BasicPlayer;

final class ClipPlayer extends BasicPlayer implements VideoControl, VolumeControl {

	private final String locator;

	private long duration;

	private long played;

	private long startedAt;

	private Timer timer;

	private boolean displayModeSet = false;

	private int level = 100;

	private boolean muted = false;

	ClipPlayer(String locator) {
		this.locator = locator;
	}

	/** Opens the clip and takes its play time from its length. */
	public void realize() throws MediaException {
		if (getState() != UNREALIZED)
			return;
		try {
			InputStream in = Connector.openInputStream(locator);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				duration += n;
			in.close();
		} catch (IOException e) {
			throw new MediaException("can't open " + locator + ": " + e);
		}
		setState(REALIZED);
	}

	public void prefetch() throws MediaException {
		realize();
		if (getState() == REALIZED)
			setState(PREFETCHED);
	}

	public synchronized void start() throws MediaException {
		prefetch();
		if (getState() != PREFETCHED)
			return;
		super.start();
		startedAt = System.currentTimeMillis();
		timer = new Timer();
		// Ends after the byte count in milliseconds (5000 bytes, 5 s), not the media's real
		// length.
		timer.schedule(new TimerTask() {
			public void run() {
				end();
			}
		}, Math.max(0, duration - played));
	}

	public synchronized void stop() throws MediaException {
		if (getState() != STARTED)
			return;
		timer.cancel();
		played += System.currentTimeMillis() - startedAt;
		super.stop();
	}

	public synchronized void close() {
		if (timer != null)
			timer.cancel();
		setState(CLOSED);
	}

	private void end() {
		synchronized (this) {
			if (getState() != STARTED)
				return;
			played = duration;
			setState(PREFETCHED);
		}
		for (Enumeration e = getListenersVector().elements(); e.hasMoreElements();)
			((PlayerListener) e.nextElement()).playerUpdate(this, PlayerListener.END_OF_MEDIA, new Long(duration));
	}

	public String getContentType() {
		// Fixed for every clip, unlike JSR-135, which reports the clip's type.
		return "video/3gpp";
	}

	public Control getControl(String type) {
		// Only short VolumeControl and full VideoControl names match; JSR-135 takes either form.
		if (type.equals("VolumeControl") || type.equals("javax.microedition.media.control.VideoControl"))
			return this;
		return null;
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	/** Can be set once only, as JSR-135 says. */
	public Object initDisplayMode(int mode, Object arg) {
		if (displayModeSet)
			throw new IllegalStateException("display mode already set");
		displayModeSet = true;
		// Null for every mode, unlike JSR-135's USE_GUI_PRIMITIVE, which gives a GUI object.
		return null;
	}

	public void setVisible(boolean visible) {
	}

	public void setDisplaySize(int width, int height) {
	}

	public void setDisplayFullScreen(boolean fullScreenMode) {
	}

	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		return this.level;
	}

	public int getLevel() {
		return level;
	}

	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}
}
