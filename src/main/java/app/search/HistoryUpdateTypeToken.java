/*
 * Captures the List of strings type used to write back an updated history.
 */
package app.search;

import http.TypeToken;

import java.util.List;

public final class HistoryUpdateTypeToken extends TypeToken<List<? extends String>> {
}
