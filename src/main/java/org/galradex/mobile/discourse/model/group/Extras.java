/*
 * Wraps an array of group user ids.
 */
package org.galradex.mobile.discourse.model.group;

import java.util.Arrays;

public class Extras {
	private String[] group_user_ids;
	

	public String[] getGroup_user_ids() {
		return group_user_ids;
	}

	public void setGroup_user_ids(String[] group_user_ids) {
		this.group_user_ids = group_user_ids;
	}


	/**
	 * Arrays.toString prints the elements in brackets, or null when the array was never set.
	 */
	@Override
	public String toString() {
		return "Extras{" +
				"group_user_ids=" + Arrays.toString(group_user_ids) +
				'}';
	}
}
