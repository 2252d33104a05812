/*
 * Request contract over a url: three POST variants that send a byte body, and a GET. Every call
 * can fail with ApiException.
 */
package app.net;

import java.util.Map;

public interface ApiRequester {
    String postForString(String url, byte[] body, Map<String, String> headers) throws ApiException;

    byte[] postForBytes(String url, byte[] body, Map<String, String> headers) throws ApiException;

    String postWithToken(String url, byte[] body, String token) throws ApiException;

    String get(String url, Map<String, String> headers) throws ApiException;
}
