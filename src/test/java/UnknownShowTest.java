/*
 * The clip server has no folder for show 404 and answers 404, leaving error state 6, whose exit
 * button opens the like page.
 */
import org.junit.Test;

public class UnknownShowTest {

	@Test
	public void aShowTheServerDoesNotKnowEndsOnTheConnectionErrorWhoseExitOpensTheLikePage() throws Exception {
		Phone.start("404", Phone.clipServer());
		Phone.waitForState(6);
		Phone.tap(225, 290); // its exit button
		Phone.waitFor("the like page", () -> Phone.current() instanceof LikeCanvas);
	}
}
