/*
 * Single-method callback interface taking one String; implementations decide what to do with it.
 */
package org.galradex.mobile.mx_API_Engine;

public interface mx_api_response {
    void processFinish(String output);
}
