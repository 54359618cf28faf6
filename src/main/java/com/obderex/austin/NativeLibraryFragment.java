package com.obderex.austin;

import android.app.Fragment;

/** The native library screen (the cover grid). */
public class NativeLibraryFragment extends Fragment {
	public NativeLibraryFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}
}
