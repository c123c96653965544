/*
 * Stand-in for the host framework class hec.model.AltItem, written from the program's callers.
 */
package hec.model;

/**
 * One model alternative of a simulation run: the model's workspace type (e.g. "fia"), the
 * alternative's name, its position in the program order and the index of its ModelAlt manager.
 */
public class AltItem implements java.io.Serializable {
    public String modelName = "";
    public String altName = "";
    public int position;
    public int modelAltIndex = -1;
    public AltItem() { }
    public AltItem(String modelName, String altName, int position, int modelAltIndex) {
        this.modelName = modelName;
        this.altName = altName;
        this.position = position;
        this.modelAltIndex = modelAltIndex;
    }
    /** "model;alt;position;index", the form SimulationRun files keep. */
    public String toFileString() {
        return modelName + ";" + altName + ";" + position + ";" + modelAltIndex;
    }
    public static AltItem parse(String s) {
        String[] p = s.split(";", -1);
        AltItem a = new AltItem();
        a.modelName = p.length > 0 ? p[0] : "";
        a.altName = p.length > 1 ? p[1] : "";
        a.position = p.length > 2 ? toInt(p[2], 0) : 0;
        a.modelAltIndex = p.length > 3 ? toInt(p[3], -1) : -1;
        return a;
    }
    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
    public String toString() {
        return modelName + ":" + altName;
    }
}
