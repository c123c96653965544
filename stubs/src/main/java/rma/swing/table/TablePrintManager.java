/*
 * Stand-in for the host framework class rma.swing.table.TablePrintManager, written from the program's callers.
 */
package rma.swing.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import rma.swing.RmaJTable;

/**
 * Prints an RmaJTable through java.awt.print: the title, subtitle and the table's print title,
 * then the column labels and rows as the table shows them, in aligned columns over as many pages
 * as needed. printPreview shows the same pages in a window.
 */
public class TablePrintManager implements Printable {
    private RmaJTable _table;
    private PrintProperties _props = new PrintProperties();
    private PrinterJob _job;
    private List<String> _lines;

    public TablePrintManager() { }
    public TablePrintManager(RmaJTable table) { _table = table; }

    public PrintProperties getPrintProperties() { return _props; }
    public void setPrintProperties(Object props) { if (props instanceof PrintProperties) _props = (PrintProperties) props; }
    public void setTable(RmaJTable table) { _table = table; }

    /** Asks for a printer and prints the table. */
    public void printData() { printData(false); }

    /** With true, prints to the printer chosen by the earlier printData() without asking again. */
    public void printData(boolean sameJob) {
        if (_table == null) return;
        if (sameJob && _job == null) return; // the first printData() was cancelled: no job to print on
        _table.commitEdit(true);
        try {
            if (!sameJob || _job == null) {
                _job = PrinterJob.getPrinterJob();
                _job.setPrintable(this);
                if (!_job.printDialog()) { _job = null; return; }
            } else _job.setPrintable(this);
            _lines = null;
            _job.print();
        } catch (PrinterException | RuntimeException e) {
            javax.swing.JOptionPane.showMessageDialog(_table, "Printing failed: " + e.getMessage(), "Print",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Shows the printed pages in a window. */
    public void printPreview() {
        if (_table == null) return;
        _table.commitEdit(true);
        _lines = null;
        PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
        javax.swing.JPanel pages = new javax.swing.JPanel();
        pages.setLayout(new javax.swing.BoxLayout(pages, javax.swing.BoxLayout.Y_AXIS));
        for (int p = 0; p < 100; p++) {
            BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            int r = print(g, pf, p);
            g.dispose();
            if (r != PAGE_EXISTS) break;
            javax.swing.JLabel l = new javax.swing.JLabel(new javax.swing.ImageIcon(img));
            l.setBorder(javax.swing.BorderFactory.createLineBorder(Color.gray));
            pages.add(l);
        }
        java.awt.Window owner = javax.swing.SwingUtilities.getWindowAncestor(_table);
        javax.swing.JDialog d = new javax.swing.JDialog(owner, "Print Preview");
        d.getContentPane().add(new javax.swing.JScrollPane(pages));
        d.setSize(Math.min((int) pf.getWidth() + 40, 900), 700);
        d.setLocationRelativeTo(owner);
        d.setVisible(true);
    }

    /** Header lines, then the table's lines with columns padded to their widest cell. */
    List<String> lines() {
        if (_lines != null) return _lines;
        List<String> out = new ArrayList<>();
        if (_props.title != null && !_props.title.isEmpty()) for (String s : _props.title.split("\n")) out.add(s);
        if (_props.subTitle != null && !_props.subTitle.isEmpty()) for (String s : _props.subTitle.split("\n")) out.add(s);
        List<String> table = _table.getTextLines(true);
        int header = table.size() - _table.getRowCount() - 1;
        for (int i = 0; i < header; i++) out.add(table.get(i));
        out.add("");
        List<String[]> cells = new ArrayList<>();
        int n = 0;
        for (int i = header; i < table.size(); i++) {
            String[] c = table.get(i).split("\t", -1);
            cells.add(c);
            n = Math.max(n, c.length);
        }
        int[] w = new int[n];
        for (String[] c : cells) for (int j = 0; j < c.length; j++) w[j] = Math.max(w[j], c[j].length());
        for (String[] c : cells) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < c.length; j++) {
                String s = c[j];
                boolean number = !s.isEmpty() && s.matches("[-+$]?[0-9.,]+");
                for (int k = s.length(); number && k < w[j]; k++) sb.append(' ');
                sb.append(s);
                for (int k = s.length(); !number && k < w[j]; k++) sb.append(' ');
                sb.append("  ");
            }
            out.add(sb.toString());
        }
        _lines = out;
        return out;
    }

    public int print(Graphics g, PageFormat pf, int page) {
        List<String> lines = lines();
        Font f = new Font(Font.MONOSPACED, Font.PLAIN, 8);
        g.setFont(f);
        g.setColor(Color.black);
        FontMetrics fm = g.getFontMetrics();
        int lh = fm.getHeight();
        int perPage = Math.max(1, (int) (pf.getImageableHeight() / lh) - 1);
        int first = page * perPage;
        if (first >= lines.size() && page > 0) return NO_SUCH_PAGE;
        int x = (int) pf.getImageableX(), y = (int) pf.getImageableY() + fm.getAscent();
        for (int i = first; i < Math.min(lines.size(), first + perPage); i++, y += lh) g.drawString(lines.get(i), x, y);
        return PAGE_EXISTS;
    }
}
