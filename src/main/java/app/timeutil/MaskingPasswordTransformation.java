/*
 * Shows every character of a password field as '*' by replacing the text with a wrapper whose
 * length follows the source text.
 */
package app.timeutil;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingPasswordTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    /**
     * Keeps a reference to the source, so length follows it. charAt ignores the index, and
     * subSequence wraps the source's subsequence so that slices stay masked too.
     */
    public class MaskedCharSequence implements CharSequence {
        public CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }
}
