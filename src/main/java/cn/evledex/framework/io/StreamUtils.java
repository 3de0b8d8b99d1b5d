/*
 * Drains an input stream into a byte array in 1024-byte chunks, either as-is or through GZIP
 * decompression.
 */
package cn.evledex.framework.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class StreamUtils {
	/**
	 * Reads until read returns -1 and leaves the input stream open for the caller; an IOException
	 * from reading propagates.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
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
				try {
					outstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}
	
	/**
	 * <p>描述：InputStream读取byte[]，并进行GZip解压缩算法</p>
	 * <p>注意事项：读完之后会关闭传入的流；读取出错时返回null。</p>
	 */
	public static byte[] readGzipBytes(InputStream in) throws IOException {
		byte[] gzipbuffer = null;
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		// A bad GZIP header closes the input stream and throws IOException.
		GZIPInputStream gZIPInputStream;
		try {
			// GZIPInputStream reads and checks the header here, so non-GZIP input fails before any
			// data is copied.
			gZIPInputStream = new GZIPInputStream(in);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		byte[] tmpgzip = new byte[1024];
		int l;
		try {
			// A failure while inflating is printed and swallowed, so gzipbuffer stays null; the
			// finally block closes the input either way.
			while ((l = gZIPInputStream.read(tmpgzip)) != -1) {
				outstream.write(tmpgzip, 0, l);
			}
			outstream.close();
			gzipbuffer = outstream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return gzipbuffer;
	}
}
