package org.galradex.mobile.user;

import java.io.Serializable;

/**
 * An editable account field, handed back (as "field") by the field editor screen.
 */
public class FormField implements Serializable {
}
