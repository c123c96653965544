/*
 * Stand-in for the host framework class hec.server.RmiFileCallBackImpl, written from the program's callers.
 * What lockManager hands back: the lock to release with unlockManager.
 */
package hec.server;

public class RmiFileCallBackImpl {
    private final hec.io.FileLock _lock;
    public RmiFileCallBackImpl(hec.io.FileLock lock) { _lock = lock; }
    public hec.io.FileLock getLock() { return _lock; }
}
