package com.obderex.austin.library.operation;

import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parses each article of a folio, the focus article first and then the others in order; the first
 * article that fails ends the parse with its throwable.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
	/** Progress of a folio parse. */
	public static class Progress {
	}

	@Inject ObjectGraph _graph;

	private final Folio _folio;
	private final int _focusIndex;

	FolioParse(Folio folio, int focusIndex) {
		super(false);
		_folio = folio;
		_focusIndex = focusIndex;
	}

	public String getFolioId() {
		return _folio.getId();
	}

	@Override
	protected void doWork() throws Throwable {
		List<Article> articles = new ArrayList<Article>(_folio.getArticles());
		if (_focusIndex >= 0 && _focusIndex < articles.size()) {
			articles.add(0, articles.remove(_focusIndex));
		}
		for (Article article : articles) {
			if (isCancelled()) {
				break;
			}
			// ArticleParse has logged a failure already.
			ArticleParse parse = new ArticleParse(article, _folio.isRightBinding());
			_graph.inject(parse);
			parse.postConstruct();
			parse.start(Runnable::run);
			if (parse.getThrowable() != null) {
				throw parse.getThrowable();
			}
		}
	}
}
