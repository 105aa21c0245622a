/*
 * Adds a callback for pattern drawables, given by resource id, to the gradient picks.
 */
package lib.collage.core.listener;

/**
 * Background picks: a gradient (inherited) or a pattern drawable.
 */
public interface BackgroundListener extends GradientListener {
    void onPatternSelected(int resourceId);
}
