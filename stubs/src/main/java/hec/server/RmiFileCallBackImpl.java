/*
 * Stand-in for the host framework class hec.server.RmiFileCallBackImpl, written from the program's callers.
 */
package hec.server;

public class RmiFileCallBackImpl {
}
