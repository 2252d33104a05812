/*
 * Captures the List of strings type that addHistory uses to parse stored history.
 */
package app.search;

import http.TypeToken;

import java.util.List;

public final class HistoryReadTypeToken extends TypeToken<List<? extends String>> {
}
