/*
 * Builds the "Annual Benefits" menu and opens annual project benefits reports from its items.
 * Opening the menu lists each stored benefits data set as a submenu of five view choices. Choosing
 * one reads the data set, collects run information for each simulation it names, and then unloads
 * the managers it opened. A worker thread then reads each run's fiarun file, and the report, its
 * panel and its dialog are built back on the Swing event thread. The view string and the TOTAL or
 * PROJECT type picked at the item pass unchanged down to report creation and panel choice.
 */
package hec.fia.client.benefits;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.fia.model.AnnualProjectBenefitsData;
import hec.fia.model.AnnualProjectBenefitsReport;
import hec.fia.model.FiaRun;
import hec.fia.model.fiaGlobalData;
import hec.io.Identifier;
import hec.model.AbstractSimulation;
import hec.model.RunInfo;
import hec.model.SimulationRun;
import hec.server.RemoteWrapper;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class AnnualBenefitsReportMenu extends JMenu
{
    private static final String SUBBASIN_VIEW = "Subbasin";
    private static final String STATE_VIEW = "State";
    private static final String IMPACTAREA_VIEW = "Impact Area";

    /**
     * Values for the projectType argument: TOTAL selects the total benefits panel and PROJECT the
     * per-project panel. openAnnualBenefitsReport compares only against TOTAL, so any other value
     * also gets the project panel.
     */
    public static final int TOTAL = 0;
    public static final int PROJECT = 1;

    public AnnualBenefitsReportMenu()
    {
        super("Annual Benefits");
        // The listener rebuilds the item tree every time the menu opens, so data sets added or
        // removed since the last opening are shown.
        addMenuListener(new MenuOpenListener(this));
    }

    private class MenuOpenListener implements MenuListener
    {
        JMenu m_menu = null;

        public MenuOpenListener(JMenu menu)
        {
            m_menu = menu;
        }

        public void menuSelected(MenuEvent event)
        {
            // Clearing first keeps repeated openings from stacking duplicate submenus.
            if(m_menu.getItemCount() > 0)
            {
                m_menu.removeAll();
            }

            // Holds one Identifier per stored benefits data set of the current application type;
            // an empty vector leaves the menu with no items.
            Vector v = ClientApp.Workspace().getManagerIDList(ClientApp.app().getAppType(), "hec.fia.model.AnnualProjectBenefitsData");
            for(int i = 0; i < v.size(); ++i)
            {
                Identifier id = (Identifier)v.elementAt(i);
                JMenu reportmenu = new JMenu(id.getName());
                m_menu.add(reportmenu);

                // The first three items report totals by impact area, state and subbasin; the last
                // two report projects, which offer no impact area view.
                JMenuItem menuItem = new JMenuItem("By Impact Area");
                menuItem.addActionListener(new
                                                AnnualBenefitsMenuItemListener(id, 
                                                                               IMPACTAREA_VIEW, 
                                                                               TOTAL));
                reportmenu.add(menuItem);
                
                menuItem = new JMenuItem("By State");
                menuItem.addActionListener(new
                                                AnnualBenefitsMenuItemListener(id,
                                                                               STATE_VIEW,
                                                                               TOTAL));
                reportmenu.add(menuItem);
    
                menuItem = new JMenuItem("By Subbasin");
                menuItem.addActionListener(new
                                                AnnualBenefitsMenuItemListener(id, 
                                                                               SUBBASIN_VIEW,
                                                                               TOTAL));
                reportmenu.add(menuItem);

                menuItem = new JMenuItem("Projects By State");
                menuItem.addActionListener(new
                                                AnnualBenefitsMenuItemListener(id,
                                                                               STATE_VIEW,
                                                                               PROJECT));
                reportmenu.add(menuItem);
    
                menuItem = new JMenuItem("Projects By Subbasin");
                menuItem.addActionListener(new
                                                AnnualBenefitsMenuItemListener(id, 
                                                                               SUBBASIN_VIEW,
                                                                               PROJECT));
                reportmenu.add(menuItem);
            }
        }

        public void menuDeselected(MenuEvent e)
        {
        }
        public void menuCanceled(MenuEvent e)
        {
        }
    }

    private class AnnualBenefitsMenuItemListener implements ActionListener
    {
        /**
         * Each item gets its own listener holding the data set id, view name and type, so the
         * manager is opened only when the item is chosen and not while the menu is built.
         */
        Identifier m_id = null;
        String viewCommand = IMPACTAREA_VIEW;
        int projectType = TOTAL;

        public AnnualBenefitsMenuItemListener(Identifier id, 
                                              String command, int type)
        {
            m_id = id;
            viewCommand = command;
            projectType = type;
        }

        public void actionPerformed(ActionEvent e)
        {
            // If the opened manager is null, openAnnualBenefitsReport returns without doing
            // anything.
            AnnualProjectBenefitsData m = (AnnualProjectBenefitsData)ClientApp.Workspace().openManager(ClientApp.app().getAppType(), m_id);
            openAnnualBenefitsReport(m, viewCommand, projectType);
        }
    }

    /**
     * When called from a menu item, the simulation and run lookups run synchronously on the event
     * thread, and only file reading moves to a worker thread. A null data set returns at once.
     */
    public void openAnnualBenefitsReport(AnnualProjectBenefitsData apbd, String viewCommand, int projectType)
    {
        if(apbd == null)
        {
            return;
        }

        Vector runInfoList = new Vector();

        Identifier[] simIdList = apbd.getSimulationIdList();
        for (int i = 0; i < simIdList.length; i++)
        {
            // Simulations with no run recorded in the data set are skipped; each remaining one
            // adds one pair per fia model name of its run.
            Identifier simRunId = apbd.getSimulationRunIdForSimulation(simIdList[i]);
            if (simRunId != null)
            {
                Vector tempV = getRunInformation(simIdList[i], simRunId);
                for (int j = 0; j < tempV.size(); j++)
                    runInfoList.addElement(tempV.elementAt(j));
            }
        }

        // The data set manager is unloaded once its ids are read; later code uses it only for its
        // name.
        ClientApp.Workspace().unloadManager(ClientApp.app().getAppType(), apbd.getIdentifier());

        Vector globalDataIdList = ClientApp.Workspace().getManagerIDList("fia", "hec.fia.model.fiaGlobalData");

        // Uses the first fia global data set; an empty list throws here, before any thread starts.
        final fiaGlobalData fgd = (fiaGlobalData) ClientApp.Workspace().openManager("fia", (Identifier) globalDataIdList.elementAt(0));
        // These final copies let the anonymous Runnables below read the values.
        final AnnualProjectBenefitsData annualData = apbd;
        final ClientWorkspace wksp = ClientApp.Workspace();
        final String viewType = viewCommand;
        final int projType = projectType;
        Runnable fiaRun = new Runnable()
        {
            public void run()
            {
                int size = runInfoList.size();
                Vector runVec = new Vector(size);
                Vector runNameVec = new Vector(size);
                for(int i = 0; i < size; ++i)
                {
                    AbstractSimulation simulation = ((RunSimulationPair) runInfoList.get(i)).simulation;
                    RunInfo ri = ((RunSimulationPair) runInfoList.get(i)).runInfo;
                    String fileName = ri.runName;
                    // For a simulation path "/ws/sim1" and a run name "base", this gives
                    // "/ws/sim1/fia/base.fiarun".
                    Identifier id = new Identifier(simulation.getSimulationPath() + "/" +"fia"+ "/" + fileName + "." +"fiarun");
                    try
                    {
                        // openFile returns the id to read from. An exception prints a message and
                        // skips only this run, so the report still shows the runs that did open.
                        id = wksp.getData().openFile(ClientApp.app().getUser(), id);
                    }
                    catch(Exception e)
                    {
                        System.out.println("Error opening file "+id.getPath()+ " Error "+e);
                        continue;
                    }

                    // runVec and runNameVec grow together, so index i of one matches index i of
                    // the other; a null id adds to neither.
                    if (id != null)
                    {
                        FiaRun run = new hec.fia.model.FiaRun();
                        run.setWorkspace(new RemoteWrapper(simulation.getManagerRmiWorkspace()));
                        run.readFile(id);
                        // The loaded run is stored on the RunInfo, so the report reads results
                        // from the same object that carries the run's names.
                        ri.run = run;
                        runVec.addElement(ri);
                        // The label joins the simulation display name and the simulation run name,
                        // e.g. "Sim 1 - Run A".
                        runNameVec.addElement(simulation.getDisplayName() + " - " + ri.simRunName);
                    }

                }

                // The report and its Swing components are built on the event thread once every
                // file has been tried.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        Vector v = new Vector();
                        AnnualProjectBenefitsReport report = new AnnualProjectBenefitsReport(fgd, null, runVec, runNameVec);
                        report.setReportName(annualData.getName());
                        // The view string picked at the menu item decides how the report is
                        // grouped.
                        report.createReport(viewType, "");
                        AbstractAnnualBenefitsReportPanel reportPanel = null;
                        if(projType == TOTAL)
                        {
                            reportPanel = new TotalAnnualBenefitsReportPanel(report);
                        }
                        else
                        {
                            reportPanel = new ProjectAnnualBenefitsReportPanel(report);
                        }
                        AnnualBenefitsRptDlg dlg = new AnnualBenefitsRptDlg("", reportPanel);
                        dlg.setTitle(ClientApp.Workspace().getTitleName() + " - Annual Project Benefits");
                        dlg.pack();
                        dlg.setLocation(150, 150);
                        // Calling setSize after pack replaces the packed size with a fixed 500 by
                        // 450 window at 150,150.
                        dlg.setSize(500, 450);
                        dlg.setVisible(true);
                        // Resets the busy cursor on both the main frame and the new dialog.
                        ClientApp.frame().setDefaultCursor();
                        dlg.setCursor(Cursor.getDefaultCursor());
                        if(dlg.isVisible())
                        {
                        }

                    }
                });
            }
        };

        // Nothing waits for the worker, so this method returns before the report appears.
        Thread worker = new Thread(fiaRun);
        worker.start();
    }

    /**
     * Returns RunSimulationPair elements for one simulation run, or an empty vector when the run
     * cannot be resolved.
     */
    public Vector getRunInformation(Identifier simId, Identifier runId)
    {
        String[] stringArrayBindingSites = null;
        // A RemoteException leaves the site list null. A networked client then yields an empty
        // vector, since it needs the first site.
        try
        {
            stringArrayBindingSites = ClientApp.app().getAppServer().getBindingSites();
        }
        catch (RemoteException re)
        {
            if (ClientApp.app().networked)
                return new Vector();
        }

        // The simulation's workspace is loaded only when it is not already loaded. A networked
        // client passes the first binding site, and a local one passes null.
        AbstractSimulation simulation = (AbstractSimulation)ClientApp.Workspace().openManager(ClientApp.app().getAppType(), simId);
        if(!simulation.isLoaded())
        {
            // If getBindingSites failed on a local client, the array is null but is not read,
            // because the site chosen is then null.
            String bindingSite = !ClientApp.app().networked ? null : stringArrayBindingSites[0];
            simulation.loadWorkspace(bindingSite, ClientApp.Workspace().getWorkspacePath());
        }


        // When the lookup by id returns null, the run is opened again by class name and the id's
        // index.
        SimulationRun simRun = (SimulationRun)simulation.openManager(ClientApp.app().getAppType(), runId);
        if(simRun == null)
        {
            simRun = (SimulationRun)simulation.openManager(ClientApp.app().getAppType(), getSimRunClassName(), runId.getIndex());
        }
        if(simRun != null)
        {
            simRun.setSimulation(simulation);
        }

        // A null simRun yields an empty vector from getRunNames.
        Vector runInfo = getRunNames(simulation, simRun);

        // Both managers are unloaded after the names are collected. The pairs still hold the
        // simulation object, which the worker later uses for its path and workspace.
        simulation.unloadManager(ClientApp.app().getAppType(), runId);
        ClientApp.Workspace().unloadManager(ClientApp.app().getAppType(), simulation.getIdentifier());

        return runInfo;
    }
    
    /**
     * The run class depends on the app type: "cavi" maps to the forecast run class, and every
     * other type maps to the FIA simulation run class.
     */
    private String getSimRunClassName() {
        if("cavi".equals(ClientApp.app().getAppType())) {
            return "wcds.cavi.model.ForecastRun";
        } else {
            return "hec.fia.model.FiaSimRun";
        }
    }

    /**
     * Builds one pair per fia model name of the run; each RunInfo takes the model name as run name
     * and run.toString() as simulation run name.
     */
    public Vector getRunNames(AbstractSimulation simulation, SimulationRun run)
    {
        if(run == null)
            return new Vector();

        Vector runNames = new Vector();
        Vector v = run.getModelNames("fia");
        for(int j = 0; j < v.size(); ++j)
        {
            RunInfo ri = new RunInfo((String)v.get(j), run.toString());
            if(!runNames.contains(v.get(j)))
                runNames.add(new RunSimulationPair(simulation, ri));
        }
        return runNames;
    }

    /**
     * Keeps a run's RunInfo next to the simulation it came from, since the worker needs both to
     * build the file path and to set the run's workspace.
     */
    private class RunSimulationPair
    {
        AbstractSimulation simulation;
        RunInfo runInfo;
        public RunSimulationPair(AbstractSimulation sim, RunInfo ri)
        {
            simulation = sim;
            runInfo = ri;
        }
    }
}
