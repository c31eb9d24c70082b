/*
 * Letting the first episode play to its end closes its player, downloads episode 2 and reaches
 * state 7. Episode 2, played to its end in turn, closes too and leaves the canvas in state 10, the
 * recommendations.
 */
import static javax.microedition.lcdui.Canvas.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class EpisodeEndTest {

	@Test
	public void theNextEpisodeIsDownloadedAtTheEndAndTheLastEndsOnTheRecommendations() throws Exception {
		Player first = Phone.playFirstEpisode();
		Phone.waitForState(7);
		assertEquals(Player.CLOSED, first.getState());
		assertTrue(Phone.served.contains("http://clips.example/videos/shows/1/episode2.3gp"));
		assertTrue(Phone.video("episode2.3gp").exists());
		Phone.press(FIRE);
		Player second = Phone.player();
		assertEquals("episode2.3gp", VideoPlayerCanvas.currentVideoName);
		Phone.waitForState(10);
		assertEquals(Player.CLOSED, second.getState());
	}
}
