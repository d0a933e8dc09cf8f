package org.galradex.mobile.authentication;

import org.galradex.mobile.model.api.ProfileModel;

/**
 * Answer of the OAuth2 token endpoint; {@link #profile} is filled in by {@link LoginAPI} after sign-in.
 */
public class AuthResponse {
    public String access_token;
    public String token_type;
    public ProfileModel profile;
}
