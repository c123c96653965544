package hec.fia.model;

/**
 * A simple interface for classes that process printed messages.
 */

public interface MessagePrinter {
	
	void printMessage(String message);
	void printStatus(String statusString);
	void printLogMessage(String message);
	/**
	 * Takes the current time step number to show progress.
	 */
	void setProgress(int currentTimestep);
	void printErrorMessage(String errorMessage);
}
