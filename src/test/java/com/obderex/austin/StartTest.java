package com.obderex.austin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsAsTheManifestSaysAndStoresTheViewerVersion() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MainApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LibraryActivity.class.getName(), launch.getComponent().getClassName());

		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, launch).setup().get();

		assertTrue(activity.getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof NativeLibraryFragment);
		assertEquals("32.3.1", app.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE).getString("oldViewerVersion", null));
	}

	@Test
	public void imageCacheNamesFilesByTheUriWithoutItsQuery() {
		ImageLoader loader = new ApplicationModule(MainApplication.getApplication()).provideImageLoader();
		DiscCacheAware cache = loader.getDiscCache();

		assertEquals(cache.get("http://host/cover.jpg?v=1"), cache.get("http://host/cover.jpg?v=2"));
		assertEquals(cache.get("http://host/cover.jpg"), cache.get("http://host/cover.jpg?v=1"));
		assertNotEquals(cache.get("http://host/cover.jpg"), cache.get("http://host/back.jpg"));
	}
}
