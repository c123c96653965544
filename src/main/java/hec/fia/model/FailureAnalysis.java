package hec.fia.model;

import java.util.Hashtable;

public interface FailureAnalysis {

	/**
	 * Returns the Failure Stage at which the levee within the
	 * named Impact Region will be overtopped.
	 *
	 * @return      double
	 */
	double getFailureStage(String name);
	/**
	 * Sets the Failure Stage at which the levee breaches.
	 *
	 * @param       name   impact region name
	 * @param       stage  failure stage
	 */
	public void setFailureStage(String name, double stage);

	/**
	 * Failure stages keyed by impact region name. FailureStageTbl casts the values to Double and
	 * hands the table back through setFailureTable.
	 */
	Hashtable getFailureTable();
	public void setFailureTable(Hashtable table);

}
