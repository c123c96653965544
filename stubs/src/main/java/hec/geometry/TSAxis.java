/*
 * Stand-in for the host framework class hec.geometry.TSAxis, written from the program's callers.
 */
package hec.geometry;

public class TSAxis extends hec.geometry.Axis {
}
