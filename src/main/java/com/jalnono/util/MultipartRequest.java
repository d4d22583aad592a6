/*
 * Builds a multipart/form-data POST while sending it. The constructor opens the connection and its
 * output stream, and each add call streams one part straight out. finish writes the closing
 * boundary, reads the reply through HttpClient.readBody and disconnects. Calls must come in that
 * order, with finish last and called only once, since it closes the stream.
 */
package com.jalnono.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** A multipart/form-data POST: form fields and files, sent by finish(). */
public class MultipartRequest {

	private static final String LINE = "\r\n";

	/**
	 * The boundary comes from the clock at construction. Parts start with "--" plus it, and the
	 * body ends with "--" plus it plus "--".
	 */
	private final String boundary = "----jalnono" + System.currentTimeMillis();
	private final String charset;
	private final HttpURLConnection connection;
	private final OutputStream out;

	public MultipartRequest(String url, String charset) throws IOException {
		this.charset = charset;
		connection = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(60000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		out = connection.getOutputStream();
	}

	public void addFormField(String name, String value) throws IOException {
		// Each part is a boundary line, its headers, a blank line, then the value and a CRLF; a
		// null value is sent as empty.
		write("--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE
				+ "Content-Type: text/plain; charset=" + charset + LINE + LINE + (value == null ? "" : value) + LINE);
	}

	public void addFilePart(String fieldName, File file) throws IOException {
		// Every file part is labelled image/jpeg whatever the file holds.
		write("--" + boundary + LINE + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
				+ file.getName() + "\"" + LINE + "Content-Type: image/jpeg" + LINE + LINE);
		InputStream in = new FileInputStream(file);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		write(LINE);
	}

	/** Sends the request; item 0 of the list is the reply body. */
	public List<String> finish() throws Exception {
		write("--" + boundary + "--" + LINE);
		out.close();
		try {
			List<String> response = new ArrayList<String>();
			response.add(HttpClient.readBody(connection));
			return response;
		} finally {
			connection.disconnect();
		}
	}

	private void write(String text) throws IOException {
		out.write(text.getBytes(charset));
	}
}
