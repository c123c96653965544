/*
 * Stand-in for the host framework class rma.swing.RmaGridBagConstraints, written from the program's callers.
 */
package rma.swing;

/** GridBagConstraints with the all-values constructors. */
public class RmaGridBagConstraints extends java.awt.GridBagConstraints {
    public RmaGridBagConstraints() { }
    public RmaGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Object insets, int ipadx, int ipady) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
              insets instanceof java.awt.Insets ? (java.awt.Insets) insets : new java.awt.Insets(0, 0, 0, 0), ipadx, ipady);
    }
    public RmaGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, java.awt.Insets insets, int ipadx, int ipady) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
    public RmaGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, int weighty, int anchor, int fill, java.awt.Insets insets, int ipadx, int ipady) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
}
