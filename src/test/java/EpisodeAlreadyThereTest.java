/*
 * Episodes already in the video folder are played as they are: neither is fetched from the clip
 * server, and the kept bytes stay unchanged. Next part on the last episode closes its player and
 * leads to state 10.
 */
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import javax.microedition.media.Player;

import org.junit.Test;

public class EpisodeAlreadyThereTest {

	@Test
	public void anEpisodeAlreadyInTheVideoFolderIsOfferedWithoutDownloadingIt() throws Exception {
		Phone.start("1", Phone.clipServer());
		byte[] kept = new byte[30000]; // plays for 30 s
		Files.write(Phone.video("episode1.3gp").toPath(), kept);
		Files.write(Phone.video("episode2.3gp").toPath(), kept);
		Phone.waitForState(7);
		assertFalse(Phone.served.contains("http://clips.example/videos/shows/1/episode1.3gp"));
		assertArrayEquals(kept, Files.readAllBytes(Phone.video("episode1.3gp").toPath()));

		Phone.press(FIRE);
		Phone.player();
		// The first RIGHT moves the focus onto play/pause and the second onto next part, the order
		// PlaybackMenuTest walks too.
		Phone.press(RIGHT);
		Phone.press(RIGHT); // next part, by keys
		Phone.press(FIRE);
		Phone.waitForState(7);
		assertFalse(Phone.served.contains("http://clips.example/videos/shows/1/episode2.3gp"));

		Phone.press(FIRE);
		Player last = Phone.player();
		Phone.press(FIRE); // next part, on the last episode
		Phone.waitForState(10);
		assertEquals(Player.CLOSED, last.getState());
	}
}
