/*
 * Frame that shows one annual benefits report: a centered title list on top, the report panel in
 * the middle, and save, print and close buttons below. The buttons and the File menu items call
 * the same methods, and save is disabled in both. Printing is handed to the report panel, so
 * setReportPanel must run before print is used.
 */
package hec.fia.client.benefits;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJFrame;
import rma.swing.event.ReflectMultiListener;
import rma.swing.list.RmaListModel;

public class AnnualBenefitsRptDlg extends RmaJFrame
    implements ButtonCmdPanelListener
{
    /** Help menu so it can be always put last */
    JMenu m_helpMenu;

    /**
     * Title area in which each line of the report title is one list row.
     */
    JList m_titlePane = new JList(new RmaListModel(false));
    /**
     * Holds the report panel in its center.
     */
    JPanel m_reportCntnr = new JPanel(new BorderLayout());

    AbstractAnnualBenefitsReportPanel m_reportsPanel = null;

    ReflectMultiListener m_rml = new ReflectMultiListener();

    public AnnualBenefitsRptDlg(Frame parent, boolean modal)
    {
        buildComponents();
        buildMenus();
    }
    
    public AnnualBenefitsRptDlg(String title, AbstractAnnualBenefitsReportPanel panel)
    {
        // Components and menus are built before the panel is set, because setReportPanel edits the
        // menu bar that buildMenus creates.
        this();
        setTitle(title);
        setReportPanel(panel);
    }

    public AnnualBenefitsRptDlg()
    {
        buildComponents();
        buildMenus();
    }

    private void buildComponents()
    {
        // save (16), print (128) and close (256) buttons
        ButtonCmdPanel cmdPanel = new ButtonCmdPanel(400);
        cmdPanel.addCmdPanelListener(this);
        cmdPanel.setButtonEnable(16, false);

        getContentPane().setLayout(new GridBagLayout());

        m_titlePane.setBackground(null);
        // The renderer passes false for selection and focus, so clicking a title line never
        // highlights it.
        DefaultListCellRenderer renderer=new DefaultListCellRenderer() {
          public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            return super.getListCellRendererComponent(list, value, index, false, false);
          }
        };
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        m_titlePane.setCellRenderer(renderer);
        // Three rows: the title stretches only sideways, the report container takes all extra
        // height (weighty 1), and the buttons sit at the bottom.
        getContentPane().add(m_titlePane, new GridBagConstraints(0, 0, 1, 1,  1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505, 0, 0));
        getContentPane().add(m_reportCntnr, new GridBagConstraints(0, 1, 1, 1,  1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RmaInsets.INSETS5505, 0, 0));
        getContentPane().add(cmdPanel, new GridBagConstraints(0, 2, 1, 1,  1, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5555, 0, 0));
    }

    private void buildMenus()
    {
        JMenuBar menuBar = new JMenuBar();

        //File menu
        JMenu menu = new JMenu("File");
        menuBar.add(menu);

        JMenuItem menuItem = new JMenuItem("Save to File...", KeyEvent.VK_S);
        // Each listener is given this dialog and a method name; the strings must stay in step with
        // the method names below.
        menuItem.addActionListener(m_rml.add(this, menuItem, "saveReport"));
        menuItem.setEnabled(false);
        menu.add(menuItem);

        menuItem = new JMenuItem("Print...", KeyEvent.VK_P);
        menuItem.addActionListener(m_rml.add(this, menuItem, "printReport"));
        menu.add(menuItem);

        menuItem = new JMenuItem("Close", KeyEvent.VK_C);
        menuItem.addActionListener(m_rml.add(this, menuItem, "closeButtonPressed"));
        menu.add(menuItem);

        //Help menu
        m_helpMenu = new JMenu("Help");
        menuBar.add(m_helpMenu);

        setJMenuBar(menuBar);
    }

    /**
     * Adds the panel, copies its title into the title list, and resets the menu bar so that Help
     * comes after File.
     */
    public void setReportPanel(AbstractAnnualBenefitsReportPanel panel)
    {
        m_reportsPanel = panel;
        m_reportCntnr.add(m_reportsPanel, BorderLayout.CENTER);
        setReportTitle(m_reportsPanel.getReportTitle());

        JMenuBar menuBar = getJMenuBar();

        //Clear menu from input data edit menus
        for(int i = 1; i < menuBar.getMenuCount(); ++i)
        {
            // Menus after File are removed so that Help can be added back as the last menu.
            menuBar.remove(i);
        }

        menuBar.add(m_helpMenu);
        menuBar.repaint();
    }

    public void setReportTitle(String title)
    {
        // A null title shows no rows; a title such as "WS\nAnnual Project Benefits" becomes two
        // rows.
        String text = title == null ? "" : title;
        BufferedReader br= new BufferedReader(new StringReader(text));
        Vector v = new Vector();
        String line = "";
        try
        {
            // readLine splits on \n, \r or \r\n; the catch is there for the checked IOException
            // that readLine declares.
            while ((line= br.readLine()) != null)
                v.addElement(line);
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
        ((RmaListModel)m_titlePane.getModel()).setAll(v);
        m_titlePane.repaint();
    }

    public void buttonCmdActionPerformed(ActionEvent e)
    {
        // The event ids are the same button codes that were passed to the ButtonCmdPanel.
        if(e.getID() == 16)
            saveReport();
        else if(e.getID() == 128)
            printReport();
        else if(e.getID() == 256)
            closeButtonPressed();
    }

    public void saveReport()
    {
    }

    public void printReport()
    {
        // Needs a panel from setReportPanel, which does the actual printing.
        m_reportsPanel.printReport();
    }

    private void closeButtonPressed()
    {
        // Hides the frame without disposing it.
        setVisible(false);
    }


    public static void main(String[] args)
    {

    }
}
