package app.relatedtopic;

/**
 * A compile-time constant, inlined at use sites; changes need recompiling users.
 */
public final class TabResourceIds {
    public final static int tabId = 2131755511;
}
