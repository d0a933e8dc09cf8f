/*
 * Factory interface whose make() returns a decoder of type T and may throw reflective
 * instantiation exceptions.
 */
package org.galradex.mobile.third_party.subscaleview.decoder;

/**
 * Creates decoder instances.
 */
public interface DecoderFactory<T> {

    T make() throws InstantiationException, IllegalAccessException;
}
