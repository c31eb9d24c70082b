/*
 * From the error screen, FIRE opens the like page. The right soft key and a tap on the like button
 * each hand PAGE to platformRequest, and the left soft key ends the MIDlet, whose context is then
 * gone.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LikePageTest {

	static final String PAGE = "http://m.facebook.com/pages/ExamplePage/000000000000000";

	@Test
	public void likeOpensItsPageAndCancelEndsTheMidlet() throws Exception {
		Phone.start("1", Phone.closedPort());
		Phone.waitForState(6);
		Phone.press(Canvas.FIRE);
		Phone.waitFor("the like page", () -> Phone.current() instanceof LikeCanvas);
		LikeCanvas page = (LikeCanvas) Phone.current();
		playerMidlet midlet = (playerMidlet) MIDletBridge.getCurrentMIDlet();

		Phone.key(PlatformDetector.findRightSoftKey(page));
		// likeX and likeY are read from the page, so the tap lands 5 pixels inside the button
		// wherever the page drew it.
		int likeX = Phone.field(page, "likeX"), likeY = Phone.field(page, "likeY");
		Phone.tap(likeX + 5, likeY + 5);
		Phone.assertRequests(PAGE, PAGE);

		Phone.key(PlatformDetector.findLeftSoftKey(page));
		Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertTrue(MIDletBridge.getMIDletContext(midlet) == null);
	}
}
