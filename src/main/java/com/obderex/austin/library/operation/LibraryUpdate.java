/*
 * Fetches the library element from the entitlement service, turns each folio element into a
 * descriptor, and updates the matching folio in the library model or creates a new one. The new
 * folios are then added in one call, the listing's lastModified is recorded and the model is
 * persisted. The operation is state-changing and owned by the model, so it runs with the key that
 * the model hands over at registration, and every model and folio setter here is passed that key.
 */
package com.obderex.austin.library.operation;

import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.entitlement.EntitlementService;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.FolioDescriptor;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Refreshes the library's folios from the server's library listing. */
public class LibraryUpdate extends Operation<Void> {
	@Inject EntitlementService _entitlementService;
	@Inject SettingsService _settingsService;

	final LibraryModel _libraryModel;

	LibraryUpdate(LibraryModel libraryModel) {
		super(true);
		_libraryModel = libraryModel;
		setOwner(libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		Element library = _entitlementService.getLibrary();
		// A cancel during the fetch stops the update before any folio changes; past this check the
		// loop runs to its end even if cancelled.
		if (isCancelled()) {
			return;
		}
		// Covers are resolved against this address, and resolving replaces its last segment
		// "library", so a cover "covers/a.jpg" lands directly under the configured base.
		URI listing = URI.create(_settingsService.getString("Server/EntitlementUrl") + "/library");
		// Day-only dates are read in UTC. A missing or malformed date makes parse throw, which
		// ends the update before addFolios and persist, though folios updated earlier in the loop
		// keep their changes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		List<Folio> added = new ArrayList<Folio>();
		NodeList elements = library.getElementsByTagName("folio");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = element.getAttribute("id");
			descriptor.productId = element.getAttribute("productId");
			descriptor.title = element.getAttribute("title");
			descriptor.folioNumber = element.getAttribute("folioNumber");
			descriptor.date = dateFormat.parse(element.getAttribute("date"));
			// getAttribute gives "" for an absent attribute, and Boolean.valueOf is true only for
			// "true" in any case, so a missing flag reads as false.
			descriptor.isFree = Boolean.valueOf(element.getAttribute("free"));
			descriptor.price = element.getAttribute("price");
			// A cover's address is relative to the listing's.
			String cover = element.getAttribute("cover");
			// An absent cover attribute comes back empty and becomes null, so no address is built
			// and CoverView keeps its placeholder.
			descriptor.coverUrl = cover.isEmpty() ? null : listing.resolve(cover).toString();
			descriptor.isStage = Boolean.valueOf(element.getAttribute("stage"));
			// Folios are matched by id. Unknown ids get a new Folio that is collected in added,
			// and model folios missing from the listing are left untouched.
			Folio folio = _libraryModel.getFolios().get(descriptor.id);
			if (folio == null) {
				folio = new Folio(descriptor.id);
				added.add(folio);
			}
			folio.updateWith(_key, descriptor);
		}
		_libraryModel.addFolios(_key, added);
		// The lastModified attribute is stored as the raw string.
		_libraryModel.setServerLastModifiedDate(_key, library.getAttribute("lastModified"));
		_libraryModel.persist();
	}
}
