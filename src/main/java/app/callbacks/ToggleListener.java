/*
 * Single-method callback that receives a boolean play flag on each toggle.
 */
package app.callbacks;

public interface ToggleListener {
    void onToggled(boolean play);
}
