package encoding;

/**
 * Text form of the offline packages' key bytes (Base64, one line), as CryptoUtils.readDecryptedFile needs it.
 */
public final class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
