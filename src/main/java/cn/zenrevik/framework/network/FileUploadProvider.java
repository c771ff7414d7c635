/*
 * Chains the part header, the caller's bytes and the closing delimiter into one stream, which is
 * passed to HttpProvider's upload in place of the raw stream.
 */
package cn.zenrevik.framework.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Map;

/**
 * Uploads a plain file: the stream is framed as the one part of the multipart/form-data body
 * that HttpProvider.upload sends (boundary "---------7d4a6d158c9"), with uploadType as the part's
 * name and file name.
 */
public class FileUploadProvider extends HttpProvider {
	/** "pic" for the picture zip, "muc" for the song. */
	public static String uploadType = "";

	@Override
	public synchronized String upload(String strUrl, Map<String, String> head, InputStream is, int bufferSize) {
		String boundary = "---------7d4a6d158c9";
		// getBytes uses the platform default charset here, which matters only when uploadType is
		// not ASCII.
		byte[] start = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + uploadType
				+ "\"; filename=\"" + uploadType + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes();
		// A CRLF, then the boundary with a trailing --, closes the body, as multipart requires.
		byte[] end = ("\r\n--" + boundary + "--\r\n").getBytes();
		return super.upload(strUrl, head, new SequenceInputStream(new SequenceInputStream(
				new ByteArrayInputStream(start), is), new ByteArrayInputStream(end)), bufferSize);
	}
}
