/*
 * Captures the List of strings type SearchHistory uses to write a first entry.
 */
package app.search;

import http.TypeToken;

import java.util.List;

public final class HistoryAddTypeToken extends TypeToken<List<? extends String>> {
}
