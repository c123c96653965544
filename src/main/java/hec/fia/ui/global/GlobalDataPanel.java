package hec.fia.ui.global;

import hec.fia.model.IGlobalData;

/**
 * Common operations for panels that edit global data.
 */
interface GlobalDataPanel {
    
    /**
     * In this package, fillPanel and savePanel read the data given to setData.
     */
    public void setData(IGlobalData globalData);
    public void fillPanel();
    public void savePanel();
}
