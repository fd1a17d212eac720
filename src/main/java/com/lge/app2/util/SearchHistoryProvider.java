/*
 * Stores and serves recent search queries as suggestions, set up in the constructor under a fixed
 * authority in query-only mode.
 */
package com.lge.app2.util;

import android.content.SearchRecentSuggestionsProvider;

public class SearchHistoryProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "com.lge.app2.util.SearchHistoryProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;
 
    public SearchHistoryProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
