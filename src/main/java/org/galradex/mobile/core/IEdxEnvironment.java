/*
 * Nine getters, one per service. Callers such as MainApplication.getEnvironment ask the injector
 * for this interface rather than for the class that implements it.
 */
package org.galradex.mobile.core;

import org.galradex.mobile.module.db.IDatabase;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.prefs.UserPrefs;
import org.galradex.mobile.module.storage.IStorage;
import org.galradex.mobile.services.ServiceManager;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.view.Router;

/**
 * The app-wide services a screen needs, reached through one injected object.
 */
public interface IEdxEnvironment {

    IDatabase getDatabase();

    IStorage getStorage();

    Config getConfig();

    LoginPrefs getLoginPrefs();

    UserPrefs getUserPrefs();

    Segment getSegment();

    NotificationDelegate getNotificationDelegate();

    Router getRouter();

    ServiceManager getServiceManager();
}
