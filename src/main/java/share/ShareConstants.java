/*
 * Holds four named int constants, 0, 7, 12 and 43, with no behavior.
 */
package share;

public class ShareConstants {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_SEVEN = 7;

    public static final int TYPE_TWELVE = 12;

    public static final int TYPE_FORTY_THREE = 43;
}
