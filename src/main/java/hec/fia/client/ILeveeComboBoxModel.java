/*
 * Declares a single call that resets a levee combo box model for a given mid.
 */
package hec.fia.client;

public interface ILeveeComboBoxModel {
	void resetModel(long mid);
}
