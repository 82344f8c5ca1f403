/*
 * Reads run path → readBytes → readAll into memory, and readFile then decodes the bytes as UTF-8;
 * writes run writeFile → writeBytes and replace the file's contents. compress and decompress work
 * on whole byte arrays in 4 KB steps.
 */
package com.brivatra.job.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * File reads and writes for the cache, and the zlib compression that the cache files and the
 * native encoder use. A failed read gives null; a failed write is logged and skipped.
 */
public class FileUtil {

	public static String readFile(String path) {
		byte[] bytes = readBytes(path);
		if (bytes == null) {
			return null;
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeFile(String path, String content) {
		try {
			writeBytes(content.getBytes("UTF-8"), path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static byte[] readBytes(String path) {
		File file = new File(path);
		// A missing path or a directory gives null without opening anything.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return readAll(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs whether or not reading failed, so the stream is closed on every path.
			close(in);
		}
	}

	public static void writeBytes(byte[] data, String path) {
		File file = new File(path);
		// A directory path is skipped; any other path is created or truncated by FileOutputStream
		// before writing.
		if (file.isDirectory()) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		// finish marks the input as complete; without it deflate keeps waiting for more input and
		// finished() never turns true.
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		// end frees the Deflater's native memory at once instead of leaving it for garbage
		// collection.
		deflater.end();
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				// Truncated input, or a stream that needs a preset dictionary, makes inflate
				// return 0 without finishing; breaking here stops an endless loop and returns what
				// was inflated so far rather than null.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, n);
			}
		} catch (java.util.zip.DataFormatException e) {
			e.printStackTrace();
			return null;
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
