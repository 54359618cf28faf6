package com.obderex.austin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obderex.austin.utils.DpsFragmentActivity;
import com.obderex.austin.webview.InAppBrowserFragment;

/**
 * Activity hosting the in-app browser fragment.
 */
public class InAppBrowserActivity extends DpsFragmentActivity {
	private Fragment _fragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903042);

		// On a fresh start, add the fragment. On restore, reuse the one saved under
		// "browser_fragment", and add a new one only if none was saved, so two browsers are never
		// stacked.
		if (savedInstanceState == null) {
			addFragment();
		} else {
			_fragment = getSupportFragmentManager().getFragment(savedInstanceState, "browser_fragment");
			if (_fragment == null) {
				addFragment();
			}
		}
	}

	private void addFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		_fragment = new InAppBrowserFragment();
		// A retained fragment keeps the same instance, and its browser state, across configuration
		// changes.
		_fragment.setRetainInstance(true);
		transaction.add(R.id.content_frame, _fragment, "browser_fragment");
		transaction.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (_fragment != null) {
			// The key must match the one read back in onCreate.
			getSupportFragmentManager().putFragment(outState, "browser_fragment", _fragment);
		}
	}
}
