package com.obderex.austin.model.vo;

/** What an article's Folio.xml yields. */
public class ArticleDescriptor {
	public String title;
	public boolean isTrustedContent;
}
