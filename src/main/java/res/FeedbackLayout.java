package res;

/**
 * Aliases of generated resource ids (layout).
 */
public final class FeedbackLayout {
    public static final int feedbackUploadDialog = R.layout.feedback_upload_dialog;
}
