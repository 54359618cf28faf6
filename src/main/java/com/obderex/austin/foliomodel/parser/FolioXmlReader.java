package com.obderex.austin.foliomodel.parser;

import android.net.Uri;

import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.ArticleDescriptor;

import java.io.File;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Reads a folio's and its articles' Folio.xml. */
@Singleton
public class FolioXmlReader {
	@Inject
	public FolioXmlReader() {
	}

	public Folio readTopLevelFolioXml(InputStream stream, Uri folioDir) throws FolioReaderException {
		throw new UnsupportedOperationException("reader");
	}

	public ArticleDescriptor readArticleFolioXml(InputStream stream, File articleDir, boolean isRightBinding) throws FolioReaderException {
		throw new UnsupportedOperationException("reader");
	}
}
