package com.lorranor.ai.center;

public final class R {
  private R() {
  }
}
