package org.galradex.mobile.view.adapters;

/**
 * The views of one row of a {@link BaseListAdapter}, kept in the row's tag.
 */
public class BaseViewHolder {
}
