/*
 * Opens the SQLite database "viewer.db" at schema version 7 through ORMLite, which sets up its
 * tables from the raw ormlite_config resource. A new database gets a table for every entity in
 * ENTITIES. An older one is first migrated by UpgradeHelper, then gains any tables and columns the
 * entities have but the database lacks.
 */
package com.obderex.austin.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obderex.austin.R;
import com.obderex.austin.library.operation.FolioArchive;
import com.obderex.austin.library.operation.FolioDownload;
import com.obderex.austin.library.operation.FolioUpdate;
import com.obderex.austin.library.operation.SectionDownload;
import com.obderex.austin.library.operation.SectionUpdate;
import com.obderex.austin.library.preview.FolioPreviewRecord;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.OtherFolioPart;
import com.obderex.austin.model.Section;
import com.obderex.austin.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/** The app's database "viewer.db"; an older version goes through UpgradeHelper. */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Only the classes listed here get a table on create and are checked for new columns on
	 * upgrade.
	 */
	private static final Class<?>[] ENTITIES = { FolioPreviewRecord.class, Folio.class, Article.class, Section.class, OtherFolioPart.class,
			SectionDownload.class, FolioDownload.class, FolioUpdate.class, FolioArchive.class, SectionUpdate.class, Subscription.class };

	@Inject UpgradeHelper _upgradeHelper;

	public ApplicationOpenHelper(Context context) {
		super(context, "viewer.db", null, 7, R.raw.ormlite_config);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		createMissingTables(connectionSource);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		_upgradeHelper.upgradeDatabase(database, oldVersion, newVersion);
		createMissingTables(connectionSource);
		addMissingColumns(database);
	}

	// Columns the entities gained after the last upgrade step are added, and existing rows take the value a new entity holds.
	private void addMissingColumns(SQLiteDatabase database) {
		try {
			for (Class<?> entity : ENTITIES) {
				TableInfo<?, ?> table = ((BaseDaoImpl<?, ?>) getDao(entity)).getTableInfo();
				// A new instance of the entity, so its field initializers give the defaults, for
				// example Folio's installedVersion -1 or orientations BOTH.
				Object fresh = table.createObject();
				Set<String> columns = new HashSet<String>();
				try (Cursor cursor = database.rawQuery("PRAGMA table_info(`" + table.getTableName() + "`)", null)) {
					while (cursor.moveToNext()) {
						columns.add(cursor.getString(cursor.getColumnIndex("name")));
					}
				}
				for (FieldType field : table.getFieldTypes()) {
					if (!columns.contains(field.getColumnName())) {
						// Adds the column with no declared type, which SQLite accepts, then sets
						// every existing row to the fresh object's value converted for SQL.
						database.execSQL("ALTER TABLE `" + table.getTableName() + "` ADD COLUMN `" + field.getColumnName() + "`");
						database.execSQL("UPDATE `" + table.getTableName() + "` SET `" + field.getColumnName() + "` = ?", new Object[] { field.extractJavaFieldToSqlArgValue(fresh) });
					}
				}
			}
		} catch (SQLException e) {
			// Failures become unchecked, so the upgrade stops here and no tables are left to be
			// treated as complete.
			throw new IllegalStateException("Could not add the new columns", e);
		}
	}

	private void createMissingTables(ConnectionSource connectionSource) {
		try {
			for (Class<?> entity : ENTITIES) {
				TableUtils.createTableIfNotExists(connectionSource, entity);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Could not create the tables", e);
		}
	}
}
