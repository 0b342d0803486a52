/*
 * Asks the media scanner to index one file path: the constructor connects at once,
 * onMediaScannerConnected scans the path with a null MIME type so the type is taken from the file
 * extension, and onScanCompleted disconnects.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection connection;
	private String path;

	@Override
	public void onScanCompleted(String scannedPath, Uri uri) {
		this.connection.disconnect();
	}

	public MediaScanner(Context context, String path) {
		this.path = path;
		// connection is assigned before connect() so that both callbacks can use it.
		this.connection = new MediaScannerConnection(context, this);
		this.connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		this.connection.scanFile(this.path, null);
	}
}
