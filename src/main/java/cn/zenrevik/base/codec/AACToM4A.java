package cn.zenrevik.base.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Moves the AAC frames of an ADTS file into an MP4 (m4a) container, without re-encoding.
 */
public class AACToM4A {

    public void convert(Context context, String aacPath, String m4aPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(aacPath);
            if (extractor.getTrackCount() < 1) {
                throw new IOException("no audio in " + aacPath);
            }
            extractor.selectTrack(0);
            muxer = new MediaMuxer(m4aPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = muxer.addTrack(extractor.getTrackFormat(0));
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(track, buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
