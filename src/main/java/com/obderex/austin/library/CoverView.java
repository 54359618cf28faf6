package com.obderex.austin.library;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderex.austin.R;
import com.obderex.austin.model.Folio;

/** One folio in the cover grid: a placeholder cover (no listing gives a cover image), its title and folio number. */
public class CoverView extends LinearLayout {
	private final TextView _title;
	private final TextView _number;

	public CoverView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.cover_view, this);
		_title = (TextView) findViewById(R.id.cover_title);
		_number = (TextView) findViewById(R.id.cover_number);
	}

	public void setFolio(Folio folio) {
		_title.setText(folio.getMagazineTitle());
		_number.setText(folio.getFolioNumber());
	}
}
