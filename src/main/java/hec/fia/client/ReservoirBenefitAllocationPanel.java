/*
 * Edits how each reservoir's benefits are split across impact areas. It shows one table with a
 * read-only reservoir column and one percent column per impact area, with those columns grouped
 * under a shared header. setSystem must run first: it builds the columns from the impact-area set
 * and writes the reservoir names into column 0. fillPanel then loads an alternative, enables only
 * the cells where an impact area uses that reservoir, and fills them from the stored allocations.
 * savePanel reads the rows back into allocation records and stores them on the same alternative;
 * m_dataObj and m_system are shared by all three steps.
 */
package hec.fia.client;

import hec.fia.model.FiaAlt;
import hec.fia.model.IAlternative;
import hec.fia.model.IImpactAreaSet;
import hec.fia.model.ImpactArea;
import hec.fia.model.resBenefitAlloc;
import hec.gui.AbstractEditorPanel;
import hec.lang.NamedType;
import hec.model.CommonDataList;
import hec.model.DataListLoader;
import hec.model.DataObject;
import hec.watershed.model.Condition;
import hec.watershed.model.StudyContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;
import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableTableHeader;
import rma.swing.table.RmaTableModel;
import rma.util.RMAIO;
import rma.util.RMASort;

public class ReservoirBenefitAllocationPanel extends AbstractEditorPanel
{
    /**
     * Alternative last filled or saved; savePanel writes nothing while it is null.
     */
    IAlternative m_dataObj=null;
    /**
     * Impact-area set whose list of names fixes the allocation columns; when it is null the table
     * gets no allocation columns and no reservoir rows.
     */
    IImpactAreaSet m_system=null;
    public ReservoirBenefitAllocationPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Uses a groupable header by default so the "% Allocation" group can span the impact-area
     * columns, and pins the preferred viewport height at 150 pixels whatever the row count.
     */
    RmaJTable m_reseroirBenefitAllocTable=new RmaJTable()
    {
        protected JTableHeader createDefaultTableHeader() {
            return new GroupableTableHeader(columnModel);
        }
        public Dimension getPreferredScrollableViewportSize()
        {
            Dimension d=super.getPreferredScrollableViewportSize();
            d.height=150;
            return d;
        }
    };

    void jbInit() throws Exception
    {
        setLayout(new GridBagLayout());
        // Column 0 holds reservoir names, so it is locked and greyed; the user cannot add or
        // remove rows because they come from the reservoir list.
        m_reseroirBenefitAllocTable.setColumnEnabled(false,0);
        m_reseroirBenefitAllocTable.setColumnBackground(0,Color.lightGray);
        m_reseroirBenefitAllocTable.setAddRemoveEnabled(false);
        m_reseroirBenefitAllocTable.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_reseroirBenefitAllocTable.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(m_reseroirBenefitAllocTable.getScrollPane(),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RmaInsets.INSETS5555, 0, 0));
    }

    public String getTabname()
    {
        return "Reservoir Benefit Allocation";
    }

    /**
     * Binds the alternative before saving because the no-argument savePanel writes to m_dataObj.
     */
    public boolean savePanel(FiaAlt alt)
    {
        m_dataObj=alt;
        return savePanel();
    }

    /**
     * Anything that is not a FiaAlt is refused with false and nothing is written.
     */
    public boolean savePanel(NamedType dobj) {
        if (!(dobj instanceof FiaAlt))
            return false;
        return savePanel((FiaAlt) dobj);
    }

    public void setSystem(IImpactAreaSet system)
    {
        m_system=system;
        // Starts over from a one-column model so columns and cells from an earlier system are
        // dropped before the new set is laid out.
        RmaTableModel model=new RmaTableModel(new String[1],new Object[1][1],new boolean[1]);
        model.setColEnabled(true,0);
        m_reseroirBenefitAllocTable.setModel(model);
        String[] irlist=new String[0];
        if(m_system!= null)
            irlist = m_system.getImpactAreaAssignResBenefitsList();
        // A new header replaces the old one so the column group added below does not pile up on
        // repeated calls.
        m_reseroirBenefitAllocTable.setTableHeader(
            new GroupableTableHeader(m_reseroirBenefitAllocTable.getColumnModel()));
        // The columns must exist before the loop below can fetch them from the column model and
        // group them.
        m_reseroirBenefitAllocTable.setNumColumns(1+irlist.length);
        String[] colLabels = new String[irlist.length + 1];
        m_reseroirBenefitAllocTable.setNumColumns(colLabels.length);
        m_reseroirBenefitAllocTable.setColumnLabels(colLabels);
        TableColumnModel cm = m_reseroirBenefitAllocTable.getColumnModel();
        ColumnGroup g_name=new ColumnGroup("% Allocation");
        GroupableTableHeader header =
            (GroupableTableHeader)m_reseroirBenefitAllocTable.getTableHeader();
        header.addColumnGroup(g_name);

        m_reseroirBenefitAllocTable.setTableHeader(header);
        // Column i+1 belongs to impact area i. For example, a list of "A" and "B" gives labels
        // Reservoir, A, B, with the last two under "% Allocation", right-aligned and edited as
        // doubles.
        for(int i=0;i<irlist.length;i++)
        {
            g_name.add(cm.getColumn(i+1));
            colLabels[i+1
                ]=irlist[i];
            m_reseroirBenefitAllocTable.setDoubleCellEditor(i+1);
            m_reseroirBenefitAllocTable.setHorizontalAlignment(SwingConstants.RIGHT,i+1);
        }
        colLabels[0]="Reservoir";

        m_reseroirBenefitAllocTable.setNumColumns(colLabels.length);
        m_reseroirBenefitAllocTable.setColumnLabels(colLabels);
        m_reseroirBenefitAllocTable.setMlHeaderRenderer();
        m_reseroirBenefitAllocTable.setColumnBackground(0,Color.lightGray);
        m_reseroirBenefitAllocTable.setColumnWidth(0,300);

        m_reseroirBenefitAllocTable.clearCells();



        m_reseroirBenefitAllocTable.setEnabled(true);
        m_reseroirBenefitAllocTable.setColumnEnabled(false,0);
        m_reseroirBenefitAllocTable.setColumnWidth(0,300);



        // Row j gets the j-th reservoir name in sorted order, the same order fillPanel uses to
        // place allocations.
        if(system!=null)
        {
            String[] reservoirList=getReservoirList(system.getConfiguraionId());
            for(int j=0;j<reservoirList.length;j++)
                m_reseroirBenefitAllocTable.setCell(reservoirList[j],j,0);
        }
    }

    /**
     * Empties the table rows but keeps the columns built by setSystem.
     */
    public void clearPanel()
    {
        m_reseroirBenefitAllocTable.clearSelection();
        m_reseroirBenefitAllocTable.deleteCells();
        m_reseroirBenefitAllocTable.setNumRows(0);
    }

    public boolean savePanel()
    {
        // With no alternative bound there is nothing to write to, and the save still counts as
        // successful.
        if(m_dataObj==null)
            return true;
        m_dataObj.getSystem();
        String[] irlist=new String[0];
        if(m_system!=null)
            irlist=m_system.getImpactAreaAssignResBenefitsList();
        Vector tempVector=new Vector();
        // Pushes any cell still being edited into the model so the last typed value is saved.
        m_reseroirBenefitAllocTable.commitEdit(true);
        Vector Tvector=m_reseroirBenefitAllocTable.getCells();
        // Column j of a row maps to impact area irlist[j-1], so the impact-area list must still
        // match the columns setSystem built; each cell is read as a String and parsed to a double.
        for(int i=0;i<Tvector.size();i++)
        {
          Vector Rvector=(Vector)Tvector.elementAt(i);
            if(Rvector.elementAt(0)!=null)
            {
                resBenefitAlloc ba = new resBenefitAlloc();
                String reservoirName = Rvector.elementAt(0).toString().trim();
                // skip rows whose reservoir cell is blank
                if(!reservoirName.equals("")) {
                    ba._reservoir = new String(Rvector.elementAt(0).toString());
                    for (int j = 1; j < Rvector.size(); j++) {
                        double allocation = RMAIO.parseDouble((String) Rvector.elementAt(j));
                        ba.setAllocation(irlist[j - 1], allocation);
                    }

                    // Each row's record is cloned before it is stored. Rows with a null or blank
                    // name add nothing, so the saved array can be shorter than the row count.
                    tempVector.addElement(ba.clone());
                }
            }
        }
        resBenefitAlloc[] benefitList = new resBenefitAlloc[tempVector.size()];
        tempVector.copyInto(benefitList);

        // Replaces the alternative's whole allocation list with the rows just read.
        m_dataObj.setReservoirBenefitAllocation(benefitList);

        return true;
    }

    public void fillPanel(NamedType obj)
    {
       // Only alternatives are loaded; any other object leaves the table and m_dataObj as they
       // were.
       if( !(obj instanceof IAlternative))
           return;
        m_dataObj =(IAlternative) obj;
        resBenefitAlloc[] list=m_dataObj.getReservoirBenefitAllocation();
        // The row count starts at the number of stored allocations; reservoir names are then
        // written by index into column 0.
        m_reseroirBenefitAllocTable.setNumRows(list.length);
        String[] irlist=new String[0];
        String[] reservoirList = new String[0];
        if(m_system!=null)
        {
            irlist=m_system.getImpactAreaAssignResBenefitsList();
            reservoirList = getReservoirList(m_system.getConfiguraionId());
        }
        for(int j=0;j<reservoirList.length;j++)
            m_reseroirBenefitAllocTable.setCell(reservoirList[j],j,0);
        // Without a system there are no allocation columns to fill, so only the name step above
        // runs.
        if(m_system==null)
            return;

        for(int i=0;i<irlist.length;i++)
        {
            ImpactArea ird=m_system.findImpactRegion(irlist[i]);

            for(int j=0;j<reservoirList.length;j++)
            {
                m_dataObj.getReservoirAlloc(reservoirList[j],irlist[i]);
                // An impact-area name the system cannot find leaves that whole column as it was.
                if(ird==null)
                    break;

                // Cells are enabled and white only where the impact area uses the reservoir; the
                // rest are disabled and grey.
                if(ird.usesReservoir(reservoirList[j]))
                {
                    m_reseroirBenefitAllocTable.setCellBackground(j,i+1,Color.white);
                    m_reseroirBenefitAllocTable.setCellEnabled(true,j,i+1);
                    resBenefitAlloc ba=null;
                    // Stored allocations are matched to rows by reservoir name, ignoring case,
                    // taking the first match. For example, a stored "Lake A" fills the row
                    // labelled "LAKE A"; with no match the enabled cell is left as it was.
                    for(int z=0;z<list.length;z++)
                    {
                        if(list[z]._reservoir!=null&&list[z]._reservoir.equalsIgnoreCase(reservoirList[j]))
                        {
                            ba=list[z];
                            break;
                        }
                    }
                    if(ba!=null)
                        m_reseroirBenefitAllocTable.setCell(RMAIO.toTable(ba.getAllocation(irlist[i])),j,i+1);
                }
                else
                {
                    m_reseroirBenefitAllocTable.setCellBackground(j,i+1,Color.lightGray);
                    m_reseroirBenefitAllocTable.setCellEnabled(false,j,i+1);
                }
            }
        }
        m_reseroirBenefitAllocTable.revalidate();
        m_reseroirBenefitAllocTable.repaint();

    }

    /**
     * Returns the sorted names of the reservoirs in the given condition. It returns an empty array
     * when the study list is not a StudyContainer, the condition is not found, or it has no
     * reservoirs. An id of -1 or lower instead takes every object in the Study data list.
     */
    private String[] getReservoirList(long conditionId)
    {
        CommonDataList cdl = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Study");

        if(!(cdl instanceof StudyContainer))
            return new String[0];

        StudyContainer sdl = (StudyContainer)cdl;
        sdl.getOpenStudy();

        Object[] os = null;

        if(conditionId > -1)
        {
            CommonDataList dataList = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Condition");
            Condition cond = null;

            if(dataList.getObject(conditionId) instanceof Condition)
                cond =(Condition) dataList.getObject(conditionId);

            if(cond != null)
            {
                Vector res = cond.getProjects("hec.watershed.model.Reservoir");
                os = new DataObject[res.size()];

                for(int i = 0; i < os.length; ++i)
                    os[i] =(DataObject) res.elementAt(i);

            }
        }
        else
        {
            CommonDataList dataList = DataListLoader.getDataListLoader().getCommonDataList("hec.watershed.model.Study");
            os = dataList.getObjectArray();
        }

        if(os == null || os.length == 0)
            return new String[0];

        // Sorts the data objects themselves, so the names come out in the order RMASort gives
        // those objects.
        RMASort.quickSort(os);

        String[] reservoirNames = new String[os.length];
        for(int i=0; i < os.length; ++i)
            reservoirNames[i] = ((DataObject)os[i]).getName();

        return reservoirNames;
    }

}
