/*
 * With nothing listening on the proxy port, the app reaches error state 6, and FIRE there opens
 * the like page without handing any URL to platformRequest.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionErrorTest {

	@Test
	public void unreachableServerShowsTheErrorScreenWhoseFireOpensTheLikePage() throws Exception {
		Phone.start("1", Phone.closedPort());
		Phone.waitForState(6);
		Phone.press(javax.microedition.lcdui.Canvas.FIRE);
		Phone.waitFor("the like page", () -> Phone.current() instanceof LikeCanvas);
		assertTrue(Phone.requests.isEmpty());
	}
}
