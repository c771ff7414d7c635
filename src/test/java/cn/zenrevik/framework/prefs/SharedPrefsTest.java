/*
 * Checks that SharedPrefs.putString2 only stores its value once the returned editor is committed.
 */
package cn.zenrevik.framework.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

	@Test
	public void storesOnlyWhenTheEditorIsApplied() {
		SharedPrefs.init(RuntimeEnvironment.getApplication());
		// Without commit the returned editor's change is lost, so the default "none" still comes
		// back.
		SharedPrefs.putString2("name", "sing");
		assertEquals("none", SharedPrefs.getString("name", "none"));
		SharedPrefs.putString2("name", "sing").commit();
		assertEquals("sing", SharedPrefs.getString("name", "none"));
	}
}
