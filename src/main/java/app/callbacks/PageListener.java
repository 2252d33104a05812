/*
 * Callback interface with a start notification and an integer progress notification.
 */
package app.callbacks;

public interface PageListener {
    void onPageStarted();
    void onPageProgress(int progress);
}
