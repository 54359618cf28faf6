/*
 * Robolectric checks of start-up under plain MainApplication: the manifest's launcher is
 * LibraryActivity, which shows the native library, stores the running viewer version and is the
 * current activity only while resumed; and the image loader's disc cache picks files by URI
 * without its query.
 */
package com.obderex.austin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsAsTheManifestSaysAndStoresTheViewerVersion() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MainApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LibraryActivity.class.getName(), launch.getComponent().getClassName());

		ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class, launch).setup();

		assertTrue(controller.get().getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof NativeLibraryFragment);
		// The first start writes the running viewer version under UpgradePrefs, the same value
		// UpgradeHelper.upgradeViewer writes back.
		assertEquals("32.3.1", app.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE).getString("oldViewerVersion", null));
		assertSame(controller.get(), MainApplication.getCurrentActivity());
		// Pausing clears the current activity, so it is set only between resume and pause.
		controller.pause();
		assertNull(MainApplication.getCurrentActivity());
	}

	@Test
	public void imageCacheNamesFilesByTheUriWithoutItsQuery() {
		// Builds the loader straight from ApplicationModule, outside the object graph.
		ImageLoader loader = new ApplicationModule(MainApplication.getApplication()).provideImageLoader();
		DiscCacheAware cache = loader.getDiscCache();

		// Two query variants and the bare URI must share one cache file, while another path gets a
		// different one.
		assertEquals(cache.get("http://host/cover.jpg?v=1"), cache.get("http://host/cover.jpg?v=2"));
		assertEquals(cache.get("http://host/cover.jpg"), cache.get("http://host/cover.jpg?v=1"));
		assertNotEquals(cache.get("http://host/cover.jpg"), cache.get("http://host/back.jpg"));
	}
}
