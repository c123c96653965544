/*
 * Lets simulation and trial runs expose their "fia" alternative and system alike.
 */
package hec.fia.model;

public interface FiaSimulationRun
{
	public abstract FiaSystem getFiaSystem();

	public abstract FiaAlt getFiaAlt();
}
