// Stand-in for Baidu Map SDK SuggestionResult: keyword suggestions (the app never requests any).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
