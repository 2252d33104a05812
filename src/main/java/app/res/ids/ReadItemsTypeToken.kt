/*
 * Fixes Set<String> used in NewsComponent's init to parse the stored read-article ids.
 */
package app.res.ids

import http.TypeToken

class ReadItemsTypeToken : TypeToken<Set<String>>()
