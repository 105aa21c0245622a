/*
 * Holds the fields every item shares: a name, a context, a source string and how to read that
 * source. All are plain mutable fields with no checks. The load type starts as RESOURCE, and the
 * context must be set before any decoding that reads assets or resources.
 */
package lib.collage.core.resource.item;

import android.content.Context;

/**
 * Base of every resource item. The source is read according to the load type: an asset path
 * (ASSERT), a file path (CACHE) or a drawable id written as a string (RESOURCE, the default).
 */
public abstract class Sticker {

    public enum LoadType { ASSERT, CACHE, RESOURCE }

    private String name;
    private Context context;
    private String source;
    private LoadType loadType = LoadType.RESOURCE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }
}
