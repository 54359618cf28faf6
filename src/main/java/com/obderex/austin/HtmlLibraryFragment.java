package com.obderex.austin;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obderex.austin.analytics.TrackerServiceUtils;
import com.obderex.austin.configuration.SettingsService;
import com.obderex.austin.utils.PreferencesService;

import javax.inject.Inject;

/**
 * A {@link android.app.Fragment} that shows the HTML library layout.
 */
public class HtmlLibraryFragment extends Fragment {

	/**
	 * Shared preference service that contains mutable preferences set by user or application
	 */
	@Inject
	PreferencesService _preferencesService;

	/**
	 * Configuration settings service
	 */
	@Inject
	SettingsService _settingsService;

	// Service for util methods relating to the tracker
	@Inject
	TrackerServiceUtils _trackerServiceUtils;

	/**
	 * Injection happens in the constructor, so all three services are set before any lifecycle
	 * callback. This requires the application's onCreate to have built the graph. Retaining the
	 * instance keeps the same fragment, and its services, across configuration changes.
	 */
	public HtmlLibraryFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
		this.setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing setting counts as off. The prompt is considered only when the setting is
		// explicitly true.
		Boolean shouldShowAnalyticsPrompt = _settingsService.getBoolean("Analytics/ShowOptInDialog");
		if (shouldShowAnalyticsPrompt != null && shouldShowAnalyticsPrompt == true) {
			Boolean isPromptShown = _preferencesService.getBoolean(2131296256);
			// The prompt shows on every resume until this preference holds a value. Once it holds
			// either true or false, the prompt is never shown again.
			if (isPromptShown == null) {
				// Show user the prompt for app usage tracking
				_trackerServiceUtils.showEnableUsageTrackerPrompt(getActivity());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		return inflater.inflate(2130903045, container, false);
	}
}
