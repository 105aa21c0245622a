/*
 * Lists every FilterType in declaration order in one shared list, which init fills once per
 * process.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filters offered by the filter lists, in the order of AppConfig.FILTERS.
 */
public class FilterManager {

    public enum FilterType {
        NORMAL, GRAYSCALE, SEPIA, INVERT, BRIGHTNESS, CONTRAST
    }

    public static class FilterList {
        /**
         * A static list, so every screen reads the same instance for the life of the process.
         */
        public static final List<FilterType> filters = new ArrayList<>();
    }

    /**
     * Fills FilterList.filters once; every editor calls this on start.
     */
    public static void init() {
        // The emptiness check turns repeat calls into no-ops, so the types are never added twice.
        if (FilterList.filters.isEmpty()) {
            FilterList.filters.addAll(Arrays.asList(FilterType.values()));
        }
    }
}
