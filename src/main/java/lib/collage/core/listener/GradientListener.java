/*
 * Reports the index of the gradient picked from a list.
 */
package lib.collage.core.listener;

public interface GradientListener {
    void onGradientSelected(int position);
}
