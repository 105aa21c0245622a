/*
 * A single callback that carries the tapped filter's index, with no filter object passed.
 */
package lib.collage.core.listener;

/**
 * Filter taps. The position is an index into AppConfig.FILTERS and FilterManager.FilterList.filters.
 */
public interface FilterListener {
    void onFilterSelected(int position);
}
