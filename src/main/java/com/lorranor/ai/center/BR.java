/*
 * Fixed integer ids, 0 to 2, for three property names.
 */
package com.lorranor.ai.center;

public class BR {
  public static final int _all = 0;

  public static final int rightBtnText = 1;

  public static final int title = 2;
}
