package com.lorranor.ai.bdConvert;

public final class R {
  private R() {
  }
}
