/*
 * Fetches the request's URL over HTTP on its own thread and keeps the body both as raw bytes and
 * as a string. It then either hands the string to the owning canvas for parsing or writes the
 * bytes to a file. Its results go into the shared DownloadRequest and into the owner's
 * requestPending and state fields. Request types 1 and 2 go to parseResponse; type 2 then also
 * starts an ImageLoader thread; any other type writes a file.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

final class DownloadThread extends Thread {
	private final DownloadRequest dr;

	DownloadThread(DownloadRequest req) {
		dr = req;
	}

	public final void run() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String resp = null;
		long len = 0;
		int ch = 0;
		InputStream is = null;
		HttpConnection hc = null;

		// A request already marked done skips the fetch, so only attempts and requestPending
		// change.
		if (!dr.done) {
			try {
				StringBuffer sb = new StringBuffer();
				try {
					hc = (HttpConnection) Connector.open(dr.url);
				} catch (Exception ex) {
				}
				// If Connector.open threw above, hc is null and this call throws, so both kinds of
				// failure end in the same failed state with owner state 6.
				try {
					is = hc.openInputStream();
				} catch (Exception ex) {
					dr.failed = true;
					dr.done = true;
					dr.owner.requestPending = false;
					dr.owner.state = 6;
				}
				if (!dr.failed) {
					len = hc.getLength();
					hc.getResponseCode();
					// getLength gives -1 when the length is unknown; otherwise exactly len reads
					// are made, and -1 results are skipped rather than ending the loop.
					if (len != -1) {
						for (int i = 0; i < len; i++) {
							ch = is.read();
							if (ch != -1) {
								baos.write(ch);
								// Each byte becomes one char, so multi-byte text is not decoded:
								// bytes 0xC3 0xA9 give two chars.
								sb.append((char) ch);
							}
						}
					} else {
						while ((ch = is.read()) != -1) {
							is.available();
							baos.write(ch);
							sb.append((char) ch);
						}
					}
					try {
						switch (dr.requestType) {
						case 1:
						case 2:
							dr.body = sb.toString();
							resp = dr.body;
							dr.done = true;
							switch (dr.requestType) {
							case 1:
								if (resp != null) {
									if (resp.length() > 0) {
										dr.owner.parseResponse(resp, 1);
									}
								}
								break;
							case 2:
								if (resp != null) {
									if (resp.length() > 0) {
										dr.owner.parseResponse(resp, 2);
									}
								}
								break;
							default:
								break;
							}
							// Runs after parseResponse returns, so the loader gets whatever
							// thumbnailUrls holds by then.
							if (dr.requestType == 2) {
								try {
									dr.imLoader = new ImageLoader(
											dr.owner.thumbnailUrls);
									Thread imageLoader = new Thread(dr.imLoader);
									imageLoader.start();
								} catch (Exception e) {
									// Catching not required.
								}
							}
							break;
						default:
							// Any other request type saves the content to a file
							Enumeration descs = FileSystemRegistry.listRoots();
							// With no file system roots this throws, and the catch below sets
							// owner state 6.
							descs.nextElement();
							FileConnection fc = null;
							try {
								fc = (FileConnection) Connector
										.open(VideoPlayerCanvas.videoDir
												+ VideoPlayerCanvas.currentVideoName);
								fc.create();
								OutputStream os = fc.openOutputStream();
								os.write(baos.toByteArray());
								os.close();
								baos.close();
								fc.setReadable(true);
								fc.close();
							} catch (IOException e) {
								e.printStackTrace();
								if (fc != null)
									fc.close();
							}
							System.gc();
							dr.owner.requestPending = false;
						}
					} catch (Exception ex) {
						dr.done = true;
						dr.owner.requestPending = false;
						dr.owner.state = 6;
						ex.printStackTrace();
					}

					is.close();
					hc.close();
				} // failed
			} catch (IOException ioex) {
				dr.owner.requestPending = false;
				dr.done = true;
				dr.owner.state = 6;
			}
		}
		// Reached on every path, including the early skip.
		dr.attempts++;
		dr.owner.requestPending = false;
		return;
	}
}
