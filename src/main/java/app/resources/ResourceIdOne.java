/*
 * Holds one fixed integer identifier as a public constant.
 */
package app.resources;

public final class ResourceIdOne {
    public static final int SINGLE_ID = 2131231429;
}
