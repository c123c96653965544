/*
 * Stand-in for the host framework class hec.gfx2d.G2dToolbarListener, written from the program's callers.
 */
package hec.gfx2d;

public interface G2dToolbarListener {
}
