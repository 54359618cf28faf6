/*
 * Shows the library's folios as a grid of covers, plus a button that signs out or opens sign-in,
 * and keeps both current through two signals. onCreateView builds the views, paints the current
 * state by running _showSignedIn and _showFolios directly, then subscribes the two handlers;
 * onDestroyView unsubscribes them. The handlers never touch views themselves: they hand those same
 * runnables to _threadUtils.runOnUiThread. onResume asks both models to refresh, and the grid and
 * button follow from the signals that refresh fires.
 */
package com.obderex.austin;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obderex.austin.folioview.FolioActivity;
import com.obderex.austin.library.CoverGridView;
import com.obderex.austin.library.CoverView;
import com.obderex.austin.library.model.LibraryModel;
import com.obderex.austin.library.model.LibraryViewModel;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.PropertyChange;
import com.obderex.austin.signal.Signal;
import com.obderex.austin.utils.concurrent.ThreadUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/** The native library screen: the displayable folios as a cover grid and a sign-in/sign-out button. */
public class NativeLibraryFragment extends Fragment {
	@Inject
	LibraryModel _libraryModel;
	@Inject
	LibraryViewModel _libraryViewModel;
	@Inject
	ThreadUtils _threadUtils;

	/**
	 * Starts empty, so the grid shows no covers until the view model first supplies a list.
	 * _showFolios replaces the whole list rather than editing it, and the adapter reads it by
	 * position.
	 */
	private List<Folio> _folios = Collections.emptyList();
	private Button _accountButton;

	private final BaseAdapter _adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return _folios.size();
		}

		@Override
		public Folio getItem(int position) {
			return _folios.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is cast to CoverView without a check, so the grid must only ever
			// hand back views this adapter made.
			CoverView cover = convertView != null ? (CoverView) convertView : new CoverView(parent.getContext());
			cover.setFolio(getItem(position));
			return cover;
		}
	};

	private final Runnable _showFolios = new Runnable() {
		@Override
		public void run() {
			List<Folio> folios = _libraryViewModel.getDisplayableFolios();
			// null until the view model's first refresh
			if (folios != null) {
				_folios = folios;
				_adapter.notifyDataSetChanged();
			}
		}
	};

	private final Runnable _showSignedIn = new Runnable() {
		@Override
		public void run() {
			// Reads the sign-in state when it runs rather than taking it from the change, which
			// lets the same runnable serve the first paint in onCreateView.
			_accountButton.setText(_libraryModel.isSignedIn() ? R.string.library_sign_out : R.string.library_sign_in);
		}
	};

	// The view model signals from its background executor.
	private final Signal.Handler<Void> _foliosChangedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void value) {
			_threadUtils.runOnUiThread(_showFolios);
		}
	};

	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _modelChangedHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
			for (PropertyChange<LibraryModel> change : changes) {
				// Only the isSignedIn property matters here. A batch listing that change twice
				// posts the update twice, which just sets the same text again.
				if (change.getPropertyName().equals("isSignedIn")) {
					_threadUtils.runOnUiThread(_showSignedIn);
				}
			}
		}
	};

	public NativeLibraryFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.native_library, container, false);
		CoverGridView grid = (CoverGridView) view.findViewById(R.id.cover_grid);
		grid.setAdapter(_adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				Intent intent = new Intent(getActivity(), FolioActivity.class);
				// The folio is looked up in the list the grid last showed, so the position matches
				// the cover that was tapped.
				intent.putExtra("folioId", _folios.get(position).getId());
				startActivity(intent);
			}
		});
		_accountButton = (Button) view.findViewById(R.id.library_account_button);
		_accountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When signed out, the host activity is cast to LibraryActivity to open sign-in,
				// so this fragment must live in that activity.
				if (_libraryModel.isSignedIn()) {
					_libraryModel.signOut();
				} else {
					((LibraryActivity) getActivity()).showAuthentication();
				}
			}
		});
		// Runs after _accountButton is found, because _showSignedIn writes to it. It also runs
		// before subscribing, so the screen is filled even if no signal ever comes.
		_showSignedIn.run();
		_showFolios.run();
		_libraryViewModel.getChangedSignal().add(_foliosChangedHandler);
		_libraryModel.getChangedSignal().add(_modelChangedHandler);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returns null while another state-changing operation runs; the refresh below goes ahead.
		_libraryModel.update();
		_libraryViewModel.updateDisplayableFoliosAsync();
	}

	@Override
	public void onDestroyView() {
		// Unsubscribing here stops later signals from posting work against the button of a view
		// that no longer exists.
		_libraryViewModel.getChangedSignal().remove(_foliosChangedHandler);
		_libraryModel.getChangedSignal().remove(_modelChangedHandler);
		super.onDestroyView();
	}
}
