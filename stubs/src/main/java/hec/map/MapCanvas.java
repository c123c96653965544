/*
 * Stand-in for the host framework class hec.map.MapCanvas, written from the program's callers.
 */
package hec.map;

public class MapCanvas {
}
