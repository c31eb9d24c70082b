import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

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

	/**
	 * The host logs each platformRequest with this prefix, and start's log appender keeps the text
	 * that follows it.
	 */
	static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

	/** The recommendations screen's Facebook page and the clip server's links. */
	static final String[] RECOMMENDATION_PAGES = { "http://m.facebook.com/pages/SamplePage/100000000000000",
			"http://m.example/recommended/0", "http://m.example/recommended/1", "http://m.example/recommended/2",
			"http://m.example/recommended/3", "http://m.example/recommended/4", "http://m.example/recommended/5" };

	/** The URLs the MIDlet handed to platformRequest. */
	static final List<String> requests = new Vector<String>();

	/**
	 * The temporary user.home of the latest start. video() resolves under it.
	 */
	static File home;

	/**
	 * Starts the MIDlet with the JAD's properties, the show id set to
	 * {@code id}, and its HTTP requests sent to a proxy on 127.0.0.1:port.
	 */
	static void start(String id, int port) throws Exception {
		// A fresh home on each start keeps record stores and videos from one run out of the next.
		home = Files.createTempDirectory("phone").toFile();
		System.setProperty("user.home", home.getPath());
		new File(home, ".microemulator/filesystem/c/videos").mkdirs();
		// The app's HTTP goes through this proxy, so URLs keep their clips.example host but reach
		// 127.0.0.1.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		File jad = new File(home, "playerMidlet.jad");
		String props = new String(Files.readAllBytes(new File("src/main/jad/playerMidlet.jad").toPath()), "UTF-8");
		FileWriter out = new FileWriter(jad);
		// Each "id: 1" in the JAD becomes "id: " + id, for example "id: 404" in UnknownShowTest.
		out.write(props.replace("id: 1", "id: " + id));
		out.close();
		Logger.addAppender(event -> {
			String m = event.getMessage();
			if (m != null && m.contains(REQUEST))
				requests.add(m.substring(m.indexOf(REQUEST) + REQUEST.length()));
		});
		// The system class loader lets tests cast to the app's classes. 240 by 320 is the screen
		// size that TouchTest's coordinates assume.
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "--impl",
				"org.microemu.cldc.file.FileSystem", "--propertiesjad", jad.getPath(), "playerMidlet" });
		// start returns only once the canvas shows, so callers can use canvas() right away;
		// StartTest still sees state 1 here.
		waitFor("the player canvas", () -> current() instanceof VideoPlayerCanvas);
	}

	/** The requests the clip server took, in order. */
	static final List<String> served = new Vector<String>();

	/** Starts the clip server stand-in on 127.0.0.1 and gives its port. */
	static int clipServer() throws Exception {
		return clipServer(null);
	}

	/** The same, but files whose names end with {@code unsized} go without a content length. */
	static int clipServer(String unsized) throws Exception {
		ClipServer clips = new ClipServer(new File("stubs/clips"));
		// Port 0 lets the system pick a free port. A backlog of 0 takes the default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			served.add(exchange.getRequestURI().toString());
			String path = exchange.getRequestURI().getPath();
			if (unsized == null || !path.endsWith(unsized)) {
				clips.handle(exchange);
				return;
			}
			// With a length of 0 the JDK server sends the body chunked, with no Content-Length.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(clips.file(path));
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	/**
	 * Waits until the app has stored the clip server's thumbnails, in turn, and
	 * checks them. It opens no store before: MicroEmulator's record store has
	 * one open flag, which a close by the test would clear under the app.
	 */
	static void waitForThumbnails() throws Exception {
		// listRecordStores gives null while no store exists. recimg5 is the last of the six
		// thumbnails, which are stored in turn.
		waitFor("recimg5", () -> RecordStore.listRecordStores() != null
				&& Arrays.asList(RecordStore.listRecordStores()).contains("recimg5"));
		// The store can exist before its image is written. Once no thread runs ImageLoader code,
		// the loader has finished.
		waitFor("the thumbnails' loader", () -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.stream(stack).anyMatch(at -> at.getClassName().equals("ImageLoader"))));
		RecordImageStore store = new RecordImageStore();
		for (int i = 0; i < 6; i++)
			assertEquals(thumbnail(i), centre(store.loadImage("recimg" + i, 64, 64)));
	}

	/** The colour of the clip server's thumbnail i. */
	static int thumbnail(int i) throws Exception {
		// Pixel (32, 32) is the centre of a 64x64 thumbnail. The mask drops alpha, so colours
		// compare alone.
		return ImageIO.read(new File("stubs/clips/lists/2/item" + i + ".png")).getRGB(32, 32) & 0xffffff;
	}

	/**
	 * Reads pixel (32, 32) without alpha, so the image must be at least 33 by 33.
	 */
	static int centre(Image image) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 32, 32, 1, 1);
		return pixel[0] & 0xffffff;
	}

	/** Starts the MIDlet with the clip server and plays the first episode from "click to play"; gives its player. */
	static Player playFirstEpisode() throws Exception {
		start("1", clipServer());
		waitForState(7);
		press(Canvas.FIRE);
		return player();
	}

	/** The canvas's player once it plays (state 8). */
	static Player player() throws Exception {
		// The canvas can reach state 8 before its player starts, so the player's own state is
		// awaited as well.
		waitForState(8);
		Player player = field(canvas(), "player");
		waitFor("the player's start", () -> player.getState() == Player.STARTED);
		return player;
	}

	/** A port on 127.0.0.1 where nothing listens: no request leaves the machine. */
	static int closedPort() throws Exception {
		// Once the socket is closed, nothing listens on its port, so connections to it are
		// refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		return socket.getLocalPort();
	}

	/** Waits for the URLs handed to platformRequest, which the host logs in any order. */
	static void assertRequests(String... urls) throws InterruptedException {
		// Waits only for the count. Sorting then makes the check ignore order, and duplicates
		// still count, as with LikePageTest's two PAGE entries.
		waitFor(urls.length + " URLs", () -> requests.size() == urls.length);
		List<String> expected = new Vector<String>(Arrays.asList(urls)), got = new Vector<String>(requests);
		Collections.sort(expected);
		Collections.sort(got);
		assertEquals(expected, got);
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
		// Polls every 20 ms for up to 30 s. The timeout message names the current screen and the
		// canvas state.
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
	static void press(int gameAction) throws InterruptedException {
		// The key code comes from the canvas, so tests name game actions rather than device keys.
		key(((Canvas) current()).getKeyCode(gameAction));
	}

	static void key(int keyCode) throws InterruptedException {
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		// Press and release are queued together, and settle waits until both have been handled.
		settle(display);
	}

	/** Waits until the display has handled the events given to it. */
	static void settle(DisplayAccess display) throws InterruptedException {
		CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs after the events queued before it, so the count-down marks them
		// handled. The wait ends after 5 s either way.
		display.getDisplay().callSerially(handled::countDown);
		handled.await(5, TimeUnit.SECONDS);
	}

	static void tap(int x, int y) throws InterruptedException {
		DisplayAccess display = display();
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		settle(display);
	}

	static void drag(int x, int y) throws InterruptedException {
		DisplayAccess display = display();
		// A drag event only, with no press or release around it.
		display.pointerDragged(x, y);
		settle(display);
	}

	/** A field of the app's, private ones included. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared in the owner's own class, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
