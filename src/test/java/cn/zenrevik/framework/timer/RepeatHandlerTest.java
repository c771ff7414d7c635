package cn.zenrevik.framework.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatHandlerTest {

	@Test
	public void aRestartAfterStopRunsOneChain() {
		AtomicInteger runs = new AtomicInteger();
		RepeatHandler timer = new RepeatHandler();
		timer.start(runs::incrementAndGet);
		shadowOf(Looper.getMainLooper()).idle();
		// stopped and started again before the next tick is due: the old tick is dropped
		timer.stop();
		timer.start(runs::incrementAndGet);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// the first run, then one run now and one each 100 ms
		assertEquals(12, runs.get());
	}
}
