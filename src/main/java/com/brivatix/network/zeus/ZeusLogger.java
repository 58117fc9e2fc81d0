/*
 * Adapts the zeus Logger interface by forwarding messages to NullReporter.
 */
package com.brivatix.network.zeus;

import com.brivatix.util.NullReporter;

import zeus.Logger;

public class ZeusLogger implements Logger {
  @Override public void debug(String msg) {
    // All five levels make the same call with the same tag, so the severity is not passed on.
    NullReporter.log("ZeusLogger", msg);
  }

  @Override public void error(String msg) {
    NullReporter.log("ZeusLogger", msg);
  }

  @Override public void info(String msg) {
    NullReporter.log("ZeusLogger", msg);
  }

  @Override public void verbose(String msg) {
    NullReporter.log("ZeusLogger", msg);
  }

  @Override public void warn(String msg) {
    NullReporter.log("ZeusLogger", msg);
  }
}
