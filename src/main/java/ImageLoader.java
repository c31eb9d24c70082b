/*
 * Downloads up to six images over HTTP, one after another, on its own thread. Each image that
 * decodes is saved through RecordImageStore under the keys "recimg0" to "recimg5". The first
 * connection failure sets serverNA, and after that each remaining URL returns null without making
 * a request.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
* Downloads images from the given URLs and saves them in the record store.
*/

public final class ImageLoader implements Runnable {

	private RecordImageStore recImg = new RecordImageStore();
	private Image images[] = new Image[7];

	private Image respImage;
	private String urls[];
	private long len = 0;
	private boolean serverNA = false;
	private boolean connFailed = false;

	public ImageLoader(String urls[]) {
		this.urls = urls;
	}
	public void run() {
		// Only urls[0] to urls[5] are fetched; a missing or failing entry leaves its slot null and
		// nothing is saved for it.
		for (int i = 0; i < 6; i++) {
			try {
				images[i] = fetchImage(urls[i]);
			} catch (Exception e) {
				// Avoid generating Exception.
			}
			if (images[i] != null) {
				RecordImageStore.saveImage("recimg" + i, images[i]);
			}
		}
	}

	private Image fetchImage(String url) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Cleared first so that a fetch which fails returns null rather than the previous image.
		respImage = null;
		InputStream is = null;
		HttpConnection httpConn = null;
		long i;
		int ch;

		if (!serverNA) {
			try {
				httpConn = (HttpConnection) Connector.open(url);
				is = httpConn.openInputStream();
			} catch (Exception ce1) {
				connFailed = true;
				serverNA = true;
				System.out.println("server not working");
			}
			if (!connFailed) {
				try {
					len = httpConn.getLength();
					httpConn.getResponseCode();

				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Same read pattern as the download thread: a known length reads exactly len bytes,
			// and -1 reads until the stream ends.
			if (len != -1) {
				for (i = 0; i < len; i++) {
					try {
						if ((ch = is.read()) != -1) {
							baos.write(ch);
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			} else {
				try {
					while ((ch = is.read()) != -1) {
						len = is.available();
						System.out.println("Length of data is +len in else " + len);
						baos.write(ch);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			try {
				is.close();
				httpConn.close();
				// A decoding failure, including one on empty data, is swallowed and leaves
				// respImage null.
				respImage = Image.createImage(
						baos.toByteArray(), 0, baos.size());
			} catch (Exception e) {
				// Catching not required.
			}
		}
		return respImage;
	}

	
}
