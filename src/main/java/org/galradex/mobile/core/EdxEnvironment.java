/*
 * Holds one injected instance of each app-wide service and returns it unchanged from the matching
 * IEdxEnvironment getter, so a screen needs to inject only this one object. The fields are filled
 * by field injection after construction, so every getter returns null until the injector has
 * finished with the instance.
 */
package org.galradex.mobile.core;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.module.db.IDatabase;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.prefs.UserPrefs;
import org.galradex.mobile.module.storage.IStorage;
import org.galradex.mobile.services.ServiceManager;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.view.Router;

/**
 * One instance per injector, so every screen that asks the same injector gets the same set of
 * services.
 */
@Singleton
public class EdxEnvironment implements IEdxEnvironment {

    @Inject
    IDatabase database;

    @Inject
    IStorage storage;

    @Inject
    Config config;

    @Inject
    LoginPrefs loginPrefs;

    @Inject
    UserPrefs userPrefs;

    @Inject
    Segment segment;

    @Inject
    NotificationDelegate notificationDelegate;

    @Inject
    Router router;

    @Inject
    ServiceManager serviceManager;

    @Override
    public IDatabase getDatabase() {
        return database;
    }

    @Override
    public IStorage getStorage() {
        return storage;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public LoginPrefs getLoginPrefs() {
        return loginPrefs;
    }

    @Override
    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    @Override
    public Segment getSegment() {
        return segment;
    }

    @Override
    public NotificationDelegate getNotificationDelegate() {
        return notificationDelegate;
    }

    @Override
    public Router getRouter() {
        return router;
    }

    @Override
    public ServiceManager getServiceManager() {
        return serviceManager;
    }
}
