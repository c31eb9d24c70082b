/*
 * With the PNG thumbnails served without a content length, checks that the getreq=1 answer for
 * list 2 fills thumbnailUrls and platformUrls from index 0, and that all six thumbnails are still
 * stored intact.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecommendationsTest {

	@Test
	public void thumbnailsAndLinksArriveAndTheThumbnailsAreStored() throws Exception {
		Phone.start("1", Phone.clipServer(".png")); // thumbnails without a content length
		String[] thumbnails = new String[6], links = new String[6];
		for (int i = 0; i < 6; i++) {
			thumbnails[i] = "http://clips.example/videos/lists/2/item" + i + ".png";
			links[i] = "http://m.example/recommended/" + i;
		}
		Phone.waitFor("the recommendations", () -> Phone.canvas().thumbnailUrls != null);
		// The answer is at index 1 because the episode list request for show 1 is served first.
		assertEquals("http://clips.example/videos/clip.aspx?getreq=1&get_id=2", Phone.served.get(1));
		assertArrayEquals(thumbnails, Phone.canvas().thumbnailUrls);
		assertArrayEquals(links, (String[]) Phone.field(Phone.canvas(), "platformUrls"));
		Phone.waitForThumbnails();
	}
}
