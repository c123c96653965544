/*
 * Stand-in for the host framework class hec.client.ClientMode, written from the program's callers.
 * A mode of the main window: its menus (setMenu / addMenu / addEditMenuItem), toolbar components,
 * control panel and map tools, shown by HecClientFrame while the mode is current; hooks for the
 * workspace's life; and the common manager jobs (save prompt, choose, create, lock / unlock).
 */
package hec.client;

import hec.io.Identifier;
import hec.model.Manager;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ClientMode {
    public hec.client.HecClientFrame _frame;
    public hec.map.MapToolPanel _mapTools;
    private JMenu _menu;
    private JMenu _editMenu;
    private final Vector<JMenu> _menus = new Vector<>();
    private String _menuName;
    private final Vector<JComponent> _toolBarComponents = new Vector<>();
    private final JPanel _controlPanel = new JPanel(new GridBagLayout());

    public ClientMode() { }
    public ClientMode(hec.client.HecClientFrame frame) { _frame = frame; }

    // ---- what the frame shows
    /** The mode's menus in menu-bar order: its menu, Edit (when it has items), the menus added. */
    public Vector<JMenu> getModeMenus() {
        Vector<JMenu> v = new Vector<>();
        if (_menu != null) v.add(_menu);
        if (_editMenu != null) v.add(_editMenu);
        v.addAll(_menus);
        return v;
    }
    public Vector<JComponent> getToolBarComponents() { return _toolBarComponents; }
    public JPanel getControlPanel() { return _controlPanel; }
    public hec.map.MapToolPanel getMapTools() { return _mapTools; }

    public void addControlPanelComponent(javax.swing.JComponent c, java.awt.GridBagConstraints gbc) { _controlPanel.add(c, gbc); }
    public void addEditMenuItem(javax.swing.JMenuItem item) {
        if (_editMenu == null) { _editMenu = new JMenu("Edit"); _editMenu.setMnemonic('E'); }
        _editMenu.add(item);
    }
    public void addMenu(Object menu) { if (menu instanceof JMenu && !_menus.contains(menu)) _menus.add((JMenu) menu); }
    public void addToolBarComponent(javax.swing.JComponent c) { _toolBarComponents.add(c); }
    public void setMapTools(hec.map.MapToolPanel tools) { _mapTools = tools; }
    public void setMenu(javax.swing.JMenu menu) { _menu = menu; if (_menuName != null && menu != null) menu.setText(_menuName); }
    public void setMenuName(String name) { _menuName = name; if (_menu != null) _menu.setText(name); }
    public String getMenuName() { return _menuName; }
    public String toString() { return _menuName != null ? _menuName : getClass().getSimpleName(); }
    public Object getFrame() { return _frame; }

    // ---- hooks
    /** Called by the frame's addMode, after the mode's constructor: a mode may build its menus and panel here. */
    public void buildMode() { }
    public void modeOpening() { }
    public void modeClosing() { }
    public void resetWorkspace() { }
    public void updateWorkspace() { }
    public void updateManagerMaps() { }
    /** True lets the workspace close. */
    public boolean workspaceClosing() { return true; }
    public boolean objectPopupMenu(hec.lang.NamedType obj, hec.map.LocalPt pt) { return false; }
    public void objectDoubleClick(hec.lang.NamedType obj, hec.map.LocalPt pt) { }

    // ---- manager jobs
    /**
     * When the manager is modified, asks whether to save it: 1 when it is saved or unchanged, 2 when
     * the user answers No (changes kept unsaved), 0 when cancelled.
     */
    public int checkAndSaveManagerChanges(String model, hec.model.Manager m, String className, String typeName) {
        if (m == null || !m.isModified()) return 1;
        int r = JOptionPane.showConfirmDialog(_frame, "Save changes to " + typeName + " \"" + m.getName() + "\"?",
                "Save " + typeName, JOptionPane.YES_NO_CANCEL_OPTION);
        if (r == JOptionPane.YES_OPTION) return ClientApp.Workspace().saveManager(model, m) ? 1 : 0;
        return r == JOptionPane.NO_OPTION ? 2 : 0;
    }
    /** Lets the user pick a manager of the class from the workspace; answers it opened, or null. */
    public hec.model.Manager chooseManager(String model, hec.model.Manager current, String className, String typeName) {
        ManagerChooser chooser = new ManagerChooser(_frame, true, ManagerChooser.OPEN, 0L);
        chooser.setTitle("Open " + typeName);
        chooser.setManagerType(model, className, typeName);
        chooser.setVisible(true);
        if (!chooser.ok() || chooser.getIdentifier() == null) return null;
        if (current != null && current.getIdentifier() != null && current.getIdentifier().equals(chooser.getIdentifier())) return current;
        return ClientApp.Workspace().openManager(model, chooser.getIdentifier());
    }
    /**
     * Asks a name and description for a new manager of the class (a name not in existing, a list
     * of identifiers), creates it as model/name.ext in the workspace and saves it; null when cancelled.
     */
    public Object createNewManager(String model, hec.model.Manager current, String className, String ext, String typeName, java.util.Vector existing) {
        ManagerChooser chooser = new ManagerChooser(_frame, true, ManagerChooser.NEW, 0L);
        chooser.setTitle("New " + typeName);
        chooser.setManagerType(model, className, typeName, ext);
        chooser.setVisible(true);
        if (!chooser.ok() || chooser.getIdentifier() == null) return null;
        Identifier nid = chooser.getIdentifier();
        ClientWorkspace ws = ClientApp.Workspace();
        Identifier id = ws.getManagerIdentifier(model, className, nid.getName(), ext);
        id.setDescription(nid.getDescription());
        Manager m = ws.newManager(model, className);
        if (m == null) return null;
        m.setName(nid.getName());
        m.setDescription(nid.getDescription());
        if (!ws.saveManagerAs(model, m, id)) {
            rma.util.RMAIO.postError(_frame, "Unable to create " + typeName + " " + nid.getName());
            return null;
        }
        if (existing != null) existing.add(m.getIdentifier());
        return m;
    }
    /** Locks the manager's file for this user (hec.io.FileLock); shows failMessage when another user holds it. */
    public boolean lockManager(hec.model.Manager m, String failMessage, Object a2, Object a3, Object[] callBack) {
        if (m == null || m.getIdentifier() == null || m.getIdentifier().getPath() == null) return true;
        String user = ClientApp.app() == null ? hec.lang.UserId.getUserId() : ClientApp.app().getUser();
        hec.io.FileLock lock = new hec.io.FileLock(user, hec.io.FileLock.WRITE);
        if (!lock.lock(m.makeAbsolutePath(m.getIdentifier().getPath()))) {
            rma.util.RMAIO.postError(_frame, failMessage + "\nLocked by " + lock.getHolder());
            return false;
        }
        if (callBack != null && callBack.length > 0 && callBack instanceof hec.server.RmiFileCallBackImpl[])
            callBack[0] = new hec.server.RmiFileCallBackImpl(lock);
        return true;
    }
    public boolean unlockManager(hec.model.Manager m, String failMessage, Object callBack, Object a3) {
        if (m == null || m.getIdentifier() == null || m.getIdentifier().getPath() == null) return true;
        String user = ClientApp.app() == null ? hec.lang.UserId.getUserId() : ClientApp.app().getUser();
        hec.io.FileLock lock = callBack instanceof hec.server.RmiFileCallBackImpl ? ((hec.server.RmiFileCallBackImpl) callBack).getLock() : new hec.io.FileLock(user, hec.io.FileLock.WRITE);
        if (!lock.unlock(m.makeAbsolutePath(m.getIdentifier().getPath()))) {
            rma.util.RMAIO.postError(_frame, failMessage + "\nLocked by " + lock.getHolder());
            return false;
        }
        return true;
    }
}
