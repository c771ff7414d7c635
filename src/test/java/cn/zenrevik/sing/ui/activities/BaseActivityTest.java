/*
 * Checks that an open screen, here LoginActivity, finishes when the exit command string is posted
 * to the default EventBus.
 */
package cn.zenrevik.sing.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void exitCommandOnTheEventBusFinishesTheScreen() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Any other string must leave the screen running.
		EventBus.getDefault().post("other");
		assertFalse(a.isFinishing());
		EventBus.getDefault().post("cn.kuow.sing.exit.commandFromKwPlayer");
		assertTrue(a.isFinishing());
	}
}
