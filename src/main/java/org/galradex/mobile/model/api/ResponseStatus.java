package org.galradex.mobile.model.api;

import java.io.Serializable;

/**
 * Base of platform answers that carry an explicit status.
 */
public class ResponseStatus implements Serializable {
}
