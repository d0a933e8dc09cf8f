/*
 * Holds a cookie name and a session value, each read through its own getter.
 */
package org.galradex.mobile.connect_cookies_TA;

public class CookieRespopnse {
    String cookie_name;
    String session;


    public String cookie_name(){
        return cookie_name;
    }


    public String session(){
        return session;
    }
}
