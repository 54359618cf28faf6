/*
 * Tests the library list view model. Folios are stored through StoreFolios, and shownIds sets a
 * filter, recomputes the list and reads the ids in display order. The tests cover when the list
 * refreshes and signals a change, filtering by title, number or product id, hiding folios that are
 * not offered, and the sort order. Only the first test runs QueuedTestApp.executor itself, to
 * finish the queued store work.
 */
package com.obderex.austin.library.model;

import static com.obderex.austin.library.operation.StoreFolios.folio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obderex.austin.MainApplication;
import com.obderex.austin.QueuedTestApp;
import com.obderex.austin.TestApp;
import com.obderex.austin.library.operation.StoreFolios;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.vo.FolioDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QueuedTestApp.class)
public class LibraryViewModelTest {
	private final LibraryViewModel _viewModel = MainApplication.getApplication().getApplicationGraph().get(LibraryViewModel.class);

	/**
	 * The filter has to be set before updateDisplayableFolios recomputes the list. A null
	 * constraint shows every displayable folio.
	 */
	private List<String> shownIds(String constraint) {
		_viewModel.setFilterConstraint(constraint);
		_viewModel.updateDisplayableFolios();
		List<String> ids = new ArrayList<String>();
		for (Folio folio : _viewModel.getDisplayableFolios()) {
			ids.add(folio.getId());
		}
		return ids;
	}

	@Test
	public void refreshesOnlyAfterASuccessfulUpdateAndSignalsOnlyChanges() throws Exception {
		// A one-element array lets the lambda count changes.
		final int[] changes = { 0 };
		_viewModel.getChangedSignal().add(value -> changes[0]++);

		// Passing true makes this store fail, so the list is never filled and stays null.
		StoreFolios.run(true, folio("a", "A", "1", null));
		QueuedTestApp.executor.runAll();
		assertNull("a failed update leaves the list", _viewModel.getDisplayableFolios());

		StoreFolios.run(false, folio("b", "B", "1", null));
		QueuedTestApp.executor.runAll();
		// Two folios are shown after the successful update, and the change signal fired once.
		assertEquals(2, _viewModel.getDisplayableFolios().size());
		assertEquals(1, changes[0]);

		// Recomputing without new data dispatches no signal.
		_viewModel.updateDisplayableFolios();
		assertEquals("same list, no signal", 1, changes[0]);
	}

	@Test
	public void keepsOfferedFoliosMatchingTitleNumberOrProductId() throws Exception {
		// Only "unoffered" has neither free, price nor product id, so it stays hidden even though
		// it matches "jan" and "12". Matching ignores case: "jan" finds "January Issue" and
		// "special" finds the product id.
		FolioDescriptor titled = folio("titled", "January Issue", null, null);
		FolioDescriptor numbered = folio("numbered", null, "12", null);
		numbered.isFree = false;
		numbered.price = "1.99";
		FolioDescriptor product = folio("product", null, null, null);
		product.isFree = false;
		product.productId = "com.example.Special";
		product.entitlementType = "paid";
		FolioDescriptor unoffered = folio("unoffered", "January", "12", null);
		unoffered.isFree = false;
		StoreFolios.run(false, titled, numbered, product, unoffered);

		assertEquals(Arrays.asList("product", "numbered", "titled"), shownIds(null));
		assertEquals(Arrays.asList("titled"), shownIds("jan"));
		assertEquals(Arrays.asList("numbered"), shownIds("12"));
		assertEquals(Arrays.asList("product"), shownIds("special"));

		// With the content-viewer setting on, only the free folio remains, and an empty constraint
		// filters nothing.
		TestApp.SETTINGS.put("Viewer/ContentViewer", "true");
		assertEquals("a content viewer shows only free or viewable folios", Arrays.asList("titled"), shownIds(""));
	}

	@Test
	public void sortsNewestFirstThenByTitleNumberAndStagedFirst() throws Exception {
		// The march value is the later of the two dates.
		Date january = new Date(1767225600000L);
		Date march = new Date(1772323200000L);
		FolioDescriptor staged = folio("staged", "ALPHA", "1", january);
		staged.isStage = true;
		StoreFolios.run(false, folio("beta", "beta", "1", january), folio("alpha2", "Alpha", "2", january),
				folio("alpha1", "alpha", "1", january), staged, folio("march", "Zeta", "1", march),
				folio("undated", "Zeta", "1", null));

		// The undated folio comes first. Next comes the newer march folio, then the january folios
		// with the staged one first. After that they are ordered by title ignoring case and then
		// by number, so alpha1 comes before alpha2, and beta is last. "undated" and "march" share
		// title and number, so only the date separates them.
		assertEquals(Arrays.asList("undated", "march", "staged", "alpha1", "alpha2", "beta"), shownIds(null));
	}
}
