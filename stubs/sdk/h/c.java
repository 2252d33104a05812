// Stand-in for the Quabevik ad SDK's (obfuscated) ad media player callback, which no registry serves.
package h;

public interface c {
    void a();

    void onResume();

    void onStart();

    /** Playback idle. */
    void b();

    void c();

    /** Playback completed. */
    void d();
}
