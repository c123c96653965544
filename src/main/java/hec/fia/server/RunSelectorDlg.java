/*
 * Lets the user pick and order a subset of runs for comparison. fillForm puts the names from the
 * Identifier vector given to setManagerIdList into the left list, then moves the names of any
 * preselected identifiers to the right list. Add and Remove, or double-clicks, move names between
 * the two lists, and Up and Down reorder the right list. On OK each right-hand name is mapped back
 * to the first Identifier with that name, in right-list order, and getSelectedIdList hands out a
 * copy of the result. Call setManagerIdList and setSelectedIdList before init, and read isCanceled
 * after the dialog closes.
 */
package hec.fia.server;

import hec.io.Identifier;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import rma.swing.RmaJDialog;

/**
 * Acts as its own listener for the six buttons and for mouse clicks on both lists; item events are
 * accepted but ignored.
 */
public class RunSelectorDlg extends RmaJDialog implements ActionListener, ItemListener, MouseListener

{
    /**
     * True after Cancel or a window close and false after OK; it starts false, so a caller that
     * checks before the dialog closes sees false.
     */
    private boolean isCanceled = false;
    /**
     * Holds the Identifiers the user can choose from; the left list shows their getName() values,
     * and OK matches right-hand names against this vector.
     */
    private Vector idlist = new Vector() ;
    /**
     * Holds the Identifiers chosen on OK, in right-list order; before OK it holds whatever
     * setSelectedIdList stored, which fillForm shows on the right.
     */
    private Vector selectedList = new Vector();
    JList runList;
    JList selectedRunList;
    JButton cmdAdd;
    JButton cmdRemove;
    JButton cmdUp;
    JButton cmdDown;
    JButton cmdOk;
    JButton cmdCancel;
    JPanel panel1;
    JPanel jCGroupBox1;


  public RunSelectorDlg(Frame parent, boolean modal)
  {
    super(parent,modal);
    GridBagLayout gridBagLayout ;
    GridBagConstraints gbc ;
    gridBagLayout = new GridBagLayout();
    getContentPane().setLayout(gridBagLayout);
    // This calls the overridden setVisible with false, so no centring is attempted while the
    // dialog is still being built.
    setVisible(false);
    setSize(463,300);
    
    // Both lists must use DefaultListModel, because every action casts the models to it to add and
    // remove names.
    runList=new JList(new DefaultListModel());
    
    JScrollPane sp1 = new JScrollPane(runList);
    sp1.setVerticalScrollBarPolicy ( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ) ;
    sp1.setHorizontalScrollBarPolicy ( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED ) ;
    sp1.setBorder ( new TitledBorder ( "Runs:" ) ) ;
    gbc = new GridBagConstraints () ;
    // Content-pane grid: column 0 holds the available runs, column 1 the button column and column
    // 2 the chosen runs, all in row 1; the OK/Cancel panel spans row 2.
    gbc.gridx =0 ; gbc.gridy = 1 ;
    gbc.weightx = 1.0 ;gbc.weighty =  1.0 ;
    gbc.anchor =  GridBagConstraints.NORTHWEST ;
    gbc.fill =  GridBagConstraints.BOTH ;
    gbc.insets = new Insets ( 10,10,10,10 ) ;

    ( ( GridBagLayout ) getContentPane ().getLayout () ).setConstraints ( sp1,gbc ) ;
    getContentPane ().add ( sp1 ) ;


    jCGroupBox1 = new JPanel();
    gridBagLayout = new GridBagLayout();
    jCGroupBox1.setLayout       ( gridBagLayout    );
    gbc = new GridBagConstraints () ;
    gbc.gridx =1 ; gbc.gridy = 1 ;
    // Zero horizontal weight keeps the button column at its preferred width while the two lists
    // share the extra width.
    gbc.weightx = 0.0 ; gbc.weighty =  1.0 ;
    gbc.anchor =  GridBagConstraints.NORTH ;
    gbc.fill =  GridBagConstraints.VERTICAL ;
    gbc.insets = new Insets ( 20,0,10,0 ) ;

    ( ( GridBagLayout ) getContentPane ().getLayout () ).setConstraints ( jCGroupBox1,gbc ) ;
    getContentPane ().add ( jCGroupBox1 ) ;

    cmdAdd = new JButton("Add");
     gbc = new GridBagConstraints () ;
    gbc.gridx =  0 ; gbc.gridy = 0 ;
    gbc.weightx =  1.0 ;
    gbc.anchor =  GridBagConstraints.NORTH ;
    gbc.fill =  GridBagConstraints.HORIZONTAL ;
    // The 50-pixel top inset pushes Add down from the top of the button column.
    gbc.insets = new Insets ( 50,5,5,5 ) ;

    ( ( GridBagLayout ) jCGroupBox1.getLayout () ).setConstraints ( cmdAdd,gbc ) ;
    jCGroupBox1.add ( cmdAdd ) ;



    cmdRemove = new JButton("Remove");
    gbc = new GridBagConstraints () ;
	gbc.gridx = 0 ; gbc.gridy = 1 ;
    gbc.weightx = 1.0 ;
	gbc.anchor = GridBagConstraints.NORTH ;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
    gbc.insets = new Insets ( 5,5,8,5 ) ;
	gbc.ipadx = 7 ;

	( ( GridBagLayout ) jCGroupBox1.getLayout () ).setConstraints ( cmdRemove,gbc ) ;
    jCGroupBox1.add ( cmdRemove ) ;



    cmdUp = new JButton("Up");
    gbc = new GridBagConstraints () ;
    gbc.gridx =  0 ;
	gbc.gridy = 2 ;
    gbc.weightx = 1.0 ;
	gbc.anchor = GridBagConstraints.SOUTH ;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
    gbc.insets = new Insets ( 5,5,5,5 ) ;

	( ( GridBagLayout ) jCGroupBox1.getLayout () ).setConstraints ( cmdUp,gbc ) ;
    jCGroupBox1.add ( cmdUp ) ;



	cmdDown = new JButton("Down");
	gbc = new GridBagConstraints () ;
	gbc.gridx = 0 ;
	gbc.gridy = 3 ;
	gbc.weightx = 1.0 ;
	// Down is the only button with vertical weight, so its cell takes the spare height and,
	// anchored NORTH, keeps the four buttons grouped near the top.
	gbc.weighty = 1.0 ;
	gbc.anchor = GridBagConstraints.NORTH;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
	gbc.insets = new Insets ( 5,5,5,5 ) ;

	( ( GridBagLayout ) jCGroupBox1.getLayout () ).setConstraints ( cmdDown,gbc ) ;
    jCGroupBox1.add ( cmdDown ) ;



	selectedRunList=new JList( new DefaultListModel());
	JScrollPane sp2 = new JScrollPane(selectedRunList);
	sp2.setVerticalScrollBarPolicy ( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED ) ;
    sp2.setHorizontalScrollBarPolicy ( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED ) ;
    sp2.setBorder ( new TitledBorder ( "Runs For Comparison:" ) ) ;
    gbc = new GridBagConstraints () ;
    gbc.gridx = 2 ;
	gbc.gridy = 1 ;
    gbc.weightx = 1.0 ;
	gbc.weighty = 1.0 ;
    gbc.anchor = GridBagConstraints.NORTHEAST ;
	gbc.fill = GridBagConstraints.BOTH ;
    gbc.insets = new Insets ( 10,10,10,10 ) ;

    ( ( GridBagLayout ) getContentPane ().getLayout () ).setConstraints ( sp2,gbc ) ;
    getContentPane ().add ( sp2 ) ;



  	panel1 = new JPanel();
  	gridBagLayout = new GridBagLayout();
  	panel1.setLayout ( gridBagLayout ) ;
  	panel1.setBounds ( 5,264,452,31 ) ;
    gbc = new GridBagConstraints () ;
    gbc.gridx = 0 ;
	gbc.gridy = 2 ;
   	// Spanning all three columns puts OK and Cancel beneath both lists.
   	gbc.gridwidth = 3 ;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
    gbc.insets = new Insets ( 5,5,5,5 ) ;

    ( ( GridBagLayout ) getContentPane ().getLayout () ).setConstraints ( panel1,gbc ) ;
    getContentPane ().add ( panel1 ) ;



    cmdOk = new JButton("OK");
	gbc = new GridBagConstraints () ;
	gbc.gridx = 0 ;
	gbc.gridy = 0 ;
	gbc.weightx = 1.0 ;
	gbc.weighty = 1.0 ;
	// OK takes all the horizontal weight and anchors NORTHEAST, which pushes OK and Cancel to the
	// right edge.
	gbc.anchor = GridBagConstraints.NORTHEAST ;
	gbc.fill = GridBagConstraints.NONE ;
	gbc.insets = new Insets ( 5,0,0,5 ) ;
	gbc.ipadx = 50 ;

	( ( GridBagLayout ) panel1.getLayout () ).setConstraints ( cmdOk,gbc ) ;
    panel1.add ( cmdOk ) ;



    cmdCancel = new JButton("Cancel");
	gbc = new GridBagConstraints () ;
 	gbc.gridx = 1 ;
	gbc.gridy = 0 ;
	gbc.weighty = 1.0 ;
	gbc.anchor = GridBagConstraints.NORTHEAST ;
	gbc.fill = GridBagConstraints.NONE ;
	gbc.insets = new Insets ( 5,0,0,5 ) ;
	gbc.ipadx = 40 ;

	( ( GridBagLayout ) panel1.getLayout () ).setConstraints ( cmdCancel,gbc ) ;
    panel1.add ( cmdCancel ) ;

    

    
    
    
    setTitle("RunSelectorDlg");
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    cmdOk.addActionListener(this);
    cmdUp.addActionListener(this);
    cmdAdd.addActionListener(this);
    cmdDown.addActionListener(this);
    cmdCancel.addActionListener(this);
    cmdRemove.addActionListener(this);
    runList.addMouseListener(this);
    // These mouse listeners drive the double-click shortcuts in mouseClicked.
    selectedRunList.addMouseListener(this);

    registerEnterKey(true);
    registerEscapeKey(true);
    
    jCGroupBox1.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
  }


  
  public RunSelectorDlg(Frame parent, String title, boolean modal)
  {
    this(parent, modal);
    setTitle(title);
  }

  
  
  
  /**
   * Centres the dialog over its parent each time it is shown. Example: a parent at (100,100) sized
   * 800x600 with a 463x300 dialog gives x = 100 + (800-463)/2 = 268 and y = 100 + (600-300)/2 =
   * 250. Hiding skips the calculation.
   */
  public void setVisible(boolean b)
  {
    if (b)
    {
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();

      setLocation(bounds.x + (bounds.width - abounds.width) / 2, 
              bounds.y + (bounds.height - abounds.height) / 2);
    }
    super.setVisible(b);
  }



  
  class SymWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      // Only closing events from this dialog dispose it; closing counts as Cancel.
      if (object == RunSelectorDlg.this)
        RunSelectorDlg_WindowClosing(event);
    }
  }

  
  /**
   * Window-close path: marks the dialog cancelled so the caller ignores selectedList, then
   * releases it.
   */
  void RunSelectorDlg_WindowClosing(WindowEvent event)
  {
    isCanceled = true;
    dispose();
  }


    
    public void itemStateChanged(ItemEvent e) {
    }

    
    
    /**
     * Routes events by comparing the source with each component field; a source that matches none
     * is ignored.
     */
    public void actionPerformed(ActionEvent e) 
    {
        Object obj = e.getSource();
        if (obj == cmdOk)
            buttonOk_Action();
        else 
        if (obj == cmdCancel)
            buttonCancel_Action();
        else 
        if(obj == cmdDown )
            buttonDown_Action();
        else 
        if(obj == cmdUp )
            buttonUp_Action();
        else 
        if(obj == cmdAdd )
            buttonAdd_Action();
        else 
        if(obj == cmdRemove)
             buttonRemove_Action();
        else 
        if(obj == runList)
             buttonAdd_Action();
        else 
        if(obj == selectedRunList)
             buttonRemove_Action();
    }

  

    /**
     * Hides, disposes and marks the dialog cancelled; selectedList keeps its earlier contents.
     */
    private void buttonCancel_Action () 
    {
       setVisible(false);
       dispose();
       isCanceled = true;
    }
    
    
    

    /**
     * Rebuilds selectedList from the right list. Each name is compared with compareTo against the
     * idlist names, the first Identifier with an equal name is added and the inner search stops,
     * and names with no match are dropped. Example: a right list [B, A] with idlist [A, B, C]
     * gives selectedList [B, A].
     */
    private void buttonOk_Action () 
    {
        setVisible(false);
        isCanceled = false;
        // Clearing first means earlier selections never carry over, so an empty right list yields
        // an empty result.
        selectedList.removeAllElements();
        
        DefaultListModel rList = (DefaultListModel )selectedRunList.getModel();
        int length = rList.getSize();
        if(length == 0)
            return;

        String value = null ;
        for(int k = 0 ; k < length;k ++)
        {
            value = (String)rList.getElementAt(k);
            for(int l = 0;l < idlist.size();l ++)
            {
                Identifier id = (Identifier)idlist.elementAt(l);
                if(value.compareTo(id.getName()) == 0)
                {
                    selectedList.addElement(id);
                    break;
                }
            }
        }
        dispose();
    }

    
    
    /**
     * Moves the selected left-hand name to the end of the right list; with no selection nothing
     * happens.
     */
    private void buttonAdd_Action () 
    {
        String value = (String)runList.getSelectedValue();
        if(value == null)
            return;

		DefaultListModel model = (DefaultListModel)runList.getModel();
		// removeElement drops the first equal entry, so duplicate names move one at a time.
		model.removeElement(value);
		model = (DefaultListModel)selectedRunList.getModel();
		model.addElement(value);
    }


	
	/**
	 * Mirrors Add: the selected right-hand name goes to the end of the left list, not back to its
	 * earlier position.
	 */
	private void buttonRemove_Action() 
	{
		String value = (String)selectedRunList.getSelectedValue();

		if(value == null)
		   return;

		DefaultListModel model = (DefaultListModel)selectedRunList.getModel();
		model.removeElement(value);
		model = (DefaultListModel)runList.getModel();
		model.addElement(value);
	}


	
	/**
	 * Moves the selected right-hand name up one place and keeps it selected, so repeated clicks
	 * keep moving it. Example: [A, B, C] with C selected at index 2 becomes [A, B] after removal
	 * and [A, C, B] after the insert at 1, and index 1 is then selected. The top entry stays put.
	 */
	private void buttonUp_Action() 
	{

		String value = (String)selectedRunList.getSelectedValue();
		if(value == null)
		   return;

		int index = selectedRunList.getSelectedIndex();
		if(index == -1)
		   return;

		if((index - 1) < 0)
		{
		   return;
		}



		DefaultListModel model = (DefaultListModel)selectedRunList.getModel();
		model.removeElement(value);
		model.add(index - 1,value);
		selectedRunList.setSelectedIndex(index - 1); 
	}


	
	/**
	 * Moves the selected right-hand name down one place. Example: [A, B, C] with A at index 0
	 * becomes [B, C] after removal and [B, A, C] after the insert at 1. The size check below stops
	 * at the last entry, where index + 1 equals the size.
	 */
	private void buttonDown_Action() 
	{
		String value = (String)selectedRunList.getSelectedValue();
		if(value == null)
		   return;

		DefaultListModel model = (DefaultListModel)selectedRunList.getModel();
		int index = selectedRunList.getSelectedIndex();
		if(index == -1)
		   return;

		int length = model.getSize();
		if((index + 1) >= length)
		{
		   return;
		}

		model.removeElement(value);
		model.add(index + 1,value);
		selectedRunList.setSelectedIndex(index + 1); 
	}

	/**
	 * Stores the caller's vector itself, not a copy; fillForm and OK both read it, so set it
	 * before init.
	 */
	public void setManagerIdList ( Vector idlist )
	{
	   this.idlist = idlist;
	}


	
	/**
	 * Returns a new Vector holding the same Identifier objects, so the caller can change the list
	 * without changing the dialog's own list.
	 */
	public Vector getSelectedIdList () 
	{
		return ( Vector )selectedList.clone () ;
	}

	/**
	 * Stores a copy of the given list for fillForm to show on the right; the return value is that
	 * stored copy, not the argument.
	 */
	public Vector setSelectedIdList ( Vector list ) 
	{
		selectedList = ( Vector )list.clone () ;
		return selectedList;
	}

	
	public void init () 
	{
		fillForm () ;
	}

	
	
	/**
	 * Lists every idlist name on the left, then moves each preselected name from left to right in
	 * selectedList order. The models are not cleared first, so a second call appends another set
	 * of names.
	 */
	public void fillForm () 
	{
		DefaultListModel rList = (DefaultListModel)runList.getModel();
		DefaultListModel sList = (DefaultListModel)selectedRunList.getModel();
                
		Identifier id = null;
		for(int k = 0;k < idlist.size();k ++)
		{
			id = ( Identifier )idlist.elementAt(k);
			rList.addElement(id.getName());
		}

		for(int i = 0;i < selectedList.size();i ++)
		{
			id = ( Identifier )selectedList.elementAt(i);
			// If a preselected name is not among the idlist names, removeElement finds nothing and
			// the name still appears on the right.
			rList.removeElement(id.getName());
			sList.addElement(id.getName());
		}
	}

    
	
	public boolean isCanceled ()
	{
		return isCanceled;
	}



	/**
	 * A double-click acts like Add on the left list and like Remove on the right list; single or
	 * triple clicks do nothing, because the count must be exactly 2.
	 */
	public void mouseClicked ( MouseEvent me )
	{
	   if(me.getSource() == runList)
	   {
	      if(me.getClickCount() == 2)
		  {
		     buttonAdd_Action ();
		  }
	   }
	   else 
	   if(me.getSource() == selectedRunList)
	   {
	      if(me.getClickCount() == 2)
		  {
		     buttonRemove_Action ();
		  }
	   }
	}

	public void mouseEntered ( MouseEvent me )
	{
	}

	public void mouseExited ( MouseEvent me )
	{
	}

	public void mousePressed ( MouseEvent me )
	{
	}

	public void mouseReleased ( MouseEvent me )
	{
	}






	
	/**
	 * Launches the dialog on its own, non-modal, with a new JFrame as parent; look-and-feel errors
	 * are ignored so the default look stays. setVisible recentres the dialog over the parent, so
	 * the location set here is replaced.
	 */
	public static void main( String[] args )
	{
    try 
    {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } 
    catch (Exception err) 
    {
    }

    RunSelectorDlg dlg = new RunSelectorDlg ( new JFrame(),false );
	dlg.setLocation(150,150);
	dlg.setVisible(true);
	}
}
