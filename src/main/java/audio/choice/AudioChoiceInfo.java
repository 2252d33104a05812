/*
 * Immutable pair of a float key and non-null text compared by value, with equals, hashCode and
 * toString all built from both fields.
 */
package audio.choice;

import kotlin.jvm.internal.Intrinsics;

public final class AudioChoiceInfo {
    public final float key;
    public final String text;

    public AudioChoiceInfo(float key, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.key = key;
        this.text = text;
    }

    public final float getKey() {
        return this.key;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioChoiceInfo)) {
            return false;
        }
        AudioChoiceInfo o = (AudioChoiceInfo) other;
        // Float.compare is used rather than ==, so two NaN keys count as equal and 0.0f differs
        // from -0.0f. hashCode uses floatToIntBits so that it agrees with this.
        if (Float.compare(this.key, o.key) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.text, o.text);
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(this.key) * 31) + this.text.hashCode();
    }

    @Override
    public String toString() {
        return "AudioChoiceInfo(key=" + this.key + ", text=" + this.text + ')';
    }
}
