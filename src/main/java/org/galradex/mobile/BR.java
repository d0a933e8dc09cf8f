/*
 * Data-binding id table holding only _all, whose value is zero.
 */
package org.galradex.mobile;

public class BR {
  public static final int _all = 0;
}
