/*
 * Stand-in for the host framework class hec.model.ModelAlt, written from the program's callers.
 */
package hec.model;

/**
 * The simulation side of a model alternative (.malt file): which model manager it refers to
 * (ModelReference: workspace type, class, manager index), its alternative id, its place in the
 * program order and the configurations (conditions) it belongs to.
 */
public class ModelAlt extends hec.model.Manager {
    private hec.lang.ModelReference _modelRef;
    private String _altId = "";
    private String _programModel = "FIA";
    private int _programIndex = 1;
    private rma.util.LongVector _configIds = new rma.util.LongVector();

    public void addConfiguration(hec.watershed.model.Condition cond) {
        if (cond != null && !_configIds.contains(cond.getId())) {
            _configIds.add(cond.getId());
        }
    }
    public String getAltId() { return _altId; }
    public rma.util.LongVector getConfigurationIds() { return _configIds; }
    public hec.lang.ModelReference getModelRef() { return _modelRef; }
    public void setAltId(String altId) { _altId = altId; }
    public void setModelRef(hec.lang.ModelReference ref) { _modelRef = ref; }
    public void setProgramIndex(hec.supplemental.model.ProgramOrderItem item) {
        if (item != null) {
            _programModel = item.getModelName();
            _programIndex = item.getIndex();
        }
    }
    public hec.supplemental.model.ProgramOrderItem getProgramIndex() {
        return new hec.supplemental.model.ProgramOrderItem(_programModel, _programIndex);
    }

    public boolean writeFile(hec.io.Identifier id) {
        java.util.List<String> lines = nameLines();
        lines.add("AltId=" + _altId);
        if (_modelRef != null) {
            lines.add("ModelRef=" + _modelRef.wkspName + ";" + _modelRef.className + ";" + _modelRef.newId);
        }
        lines.add("Program=" + _programModel + ";" + _programIndex);
        for (int i = 0; i < _configIds.size(); i++) {
            lines.add("Configuration=" + _configIds.elementAt(i));
        }
        if (!writeLines(id, lines)) {
            return false;
        }
        setModified(false);
        return true;
    }

    public boolean readFile(hec.io.Identifier id) {
        return readKeyValues(id, () -> _configIds = new rma.util.LongVector(), (key, val) -> {
            if (key.equals("AltId")) {
                _altId = val;
            } else if (key.equals("ModelRef")) {
                String[] p = val.split(";", -1);
                if (p.length == 3) {
                    _modelRef = new hec.lang.ModelReference(AltItem.toInt(p[2], -1), p[1], p[0]);
                }
            } else if (key.equals("Program")) {
                String[] p = val.split(";", -1);
                _programModel = p[0];
                _programIndex = p.length > 1 ? AltItem.toInt(p[1], 1) : 1;
            } else if (key.equals("Configuration")) {
                try {
                    _configIds.add(Long.parseLong(val.trim()));
                } catch (NumberFormatException e) {
                    // an unreadable id is left out
                }
            }
        });
    }
}
