package com.obderex.austin.library;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderex.austin.MainApplication;
import com.obderex.austin.R;
import com.obderex.austin.model.Folio;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

/** One folio in the cover grid: its cover image (over a placeholder), title and folio number. */
public class CoverView extends LinearLayout {
	@Inject
	ImageLoader _imageLoader;

	private final ImageView _cover;
	private final TextView _title;
	private final TextView _number;

	public CoverView(Context context) {
		super(context);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		setOrientation(VERTICAL);
		inflate(context, R.layout.cover_view, this);
		_cover = (ImageView) findViewById(R.id.cover_image);
		_title = (TextView) findViewById(R.id.cover_title);
		_number = (TextView) findViewById(R.id.cover_number);
	}

	public void setFolio(Folio folio) {
		_title.setText(folio.getMagazineTitle());
		_number.setText(folio.getFolioNumber());
		// No address (null) clears the image, leaving the placeholder.
		_imageLoader.displayImage(folio.getCoverUrl(), _cover);
	}
}
