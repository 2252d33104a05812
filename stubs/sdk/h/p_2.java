// Stand-in for the Quabevik ad SDK's (obfuscated) ordered ad listener, which no registry serves.
package h;

public interface p_2 {
    void g();

    /** The ad paused. */
    int j();
}
