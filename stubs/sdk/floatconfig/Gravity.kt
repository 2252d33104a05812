// Stand-in for the floating-window library's side setting (the library itself is not served by a registry).
package floatconfig

/** Which screen edge a float window keeps to. */
enum class Gravity { LEFT, RIGHT }
