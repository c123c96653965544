package hec.fia.model;

import java.util.Vector;

/**
 * Interface for impact area reports.
 */
public interface ImpactReport {
	/**
	 * Gives the report the runs it should cover.
	 */
	void setRunList(Vector runList);
}
