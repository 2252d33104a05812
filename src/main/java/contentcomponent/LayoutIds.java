/*
 * Two fixed integers, plus two aliases of R.navigation entries that follow the generated resource
 * values.
 */
package contentcomponent;

public final class LayoutIds {
  public static final int primaryLayout = 2131558400;
  public static final int secondaryLayout = 2131558401;

  public static final int audioGraph = R.navigation.component_content_audio_graph;

  public static final int contentGraph = R.navigation.component_content_graph;
}
