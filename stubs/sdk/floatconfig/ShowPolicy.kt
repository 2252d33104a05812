// Stand-in for the floating-window library's show policy (the library itself is not served by a registry).
package floatconfig

/** FOREGROUND: the window shows only over this app's own screens. */
enum class ShowPolicy { FOREGROUND, ALL_TIME }
