/*
 * Refreshes a plot panel on a background thread: update starts a new thread whose run hands the
 * stored plot objects to the panel, then hides, repaints, revalidates and shows it.
 */
package hec.fia.model;

import hec.gfx2d.G2dPanel;

import java.util.Vector;

public class PlotThread implements Runnable
{
	Vector plotVec = null;
	G2dPanel plot = null;
	Thread runner = null;
   
	public PlotThread()
	{
		// The unstarted thread lets isAlive, interrupt and stop be called before the first update.
		runner =new Thread();
	}
	public PlotThread(Vector plotVec, G2dPanel plot)
	{
		this.plotVec = plotVec;
		this.plot = plot;
		runner =new Thread(); 
	}
	public void run()
	{   
		// Nothing is drawn until both the plot objects and the panel are set.
		if(plotVec == null || plot == null)
		{
			return;
		}
		plot.setPlotObjects(plotVec);           
		plot.setVisible(false); 
		plot.paintGfx();
		plot.revalidate();
		plot.setVisible(true);
		return;
	}
	public void setData(Vector plotVec, G2dPanel plot)
	{
		this.plotVec = plotVec;
		this.plot = plot;
	}
	public void update()
	{
	  // Each update makes a new thread, so interrupt, stop and isAlive act only on the latest one.
	  runner = new Thread(this);
	  runner.start();
	}
	public void interrupt()
	{
		runner.interrupt();
	}
	public void stop()
	{
		runner.stop();	
	}
	public boolean isAlive()
	{
		return runner.isAlive();	
	}    

}
