/*
 * Walks the playback menu by keys, where RIGHT and LEFT move the focus and FIRE acts. It covers
 * play/pause, volume on DOWN and UP, full screen, next part, stop, and then replay and exit from
 * the recommendations.
 */
import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.LEFT;
import static javax.microedition.lcdui.Canvas.RIGHT;
import static javax.microedition.lcdui.Canvas.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class PlaybackMenuTest {

	@Test
	public void eachMenuItemDoesItsWork() throws Exception {
		Player player = Phone.playFirstEpisode();
		VideoPlayerCanvas canvas = Phone.canvas();
		VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");

		Phone.press(RIGHT); // play/pause
		Phone.press(FIRE);
		assertEquals(Player.PREFETCHED, player.getState());
		Phone.press(DOWN);
		// The levels show steps of 5: DOWN gives 92, UP brings it back to 97, and a second UP
		// would give 102 but stops at 100.
		Phone.waitFor("the volume down", () -> volume.getLevel() == 92);
		Phone.press(UP);
		Phone.waitFor("the volume up", () -> volume.getLevel() == 97);
		Phone.press(UP);
		Phone.waitFor("the volume at its top", () -> volume.getLevel() == 100);

		Phone.press(RIGHT);
		Phone.press(RIGHT);
		Phone.press(RIGHT); // full screen
		Phone.press(FIRE);
		// Three RIGHT presses go from play/pause to full screen, where FIRE turns fullScreen off.
		// It reads true again once the focus is back on play/pause, three LEFT presses later.
		assertFalse(Phone.<Boolean>field(canvas, "fullScreen"));
		Phone.press(LEFT);
		Phone.press(LEFT);
		Phone.press(LEFT); // play/pause
		assertTrue(Phone.<Boolean>field(canvas, "fullScreen"));
		Phone.press(FIRE);
		assertEquals(Player.STARTED, player.getState());

		Phone.press(RIGHT); // next part
		Phone.press(FIRE);
		// Next part closes the player at once; the canvas then returns to state 7 with episode 2
		// in the video folder.
		assertEquals(Player.CLOSED, player.getState());
		Phone.waitForState(7);
		assertTrue(Phone.video("episode2.3gp").exists());
		Phone.press(FIRE);
		player = Phone.player();
		assertEquals("episode2.3gp", VideoPlayerCanvas.currentVideoName);

		Phone.press(RIGHT); // stop
		Phone.press(FIRE);
		assertEquals(Player.CLOSED, player.getState());
		Phone.waitForState(10);

		Phone.press(FIRE); // replay, from the recommendations
		player = Phone.player();
		Phone.press(RIGHT);
		Phone.press(RIGHT); // exit
		Phone.press(FIRE);
		// Exit pauses the player rather than closing it before the like page appears.
		assertEquals(Player.PREFETCHED, player.getState());
		Phone.waitFor("the like page", () -> Phone.current() instanceof LikeCanvas);
	}
}
