/*
 * Stand-in for the host framework class hec.map.ModeDrawingAttributeSet, written from the program's callers.
 */
package hec.map;

/**
 * The drawing attribute sets of one client mode (looked up by the mode's name), one per model
 * ("FIA", ...). A model's set is made on first request from the class that the classpath
 * resource hec/map/map.properties names under "attributes.<model>".
 */
public class ModeDrawingAttributeSet {
    static final java.util.Map<String, ModeDrawingAttributeSet> MODES = new java.util.HashMap<>();
    final String _modeName;
    final java.util.Map<String, ModelDrawingAttributeSet> _sets = new java.util.HashMap<>();

    ModeDrawingAttributeSet(String modeName) { _modeName = modeName; }

    public static synchronized hec.map.ModeDrawingAttributeSet getModeAttributeSet(String modeName) {
        if (modeName == null) return null;
        return MODES.computeIfAbsent(modeName, ModeDrawingAttributeSet::new);
    }

    public String getModeName() { return _modeName; }

    public synchronized Object getModelAttributeSet(String model) {
        ModelDrawingAttributeSet set = _sets.get(model);
        if (set == null) {
            String cls = MapGlyphFactory.config().getProperty("attributes." + model);
            if (cls == null) return null;
            try {
                set = (ModelDrawingAttributeSet) Class.forName(cls).getConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                System.out.println("ModeDrawingAttributeSet: cannot make " + cls + ": " + e);
                return null;
            }
            _sets.put(model, set);
        }
        return set;
    }
}
