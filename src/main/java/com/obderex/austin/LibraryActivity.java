package com.obderex.austin;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.obderex.austin.auth.AuthProgressDialogFactory;
import com.obderex.austin.auth.AuthenticationFragment;
import com.obderex.austin.auth.AuthenticationHandlerFactory;
import com.obderex.austin.auth.ISignInHandler;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.operation.SignIn;
import com.obderex.austin.purchasing.PurchasingActivity;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.utils.AssetUtils;
import com.obderex.austin.utils.DeviceUtils;
import com.obderex.austin.utils.ExternalIntentHandler;
import com.obderex.austin.utils.NetworkUtils;

import javax.inject.Inject;

/**
 * Main library activity.
 */
public class LibraryActivity extends PurchasingActivity implements ISignInHandler {
	@Inject
	DeviceUtils _deviceUtils;
	@Inject
	LibraryModel _libraryModel;
	@Inject
	ExternalIntentHandler _externalIntentHandler;
	@Inject
	AuthenticationHandlerFactory _authenticationHandlerFactory;
	@Inject
	AuthProgressDialogFactory _authProgressDialogFactory;
	@Inject
	NetworkUtils _networkUtils;
	@Inject
	SettingsService _settingsService;
	@Inject
	AssetUtils _assetUtils;

	public LibraryActivity() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the launch asked for a new task but other activities already sit below this one, this
		// instance finishes before any layout or fragment is set up.
		if (!isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
			DpsLog.w(DpsLogCategory.ACTIVITY, "FolioActivity should only launch as the root activity. Finishing.");
			finish();
			return;
		}

		// Orientation is locked before the layout is inflated.
		_deviceUtils.setOrientationFromManifestLock(this);

		super.setContentView(2130903043);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// A restored activity reuses the existing fragment. The choice between HTML and native is
		// made only when no fragment exists yet.
		Fragment libraryFragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");
		if (libraryFragment == null) {
			if (isHTMLLibraryEnabled()) {
				libraryFragment = new HtmlLibraryFragment();
			} else {
				libraryFragment = new NativeLibraryFragment();
			}
		}
		// Replacing under one fixed tag keeps exactly one library fragment in content_frame.
		// signIn looks it up by this same tag.
		ft.replace(R.id.content_frame, libraryFragment, "libraryFragmentTag");
		ft.commit();
	}

	public void showAuthentication() {
		// The tag check prevents a second dialog on repeated calls. Executing pending transactions
		// makes the new dialog findable at once, so an immediate second call sees it.
		if (getFragmentManager().findFragmentByTag("authDialog") == null) {
			new AuthenticationFragment().show(getFragmentManager(), "authDialog");
			getFragmentManager().executePendingTransactions();
		}
	}

	public boolean shouldDisableNativeAlert() {
		// Native alerts are suppressed whenever the HTML library is in use.
		return isHTMLLibraryEnabled();
	}

	private boolean isHTMLLibraryEnabled() {
		return _assetUtils.isHtmlLibraryAvailable();
	}

	/**
	 * Tries to sign in via specified loginId and password, if library is not ready for signIn, defers signIn until library becomes ready.
	 */
	@Override
	public SignIn signIn(final String loginId, final String password) {
		SignIn signIn;
		// A library fragment that handles sign-in itself takes precedence over the library model.
		Fragment libraryFragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");
		if (libraryFragment instanceof ISignInHandler) {
			signIn = ((ISignInHandler) libraryFragment).signIn(loginId, password);
		} else {
			signIn = _libraryModel.signIn(loginId, password);
		}
		// A null result is taken to mean another state-changing operation is running. The handler
		// retries once, when that operation is removed, and a retry that again gets null registers
		// another retry. The caller still receives null, and the later SignIn is not returned to
		// it.
		if (signIn == null) {
			// if we didn't get the signIn, need to wait for the other operation to complete before doing our signIn
			_libraryModel.getCurrentStateChangingOperation().getRemovedSignal().addOnce(new Signal.Handler() {
				@Override
				public void onDispatch(final Object value) {
					LibraryActivity.this.signIn(loginId, password);
				}
			});
		}
		return signIn;
	}

}
