/*
 * Base for the forum API wrappers: builds the credential query map from the injected environment,
 * pairing the configured API key with either the logged-in user's name or the configured admin
 * name.
 */
package org.galradex.mobile.discourse.net;

import com.google.inject.Inject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.core.IEdxEnvironment;

public class DiscourseBaseAPI {
    @Inject
    protected IEdxEnvironment environment;

    /**
     * Private and never reassigned, so both methods always take the credential branch.
     */
    private boolean isAuthRequired = true;

    protected Map<String, String> getAuthentication() {
        if (isAuthRequired) {
            // A new HashMap per call, so a caller may add its own entries without affecting later
            // calls.
            Map<String, String> authMap = new HashMap<>();
            authMap.put("api_key", environment.getConfig().getDiscourseApiKey());
            authMap.put("api_username", environment.getLoginPrefs().getUsername());
            return authMap;
        }
        return Collections.emptyMap();
    }

    protected Map<String, String> getAdminAuthentication() {
        if (isAuthRequired) {
            Map<String, String> authMap = new HashMap<>();
            authMap.put("api_key", environment.getConfig().getDiscourseApiKey());
            authMap.put("api_username", environment.getConfig().getDiscourseAdminUsername());
            return authMap;
        }
        return Collections.emptyMap();
    }
}
