/*
 * Holds a stage value paired with the time it occurs, both set only at construction.
 */
package hec.fia.model;

import hec.data.ParamDouble;
import hec.heclib.util.HecTime;

public class StageTime
{
	public StageTime(ParamDouble val, HecTime time)
	{
	m_stage = val;
	m_time = time;
	}
	public HecTime getTime(){
		return m_time;
	}
	public ParamDouble getStage(){
		return m_stage;
	}
	
	private ParamDouble m_stage;
	private HecTime m_time;
}
