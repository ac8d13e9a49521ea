package com.lorranor.ai.boost;

public final class R {
  private R() {
  }
}
