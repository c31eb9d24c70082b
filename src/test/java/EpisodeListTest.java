/*
 * Once the canvas passes state 3, the getreq=2 answer for show 1 has been parsed. Index 0 of both
 * arrays stays null because the server numbers episodes from 1: nm1, urlvid1 and so on.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EpisodeListTest {

	@Test
	public void afterTheSplashTheCanvasHoldsTheShowsEpisodes() throws Exception {
		Phone.start("1", Phone.clipServer());
		Phone.waitFor("the episode list", () -> Phone.canvas().state > 3);
		assertEquals("http://clips.example/videos/clip.aspx?getreq=2&get_id=1", Phone.served.get(0));
		String base = "http://clips.example/videos/shows/1/";
		assertArrayEquals(new String[] { null, "episode1.3gp", "episode2.3gp" },
				(String[]) Phone.field(Phone.canvas(), "episodeNames"));
		assertArrayEquals(new String[] { null, base + "episode1.3gp", base + "episode2.3gp" },
				(String[]) Phone.field(Phone.canvas(), "videoUrls"));
	}
}
