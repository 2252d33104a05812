/*
 * Runnable that calls LoginInputValidator.validate on the held config and hands any Exception to
 * Continuation.logError instead of letting it escape run.
 */
package app.tracking;

public final class TidUpdateTask implements Runnable {
    public final LoginInputValidator config;

    public TidUpdateTask(LoginInputValidator config) {
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            LoginInputValidator.validate(config);
        } catch (Exception e) {
            Continuation.logError(e);
        }
    }
}
