import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import com.sun.net.httpserver.HttpServer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;

/**
 * The phone in a test: runs the MIDlet in MicroEmulator's Headless launcher in
 * this JVM (one a test class: see the pom), and presses its keys and taps its
 * screen through the emulator's display.
 */
final class Phone {

	static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

	/** The URLs the MIDlet handed to platformRequest, in order. */
	static final List<String> requests = new Vector<String>();

	static File home;

	/**
	 * Starts the MIDlet with the JAD's properties, the show id set to
	 * {@code id}, and its HTTP requests sent to a proxy on 127.0.0.1:port.
	 */
	static void start(String id, int port) throws Exception {
		home = Files.createTempDirectory("phone").toFile();
		System.setProperty("user.home", home.getPath());
		new File(home, ".microemulator/filesystem/c/videos").mkdirs();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		File jad = new File(home, "playerMidlet.jad");
		String props = new String(Files.readAllBytes(new File("src/main/jad/playerMidlet.jad").toPath()), "UTF-8");
		FileWriter out = new FileWriter(jad);
		out.write(props.replace("id: 1", "id: " + id));
		out.close();
		Logger.addAppender(event -> {
			String m = event.getMessage();
			if (m != null && m.contains(REQUEST))
				requests.add(m.substring(m.indexOf(REQUEST) + REQUEST.length()));
		});
		Headless.main(new String[] { "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", "--propertiesjad", jad.getPath(), "playerMidlet" });
		waitFor("the player canvas", () -> current() instanceof VideoPlayerCanvas);
	}

	/** The requests the clip server took, in order. */
	static final List<String> served = new Vector<String>();

	/** Starts the clip server stand-in on 127.0.0.1 and gives its port. */
	static int clipServer() throws Exception {
		ClipServer clips = new ClipServer(new File("stubs/clips"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			served.add(exchange.getRequestURI().toString());
			clips.handle(exchange);
		});
		server.start();
		return server.getAddress().getPort();
	}

	/** A port on 127.0.0.1 where nothing listens: no request leaves the machine. */
	static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		return socket.getLocalPort();
	}

	/** A file in the phone's video folder. */
	static File video(String name) {
		return new File(home, ".microemulator/filesystem/c/videos/" + name);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static VideoPlayerCanvas canvas() {
		return (VideoPlayerCanvas) current();
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + ", showing " + current()
						+ (current() instanceof VideoPlayerCanvas ? " in state " + canvas().state : ""));
			Thread.sleep(20);
		}
	}

	static void waitForState(int state) throws InterruptedException {
		waitFor("state " + state, () -> current() instanceof VideoPlayerCanvas && canvas().state == state);
	}

	/** Presses the key that the current canvas gives for a game action. */
	static void press(int gameAction) {
		key(((Canvas) current()).getKeyCode(gameAction));
	}

	static void key(int keyCode) {
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
	}

	static void tap(int x, int y) {
		DisplayAccess display = display();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
	}

	/** A field of the app's, private ones included. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
