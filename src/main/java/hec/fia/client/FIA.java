package hec.fia.client;

import hec.client.ClientApp;
import hec.client.LoginInfo;

import java.util.Properties;

/**
 * The application type "fia" is the key under which workspace managers are looked up.
 */
public class FIA extends ClientApp {
	static final String ABOUT_IMAGE_FILE = "Images/fiaLarge.gif";
	public static final boolean DEBUG = true;
	String _recentDirectory = null;

	public FIA(LoginInfo loginInfo) {
		super(loginInfo);
		setAppTitle("HEC-FIA - ");
		String stringURL = null;
		if(loginInfo.serverURL != null)
			stringURL = loginInfo.serverURL;

		boolean loggedIn=false;
		if(networked) {
			// log in
			loggedIn = true;
		} else {
			// stand alone
			stringURL = null;
			loggedIn = true;
		}

		if(loggedIn == false) {
			networked = false;
			stringURL = null;
			System.out.println("User Failed Login Validation.. Setting StandAlone Mode..");
		}
		
		// set the repository --
		setAppServer(stringURL);

		// extract current directory
		try {
			// The recent directory starts as the JVM working directory, or null if the property
			// can't be read.
			_recentDirectory =
					System.getProperty("user.dir");
		} catch (Exception e) {
			_recentDirectory = null;
		}
	}

	public String getAppType() {
		return "fia";
	}

	// stand alone: the server side runs in this process
	protected hec.csinterface.RmiApp createLocalAppServer() {
		try {
			return new hec.fia.server.FiaRmiAppImpl(0);
		} catch (java.rmi.RemoteException e) {
			return null;
		}
	}

	protected hec.client.ClientWorkspace createWorkspace(hec.server.RemoteWrapper data) {
		return new FiaWorkspace(this, data);
	}

	/**
	 * Stores the current directories in the fia properties.
	 * 
	 * @param appStartDir
	 *            The application start dir.
	 * @param protectedDir
	 *            The protected dir.
	 * @param workingDir
	 *            The working dir.
	 * @param forecastDir
	 *            The forecast dir.
	 * @param selectedDir
	 *            The index of the selected directory.
	 * @param propClass
	 *            Ignored; the fia properties class is always used.
	 */
	public void saveDirectories(String appStartDir, String protectedDir,
			String workingDir, String forecastDir, int selectedDir,
			String propClass) {
		super.saveDirectories(appStartDir, protectedDir, workingDir,
								forecastDir, selectedDir,
								"hec.fia.client.HecFiaProperties");
	}

	/**
	 * Loads the fia properties.
	 */
	public void loadDirectories(String propClass) {
		// Like saveDirectories, this ignores its argument, so saves and loads always use the same
		// properties class.
		super.loadDirectories("hec.fia.client.HecFiaProperties");
	}

	public String getRecentDirectory() {
		return _recentDirectory;
	}

	public void setRecentDirectory(String dir) {
		_recentDirectory = dir;
	}

	// Set/get the application
	public static void setFiaApp(FIA app) {
		setApp(app);
	}

	/**
	 * These getters cast and fail if the registered app, workspace or frame is of another type.
	 */
	public static FIA fiaApp() {
		return ((FIA) app());
	}

	// Set/get the workspace
	public static void setFiaWorkspace(FiaWorkspace wksp) {
		setWorkspace(wksp);
	}

	public static FiaWorkspace fiaWorkspace() {
		return ((FiaWorkspace) Workspace());
	}

	// Set/get the frame
	public static void setFiaFrame(FiaFrame frame) {
		setClientFrame(frame);
	}

	public static FiaFrame fiaFrame() {
		return ((FiaFrame) frame());
	}

	public String getAppPermissionString() {
		return "FIA";
	}

	/**
	 * Applicaiton entry point - handles the simple properties that need to be
	 * set and calls common function for doing everything else..
	 */
	public static void main(String[] args) {

		// set rma properties
		Properties tmpProp = new Properties(System.getProperties());
		tmpProp.put("rma.awt.RMATextField.Modifiable", "false");
		tmpProp.put("rma.awt.RMATextField.SelectText", "true");
		System.setProperties(tmpProp);

		// bring up the common authentication dialog and get
		// the login info
		LoginInfo loginInfo;
		// Only a first argument of "networked", in any case, chooses the networked login. Anything
		// else, or no arguments, shows the stand-alone login.
		if (args.length > 0 && "networked".equalsIgnoreCase(args[0])) {
			boolean networked = true;
			loginInfo = getLoginInfo("HEC-FIA", networked, "FIA");
		}
		else {
			loginInfo = getLoginInfo("HEC-FIA", ABOUT_IMAGE_FILE, FIA.class);
		}

		// initialize transient classes
		setFiaApp(new FIA(loginInfo));
		setFiaFrame(new FiaFrame());

		fiaFrame().setFiaApp(fiaApp());
		if (loginInfo.serverName != null && loginInfo.serverName.length() > 0) {
			fiaApp().setServerDisplayName(loginInfo.serverName);
		}
		fiaFrame().updateTitle();
		fiaFrame().setLocation(50, 50);
		fiaFrame().setVisible(true);
	}

	/**
	 * Returns the html help file for this application.
	 */
	public String getHelpFile() {
		return "fia/startfia.htm";
	}

	/**
	 * Returns the properties class for this application.
	 */
	public String getPropertiesClassString() {
		return "hec.fia.client.HecFiaProperties";
	}

}
