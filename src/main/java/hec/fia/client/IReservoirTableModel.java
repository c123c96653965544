package hec.fia.client;

public interface IReservoirTableModel {
	
	/**
	 * Reset takes the same mid-keyed form as ILeveeComboBoxModel.resetModel.
	 */
	void resetModel(long mid);
	/**
	 * Set selected reservoir MIDs
	 */
	void setSelectedReservoirs(long [] selectedMIDs);
	/**
	 * @return currently selected reservoir MIDs
	 */
	public long[] getSelectedReservoirs();
	/**
	 * @return currently selected reservoir names
	 */
	public String[] getSelectedReservoirNames();

}
