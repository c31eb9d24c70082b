/*
 * Repeats the key tests by touch: taps at fixed points play, pause, change part, stop, open the
 * seven recommendation pages, replay, exit and cancel. Drags along y 290 set the volume.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Taps and drags on the 240x320 screen, where the canvas draws its buttons. */
public class TouchTest {

	@Test
	public void tapsWorkThePlayerTheRecommendationsAndTheLikePage() throws Exception {
		Player player = Phone.playFirstEpisode();
		VideoPlayerCanvas canvas = Phone.canvas();
		Phone.tap(90, 300); // play/pause
		assertEquals(Player.PREFETCHED, player.getState());
		Phone.drag(20, 290); // volume slider
		VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
		// Each pixel of drag along x moves the level by 1 from where the last drag left it. Going
		// from 20 to 25 hits the top of 100, going back to 20 gives 95, and 22 gives 97 even after
		// the tap on the video between them.
		Phone.waitFor("the volume the slider set", () -> volume.getLevel() == 98);
		Phone.drag(25, 290);
		Phone.waitFor("the volume at its top", () -> volume.getLevel() == 100);
		Phone.drag(20, 290);
		Phone.waitFor("the volume down from its top", () -> volume.getLevel() == 95);
		Phone.tap(120, 100); // on the video
		Phone.drag(22, 290);
		Phone.waitFor("the volume up from where the slider left it", () -> volume.getLevel() == 97);
		Phone.tap(190, 300); // full screen
		assertFalse(Phone.<Boolean>field(canvas, "fullScreen"));
		Phone.tap(120, 300); // next part
		assertEquals(Player.CLOSED, player.getState());
		Phone.waitForState(7);
		Phone.tap(140, 170); // click to play
		player = Phone.player();
		Phone.tap(150, 300); // stop
		Phone.waitForState(10);

		// The first point is the Facebook link and the rest are the six thumbnails in two columns
		// of three; assertRequests ignores the order they arrive in.
		int[][] links = { { 40, 300 }, { 100, 80 }, { 100, 140 }, { 100, 210 }, { 190, 80 }, { 190, 140 }, { 190, 210 } };
		for (int[] at : links)
			Phone.tap(at[0], at[1]);
		Phone.assertRequests(Phone.RECOMMENDATION_PAGES);
		Phone.tap(40, 130); // replay
		player = Phone.player();
		Phone.tap(225, 300); // exit
		Phone.waitFor("the like page", () -> Phone.current() instanceof LikeCanvas);
		playerMidlet midlet = (playerMidlet) MIDletBridge.getCurrentMIDlet();
		Phone.tap(30, 300); // cancel
		Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
