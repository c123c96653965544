/*
 * Stand-in for the host framework class hec.client.IdentifierTableModel, written from the program's callers.
 */
package hec.client;

public class IdentifierTableModel {
    public hec.io.Identifier getIdentifierAt(int a0) { return null; }
}
