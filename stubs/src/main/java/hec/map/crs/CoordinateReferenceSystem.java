/*
 * Stand-in for the host framework class hec.map.crs.CoordinateReferenceSystem, written from the program's callers.
 */
package hec.map.crs;

public class CoordinateReferenceSystem {
}
