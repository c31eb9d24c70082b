/*
 * The canvas is in state 1 at once and reaches state 2 next.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheCanvasWithTheLogoThenTheSplash() throws Exception {
		Phone.start("1", Phone.closedPort());
		assertEquals(1, Phone.canvas().state);
		Phone.waitForState(2);
	}
}
