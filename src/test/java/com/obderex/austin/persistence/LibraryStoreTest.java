package com.obderex.austin.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.obderex.austin.ApplicationModule;
import com.obderex.austin.MainApplication;
import com.obderex.austin.QueuedTestApp;
import com.obderex.austin.folioview.FolioActivity;
import com.obderex.austin.foliomodel.SupportedOrientations;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.operation.Operation;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.OtherFolioPart;
import com.obderex.austin.model.ScrollPosition;
import com.obderex.austin.model.Subscription;
import com.obderex.austin.utils.ModificationKey;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import dagger.ObjectGraph;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LibraryStoreTest {
	/** Registers with an owner to take its modification key, as a state-changing operation does. */
	public static class KeyTaker extends Operation<Void> {
		public KeyTaker() {
			super(true);
		}

		public ModificationKey key() {
			return _key;
		}

		@Override
		protected void doWork() {
		}
	}

	@Before
	public void forgetHelperOfEarlierTests() {
		// OpenHelperManager's helper is static and would outlive the previous test's database.
		OpenHelperManager.setHelper(null);
	}

	@Test
	public void storeSurvivesRestartDroppingUnpersistedFoliosAndRefusingWrongKeys() throws Exception {
		MainApplication app = MainApplication.getApplication();
		LibraryModel model = app.getApplicationGraph().get(LibraryModel.class);
		KeyTaker taker = new KeyTaker();
		model.registerOperation(taker);
		ModificationKey key = taker.key();
		Folio kept = new Folio("kept");
		kept.setShouldPersist(key, true);
		Folio dropped = new Folio("dropped");
		model.addFolios(key, Arrays.asList(kept, dropped));
		model.addSubscriptions(key, Collections.singletonList(new Subscription("sub", new Date(1000), null)));
		assertTrue(model.isCurrentlySubscribed());
		model.persist();
		model.operationComplete(taker);
		try {
			model.addFolios(key, Collections.singletonList(new Folio("late")));
			fail("a used key was accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			kept.setViewable(new ModificationKey(), true);
			fail("a stranger's key was accepted");
		} catch (IllegalArgumentException expected) {
		}
		KeyTaker folioTaker = new KeyTaker();
		kept.registerOperation(folioTaker);
		try {
			model.removeFolios(folioTaker.key(), Collections.singletonList(dropped));
			fail("one folio's key removed another");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(2, Folio.getDao().countOf());

		OpenHelperManager.releaseHelper();
		ObjectGraph restarted = ObjectGraph.create(new ApplicationModule(app));
		restarted.injectStatics();
		LibraryModel again = restarted.get(LibraryModel.class);

		assertEquals(Collections.singleton("kept"), again.getFolios().values().stream().map(Folio::getId).collect(java.util.stream.Collectors.toSet()));
		assertEquals(1, Folio.getDao().countOf());
		assertTrue(again.isCurrentlySubscribed());
		again.getSubscriptions().values().iterator().next().setEndDate(new Date());
		assertFalse(again.isCurrentlySubscribed());
	}

	@Test
	@Config(application = QueuedTestApp.class)
	public void versionOneDatabaseOpensAtVersionSevenWithItsRowsAndItsFolioInTheReader() throws Exception {
		MainApplication app = MainApplication.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("viewer.db"), null);
		db.execSQL("CREATE TABLE `folio` (`localStorageId` VARCHAR PRIMARY KEY, `id` VARCHAR, `isInstalled` SMALLINT, `productId` VARCHAR, `title` VARCHAR, `folioNumber` VARCHAR, "
				+ "`publicationDate` VARCHAR, `isFree` SMALLINT, `price` VARCHAR, `isStage` SMALLINT, `entitlementType` VARCHAR, `subscriberId` VARCHAR, `subscriberType` VARCHAR, "
				+ "`installedVersion` INTEGER, `isViewable` SMALLINT, `localRoot` BLOB)");
		db.execSQL("INSERT INTO `folio` (`localStorageId`, `id`, `title`, `isFree`, `entitlementType`, `installedVersion`) VALUES ('f1', 'f1', 'Winter', 0, 'purchase', 3)");
		db.execSQL("UPDATE `folio` SET `isViewable` = 1");
		String part = "`id` VARCHAR, `folioId` VARCHAR, `section` VARCHAR, `downloadSize` BIGINT, `uncompressedSize` BIGINT, `md5` VARCHAR, `downloadPriority` VARCHAR, `currentServerVersion` INTEGER, "
				+ "`installedVersion` INTEGER, `isInstalled` SMALLINT, `currentStateChangingOperation` VARCHAR, `tempFile` BLOB, `localStorageId` VARCHAR PRIMARY KEY, `localRoot` BLOB";
		StringBuilder article = new StringBuilder();
		for (String column : ("articleScrollPosition orientations title description author kicker hasPhoto hasVideo hasAudio hasSlideshow isAdvertisement hideFromToc portraitPages "
				+ "landscapePages portraitSmoothScrolling landscapeSmoothScrolling targetDimensions formatVersion targetViewerVersion portraitThumbnail landscapeThumbnail "
				+ "tocThumbnail lastUpdated alwaysDisplayOverlays enableZooming collectionData index").split(" ")) {
			article.append('`').append(column).append("`, ");
		}
		db.execSQL("CREATE TABLE `article` (" + article + part + ")");
		db.execSQL("INSERT INTO `article` (`localStorageId`, `id`, `folioId`, `title`, `isInstalled`) VALUES ('a1', 'a1', 'f1', 'Cover story', 1)");
		db.execSQL("CREATE TABLE `otherfoliopart` (" + part + ")");
		db.execSQL("INSERT INTO `otherfoliopart` (`localStorageId`, `id`, `folioId`) VALUES ('o1', 'o1', 'f1')");
		db.setVersion(1);
		db.close();

		LibraryModel model = app.getApplicationGraph().get(LibraryModel.class);
		Folio folio = model.getFolios().get("f1");

		assertEquals(7, app.getApplicationGraph().get(ApplicationOpenHelper.class).getReadableDatabase().getVersion());
		assertEquals("Winter", folio.getMagazineTitle());
		assertEquals(3, folio.getInstalledVersion());
		assertTrue(folio.shouldPersist());
		assertEquals(SupportedOrientations.BOTH, folio.getOrientations());
		assertEquals(ScrollPosition.BEGINNING, folio.getScrollPosition());
		Intent reader = new Intent(app, FolioActivity.class).putExtra("folioId", "f1");
		assertFalse(Robolectric.buildActivity(FolioActivity.class, reader).setup().get().isFinishing());
		Article stored = Article.getDao().queryForId("a1");
		assertEquals("f1", stored.getFolio().getLocalStorageId());
		assertTrue(stored.isInstalled());
		assertFalse(stored.isTrustedContent());
		assertEquals("o1", OtherFolioPart.getDao().queryForAll().get(0).getId());
		Subscription subscription = new Subscription("sub", new Date(), null);
		subscription.persist();
		assertEquals(1, Subscription.getDao().countOf());
	}

	@Test
	public void configProgramWritesTheShippedFile() throws Exception {
		Field classes = Class.forName("ViewerDatabaseConfigUtil").getDeclaredField("CLASSES");
		classes.setAccessible(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OrmLiteConfigUtil.writeConfigFile(out, (Class<?>[]) classes.get(null));
		String shipped = new String(Files.readAllBytes(Paths.get("src/main/res/raw/ormlite_config.txt")), StandardCharsets.UTF_8);

		assertEquals(withoutDate(shipped), withoutDate(out.toString("UTF-8")));
	}

	private static String withoutDate(String config) {
		return config.replaceFirst("# generated on [^\n]*\n", "");
	}
}
