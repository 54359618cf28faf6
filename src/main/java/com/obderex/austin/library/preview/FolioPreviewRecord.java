/*
 * ORMLite table row for a folio's stored preview, whose primary key is the folio's id.
 */
package com.obderex.austin.library.preview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The stored preview of a folio. */
@DatabaseTable(tableName = "foliopreviewrecord")
public class FolioPreviewRecord {
	@DatabaseField(id = true, columnName = "folioId")
	private String _folioId;
}
