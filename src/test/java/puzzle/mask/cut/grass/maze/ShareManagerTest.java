/*
 * Robolectric tests of ShareManager: text sharing, picture sharing through a FileProvider content
 * URI, skipping empty or missing paths, and the C2D_MESSAGE permission belonging to this app's
 * package. Before each test the static instance is reset and MainActivity is launched. started()
 * pops the next activity intent that the application started, so each share is checked once, in
 * order.
 */
package puzzle.mask.cut.grass.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evlelor.basic.share.ShareManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

	private Activity activity;

	@Before
	public void openTheAppWithANewShareManager() throws Exception {
		// ShareManager keeps the first application context for the process; each test has its own.
		Field instance = ShareManager.class.getDeclaredField("sShareManager");
		instance.setAccessible(true);
		// With the static field set to null, the next ShareManager.get builds a new instance from
		// this test's context.
		instance.set(null, null);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent started() {
		// Each call consumes one started intent and returns null once none are left.
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void shareTextStartsAChooserInANewTask() {
		// The empty title falls back to "Share", as the assertion below shows.
		ShareManager.get(activity).shareText("", "score 42");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// ShareManager starts the chooser from the application context, and Android requires
		// FLAG_ACTIVITY_NEW_TASK for an activity started outside an Activity.
		assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("score 42", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharePictureHandsAReadableContentUri() throws Exception {
		// Both the cache and files folders must map to FileProvider URIs, and each pass consumes
		// its own chooser.
		for (File folder : new File[] {activity.getCacheDir(), activity.getFilesDir()}) {
			File picture = new File(folder, "shot.png");
			assertTrue(picture.createNewFile());
			ShareManager.get(activity).sharePicture("Pic", picture.getPath(), "my maze");
			Intent chooser = started();
			assertEquals("Pic", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/*", send.getType());
			assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			assertEquals("my maze", send.getStringExtra("Kdescription"));
			Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertTrue(uri.toString(), uri.toString()
					.startsWith("content://puzzle.mask.cut.grass.maze.fileprovider/"));
			// Opening the URI proves that the provider resolves it back to the real file.
			assertNotNull(activity.getContentResolver().openFileDescriptor(uri, "r"));
		}
		ShareManager.get(activity).sharePicture("Pic", "", "my maze");
		ShareManager.get(activity).sharePicture("Pic", activity.getCacheDir() + "/none.png", "");
		// An empty path and a missing file start nothing; the loop already took its two intents,
		// so started() is null here.
		assertNull(started());
	}

	@Test
	public void c2dMessageNamesADeclaredPermission() throws Exception {
		// With no android.Manifest import, Manifest resolves to the app's own generated class in
		// this package.
		assertEquals("puzzle.mask.cut.grass.maze", activity.getPackageManager()
				.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
	}
}
