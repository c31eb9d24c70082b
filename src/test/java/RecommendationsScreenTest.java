/*
 * From state 10, FIRE replays. RIGHT moves to the Facebook link and each DOWN to the next of the
 * six recommended links, so seven FIRE presses hand over all seven pages, and one more DOWN
 * reaches exit.
 */
import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.RIGHT;

import org.junit.Test;

public class RecommendationsScreenTest {

	@Test
	public void keysReplayOpenTheLinksAndExit() throws Exception {
		Phone.playFirstEpisode();
		// From the starting focus, the third RIGHT lands on stop.
		for (int i = 0; i < 3; i++)
			Phone.press(RIGHT);
		Phone.press(FIRE); // stop
		Phone.waitForState(10);

		Phone.press(FIRE); // replay
		Phone.player();
		Phone.press(FIRE); // stop again
		Phone.waitForState(10);

		Phone.press(RIGHT); // Facebook
		Phone.press(FIRE);
		for (int i = 0; i < 6; i++) {
			Phone.press(DOWN);
			Phone.press(FIRE);
		}
		Phone.assertRequests(Phone.RECOMMENDATION_PAGES);
		Phone.press(DOWN); // exit
		Phone.press(FIRE);
		Phone.waitFor("the like page", () -> Phone.current() instanceof LikeCanvas);
	}
}
