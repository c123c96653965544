/*
 * Stand-in for the host framework class hec.map.MapObjectInterface, written from the program's callers.
 */
package hec.map;

public interface MapObjectInterface {
}
