/*
 * Reports the position of the template picked from a list.
 */
package lib.collage.core.listener;

public interface TemplateSelectListener {
    void onTemplateSelected(int position);
}
