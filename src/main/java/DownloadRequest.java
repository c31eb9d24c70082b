/**
 * Holds the state of a download request and starts the thread that
 * serves it.
 */
public final class DownloadRequest {

	int requestType, pending = 0;
	String body;
	VideoPlayerCanvas owner;
	String url;
	boolean failed = false, done = false;
	int attempts = 1;
	ImageLoader imLoader;
	/**
	 * @param inOwner VideoPlayerCanvas instance that created
	 * this object.
	 */
	DownloadRequest(VideoPlayerCanvas inOwner) {
		owner = inOwner;
	}
	/**
	 * Starts a download request for the location specified on a separate thread.
	 * @param inUrl URL to be downloaded.
	 * @param inRequestType 1 and 2 pass the response to the owner for parsing,
	 * 2 also loads the thumbnail images; any other value saves the content to a file.
	 */
	public void startRequest(String inUrl, int inRequestType) {
		// Failure and body are reset so the request can be reused, but done is not reset, and the
		// thread skips the download once done is true.
		failed = false;
		body = null;
		url = inUrl;
		requestType = inRequestType;
		DownloadThread currThread = new DownloadThread(this);
		currThread.start();
	}

	
}
