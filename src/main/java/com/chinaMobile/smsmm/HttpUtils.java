/*
 * Sends a string as a UTF-8 POST body and logs the response text, reading the body plain or
 * gzip-decoded. The helpers drain a stream to bytes and close it. Every method rethrows any
 * Throwable unchanged through sneakyThrow, so checked exceptions escape without throws clauses.
 */
package com.chinaMobile.smsmm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtils {

	
	/**
	 * Connect and read timeouts in milliseconds, 15 seconds each.
	 */
	private static int connectTimeout = 15000;

	private static int readTimeout = 15000;
	
	public static void post(String url, String jsonData) {
		try {

			HttpURLConnection conn = null;

			InputStream instream = null;
			
			Logger.info("MobileURLConnetion", url);

			try {

				URL httpurl = new URL(url);

				conn = (HttpURLConnection) httpurl.openConnection();

				conn.setReadTimeout(readTimeout);

				conn.setConnectTimeout(connectTimeout);

				conn.setDoOutput(true);

				conn.setDoInput(true);

				conn.setUseCaches(false);

				conn.setRequestMethod("POST");

				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setRequestProperty("x-up-calling-line-id", "13900001111");
				conn.addRequestProperty("Accept-Encoding", "gzip,deflate");
				conn.setRequestProperty("Charset", "UTF-8");

				OutputStream outputStream = conn.getOutputStream();

				byte[] requestByte = jsonData.getBytes("UTF-8");

				outputStream.write(requestByte, 0, requestByte.length);

				outputStream.close();

				// Only a 200 response is read; any other status ends the call without reading the
				// body, logging or throwing.
				if (200 == conn.getResponseCode()) {

					instream = conn.getInputStream();

					Map<String, List<String>> headerFields = conn.getHeaderFields();

					// The whole header map is turned into text and searched ignoring case, so a
					// map printing as {Content-Encoding=[gzip], ...} matches, while a value list
					// such as [gzip, br] does not.
					String contentEncoding = headerFields.toString();

					boolean gzipped = contentEncoding != null
							&& contentEncoding.toUpperCase().indexOf(
									"CONTENT-ENCODING=[GZIP]") != -1;

					byte[] data = null;

					if (gzipped) {
						data = readGzipBytes(instream);
					} else {
						data = readBytes(instream);
					}

					data = data == null ? new byte[0] : data;
					String entityStringData = new String(data, "UTF-8");

					Logger.info("MobileURLConnetion",  entityStringData);
				}
			} finally {

				// Runs on success and failure alike; the connection is released before the
				// response stream is closed.
				if (conn != null) {

					conn.disconnect();
				}

				if (instream != null) {

					instream.close();
				}
			}
		} catch (Throwable t) {
			throw HttpUtils.<RuntimeException>sneakyThrow(t);
		}
	}
	
	/**
	 * Unlike StreamUtils.readBytes, this also closes the input stream, both when done and on
	 * failure.
	 */
	public static byte[] readBytes(InputStream in) {
		try {
			byte[] buffer = null;
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			try {
				byte[] tmp = new byte[1024];
				int l;
				while ((l = in.read(tmp, 0, tmp.length)) != -1) {
					outstream.write(tmp, 0, l);
				}
				outstream.close();
				buffer = outstream.toByteArray();
			} finally {
				if (outstream != null) {
					outstream.close();
				}
				if (in != null) {
					in.close();
				}
			}
			return buffer;
		} catch (Throwable t) {
			throw HttpUtils.<RuntimeException>sneakyThrow(t);
		}
	}

	public static byte[] readGzipBytes(InputStream in) {
		try {
			byte[] gzipbuffer = null;
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			byte[] tmpgzip = new byte[1024];
			try {
				// Building the GZIPInputStream inside the try means a bad header still closes in
				// through the finally block.
				GZIPInputStream gZIPInputStream = new GZIPInputStream(in);
				int l;
				while ((l = gZIPInputStream.read(tmpgzip)) != -1) {
					outstream.write(tmpgzip, 0, l);
				}
				outstream.close();
				gzipbuffer = outstream.toByteArray();
			} finally {
				if (outstream != null) {
					outstream.close();
				}
				if (in != null) {
					in.close();
				}
			}
			return gzipbuffer;
		} catch (Throwable t) {
			throw HttpUtils.<RuntimeException>sneakyThrow(t);
		}
	}

	/** 将受检异常原样抛出，调用方法无需声明throws */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// T is inferred as RuntimeException at each call site, so the unchecked cast lets the
		// original Throwable be thrown as is; the method never returns, and callers write throw
		// only to satisfy the compiler.
		throw (T) t;
	}

}
