/*
 * Eleven layout ids: an audio control container, an enterprise card fragment, and numbered
 * variants of the empty, error, loading and no-network layouts.
 */
package resources;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int audioControlContainer = R.layout.audio_control_container;

    /**
     * The numbered variants are separate layout files. emptyType1 to emptyType4 are four distinct
     * ids, not one layout with a mode.
     */
    public static final int emptyType1 = R.layout.empty_type1;

    public static final int emptyType2 = R.layout.empty_type2;

    public static final int emptyType3 = R.layout.empty_type3;

    public static final int emptyType4 = R.layout.empty_type4;

    public static final int errorType1 = R.layout.error_type1;

    public static final int errorType2 = R.layout.error_type2;

    public static final int fragmentEnterpriseCard = R.layout.fragment_enterprise_card;

    public static final int loadingType1 = R.layout.loading_type1;

    public static final int loadingType2 = R.layout.loading_type2;

    public static final int noNetworkType1 = R.layout.no_network_type1;
}
