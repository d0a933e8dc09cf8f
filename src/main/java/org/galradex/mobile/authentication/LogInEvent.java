/*
 * Empty class that declares no fields, constructors or methods.
 */
package org.galradex.mobile.authentication;

public class LogInEvent {
}
