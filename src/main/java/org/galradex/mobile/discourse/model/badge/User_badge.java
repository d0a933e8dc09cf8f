package org.galradex.mobile.discourse.model.badge;

/**
 * All values are Strings, including count and granted_at, so no parsing or range check happens
 * here.
 */
public class User_badge {
   private String id;
   /**
    * Parse count before doing arithmetic: "2" + 1 concatenates to "21".
    */
   private String count;
   private String badge_id;
   private String granted_at;
   private String user_id;
private String granted_by_id;

/**
 * @return The badge_id
 */
public String getBadge_id() {
	return badge_id;
}

/**
 * @param badge_id The badge_id
 */
public void setBadge_id(String badge_id) {
	this.badge_id = badge_id;
}

/**
 * @return The granted_at
 */
public String getGranted_at() {
	return granted_at;
}

/**
 * @param granted_at The granted_at
 */
public void setGranted_at(String granted_at) {
	this.granted_at = granted_at;
}

/**
 * @return The user_id
 */
public String getUser_id() {
	return user_id;
}

/**
 * @param user_id The user_id
 */
public void setUser_id(String user_id) {
	this.user_id = user_id;
}

/**
 * @return The granted_by_id
 */
public String getGranted_by_id() {
	return granted_by_id;
}

/**
 * @param granted_by_id The granted_by_id
 */
public void setGranted_by_id(String granted_by_id) {
	this.granted_by_id = granted_by_id;
}

public String getId() {
return id;
}

public void setId(String id) {
this.id = id;
}

public String getCount() {
return count;
}

public void setCount(String count) {
this.count = count;
}


}
