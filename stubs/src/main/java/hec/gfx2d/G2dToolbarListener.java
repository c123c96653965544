/*
 * Stand-in for the host framework class hec.gfx2d.G2dToolbarListener, written from the program's callers.
 */
package hec.gfx2d;

/** A plot part told of the viewport toolbar's mode (ViewportToolbar.SELECT or ZOOM). */
public interface G2dToolbarListener {
    default void toolbarModeChanged(int mode) { }
}
