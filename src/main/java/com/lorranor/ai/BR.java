/*
 * Declares the integer IDs of the binding variables _all, rightBtnText and title.
 */
package com.lorranor.ai;

public class BR {
  public static final int _all = 0;

  public static final int rightBtnText = 1;

  public static final int title = 2;
}
