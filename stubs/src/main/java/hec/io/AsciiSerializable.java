/*
 * Stand-in for the host framework class hec.io.AsciiSerializable, written from the program's callers.
 */
package hec.io;

public interface AsciiSerializable {
}
