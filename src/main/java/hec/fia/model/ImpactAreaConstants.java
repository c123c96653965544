package hec.fia.model;

/**
 * Names of the impact area and node change messages.
 */
public interface ImpactAreaConstants {
	/**
	 * Each value is the same text as its constant's name.
	 */
	String DELETE_IMPACT_AREA = "DELETE_IMPACT_AREA";

	String ADD_IMPACT_AREA = "ADD_IMPACT_AREA";

	String RENAME_IMPACT_AREA = "RENAME_IMPACT_AREA";

	String DELETE_NODE = "DELETE_NODE";

	String ADD_NODE = "ADD_NODE";

	String RENAME_NODE = "RENAME_NODE";

	String UPDATE_FROM_GLOBAL = "UPDATE_FROM_GLOBAL";
}
