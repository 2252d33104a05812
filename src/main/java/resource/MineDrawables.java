/*
 * Nineteen drawable ids, one per name. Each is copied unchanged from the R class of this package,
 * which resolves with no import.
 */
package resource;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class MineDrawables {
    /**
     * Each constant refers to its R field by name, so renaming a drawable breaks the matching line
     * here until it is changed too.
     */
    public static final int codeScan = R.drawable.codeScan;

    public static final int contactEditor = R.drawable.contactEditor;

    public static final int dailyAttendance = R.drawable.dailyAttendance;

    public static final int defaultIcon = R.drawable.defaultIcon;

    public static final int feedback = R.drawable.feedback;

    public static final int helpCenter = R.drawable.helpCenter;

    public static final int inviteFriends = R.drawable.inviteFriends;

    public static final int myAttention = R.drawable.myAttention;

    public static final int myCollection = R.drawable.myCollection;

    public static final int myComments = R.drawable.myComments;

    public static final int myCoupon = R.drawable.myCoupon;

    public static final int myDownloads = R.drawable.myDownloads;

    public static final int myHistory = R.drawable.myHistory;

    public static final int myMessage = R.drawable.myMessage;

    public static final int myPlaylist = R.drawable.myPlaylist;

    /**
     * myPoints and pointsMall are separate R fields and so separate ids; swapping them shows the
     * other drawable without any error.
     */
    public static final int myPoints = R.drawable.myPoints;

    public static final int pointsMall = R.drawable.pointsMall;

    public static final int purchaseOptions = R.drawable.purchaseOptions;

    public static final int purchasedItems = R.drawable.purchasedItems;
}
