/*
 * Holds one entry describing an external login provider as Gson reads it from JSON: two flags, a
 * name, an id, and connect and disconnect URL strings. There is no logic beyond getters and
 * setters and no value is checked, so any field may be null when its key is absent.
 */
package org.galradex.mobile.new_user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Provider {

    /**
     * A boxed Boolean, so an absent key gives null rather than false, and unboxing it in a
     * condition throws NullPointerException.
     */
    @SerializedName("accepts_logins")
    @Expose
    private Boolean acceptsLogins;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("disconnect_url")
    @Expose
    private String disconnectUrl;
    /**
     * Both URL fields keep the raw strings from the response, and nothing here parses or validates
     * them.
     */
    @SerializedName("connect_url")
    @Expose
    private String connectUrl;
    @SerializedName("connected")
    @Expose
    private Boolean connected;
    /**
     * The id here is a String, unlike the Integer id in this package's DirectoryItem.
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * 
     * @return
     *     The acceptsLogins
     */
    public Boolean getAcceptsLogins() {
        return acceptsLogins;
    }

    /**
     * 
     * @param acceptsLogins
     *     The accepts_logins
     */
    public void setAcceptsLogins(Boolean acceptsLogins) {
        this.acceptsLogins = acceptsLogins;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The disconnectUrl
     */
    public String getDisconnectUrl() {
        return disconnectUrl;
    }

    /**
     * 
     * @param disconnectUrl
     *     The disconnect_url
     */
    public void setDisconnectUrl(String disconnectUrl) {
        this.disconnectUrl = disconnectUrl;
    }

    /**
     * 
     * @return
     *     The connectUrl
     */
    public String getConnectUrl() {
        return connectUrl;
    }

    /**
     * 
     * @param connectUrl
     *     The connect_url
     */
    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    /**
     * 
     * @return
     *     The connected
     */
    public Boolean getConnected() {
        // Returns null, not false, when connected was absent from the JSON.
        return connected;
    }

    /**
     * 
     * @param connected
     *     The connected
     */
    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

}
