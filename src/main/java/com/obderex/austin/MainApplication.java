package com.obderex.austin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obderex.austin.debug.log.DpsLog;
import com.obderex.austin.debug.log.DpsLogCategory;
import com.obderex.austin.persistence.UpgradeHelper;
import com.obderex.austin.utils.Version;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

/**
 * The Publisher viewer application.
 */
public class MainApplication extends Application {
	/**
	 * All three statics are null until onCreate runs, and static getters return null before then.
	 */
	private static Context _context;
	private static Activity _currentActivity;
	private static MainApplication _application;
	/**
	 * The folio viewer version.
	 */
	public static final Version VIEWER_VERSION = new Version(32, 3, 1);
	/**
	 * The minimum format version for assets that this viewer supports.
	 */
	public static final Version MINIMUM_PARSEABLE_FORMAT_VERSION = new Version(1, 7);

	private ObjectGraph _graph;

	@Override
	public void onCreate() {
		// The context and instance are set before init(), so code running during graph creation
		// and the upgrade step can call getAppContext() and getApplication(). All of this runs
		// before super.onCreate().
		_context = getApplicationContext();
		_application = this;
		init();
		super.onCreate();
	}

	/**
	 * Initializes application objects.
	 */
	protected void init() {
		// Activity and fragment constructors call getApplicationGraph(), which returns null until
		// this line has run. The upgrade below runs synchronously, before any activity starts.
		_graph = ObjectGraph.create(getModules().toArray());
		_graph.injectStatics();

		// Runs the viewer upgrade step.
		UpgradeHelper upgrade = _graph.get(UpgradeHelper.class);
		upgrade.upgradeViewer();
	}

	/**
	 * Subclasses can override this to supply a different module list.
	 */
	protected List<Object> getModules() {
		return Arrays.<Object> asList(new ApplicationModule(this));
	}

	/**
	 * Gets the application context.
	 * 
	 * @return {@link android.content.Context} that is the application context.
	 */
	public static Context getAppContext() {
		return _context;
	}

	/**
	 * Gets the current application reader activity.
	 * 
	 * @return {@link android.app.Activity} that is the active reader activity.
	 */
	public static Activity getCurrentActivity() {
		return _currentActivity;
	}

	/**
	 * Sets the current application reader activity.
	 * 
	 * @param activity
	 *            This is the {@link android.app.Activity} that is the running activity.
	 */
	public static void setCurrentActivity(Activity activity) {
		DpsLog.d(DpsLogCategory.ACTIVITY, "MainApplication.setCurrentActivity(): %s", activity);
		// Only one activity is held at a time. A later call replaces it, and passing null clears
		// it.
		_currentActivity = activity;
	}

	/**
	 * Gets main application
	 * 
	 * @return MainApplication singleton
	 */
	public static MainApplication getApplication() {
		return _application;
	}

	/**
	 * Convenience method for quick access to resources strings
	 * 
	 * @param resourceId
	 *            id of the string resource
	 * @return the resource string
	 */
	public static String getResourceString(final int resourceId) {
		// This throws a NullPointerException if called before onCreate has set the context.
		return getAppContext().getResources().getString(resourceId);
	}

	public ObjectGraph getApplicationGraph() {
		return _graph;
	}

}
