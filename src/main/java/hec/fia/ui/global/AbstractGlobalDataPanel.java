/*
 * Base for global data panels: holds the IGlobalData given to setData for subclasses, and
 * fillPanel, savePanel and clearPanel throw UnsupportedOperationException unless a subclass
 * overrides them.
 */
package hec.fia.ui.global;

import hec.fia.model.IGlobalData;

import javax.swing.JPanel;

public abstract class AbstractGlobalDataPanel extends JPanel implements GlobalDataPanel{

    protected IGlobalData mGlobalData = null;

    public void setData(IGlobalData globalData) {
        mGlobalData = globalData;
    }

    public void fillPanel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void savePanel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void clearPanel(){
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
