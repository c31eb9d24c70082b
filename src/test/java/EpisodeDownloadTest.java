/*
 * With episode 2 served without a content length, episode 1 is downloaded before state 7 and saved
 * byte for byte. Playing it fetches episode 2, which must match its data file once the canvas is
 * back in state 7.
 */
import static javax.microedition.lcdui.Canvas.FIRE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class EpisodeDownloadTest {

	@Test
	public void theFirstEpisodeIsDownloadedIntoTheVideoFolderThenOfferedToPlay() throws Exception {
		Phone.start("1", Phone.clipServer("episode2.3gp"));
		Phone.waitForState(7);
		// The served list holds the full URL because requests reach the clip server in proxy form.
		assertTrue(Phone.served.contains("http://clips.example/videos/shows/1/episode1.3gp"));
		assertArrayEquals(Files.readAllBytes(new java.io.File("stubs/clips/shows/1/episode1.3gp").toPath()),
				Files.readAllBytes(Phone.video("episode1.3gp").toPath()));

		Phone.press(FIRE); // the next episode comes without a content length
		Phone.player();
		Phone.waitFor("the next episode", () -> Phone.video("episode2.3gp").exists() && Phone.canvas().state == 7);
		assertArrayEquals(Files.readAllBytes(new java.io.File("stubs/clips/shows/1/episode2.3gp").toPath()),
				Files.readAllBytes(Phone.video("episode2.3gp").toPath()));
	}
}
