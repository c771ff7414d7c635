/*
 * Repackages an ADTS AAC stream into an MPEG-4 file without re-encoding. The whole input is read
 * into memory, and the first header supplies the track format and decoder config. Each frame's
 * payload is then written as one muxer sample, until a frame is malformed or runs past the end,
 * and everything after that point is dropped.
 */
package cn.zenrevik.base.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Puts the ADTS frames of an AAC file into an MPEG-4 (m4a) container.
 */
public class AACToM4A {

	private static final int[] SAMPLE_RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
			16000, 12000, 11025, 8000, 7350 };

	/** Throws when the input holds no ADTS frames or the muxer fails; m4aPath may then be incomplete. */
	public void convert(Context context, String aacPath, String m4aPath) throws IOException {
		byte[] data;
		RandomAccessFile in = new RandomAccessFile(aacPath, "r");
		try {
			data = new byte[(int) in.length()];
			in.readFully(data);
		} finally {
			in.close();
		}
		if (data.length < 7 || !isFrameStart(data, 0)) {
			throw new IOException("not an ADTS file: " + aacPath);
		}
		// Profile, sampling index and channels come from the first header; every frame holds 1024 samples.
		int profile = ((data[2] >> 6) & 3) + 1;
		int rateIndex = (data[2] >> 2) & 15;
		int channels = ((data[2] & 1) << 2) | ((data[3] >> 6) & 3);
		int sampleRate = SAMPLE_RATES[rateIndex];
		MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channels);
		// Two-byte decoder config of object type, rate index and channels; for LC at index 4 with
		// 2 channels, byte 0 is 2<<3|4>>1 = 18 and byte 1 is 0<<7|2<<3 = 16.
		format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] { (byte) (profile << 3 | rateIndex >> 1),
				(byte) ((rateIndex & 1) << 7 | channels << 3) }));
		MediaMuxer muxer = new MediaMuxer(m4aPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		try {
			int track = muxer.addTrack(format);
			muxer.start();
			ByteBuffer buffer = ByteBuffer.wrap(data);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long frames = 0;
			for (int pos = 0; pos + 7 <= data.length && isFrameStart(data, pos);) {
				// A set low bit means no CRC follows, so the header is 7 bytes; otherwise 2 CRC
				// bytes make it 9.
				int headerSize = (data[pos + 1] & 1) == 1 ? 7 : 9;
				int frameLength = ((data[pos + 3] & 3) << 11) | ((data[pos + 4] & 0xFF) << 3) | ((data[pos + 5] & 0xFF) >> 5);
				if (frameLength <= headerSize || pos + frameLength > data.length) {
					break;
				}
				// The offset skips the header so only raw AAC is stored; at 44100 Hz frame 1 gets
				// 1024*1000000/44100 = 23219 us.
				info.set(pos + headerSize, frameLength - headerSize, frames * 1024 * 1000000L / sampleRate,
						MediaCodec.BUFFER_FLAG_KEY_FRAME);
				muxer.writeSampleData(track, buffer, info);
				frames++;
				pos += frameLength;
			}
			muxer.stop();
		} finally {
			muxer.release();
		}
	}

	private static boolean isFrameStart(byte[] data, int pos) {
		return (data[pos] & 0xFF) == 0xFF && (data[pos + 1] & 0xF0) == 0xF0;
	}
}
