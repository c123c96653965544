/*
 * Stand-in for the host framework class hec.map.JLayerSelectionParent, written from the program's callers.
 */
package hec.map;

public class JLayerSelectionParent {
}
