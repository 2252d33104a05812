// Stand-in for the HuoShan A/B testing SDK's listener.
package huoshan;

import org.json.JSONObject;

public interface AbTestListener {
    void onTrackEvent(boolean flag, String first, String second, String third, String fourth, String fifth,
            String sixth);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onTrackTriple(String first, String second, String third);

    void onTrackPair(String first, String second);

    void onRemoteAbConfigGet(boolean changed, JSONObject config);
}
