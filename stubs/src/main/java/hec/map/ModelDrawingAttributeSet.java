/*
 * Stand-in for the host framework class hec.map.ModelDrawingAttributeSet, written from the program's callers.
 */
package hec.map;

/**
 * The drawing switches of one model's map layer (e.g. "Impact Areas" on/off) plus the layer's
 * own shown flag; listeners hear of every change through attributeChanged(model, name, value).
 */
public class ModelDrawingAttributeSet implements Cloneable {
    public java.util.Hashtable _attributes = new java.util.Hashtable();
    protected String _name;
    protected boolean _shown = true;
    protected transient java.util.List<ManagerGlyphSelection> _listeners = new java.util.ArrayList<>();

    public void addAttributeChangedListener(hec.map.ManagerGlyphSelection l) { _listeners.add(l); }
    public String getName() { return _name; }
    public void setName(String name) { _name = name; }
    public boolean isShown() { return _shown; }
    public void setShown(boolean shown) {
        _shown = shown;
        fire("shown", shown);
    }
    public boolean isAttributeShown(String name) { return Boolean.TRUE.equals(_attributes.get(name)); }
    public void setAttribute(String name, boolean value) {
        _attributes.put(name, value);
        fire(name, value);
    }
    void fire(String name, boolean value) {
        for (ManagerGlyphSelection l : new java.util.ArrayList<>(_listeners)) l.attributeChanged(_name, name, value);
    }
    /** A copy with its own attribute table and no listeners. */
    public Object clone() {
        try {
            ModelDrawingAttributeSet c = (ModelDrawingAttributeSet) super.clone();
            c._attributes = (java.util.Hashtable) _attributes.clone();
            c._listeners = new java.util.ArrayList<>();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
