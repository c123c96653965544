/*
 * Stand-in for the host framework class hec.heclib.dss.HecPairedData, written from the program's callers.
 */
package hec.heclib.dss;

/**
 * An empty class in this stub; the real HecPairedData reads and writes paired-data records in DSS
 * files.
 */
public class HecPairedData {
}
