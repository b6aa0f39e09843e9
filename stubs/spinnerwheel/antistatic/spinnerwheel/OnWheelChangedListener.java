/*
 * Stand-in for the android-spinnerwheel library's OnWheelChangedListener: not the real library;
 * told of every change of a wheel's current item.
 */
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
