/*
 * Each test builds one audio object on its native library, walks it through open or init, work,
 * then close or release, and checks return codes and the exact samples or bytes written. Calls
 * made before opening or connecting are expected to return -1 and leave buffers untouched. The
 * recorder test is the only threaded one: frames arrive through a callback, and the test waits on
 * a latch before stopping.
 */
package cn.zenrevik.sing.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's audio classes over the C stand-ins of their native libraries (stubs/native). */
@RunWith(RobolectricTestRunner.class)
public class AudioNativeTest {

	@Test
	public void mixerMixesTheVocalIntoTheAccompanimentOnlyWhileOpen() {
		AudioPostprocessMixer mixer = new AudioPostprocessMixer();
		short[] accomp = {1000, 1000, 2000, 2000};
		byte[] vocal = {100, 0, (byte) 0xff, 0x7f}; // 100, 32767
		// Before open, processMixed returns -1 and must not touch accomp, because the mixed values
		// checked after open are computed from the original 1000 and 2000.
		assertEquals(-1, mixer.processMixed(1, 1f, vocal, 0, 4, 2, 0.5f, accomp, 0, 4, 2));

		assertEquals(0, mixer.open(44100, 2));
		// stereo accompaniment at half volume, one mono vocal sample per frame, clipped at the top
		assertEquals(4, mixer.processMixed(1, 1f, vocal, 0, 4, 2, 0.5f, accomp, 0, 4, 2));
		// Each stereo frame is accompaniment times 0.5 plus that frame's vocal sample:
		// 1000*0.5+100 = 600 for both channels, and 2000*0.5+32767 = 33767, which clips to 32767.
		assertArrayEquals(new short[] {600, 600, 32767, 32767}, accomp);
		// a mono frame widened to stereo
		byte[] out = new byte[8];
		// The return is bytes written: 2 frames * 2 channels * 2 bytes = 8. With gain 2, the
		// sample 100 becomes 200, and 32767*2 clips back to 32767, which is 0xff 0x7f
		// little-endian.
		assertEquals(8, mixer.processFrame(1, 2f, vocal, 0, 4, out, 0, 8, 2));
		assertArrayEquals(new byte[] {(byte) 200, 0, (byte) 200, 0, (byte) 0xff, 0x7f, (byte) 0xff, 0x7f}, out);
		mixer.close();
		// After close, the mixer rejects calls with -1 just as it did before open.
		assertEquals(-1, mixer.setReverb(1));
	}

	@Test
	public void resamplerDoublesTheRateByInterpolation() {
		LibSamplerateNative resampler = new LibSamplerateNative();
		// the callers' order: channels, converter, source rate, target rate
		resampler.init(1, 2, 22050, 44100);
		short[] out = new short[8];
		// Four mono samples at double rate give 8 output shorts, and the return value 16 is their
		// size in bytes.
		assertEquals(16, resampler.resampleToShorts(new short[] {0, 100, 200, 300}, 4, out, out.length));
		// Every second output is the midpoint of two neighbouring inputs. The final 300 repeats
		// because no later sample follows it to interpolate toward.
		assertArrayEquals(new short[] {0, 50, 100, 150, 200, 250, 300, 300}, out);
		resampler.release();
	}

	@Test
	public void recorderHandsOnFramesAndKeepsThemInTheCacheFile() throws Exception {
		File cache = File.createTempFile("record_temp", ".raw");
		// Only the unique path is kept, so the recorder creates the cache file itself.
		cache.delete();
		AudioRecordJni recorder = new AudioRecordJni(cache.getPath(), 44100, 2, 1, 882, false);
		assertEquals(0, recorder.getState());
		// Three frames must arrive before the wait below succeeds.
		CountDownLatch frames = new CountDownLatch(3);
		recorder.setOnFrameCallback((data, length) -> {
			assertEquals(882, length);
			frames.countDown();
		});
		recorder.start();
		assertTrue(frames.await(5, TimeUnit.SECONDS));
		recorder.stop();
		recorder.release();
		// More than three frames may be written before stop takes effect, so the test only
		// requires whole 882-byte frames and at least three of them.
		assertTrue(cache.length() >= 3 * 882 && cache.length() % 882 == 0);
		cache.delete();
	}

	@Test
	public void publisherSendsOnlyWhileConnected() {
		// getInstance returns a shared publisher, and init runs before any send or connect.
		RtmpPublisher publisher = RtmpPublisher.getInstance();
		publisher.init();
		assertEquals(-1, publisher.sendAacPacket(new byte[10], 10, 0));
		// A URL without the rtmp scheme is refused, and the publisher stays unconnected.
		assertFalse(publisher.connect("http://live.example/room"));
		assertTrue(publisher.connect("rtmp://live.example/room"));
		// Once connected, the call returns the number of bytes sent.
		assertEquals(10, publisher.sendAacPacket(new byte[10], 10, 0));
		publisher.close();
		assertFalse(publisher.isConnected());
	}
}
