/*
 * Checked exception that carries an integer code along with its message.
 */
package app.net;

public class ApiException extends Exception {
    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
