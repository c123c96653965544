/*
 * Shows a read-only impact response report table in a frame, with Print, Save To File and Close
 * buttons under it. Callers pass a TableModel to setData and then show the frame. setVisible(true)
 * installs that model, sets column widths and renderers, and sets the print title. If no model has
 * arrived yet, it shows a "Loading Data..." placeholder instead. Closing, by button or by the
 * window's close box, only hides the frame. Hiding also restores the default cursor while loading
 * is still pending, and repaints the parent or application frame afterwards.
 */
package hec.fia.client;

import hec.appInterface.AppDaddy;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.fia.model.ReceedingActionRpt;
import hec.fia.model.StageTime;
import hec.heclib.util.HecTimeArray;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableModel;

import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;
import rma.swing.print.PageText;
import rma.swing.table.RmaCellRenderer;
import rma.swing.table.RmaDateTimeRenderer;

public class ImpactActionDlg
	extends RmaJFrame
	implements ActionListener
{
	/**
	 * Model handed in by setData; it is installed into impactTable only on the next
	 * setVisible(true), so setting it while the frame is already showing does not refresh the
	 * table.
	 */
	private TableModel data = null;

	/**
	 * Stays true until setData is called; while true, showing an empty dialog puts in the loading
	 * placeholder and hiding resets the cursor.
	 */
	private boolean _loading = true;

	/**
	 * Lays out the table in grid row 0, where it takes all extra space, and the button strip in
	 * row 1, where it stretches only horizontally. The 700x305 size is the content size; addNotify
	 * later adds the window insets to it.
	 */
	public ImpactActionDlg( Frame parent, boolean modal )
	{
		setTitle( "Impact Response" );
		getContentPane().setLayout( new GridBagLayout() );
		this.setSize( 700, 305 );
		this.setVisible( false );
		jPanel.setLayout( new GridBagLayout() );
		getContentPane().add(
			jPanel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets( 0, 0, 0, 0 ),
				0,
				0 ) );
		getContentPane().add(
			impactTable.getScrollPane(),
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				new Insets( 5, 5, 0, 5 ),
				0,
				0 ) );
		impactTable.setUnitsHeaderRenderer();
		impactTable.getScrollPane().setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		impactTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		// These widths only cover the empty initial table; setVisible replaces them with a full
		// width array once a model is installed.
		impactTable.setColumnWidth( 0, 100 );
		impactTable.setColumnWidth( 1, 50 );
		impactTable.setEditable( false );
		jButton_close.setText( "Close" );
		jPanel.add( jButton_print, new RmaGridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 0 ), 12, 0 ) );
		jPanel.add( jButton_save, new RmaGridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 0 ), 0, 0 ) );
		jPanel.add(
			jButton_close,
			new RmaGridBagConstraints(
				2,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets( 5, 5, 5, 5 ),
				25,
				0 ) );
		jButton_save.setText( "Save To File" );
		jButton_print.setText( "Print ..." );
		addPopupMenu( impactTable );
		jButton_close.addActionListener( this );
		jButton_save.addActionListener( this );
		jButton_print.addActionListener( this );
		// The close box goes through the same hide path as the Close button, so the window is
		// hidden, not disposed.
		addWindowListener(
			new WindowAdapter()
			{
			public void windowClosing( WindowEvent event )
			{
				Object object = event.getSource();
				if( object == ImpactActionDlg.this )
					jButtonClose_Action();
			}
		} );

		registerEnterKey( true );
		registerEscapeKey( true );

	} /* ctor */
	

	/**
	 * The popup items send their action commands ("print", "printPreview", "export") to the table
	 * itself as listener, not to this frame.
	 */
	private void addPopupMenu( RmaJTable table )
	{
		JPopupMenu popupMenu;
		JMenuItem mi;
		
		popupMenu = new JPopupMenu();

		mi = new JMenuItem( "Print..." );
		mi.setActionCommand( "print" );
		mi.addActionListener( table );
		popupMenu.add( mi );

		mi = new JMenuItem( "Print Preview..." );
		mi.setActionCommand( "printPreview" );
		mi.addActionListener( table );
		popupMenu.add( mi );

		mi = new JMenuItem( "Export..." );
		mi.setActionCommand( "export" );
		mi.addActionListener( table );
		popupMenu.add( mi );

		table.setPopupMenu( popupMenu );
	}

	public ImpactActionDlg()
	{
		this( (Frame)null, true );

	} /* ctor */

	public ImpactActionDlg( Frame parent, boolean modal, String sTitle )
	{
		this( parent, modal );

		setTitle( sTitle );

	} /* ctor */
		
	/**
	 * The data and placeholder work runs before super.setVisible, so the table is ready before the
	 * frame appears; the parent repaint after hiding runs only once the frame is gone.
	 */
	public void setVisible( boolean visible )
	{
		Container container;

		if( visible )
		{
			// Placement is fixed at 50,50 on every show, whatever the parent's position.
			setLocation( 50, 50 );
			jButton_save.setEnabled( true );

			if( data != null )
			{
				impactTable.setModel( data );

				impactTable.setCellRenderer();
				// The model must have at least four columns, because widths 0 to 3 are written
				// unconditionally. Columns 0 to 3 get 100, 75, 100 and 100 pixels; each later
				// column gets 150 and the report renderer. For a 6-column model this gives {100,
				// 75, 100, 100, 150, 150}.
				int[] widths = new int[data.getColumnCount()];
				widths[0] = 100;
				widths[1] = 75;
				widths[2] = 100;
				widths[3] = 100;
				for( int i = 4; i<data.getColumnCount(); ++i)
				{
					impactTable.getColumnModel().getColumn(i).setCellRenderer( new ReportCellRenderer() );
					widths[i] = 150;
				}
				impactTable.setUnitsHeaderRenderer();
				data.getColumnCount();
				impactTable.invalidate();
				impactTable.repaint();
				impactTable.setColumnWidths( widths );

				// The workspace title is read at each show, so the printed heading follows the
				// workspace that is current at that moment.
				impactTable.setPrintTitle( new PageText( "Impact Response Report\nfor " + AppDaddy
					.getWorkspace().getTitleName(), 0) );

				try
				{
					// Row 0 is shaded light gray; any exception from this is printed and the
					// dialog still opens.
					impactTable.setRowBackground( 0, Color.lightGray );
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				// Once setData has run with a null model, _loading is false, so nothing is written
				// and the table stays as it was.
				if(_loading)
				{
					impactTable.setCell( "Loading Data...", 0, 0 );
					jButton_save.setEnabled(false);
				}
			}
		}
		else
		{
			// still loading, so reset the cursors
			if(_loading)
			{
				// While loading, the default cursor is set on the parent, or on the application
				// frame when there is no parent.
				container = getParent();
				if( container != null )
				{
					container.setCursor( Cursor.getDefaultCursor() );
				}
				else
				{
					((Window) (Object) AppDaddy.getFrame()).setCursor( Cursor.getDefaultCursor() );
				}
			}
		}

		super.setVisible( visible );

		if( !visible )
		{
			container = getParent();
			if( container != null )
			{
				container.repaint();
			}
			else
			{
				((Window) (Object) AppDaddy.getFrame()).repaint();
			}
		}
	}

	public static void main( String[] args )
	{
		(new ImpactActionDlg()).setVisible( true );

	} /* main */

	/* addNotify
	 *
	 * addNotify is overridden to adjust the size of the frame
	 * following menu and components added via the constructor.
	 *
	 */

	public void addNotify()
	{
		Dimension size = getSize();

		// The size is read before super.addNotify because insets are only valid once the native
		// peer exists.
		super.addNotify();

		// The flag makes the inset padding happen once, so a later addNotify does not grow the
		// frame again.
		if( frameSizeAdjusted )
			return;
		frameSizeAdjusted = true;

		Insets insets = getInsets();
		setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
	}

	boolean frameSizeAdjusted = false;

	// ===================
	// Data members
	// ===================

	JPanel jPanel = new JPanel();
	RmaJTable impactTable = new RmaJTable();
	JButton jButton_close = new JButton();
	JButton jButton_print = new JButton();
	JButton jButton_save = new JButton();


	// ===================
	// Methods
	// ===================

	public void actionPerformed( ActionEvent event )
	{
		Object obj = event.getSource();

		if( obj == jButton_close )
			jButtonClose_Action();
		else if( obj == jButton_save )
			jButtonSave_Action();
		else if( obj == jButton_print )
			jButtonPrint_Action();
		
	} /* actionPerformed */


	void jButtonPrint_Action()
	{
		impactTable.printData();

	} /* jButtonPrint_Action */

	void jButtonSave_Action()
	{
		impactTable.exportData();

	} /* jButtonSave_Action */

	void jButtonClose_Action()
	{
		this.setVisible( false );

	} /* jButtonClose_Action */

	/**
	 * Only stores the model and ends the loading state; call setVisible(true) afterwards for it to
	 * appear.
	 */
	public void setData( TableModel model )
	{
		data = model;
		_loading = false;
	}

	/**
	 * Used only for columns 4 and up. Stage values are drawn in red with a label, time arrays are
	 * passed to a date renderer, and any other value falls through to the base renderer.
	 */
	class ReportCellRenderer extends RmaCellRenderer 
	{
		RmaDateTimeRenderer dateRenderer = new RmaDateTimeRenderer(2);

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			JLabel label = null;
			if( value instanceof ParamDouble )
			{
				label = (JLabel) super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
				label.setForeground( Color.red );
				// A ParamDouble is first formatted by the base renderer; its text is then wrapped,
				// so "12.5" becomes "Max Flood Stage - (12.5)".
				String newText = "Max Flood Stage - (" + label.getText() + ")";
				label.setText( newText );
			}
			else if( value instanceof StageTime )
			{
				// Only the stage part is passed to the base renderer for formatting; the time and
				// units are added around its text afterwards.
				label = (JLabel) super.getTableCellRendererComponent( table, ((StageTime)value).getStage(), isSelected, hasFocus, row, column );
				label.setForeground( Color.red );
				String newText = null;
				int paramId = ((StageTime)value).getStage().getParameterId();
				// The model type picks the wording: a ReceedingActionRpt model labels the value
				// "Min Stage", and any other model labels it "Max Flood Stage". Both forms add the
				// time in date-and-time style 14 and the units for _unitSystem.
				if(table.getModel() instanceof ReceedingActionRpt)
				{
					newText = "Min Stage - " + ((StageTime)value).getTime().dateAndTime(14) + " " + label.getText() + " " + Parameter.getUnitsStringForSystem(paramId,_unitSystem);
				}
				else
				{
					newText = "Max Flood Stage - " + ((StageTime)value).getTime().dateAndTime(14) + " " + label.getText() + " " + Parameter.getUnitsStringForSystem( paramId, _unitSystem );
				}
				
				label.setText( newText );
			}
			else if( value instanceof HecTimeArray )
			{
				// Time arrays skip the red label styling completely and return the date renderer's
				// own component.
				return dateRenderer.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			}
			else
			{
				label = (JLabel) super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			}
			return label;
		}
	}
	
} /* ImpactActionDlg */
