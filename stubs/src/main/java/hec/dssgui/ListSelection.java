/*
 * Stand-in for the host framework class hec.dssgui.ListSelection, written from the program's callers.
 */
package hec.dssgui;

import hec.client.HecG2dDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * A window to pick DSS records and plot them: the .dss files of a directory, the time series
 * pathnames of the chosen file, and "Plot" (a HecG2dDialog of the chosen records).
 */
public class ListSelection extends JFrame {
    String _directory;
    final JLabel _dirLabel = new JLabel();
    final DefaultListModel<String> _files = new DefaultListModel<String>();
    final DefaultListModel<String> _paths = new DefaultListModel<String>();
    final JList<String> _fileList = new JList<String>(_files);
    final JList<String> _pathList = new JList<String>(_paths);

    public ListSelection() { this("Data", 0, false, false); }
    public ListSelection(String title, int mode, boolean modal, boolean networked) {
        super(title);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
        lists.add(new JScrollPane(_fileList));
        lists.add(new JScrollPane(_pathList));
        _fileList.addListSelectionListener(e -> { if (!e.getValueIsAdjusting()) loadPaths(); });
        JButton plot = new JButton("Plot");
        plot.addActionListener(e -> plotSelected());
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(plot);
        buttons.add(close);
        getContentPane().add(_dirLabel, BorderLayout.NORTH);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(650, 400);
    }

    /** The directory listed, null until set. */
    public String getDirectory() { return _directory; }
    public void setDirectory(String dir) {
        _directory = dir;
        _dirLabel.setText(dir == null ? "" : dir);
        _files.clear();
        _paths.clear();
        File[] f = dir == null ? null : new File(dir).listFiles((d, n) -> n.toLowerCase().endsWith(".dss"));
        if (f == null) return;
        java.util.Arrays.sort(f);
        for (File x : f) _files.addElement(x.getName());
    }

    File selectedFile() {
        String n = _fileList.getSelectedValue();
        return n == null || _directory == null ? null : new File(_directory, n);
    }

    /** The time series pathnames of the chosen file (its "TIMESERIES <path>" lines). */
    void loadPaths() {
        _paths.clear();
        File f = selectedFile();
        if (f == null) return;
        try {
            // Unlike the ListSelection of HEC-DSSVue, which gets pathnames from binary HEC-DSS
            // files through the HEC-DSS library, this stub reads the chosen file as UTF-8 text and
            // lists what follows "TIMESERIES " on each line that starts with it.
            for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                if (l.startsWith("TIMESERIES ")) _paths.addElement(l.substring(11).trim());
            }
        } catch (Exception e) {
            System.out.println("ListSelection: cannot read " + f + ": " + e);
        }
    }

    void plotSelected() {
        File f = selectedFile();
        if (f == null || _pathList.getSelectedValuesList().isEmpty()) return;
        Vector refs = new Vector();
        for (String p : _pathList.getSelectedValuesList()) refs.addElement(new DataReference(p, f.getPath()));
        Group g = new Group(f.getName(), refs, "");
        new HecG2dDialog(null, f.getName(), false, g).setVisible(true);
    }
}
