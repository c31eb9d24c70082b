import org.junit.Test;

public class UnknownShowTest {

	@Test
	public void aShowTheServerDoesNotKnowEndsOnTheConnectionError() throws Exception {
		Phone.start("404", Phone.clipServer());
		Phone.waitForState(6);
	}
}
