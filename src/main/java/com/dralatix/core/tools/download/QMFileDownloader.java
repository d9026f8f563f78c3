/*
 * Downloads a URL to a file on a new thread per call, posting progress and completion events
 * marked with the caller's tag on the bus. Cancelling marks the tag in a shared synchronized set
 * that the copy loop checks before each read.
 */
package com.dralatix.core.tools.download;

import com.dralatix.core.tools.bus.QMEventBus;
import com.dralatix.core.tools.download.event.QMOnFileDownloadCompleteEvent;
import com.dralatix.core.tools.download.event.QMOnFileDownloadProgressUpdateEvent;
import com.dralatix.quickstart.configuration.QMCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Downloads on a background thread; a cancelled download is reported to its callback only. */
public class QMFileDownloader {

	private final Set<String> mCancelledTags = Collections.synchronizedSet(new HashSet<String>());

	public void downloadFile(final QMCallback<File> callback, final String url, final String path, final String tag) {
		// Clears any earlier cancel for this tag so it cannot stop the new download.
		mCancelledTags.remove(tag);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
					}
					// -1 when the server sends no length; then no progress events are posted.
					int length = connection.getContentLength();
					file.getParentFile().mkdirs();
					boolean cancelled;
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						long done = 0;
						int count;
						// The flag is checked and consumed before each read, so a cancel stops the
						// copy at the next chunk, and cancelled stays false when the stream ends
						// normally.
						while (!(cancelled = mCancelledTags.remove(tag)) && (count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
							done += count;
							if (length > 0) {
								// Example: 50000 of 200000 bytes gives 25; done is a long, so done
								// times 100 does not overflow for large files.
								QMEventBus.getInstance().post(new QMOnFileDownloadProgressUpdateEvent(tag, (int) (done * 100 / length)));
							}
						}
					}
					if (cancelled) {
						// The partial file is removed before the callback learns of the cancel.
						file.delete();
						callback.done(null, new IOException("Download cancelled: " + url));
						return;
					}
					QMEventBus.getInstance().post(new QMOnFileDownloadCompleteEvent(tag, true, null));
					callback.done(file, null);
				} catch (IOException e) {
					// A non-200 status or an I/O error deletes the file and posts a failed
					// completion event.
					file.delete();
					QMEventBus.getInstance().post(new QMOnFileDownloadCompleteEvent(tag, false, e));
					callback.done(null, e);
				}
			}
		}).start();
	}

	public void cancelDownloadFile(String tag) {
		mCancelledTags.add(tag);
	}
}
