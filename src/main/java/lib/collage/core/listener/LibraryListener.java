/*
 * Reports a picked photo by its id and its file path.
 */
package lib.collage.core.listener;

public interface LibraryListener {
    void onPhotoSelected(int id, String path);
}
