/*
 * Showing another Displayable pauses the player to PREFETCHED. Showing the canvas again keeps it
 * paused in state 8, and two FIRE presses then leave it STARTED.
 */
import static javax.microedition.lcdui.Canvas.FIRE;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class HideAndShowTest {

	@Test
	public void hidingPausesThePlaybackAndShowingBringsItsStateBack() throws Exception {
		Player player = Phone.playFirstEpisode();
		VideoPlayerCanvas canvas = Phone.canvas();
		Display display = Phone.display().getDisplay();

		display.setCurrent(new Form("another application"));
		Phone.waitFor("the form", () -> Phone.current() instanceof Form);
		assertEquals(Player.PREFETCHED, player.getState());
		display.setCurrent(canvas);
		Phone.waitFor("the canvas", () -> Phone.current() == canvas);
		// settle waits until the display has handled the show event, so the state and player reads
		// that follow see its effect.
		Phone.settle(Phone.display());
		assertEquals(8, canvas.state);
		assertEquals(Player.PREFETCHED, player.getState());
		Phone.press(FIRE); // play/pause, focused on showing
		Phone.press(FIRE);
		assertEquals(Player.STARTED, player.getState());
	}
}
