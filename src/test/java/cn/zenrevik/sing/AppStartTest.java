package cn.zenrevik.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.service.PlayService;
import cn.zenrevik.sing.ui.activities.EntryActivity;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.stub.server.StandInServer;

/**
 * The app's start as Android runs it: App, EntryActivity, MainActivity and its tabs, against the
 * stand-in server on port 80 with src/test/resources/appdata. Prints each screen and its visible
 * text; -Dsing.tab=square|pk|songs|live|family switches to that tab in start().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	static Path data;//DBG
	@BeforeClass
	public static void server() throws Exception {
		Path src = Paths.get("src/test/resources/appdata"), dst = Files.createTempDirectory("appdata");
		try (java.util.stream.Stream<Path> s = Files.walk(src)) {
			for (Path p : (Iterable<Path>) s::iterator)
				if (!Files.isDirectory(p))
					Files.createDirectories(Files.copy(p, Files.createDirectories(dst.resolve(src.relativize(p)).getParent()).resolve(p.getFileName())).getParent());
		}
		StandInServer.start(dst.toFile(), 80, 0);
		data = dst;//DBG
	}

	@AfterClass
	public static void stop() throws Exception {
		StandInServer.stop();
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void print(Activity a) {
		StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + "\n");
		text(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
	}

	static void text(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				text(((ViewGroup) v).getChildAt(i), sb);
	}

	static Activity follow(Activity from) {
		print(from);
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(loadClass(next), next).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Class<Activity> loadClass(Intent i) {
		try {
			return (Class<Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	MainActivity start() {
		// Android creates PlayService for MainActivity's bindService; Robolectric needs it given
		PlayService play = Robolectric.buildService(PlayService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), play.onBind(null));
		SharedPrefs.putBoolean2("has_activated", true).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity main = follow(entry);
		waitFor(() -> false);
		print(main);
		android.widget.ListView lv = main.findViewById(R.id.lv_square);//DBG
		System.out.println("DBG " + lv.getAdapter() + " n=" + (lv.getAdapter() == null ? -1 : lv.getAdapter().getCount()) + " children=" + lv.getChildCount() + " h=" + lv.getHeight() + " vis=" + lv.isShown());//DBG
		for (int i = 0; i < lv.getChildCount(); i++) System.out.println("DBG child " + lv.getChildAt(i) + " h=" + lv.getChildAt(i).getHeight());//DBG
		try { System.out.println(new String(Files.readAllBytes(data.resolve("requests.log")))); } catch (Exception e) { System.out.println(e); }//DBG
		return (MainActivity) main;
	}

	static final String[] TABS = {"square", "pk", "songs", "live", "family"};
	static final int[] TAB_IDS = {R.id.imgTabSquare, R.id.imgTabPK, R.id.imgTabSongMenu, R.id.imgTabLiveRoom, R.id.imgTabFamily};

	static Activity tab(MainActivity main, String name) {
		main.findViewById(TAB_IDS[java.util.Arrays.asList(TABS).indexOf(name)]).performClick();
		waitFor(() -> false);
		Intent next = shadowOf(main).peekNextStartedActivity();
		Activity shown = next == null ? main : follow(main);
		waitFor(() -> false);
		print(shown);
		return shown;
	}

	@Test
	public void startShowsSquare() {
		MainActivity main = start();
		for (String t : TABS) {
			tab(main, t);
			try { System.out.println(new String(Files.readAllBytes(data.resolve("requests.log")))); } catch (Exception e) { System.out.println(e); }//DBG
		}
	}
}
