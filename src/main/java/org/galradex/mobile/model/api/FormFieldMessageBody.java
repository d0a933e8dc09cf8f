/*
 * Maps each form field name to the list of errors reported for it.
 */
package org.galradex.mobile.model.api;

import java.util.HashMap;
import java.util.List;

public class FormFieldMessageBody extends HashMap<String, List<RegisterResponseFieldError>> {
}
