/*
 * Captures the List of strings type that getHistory uses to parse stored history.
 */
package app.search;

import http.TypeToken;

import java.util.List;

public final class HistoryLoadTypeToken extends TypeToken<List<? extends String>> {
}
