/*
 * Checks that the six recommendation thumbnails stored in record stores match the clip server's
 * PNG colours at their centres, and that FIRE in state 7 plays the first episode. It also checks
 * that RecordImageStore keeps a non-square image's size.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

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
		for (int i = 0; i < 6; i++) {
			assertEquals(Phone.thumbnail(i), Phone.centre(thumbnails[i]));
			RecordStore.deleteRecordStore("recimg" + i); // an open store can't be deleted
		}
		assertEquals("episode1.3gp", VideoPlayerCanvas.currentVideoName);

		// A 96x32 image checks that loadImage honours the width and height passed, not only the
		// 64x64 the thumbnails use.
		RecordImageStore.saveImage("wide", Image.createImage(96, 32));
		Image wide = new RecordImageStore().loadImage("wide", 96, 32);
		assertEquals(96, wide.getWidth());
		assertEquals(32, wide.getHeight());
	}
}
