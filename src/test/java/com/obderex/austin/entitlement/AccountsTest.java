/*
 * Robolectric tests of sign-in, update, sign-out, subscription and viewer upgrade against a
 * StubServer started fresh for each test on a free port. Each test reaches LibraryModel and the
 * other services through the application graph, starts an operation and waits with finish, which
 * polls until the model has no state-changing operation and returns what the operation ended with.
 * Background work runs on TestApp's real executor, so every wait polls the clock and idles the
 * main looper rather than running queued work.
 */
package com.obderex.austin.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obderex.austin.LibraryActivity;
import com.obderex.austin.MainApplication;
import com.obderex.austin.TestApp;
import com.obderex.austin.entitlement.exceptions.EntitlementException;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.operation.Operation;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.PropertyChange;
import com.obderex.austin.model.Subscription;
import com.obderex.austin.model.vo.FolioDescriptor;
import com.obderex.austin.persistence.LibraryStoreTest.KeyTaker;
import com.obderex.austin.persistence.UpgradeHelper;
import com.obderex.austin.purchasing.PurchasingService.PurchaseResponse;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.stubs.StubServer;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AccountsTest {
	private StubServer _server;
	private ObjectGraph _graph;
	private LibraryModel _model;

	@Before
	public void startStandIn() throws Exception {
		_server = StubServer.start(0);
		// Set after TestApp.onCreate has cleared SETTINGS, so every entitlement request goes to
		// this test's server.
		TestApp.SETTINGS.put("Server/EntitlementUrl", _server.getUrl());
		_graph = MainApplication.getApplication().getApplicationGraph();
		_model = _graph.get(LibraryModel.class);
	}

	@After
	public void stopStandIn() {
		_server.stop();
	}

	/**
	 * Polls up to 500 times, 10 ms apart, about five seconds, idling the main looper each time so
	 * posted results arrive; the final assert fails the test when the condition never held.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for the running state-changing operation and returns what it ended with. */
	private Throwable finish(Operation<?> operation) throws InterruptedException {
		assertNotNull(operation);
		await(() -> _model.getCurrentStateChangingOperation() == null);
		// Null when the operation succeeded, else the exception it ended with, which the tests
		// match by type.
		return operation.getThrowable();
	}

	/**
	 * Collects EditTexts depth first, so the dialog's fields arrive in layout order, the email
	 * field before the password field.
	 */
	private static void findFields(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findFields(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	/**
	 * Counts exact matches of a request line such as "POST /authenticate" in the server's log.
	 */
	private long count(String request) {
		return _server.getRequests().stream().filter(request::equals).count();
	}

	@Test
	public void signInTakesOnlyAKnownAccountAndDispatchesTheChange() throws Exception {
		final List<Object> signedIn = Collections.synchronizedList(new ArrayList<Object>());
		_model.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
			@Override
			public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
				// Keeps only batches whose first change is isSignedIn, so other property changes
				// are not counted.
				if (changes.get(0).getPropertyName().equals("isSignedIn")) {
					signedIn.add(changes.get(0));
				}
			}
		});

		// A wrong password and an empty one both end in EntitlementException, and neither
		// dispatches an isSignedIn change.
		assertTrue(finish(_model.signIn("reader@example.com", "wrong")) instanceof EntitlementException);
		assertTrue(finish(_model.signIn("reader@example.com", "")) instanceof EntitlementException);
		assertFalse(_model.isSignedIn());
		assertTrue(signedIn.isEmpty());

		// The dialog's OK signs in through the activity (deferred while the library's update runs).
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		activity.showAuthentication();
		AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("authDialog")).getDialog();
		List<EditText> fields = new ArrayList<EditText>();
		findFields(dialog.getWindow().getDecorView(), fields);
		fields.get(0).setText("reader@example.com");
		fields.get(1).setText("open-sesame");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for sign-in and the library's update to finish; exactly one isSignedIn change must
		// have been dispatched and the ticket stored in EntitlementPrefs.
		await(() -> _model.isSignedIn() && _model.getCurrentStateChangingOperation() == null);
		assertEquals(1, signedIn.size());
		assertNotNull(MainApplication.getAppContext().getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE).getString("entitlementTicket", null));
	}

	@Test
	public void updateAddsTheListingAndSignOutReconcilesTheDevicesEntitlements() throws Exception {
		finish(_model.signIn("reader@example.com", "open-sesame"));
		assertNull(finish(_model.update()));
		assertEquals(3, _model.getFolios().values().size());
		assertEquals("Winter 2026", _model.getFolios().get("issue1").getFolioNumber());
		assertEquals("Tue, 01 Dec 2026 08:00:00 GMT", _model.getServerLastModifiedDate());

		// signOut is called while this update still runs; the test waits for the update, then for
		// sign-out to end.
		Operation<?> update = _model.update();
		_model.signOut();
		finish(update);
		await(() -> !_model.isSignedIn() && _model.getCurrentStateChangingOperation() == null);

		// After sign-out, issue1 keeps its purchase entitlement while issue2's is cleared to
		// empty, in the model and in its database row alike.
		assertEquals("purchase", _model.getFolios().get("issue1").getEntitlementType());
		assertEquals("", _model.getFolios().get("issue2").getEntitlementType());
		assertEquals("", Folio.getDao().queryForId("issue2").getEntitlementType());
	}

	@Test
	public void signOutWithTheServerDownClearsOnlyIntegratorEntitlements() throws Exception {
		// The two folios are added under the key of a registered KeyTaker operation, which is
		// completed afterwards.
		KeyTaker taker = new KeyTaker();
		_model.registerOperation(taker);
		List<Folio> folios = new ArrayList<Folio>();
		for (String type : Arrays.asList("integrator", "purchase")) {
			Folio folio = new Folio(type);
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.productId = "product." + type;
			descriptor.entitlementType = type;
			folio.updateWith(taker.key(), descriptor);
			folios.add(folio);
		}
		_model.addFolios(taker.key(), folios);
		_model.operationComplete(taker);
		// With the server stopped, every entitlement request sign-out makes fails.
		_server.stop();

		// Sign-out still ends without error; the integrator entitlement is cleared while the
		// purchase one stays.
		assertNull(finish(_model.signOut()));

		assertEquals("", _model.getFolios().get("integrator").getEntitlementType());
		assertEquals("purchase", _model.getFolios().get("purchase").getEntitlementType());
	}

	@Test
	public void onlyAPaidSubscribeAddsARunningSubscription() throws Exception {
		// A PurchaseResponse built with false ends in IllegalStateException and leaves no
		// subscription.
		assertTrue(finish(_model.subscribe("com.example.austin.sub", new PurchaseResponse(false))) instanceof IllegalStateException);
		assertFalse(_model.isCurrentlySubscribed());
		assertTrue(_model.getSubscriptions().values().isEmpty());

		// With true, isCurrentlySubscribed turns true and the stored subscription has no end date.
		assertNull(finish(_model.subscribe("com.example.austin.sub", new PurchaseResponse(true))));
		assertTrue(_model.isCurrentlySubscribed());
		assertNull(Subscription.getDao().queryForAll().get(0).getEndDate());
	}

	@Test
	public void upgradeQueuesTheRequestsItsStoredVersionNeeds() throws Exception {
		EntitlementService service = _graph.get(EntitlementService.class);
		service.signIn("reader@example.com", "open-sesame");
		SharedPreferences upgradePrefs = MainApplication.getAppContext().getSharedPreferences("UpgradePrefs", Context.MODE_PRIVATE);
		UpgradeHelper upgrade = _graph.get(UpgradeHelper.class);
		// Each stored version in turn is upgraded, and each time the stored value must be
		// rewritten to the running 32.3.1.
		for (String stored : Arrays.asList("31.4", "31.3", "31.2")) {
			upgradePrefs.edit().putString("oldViewerVersion", stored).commit();
			upgrade.upgradeViewer();
			assertEquals("32.3.1", upgradePrefs.getString("oldViewerVersion", null));
		}
		// Across the three upgrades two authenticate requests and one device registration must
		// arrive; the pause then checks that none arrive late.
		await(() -> count("POST /authenticate") == 2 && count("POST /registerDevice") == 1);
		Thread.sleep(100);
		assertEquals(2, count("POST /authenticate"));
		assertEquals(1, count("POST /registerDevice"));
		assertTrue(service.isAuthenticated());

		// Replacing the stored ticket makes the next queued authenticate leave the service
		// unauthenticated.
		MainApplication.getAppContext().getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE).edit().putString("entitlementTicket", "forged").commit();
		service.queueAuthenticate();
		await(() -> !service.isAuthenticated());
	}
}
