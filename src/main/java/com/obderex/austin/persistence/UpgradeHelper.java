/*
 * Runs one-time upgrade work for the viewer's stored data: SQLite schema migrations, tracking of
 * the viewer version in preferences, and deletion of old on-disk content. upgradeDatabase applies
 * each schema step whose threshold is above the old database version, so the steps add up in
 * order. upgradeViewer compares the version stored in UpgradePrefs with the running one, queues
 * entitlement work for older installs, and records the new version. The two cleanup runnables run
 * on the injected background executor, and each writes a done flag that the IfNeeded methods check
 * before queuing the work again.
 */
package com.obderex.austin.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obderex.austin.MainApplication;
import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.utils.FileUtils;
import com.obderex.austin.utils.SharedPreferencesFactory;
import com.obderex.austin.utils.Version;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Houses logic that needs to be performed during an upgrade, be it of the database or of the preferences.
 *
 */
@Singleton
public class UpgradeHelper {
    /**
     * These fields are filled by the inject adapter after construction, so none of them can be
     * used in a constructor or field initializer.
     */
    @Inject
    SharedPreferencesFactory _sharedPreferencesFactory;
    @Inject
    EntitlementService _entitlementService;

    @Inject
    FileUtils _fileUtils;

    @Inject
    BackgroundExecutor _backgroundExecutor;

    // Runnable to remove legacy folio folders from external storage
    protected Runnable _cleanUpLegacyFolios = new Runnable() {
        @Override
        public void run() {
            // Only the three hidden folders under the app's external files directory are deleted,
            // and names that are missing or are plain files are skipped; the rest of that
            // directory is kept.
            SharedPreferences settings = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
            File libraryFile = MainApplication.getAppContext().getExternalFilesDir(null);
            String[] folderNames = { ".library", ".previews", ".temp" };

            for (String folderName : folderNames) {
                File folderFile = _fileUtils.createFile(libraryFile, folderName);

                if (folderFile.exists() && folderFile.isDirectory()) {
                    _fileUtils.recursiveDelete(folderFile, null);
                }
            }

            // The done flag is written only after the loop, so if the process stops partway
            // through deletion, the next upgradeViewer call queues the cleanup again.
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("cleanUpLegacyFoliosDone", true);
            editor.apply();
        }
    };

    // Runnable to remove any existing abril folios
    protected Runnable _cleanUpAbrilFolios = new Runnable() {
        @Override
        public void run() {
            SharedPreferences settings = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);

            List<File> filesToDelete = new ArrayList<>();
            // Unlike the legacy cleanup, this removes the whole external files directory and the
            // whole cache directory, not selected subfolders.
            filesToDelete.add(MainApplication.getAppContext().getExternalFilesDir(null));
            filesToDelete.add(MainApplication.getAppContext().getCacheDir());

            for (File file : filesToDelete) {
                _fileUtils.recursiveDelete(file, null);
            }

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("cleanUpAbrilFoliosDone", true);
            editor.apply();
        }
    };

    /**
     * Both cleanups are checked on every call and before the version test, so they also run on a
     * fresh install. The deletion itself happens later on the background executor, so this method
     * returns before any files are removed.
     */
    public void upgradeViewer() {
        Version currentViewerVersion = MainApplication.VIEWER_VERSION;
        Version storedViewerVersion = getOldVersion();

        // Delete legacy folios if that hasn't been done yet
        cleanUpLegacyViewerFoliosIfNeeded();

        // Check whether the cleanup marker asset is bundled in the library folder
        boolean wasMigratedFromAbril = false;

        try {
            // Any IOException while listing assets leaves the flag false, so the extra cleanup is
            // skipped and the upgrade does not fail.
            wasMigratedFromAbril = Arrays.asList(MainApplication.getAppContext().getAssets().list("library")).contains("cleanDataOnFirstUpgrade");
        } catch (IOException e) {
        }

        if (wasMigratedFromAbril) {
            cleanUpAbrilFoliosIfNeeded();
        }
        
        //if it is a new install, don't do any of the upgrade work, just set the version
        if (!storedViewerVersion.equals(currentViewerVersion)) {
            // A stored 0.0.0 is the default that getOldVersion returns when no version was ever
            // saved. Only if there is also no entitlement ticket is this treated as a new install,
            // so users coming from a build that never saved the version still get the upgrade
            // work.
            if (storedViewerVersion.equals(new Version(0, 0, 0)) && !oldPreferencesFound()) {
                setCurrentVersion();
            } else {
                // The two thresholds are checked independently. A stored version below 31.3 is
                // also below 31.4, so it queues both re-registration and authentication; a version
                // at or above 31.3 but below 31.4 queues only authentication.
                if (storedViewerVersion.compareTo(new Version(31, 3)) < 0) {
                    _entitlementService.queueReregisterDevice();
                }

                // re-authenticate when upgrading from a version older than 31.4
                if (storedViewerVersion.compareTo(new Version(31, 4)) < 0) {
                    _entitlementService.queueAuthenticate();
                }

                // Saving the current version makes the next launch skip this branch, because the
                // stored and current versions then compare equal.
                setCurrentVersion();
            }
        }
    }

    /**
     * The steps add up: with oldVersion 3, the blocks for below 4, below 5 and below 6 run in that
     * order, and the below-7 drop also runs when the marker asset is present. Each table change is
     * guarded by tableExists, so a database that lacks a table skips that part instead of failing.
     */
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            if (tableExists(db, "article")) {
                // SQLite's ALTER TABLE cannot change a key or a column definition, so the table is
                // rebuilt with localStorageId as its primary key, filled by copying, and renamed
                // into place. The SELECT * copy needs the old table to have the same column count
                // and order, and duplicate localStorageId values would make the insert fail.
                db.execSQL("CREATE TABLE `article_temp` (`articleScrollPosition` BLOB , `orientations` VARCHAR , `title` VARCHAR , `description` TEXT , `author` VARCHAR , `kicker` VARCHAR , `hasPhoto` SMALLINT , `hasVideo` SMALLINT , `hasAudio` SMALLINT , `hasSlideshow` SMALLINT , `isAdvertisement` SMALLINT , `hideFromToc` SMALLINT , `portraitPages` INTEGER , `landscapePages` INTEGER , `portraitSmoothScrolling` SMALLINT , `landscapeSmoothScrolling` SMALLINT , `targetDimensions` BLOB , `formatVersion` BLOB , `targetViewerVersion` BLOB , `portraitThumbnail` VARCHAR , `landscapeThumbnail` VARCHAR , `tocThumbnail` VARCHAR , `lastUpdated` VARCHAR , `alwaysDisplayOverlays` SMALLINT , `enableZooming` SMALLINT , `collectionData` TEXT , `index` INTEGER , `id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");
                db.execSQL("INSERT INTO `article_temp` SELECT * FROM `article`;");
                db.execSQL("DROP TABLE `article`;");
                db.execSQL("ALTER TABLE `article_temp` RENAME TO `article`;");
            }

            if (tableExists(db, "otherfoliopart")) {
                db.execSQL("CREATE TABLE `otherfoliopart_temp` (`id` VARCHAR , `folioId` VARCHAR , `section` VARCHAR , `downloadSize` BIGINT , `uncompressedSize` BIGINT , `md5` VARCHAR , `downloadPriority` VARCHAR , `currentServerVersion` INTEGER , `installedVersion` INTEGER , `isInstalled` SMALLINT , `currentStateChangingOperation` VARCHAR , `tempFile` BLOB , `localStorageId` VARCHAR , `localRoot` BLOB , PRIMARY KEY (`localStorageId`) );");
                db.execSQL("INSERT INTO `otherfoliopart_temp` SELECT * FROM `otherfoliopart`;");
                db.execSQL("DROP TABLE `otherfoliopart`;");
                db.execSQL("ALTER TABLE `otherfoliopart_temp` RENAME TO `otherfoliopart`;");
            }

            db.execSQL("DROP TABLE IF EXISTS `partdownload`;");
        }

        if (oldVersion < 3) {
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD COLUMN `isInstantViewable` SMALLINT;");
                db.execSQL("ALTER TABLE `folio` ADD COLUMN `storeDescription` TEXT;");
            }
        }

        if (oldVersion < 4) {
            if (tableExists(db, "article")) {
                db.execSQL("ALTER TABLE `article` ADD COLUMN `isTrustedContent` SMALLINT;");
            }

            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD `downloadEntitlementType` VARCHAR;");
                // Only installed rows, those with installedVersion above -1, are set. An isFree of
                // 1 gives 'free', 0 copies entitlementType, and any other value, including NULL,
                // leaves the column NULL.
                db.execSQL("UPDATE `folio` SET `downloadEntitlementType` = CASE `isFree` WHEN 1 THEN 'free' WHEN 0 THEN `entitlementType` END WHERE `installedVersion` > -1;");
            }
        }

        if (oldVersion < 5) {
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD `priceAmountMicros` VARCHAR;");
                db.execSQL("ALTER TABLE `folio` ADD `priceCurrencyCode` VARCHAR;");
            }
        }

        if (oldVersion < 6) {
            // add shouldPersist and volumeId fields
            if (tableExists(db, "folio")) {
                db.execSQL("ALTER TABLE `folio` ADD `shouldPersist` SMALLINT;");
                // Every existing folio row is marked to persist. Rows that were never installed
                // then lose their localRoot, and installed rows get volumeId 'internal'; the other
                // tables keep volumeId NULL.
                db.execSQL("UPDATE `folio` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `folio` ADD `volumeId` VARCHAR;");
                db.execSQL("UPDATE `folio` SET `localRoot` = NULL WHERE `installedVersion` == -1;");
                db.execSQL("UPDATE `folio` SET `volumeId` = 'internal' WHERE `installedVersion` > -1;");
            }
            if (tableExists(db, "article")) {
                db.execSQL("ALTER TABLE `article` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `article` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `article` ADD `volumeId` VARCHAR;");

            }
            if(tableExists(db, "section")){
                db.execSQL("ALTER TABLE `section` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `section` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `section` ADD `volumeId` VARCHAR;");
            }
            if (tableExists(db, "otherfoliopart")) {
                db.execSQL("ALTER TABLE `otherfoliopart` ADD `shouldPersist` SMALLINT;");
                db.execSQL("UPDATE `otherfoliopart` SET `shouldPersist` = 1;");
                db.execSQL("ALTER TABLE `otherfoliopart` ADD `volumeId` VARCHAR;");
            }
        }

        // Drop all the folio tables when the cleanup marker asset is present
        boolean shouldCleanupAfterUpdate;

        try {
            // This is the same marker-asset check as in upgradeViewer, and an IOException counts
            // as no marker.
            shouldCleanupAfterUpdate = Arrays.asList(MainApplication.getAppContext().getAssets().list("library")).contains("cleanDataOnFirstUpgrade");
        } catch (IOException e) {
            shouldCleanupAfterUpdate = false;
        }

        // These tables are dropped without being recreated here, and the drop happens only when
        // upgrading from below version 7.
        if (oldVersion < 7 && shouldCleanupAfterUpdate) {
            db.execSQL("DROP TABLE IF EXISTS `folio`;");
            db.execSQL("DROP TABLE IF EXISTS `article`;");
            db.execSQL("DROP TABLE IF EXISTS `otherfoliopart`;");
            db.execSQL("DROP TABLE IF EXISTS `section`;");
            db.execSQL("DROP TABLE IF EXISTS `foliodownload`;");
            db.execSQL("DROP TABLE IF EXISTS `sectiondownload`;");
            db.execSQL("DROP TABLE IF EXISTS `folioupdate`;");
            db.execSQL("DROP TABLE IF EXISTS `folioarchive`;");
            db.execSQL("DROP TABLE IF EXISTS `sectionupdate`;");
            db.execSQL("DROP TABLE IF EXISTS `subscription`;");
            db.execSQL("DROP TABLE IF EXISTS `foliopreviewrecord`;");
        }
    }

    private boolean oldPreferencesFound() {
        // A stored entitlement ticket shows the app was used before, even when UpgradePrefs holds
        // no version.
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE);
        return prefs.getString("entitlementTicket", null) != null;
    }

    private Version getOldVersion() {
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
        // A missing key falls back to 0.0.0, which upgradeViewer treats as a possible new install.
        return Version.fromString(prefs.getString("oldViewerVersion", "0.0.0"));
    }

    private void setCurrentVersion() {
        SharedPreferences prefs = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("oldViewerVersion", MainApplication.VIEWER_VERSION.toString());
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        editor.apply();
    }

    private boolean tableExists(SQLiteDatabase db, String tableName) {
        // The query matches any schema object with that name in sqlite_master, not only tables,
        // and the name is passed as a bound argument.
        Cursor cursor = db.rawQuery("SELECT `name` FROM `sqlite_master` WHERE `name` = ?;", new String[]{tableName});
        // The cursor is closed on both the found and not-found paths, and a null cursor is
        // reported as not found.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }

        return false;
    }

    protected void cleanUpLegacyViewerFoliosIfNeeded() {
        SharedPreferences settings = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);

        // A missing flag reads as false, so the cleanup keeps being queued until its runnable has
        // finished once and saved the flag.
        if (!settings.getBoolean("cleanUpLegacyFoliosDone", false)) {
            _backgroundExecutor.execute(_cleanUpLegacyFolios);
        }
    }

    protected void cleanUpAbrilFoliosIfNeeded() {
        SharedPreferences settings = _sharedPreferencesFactory.getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);

        // The gating matches the legacy cleanup but uses its own flag, so each cleanup completes
        // once, independently of the other.
        if (!settings.getBoolean("cleanUpAbrilFoliosDone", false)) {
            _backgroundExecutor.execute(_cleanUpAbrilFolios);
        }
    }
}
