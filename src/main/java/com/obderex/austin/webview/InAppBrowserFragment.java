package com.obderex.austin.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** The in-app browser: a web view showing the URL its activity was started with. */
public class InAppBrowserFragment extends Fragment {
	private WebView _webView;

	/** The activity retains this fragment, so the same web view, page and history come back after recreation. */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (_webView == null) {
			// The application context, as the view outlives the activity.
			_webView = new WebView(getActivity().getApplicationContext());
			_webView.getSettings().setJavaScriptEnabled(true);
			_webView.setWebViewClient(new InAppBrowserClient());
			_webView.loadUrl(getActivity().getIntent().getDataString());
		}
		return _webView;
	}

	@Override
	public void onDestroyView() {
		// Frees the kept web view from the container the support library wrapped it in.
		((ViewGroup) _webView.getParent()).removeView(_webView);
		super.onDestroyView();
	}
}
