package com.zenneria.sport.framework.databases;

import java.util.Calendar;

/**
 * A cached news article with the time it was fetched and its lifespan in seconds.
 */
public class NewsArticleEntry {
	public NewsArticle newsArticle;
	public Calendar newsArticleTimestamp;
	public int newsArticlesLifespan;

	public NewsArticleEntry(NewsArticle newsArticle, Calendar newsArticleTimestamp, int newsArticlesLifespan) {
		this.newsArticle = newsArticle;
		this.newsArticleTimestamp = newsArticleTimestamp;
		this.newsArticlesLifespan = newsArticlesLifespan;
	}
}
