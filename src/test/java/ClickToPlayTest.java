import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ClickToPlayTest {

	@Test
	public void fireReadsBackTheThumbnailsAndPlaysTheEpisode() throws Exception {
		Phone.start("1", Phone.clipServer());
		Phone.waitForThumbnails();
		Phone.waitForState(7);
		Phone.press(Canvas.FIRE);
		Phone.player();
		Image[] thumbnails = Phone.field(Phone.canvas(), "thumbnails");
		for (int i = 0; i < 6; i++)
			assertEquals(Phone.thumbnail(i), Phone.centre(thumbnails[i]));
		assertEquals("episode1.3gp", VideoPlayerCanvas.currentVideoName);
	}
}
