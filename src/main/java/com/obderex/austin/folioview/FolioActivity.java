/*
 * Hosts the reading screen for one folio. onCreate resolves the folio from the launching intent,
 * either by library id or by parsing a manifest under a directory URI, and stores it in the shared
 * view model; it finishes if the folio cannot be shown. When the device already matches the
 * folio's required orientation, it builds the folio view controller, wires gesture and navigation
 * signals, and starts a background lazy parse focused on the reading position. Otherwise it only
 * requests the orientation and waits to be recreated. Later callbacks persist the folio on pause,
 * recreate when displayed and device orientations diverge, and on destroy cancel the parse,
 * release resources, clear the view model and detach the handlers registered earlier.
 */
package com.obderex.austin.folioview;

import static com.obderex.austin.debug.log.DpsLogCategory.ACTIVITY;
import static com.obderex.austin.debug.log.DpsLogCategory.DATABASE;
import static com.obderex.austin.debug.log.DpsLogCategory.FOLIO_CONTROLLER;
import static com.obderex.austin.debug.log.DpsLogCategory.FOLIO_VIEW;
import static com.obderex.austin.debug.log.DpsLogCategory.FOLIO_VIEWMODEL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obderex.austin.MainApplication;
import com.obderex.austin.R;
import com.obderex.austin.content.ContentFactory;
import com.obderex.austin.content.MediaPlaybackManager;
import com.obderex.austin.content.RendererFactory;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.foliomodel.SupportedOrientations;
import com.obderex.austin.foliomodel.parser.FolioReaderException;
import com.obderex.austin.foliomodel.parser.FolioXmlReader;
import com.obderex.austin.folioview.controller.FolioViewController;
import com.obderex.austin.folioview.controller.HudViewController;
import com.obderex.austin.folioview.controller.NavigationController;
import com.obderex.austin.folioview.controller.ViewControllerFactory;
import com.obderex.austin.folioview.gesture.FolioViewGestureDetector;
import com.obderex.austin.folioview.gesture.FolioViewGestureListener;
import com.obderex.austin.folioview.model.FolioViewModel;
import com.obderex.austin.folioview.view.FolioDrawerLayout;
import com.obderex.austin.image.BitmapFactory;
import com.obderex.austin.image.BitmapPool;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.operation.FolioParse;
import com.obderex.austin.library.operation.Operation;
import com.obderex.austin.library.operation.OperationFactory;
import com.obderex.austin.model.ContentImpl;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.FolioPart;
import com.obderex.austin.model.Orientation;
import com.obderex.austin.model.ScrollPosition;
import com.obderex.austin.pdf.PdfManager;
import com.obderex.austin.persistence.PersistenceManager;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.utils.DeviceUtils;
import com.obderex.austin.utils.DpsActivity;
import com.obderex.austin.utils.ModificationKey;
import com.obderex.austin.utils.StorageLocation;
import com.obderex.austin.utils.StorageUtils;
import com.obderex.austin.utils.concurrent.BackgroundExecutor;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity {
	// Injected fields
	@Inject DeviceUtils _deviceUtils;
	@Inject NavigationController _navigationController;
	@Inject ContentFactory _contentFactory;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject ViewControllerFactory _controllerFactory;
	@Inject LibraryModel _libraryModel;
	@Inject OperationFactory _operationFactory;
	@Inject BackgroundExecutor _executor;
	@Inject FolioViewModel _viewModel;
	@Inject RendererFactory _rendererFactory;
	@Inject BitmapFactory _bitmapFactory;
	@Inject BitmapPool _bitmapPool;
	@Inject PdfManager _pdfManager;
	@Inject MediaPlaybackManager _mediaPlaybackManager;
	@Inject PersistenceManager _persistenceManager;
	@Inject ThreadUtils _threadUtils;
	@Inject StorageUtils _storageUtils;
	@Inject FolioViewGestureDetector _gestureDetector;
	@Inject FolioViewGestureListener _gestureListener;

	// Fields
	private FolioViewController _folioViewController;
	private HudViewController _hudController;
	/**
	 * The running lazy parse, or null. The completion handler and the lifecycle methods both read
	 * and replace it, always while holding _folioParseOperationLock.
	 */
	private FolioParse _folioParseOperation;
	private final Object _folioParseOperationLock = new Object();
	/**
	 * Attached to each parse's work-done signal. It clears the field first, so onDestroy will not
	 * try to cancel an operation that has already completed; if the operation carries a throwable,
	 * it reports the error, which closes the activity.
	 */
	private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
		new Signal.Handler<Operation<FolioParse.Progress>>() {
			@Override
			public void onDispatch(Operation<FolioParse.Progress> operation) {
				// The id is captured before the field is cleared. If onDestroy cleared the field
				// first, the id stays null and the log shows "<unknown>".
				String folioId = null;
				synchronized (_folioParseOperationLock) {
					if (_folioParseOperation != null) {
						folioId = _folioParseOperation.getFolioId();
					}
					_folioParseOperation = null;
				}

				DpsLog.d(
					FOLIO_VIEW,
					"Lazy parse of %s completed!",
					folioId == null ? "<unknown>" : folioId
				);

				Throwable ex = operation.getThrowable();
				if (ex != null) {
					postParseError(ex);
				}
			}
		};
	private MenuItem _backButton = null;
	/**
	 * True when the folio allows a single orientation and the device is in the other one. onCreate
	 * then skips all view setup, and onDestroy skips removing the navigation handlers, which were
	 * never added.
	 */
	private boolean _activityNeedsRotation = false;
	// kept so the toc drawer can be toggled
	private FolioDrawerLayout _contentView = null;
    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate added.
     */
    private Signal.Handler<Void> _storageChangedHandler;

    /**
     * Injection runs in the constructor, so the injected fields are populated before onCreate and
     * every other callback.
     */
    public FolioActivity() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		Folio folio = getFolioFromExtras(extras);

		// A folio that resolves but is not viewable is handled like a missing one: nothing is
		// shown and the activity finishes.
		if (folio == null || !folio.isViewable()) {
			DpsLog.e(FOLIO_VIEW, "Failed to load a folio from the Activity extras");
			finish();
			return;
		}

		// Set before the storage handler is created, because that handler and onPause read the
		// folio from the view model rather than from this local variable.
		_viewModel.setCurrentFolio(folio);

        //monitor storage changes and finish this activity if the volume it belongs to is removed
		_storageChangedHandler = new Signal.Handler<Void>() {
			@Override
			public void onDispatch(Void message) {
				Folio folio = _viewModel.getCurrentFolio();
				//folio could become null due to a configuration change
				if (folio != null) {
					// A volume with no location, or one that is no longer writable, counts as
					// removed.
					StorageLocation location = _storageUtils.getLocation(folio.getVolumeId());
					if (location == null || !location.canWrite()) {
						DpsLog.e(FOLIO_VIEW, "Storage location removed");
						finish();
					}
				}
			}
		};
		_storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

		// Create the auto-hiding HUD
		_hudController = _controllerFactory.createHudViewController(this, folio);
		// Created and hidden before the orientation check, because onResume, onWindowFocusChanged
		// and toggleToc call _hudController even when the activity is only waiting to rotate.
		_hudController.hideHud();

		// get requested orientation setting
		SupportedOrientations requestOrientation =
			_viewModel.getOrientationToRequest();

		// get current orientation
		Orientation currentOrientation =
			_deviceUtils.getCurrentOrientation();

		// If the folio orientation is not supported then we are done
		if (requestOrientation == SupportedOrientations.NONE) {
			DpsLog.toast(
				FOLIO_VIEW,
				getString(R.string.folio_orientation_error_msg)
			);
			finish();
			return;
		}
		else if (requestOrientation == SupportedOrientations.PORTRAIT_ONLY) {
			// flag that we need to rotate the activity
			_activityNeedsRotation = (currentOrientation == Orientation.LANDSCAPE);
		}
		else if (requestOrientation == SupportedOrientations.LANDSCAPE_ONLY) {
			// flag that we need to rotate the activity
			_activityNeedsRotation = (currentOrientation == Orientation.PORTRAIT);
		}

		// set the screen orientation
		_deviceUtils.setRequestedOrientation(
			this,
			requestOrientation,
			true
		);

		// Example: a PORTRAIT_ONLY folio on a device held in landscape sets the flag, so setup
		// stops here. Because the view-model orientation is not set on that path, shouldRecreate
		// sees a mismatch once the device turns (screen on, not locked) and recreates the
		// activity, which then takes this branch.
		if (!_activityNeedsRotation) {
			// Hardware volume keys adjust the media stream while reading.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// setup navigation controller
			_navigationController.setCurrentFolio(folio);

			// Removed in onDestroy under the same !_activityNeedsRotation condition. The handlers
			// are final fields, so the same instances are removed.
			_navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
			_navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

			_folioViewController =
				_controllerFactory.createFolioController(folio, this);
			
			// The controller's view is cast to a drawer layout; toggleToc depends on this to open
			// and close the left drawer.
			_contentView = (FolioDrawerLayout)_folioViewController.getView();
			setContentView(_contentView);

			// Records the orientation the view was built for; shouldRecreate compares later device
			// orientations against this value.
			_viewModel.setCurrentOrientation(currentOrientation);
			// Setup the gesture listener

			_gestureListener.setRoot(_contentView);
			// Handles taps that nothing else consumed. A confirmed single tap dismisses the
			// keyboard and focus, then toggles the HUD; double taps return false and are not
			// consumed.
			_gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					boolean retval = false;

					// dismiss the soft keyboard and any focused views
					InputMethodManager imm = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					View focus = getCurrentFocus();
					if (focus != null) {
						imm.hideSoftInputFromWindow(
							focus.getWindowToken(),
							0
						);
						focus.clearFocus();
					}
					
					// toggle hud visibility
					if (_hudController != null) {
						if (_hudController.hudIsVisible()) {
							_hudController.hideHud();
						} else {
							_hudController.showHud();
						}
						// The tap is reported as handled only when a HUD controller exists to
						// toggle.
						retval = true;
					}

					return retval;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					return false;
				}
			});

			String folioId = folio.getId();

			// Example: at BEGINNING with right binding and 12 articles, the focus index is 11;
			// with left binding it is 0. Any other scroll position uses its saved focus index.
			int focusArticleIndex = 0;
			if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
				if (folio.isRightBinding()) {
					focusArticleIndex = folio.getArticles().size()-1;
				}
			} else {
				focusArticleIndex = folio.getScrollPosition().getFocusIndex();
			}

			// Under the lock, an earlier parse is cancelled before the field is replaced, so the
			// completion handler never sees a half-updated field.
			synchronized (_folioParseOperationLock) {
				if (_folioParseOperation != null) {
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}

				// Start lazy parsing
				_folioParseOperation =
					_operationFactory.createFolioParse(folio, focusArticleIndex);
				// The handler is attached before start, so a parse that completes quickly still
				// reaches it.
				_folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

				DpsLog.d(
					FOLIO_VIEW,
					"Kicking off lazy parse of %s...",
					folioId
				);

				// Start the lazy parsing
				try {
					_folioParseOperation.start(_executor);
				}
				catch (Operation.DoubleStartException ex) {
					// A double start is only logged; the activity keeps running with the operation
					// already stored.
					DpsLog.e(FOLIO_VIEW, ex);
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The HUD is hidden on every resume. The activity is recreated if the device orientation
		// changed while it was paused.
		_hudController.hideHud();
		if (shouldRecreate()) {
			recreateActivity();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that no child view consumed go to the injected gesture detector, and its result
		// is returned as the handled flag.
		return _gestureDetector.onTouchEvent(ev);
	}

	/**
	 * Returns null when nothing usable is found. A "folioId" extra is looked up in the library
	 * model. Otherwise "folio_dir" is required, with optional "folio_scheme" (default "file") and
	 * "folio_manifest" (default "Folio.xml").
	 */
	private Folio getFolioFromExtras(Bundle extras) {
		Folio folio = null;

		if (extras == null) {
			DpsLog.e(
				FOLIO_CONTROLLER,
				"Bundle extras are null. Arguments are required to start the folio activity"
			);
		}
		else {
			String folioId = extras.getString("folioId");

			if (folioId != null) {
				folio = _libraryModel.getFolios().get(folioId);
			}
			else {
				Object folioDir = extras.get("folio_dir");

				if (folioDir == null) {
					DpsLog.e(FOLIO_CONTROLLER, "Folio root directory was null");
				}
				else {
					Object folioScheme = extras.get("folio_scheme");
					String scheme = (folioScheme instanceof String) ? (String)folioScheme : "file";

					Object folioManifest = extras.get("folio_manifest");
					String manifestName = (folioManifest instanceof String) ?
						(String)folioManifest : "Folio.xml";

					Uri folioDirUri =
						(folioDir instanceof Uri) ?
							(Uri)folioDir :
							Uri.parse(scheme + "://" + folioDir.toString())
						;
					Uri manifestUri = Uri.withAppendedPath(folioDirUri, manifestName);

					Context context = getApplicationContext();

					// Try-with-resources closes the stream whether or not reading succeeds.
					try (InputStream manifestStream = context.getContentResolver().openInputStream(manifestUri)) {

						// Read the folio XML manifest file
						folio = _folioXmlReader.readTopLevelFolioXml(
							manifestStream,
							folioDirUri);

						// HACK: We have little/no information about the folio at this
						// point since we're simply trying to view an XML top-level
						// folio manifest file without using any of the repository
						// mechanisms. We won't be able to tell if it's a corrupt
						// download, for instance. So we're just going to "fake" some
						// of this stuff here.

						try {
							// Reads the private modificationKey declared on ContentImpl and uses
							// it to mark the folio, and each of its parts, as installed and
							// viewable. Any failure here (missing field, wrong type) is logged and
							// yields null, so onCreate finishes.
							Field field = ContentImpl.class.getDeclaredField("modificationKey");

							// Workarounds to get a modification key for "local" folios only
							field.setAccessible(true);

							ModificationKey mk = (ModificationKey) field.get(folio);

							folio.setInstalled(mk, true);
							folio.setViewable(mk, true);
							// The storage-changed handler later looks up this volume id.
							folio.setVolumeId(mk, "internal");

							for (String key : folio.getPartsMap().keySet()) {
								FolioPart part = folio.getPartsMap().get(key);
								part.setInstalled(mk, true);
							}
						}
						catch (Exception ex) {
							DpsLog.e(FOLIO_VIEW, ex);
							folio = null;
						}
					}
					catch (FolioReaderException e) {
						// A manifest parse failure yields null without logging. An IOException is
						// logged, and folio keeps whatever value it had when the exception was
						// thrown.
						folio = null;
					} catch (IOException e) {
						DpsLog.e(FOLIO_VIEW, e);
					}
				}
			}
		}
		return folio;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Fullscreen is added only while the HUD is hidden; with a visible HUD the window flags
		// are left unchanged.
		if (hasFocus && !_hudController.hudIsVisible()) {
			// Ensure that the system status bar is hidden
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Persist the current folio in the background
		final Folio folio = _viewModel.getCurrentFolio();
		// The folio is captured in a final variable, so the background write persists this folio
		// even if the view model is cleared later. A SQLException is only logged.
		if (folio != null) {
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					DpsLog.d(
						FOLIO_VIEWMODEL,
						"Persisting folio model for folio view: id = %s",
						folio.getId()
					);
	
					try {
						folio.persist();
					} catch (SQLException e) {
						DpsLog.e(DATABASE, e);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// When the system destroys the activity without finishing it and without a configuration
		// change, cleanup is skipped: the parse, controller and view-model state are left as they
		// are.
		if (!isFinishing() && !isChangingConfigurations()){
			return;
		}
		
		synchronized (_folioParseOperationLock) {
			if (_folioParseOperation != null) {
				_folioParseOperation.cancel();
				_folioParseOperation = null;
			}
		}
		
		if (_folioViewController != null) {
			// The controller is torn down before the renderer and bitmap resources it may have
			// used are released.
			_folioViewController.onDestroy();
			_folioViewController = null;
		}

		// Free up any resources held by them
		_rendererFactory.releaseResources();
		_bitmapFactory.releaseResources(false);

		// Once these are cleared, the storage handler and onPause find no current folio.
		_viewModel.setCurrentFolio(null);
		_viewModel.setCurrentOrientation(null);
		if (!_activityNeedsRotation) {
			_navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
			_navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
		}
		_storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only when the view was built; otherwise true is returned with an
		// empty menu.
		if (_folioViewController != null) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.folio_view, menu);
	
			// remove about item
			menu.removeItem(R.id.menu_about);
	
			// Set the visibility of the back button
			_backButton = menu.findItem(R.id.menu_back);
			// Initial visibility only; _backStackSavedHandler and _navigatedBackHandler change it
			// later.
			_backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
	
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Recognised items return true after acting; anything else goes to the default handling.
		switch (item.getItemId()) {
		case R.id.menu_back:
			_navigationController.goToLastSavedPosition();
			break;
		case R.id.menu_toc:
			toggleToc();
			break;
		case R.id.menu_about:
			showAboutDialog();
			break;
		case android.R.id.home:
			_navigationController.gotoLibrary();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		DpsLog.d(
			ACTIVITY,
			"%s@%s - onNewIntent()",
			getClass().getSimpleName(),
			Integer.toHexString(hashCode())
		);

		Bundle extras = intent.getExtras();
		Folio folio = getFolioFromExtras(extras);
		// && binds tighter than ||, so the activity recreates either for a loaded folio that is a
		// different object from the current one, or whenever isResetActivity is true. setIntent
		// runs first so the recreated onCreate reads the new extras.
		boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");
		
		if (folio != null && folio != _viewModel.getCurrentFolio() 
				|| isResetActivity) {
			setIntent(intent);
			//recreate to back to the initial article page
			recreate();
		} 
	}

	private void postParseError(Throwable error) {
		// Always shows the generic parse error and closes the activity; runOnUiThread moves the
		// toast and finish onto the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DpsLog.toast(FOLIO_VIEW, getString(R.string.folio_parse_error_msg));
				finish();
			}
		});
	}

	/**
	 * When navigation saves a new position, the back button becomes visible on the UI thread.
	 * _backButton is null until the options menu has been created.
	 */
	private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void message) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_backButton != null && !_backButton.isVisible()) {
						_backButton.setVisible(true);
					}
				}	
			});
		}
	};
	
	/**
	 * After navigating back, the button is hidden once no earlier position remains, and the HUD
	 * auto-hide timer is restarted.
	 */
	private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void message) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!_navigationController.canGoToPreviousReadingPosition()) {
						_backButton.setVisible(false);
					}
					_hudController.startHudTimer();
				}
			});
		}
	};
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		DpsLog.d(
    		ACTIVITY,
    		"%s@%s - onConfigurationChanged()",
    		getClass().getSimpleName(),
    		Integer.toHexString(hashCode())
		);

		super.onConfigurationChanged(newConfig);

		// Uses the same check as onResume, so a rotation while the screen is on and unlocked
		// rebuilds the activity.
		if (shouldRecreate()) {
			recreateActivity();
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the table of contents and is always reported as handled; other keys
		// get the default handling.
		boolean handled = true;
		
		// The menu key toggles the toc
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleToc();
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * Toggles the ToC
	 */
	private void toggleToc() {
		// _contentView is null when no view was built; the HUD is hidden either way.
		if (_contentView != null) {
			if (_contentView.isDrawerOpen(Gravity.LEFT)) {
				_contentView.closeDrawer(Gravity.LEFT);
			} else {
				_contentView.openDrawer(Gravity.LEFT);
			}
		}
		_hudController.hideHud();
	}
	
	/**
	 * Shows a dialog with the ids of the current folio and article.
	 */
	private void showAboutDialog() {
    	Folio folio = _viewModel.getCurrentFolio();
    	if (folio != null) {
        	// The article is picked by the scroll position's focus index within the folio's
        	// article list.
        	String message =
        		"Folio ID: "+folio.getLocalStorageId()+"\n"+
        		"Article ID: "+folio.getArticles().get(
                        folio.getScrollPosition().getFocusIndex()
                ).getLocalStorageId();

        	// The dialog is attached to the application's current activity rather than to this
        	// one.
        	Activity activity = MainApplication.getCurrentActivity();
        	if (activity != null) {
	    		new AlertDialog.Builder(activity)
	    		.setMessage(message)
	    		.setPositiveButton(R.string.label_ok, null)
	    		.show();
        	}
        	else {
        		DpsLog.e(ACTIVITY, "Cannot show about dialog because the currentActivity is null");
        	}
    	}
    }

	/**
	 * Determine if the displayed folio orientation matches the device orientation.
	 * 
	 * @return true if the displayed Folio orientation matches the device orientation
	 */
	private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
		Orientation folioOrientation = _viewModel.getCurrentOrientation();
		Orientation deviceOrientation =_deviceUtils.getCurrentOrientation();

		// Returns false when the view-model orientation is null, as it is before the view is built
		// or after onDestroy.
		return deviceOrientation == folioOrientation;
	}
	
	private boolean shouldRecreate() {
    	PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);

    	// Recreation happens only while the screen is on and unlocked, so a rotation seen on the
    	// lock screen waits until a later resume or configuration change.
    	return !isDeviceLocked() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    private void recreateActivity() {
    	// Recreation is posted to the UI thread instead of being run inside the callback that
    	// requested it.
    	_threadUtils.postOnUiThread(new Runnable() {   			
    		@Override
   			public void run() {
    			FolioActivity.this.recreate();
   			}
   		}, 1L, false);

    }
    
    /**
     * Reports keyguard state.
     */
    private boolean isDeviceLocked() {
    	// Reads the keyguard state through the application context.
    	KeyguardManager kmgr = (KeyguardManager) MainApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
    	// Check if device/phone is locked
    	return kmgr.inKeyguardRestrictedInputMode();
    	
    }
}
