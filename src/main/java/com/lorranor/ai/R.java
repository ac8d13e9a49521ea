package com.lorranor.ai;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int purple_200 = 0x7f0500de;

    public static final int purple_500 = 0x7f0500df;

    public static final int purple_700 = 0x7f0500e0;

    public static final int teal_200 = 0x7f0500ee;

    public static final int teal_700 = 0x7f0500ef;

    public static final int white = 0x7f0500f9;

    private color() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001d;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f100021;

    private string() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130002;

    private xml() {}
  }
}
