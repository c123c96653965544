/*
 * Stand-in for the host framework class hec.io.DSSPairedDataContainer, written from the program's callers.
 */
package hec.io;

public class DSSPairedDataContainer {
}
