import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import org.junit.Test;

public class EpisodeAlreadyThereTest {

	@Test
	public void anEpisodeAlreadyInTheVideoFolderIsOfferedWithoutDownloadingIt() throws Exception {
		Phone.start("1", Phone.clipServer());
		byte[] kept = { 1, 2, 3 };
		Files.write(Phone.video("episode1.3gp").toPath(), kept);
		Phone.waitForState(7);
		assertFalse(Phone.served.contains("http://clips.example/videos/shows/1/episode1.3gp"));
		assertArrayEquals(kept, Files.readAllBytes(Phone.video("episode1.3gp").toPath()));
	}
}
