/*
 * Stand-in for the host framework class hec.dssgui.IBrowseDSSParent, written from the program's callers.
 */
package hec.dssgui;

public interface IBrowseDSSParent {
}
