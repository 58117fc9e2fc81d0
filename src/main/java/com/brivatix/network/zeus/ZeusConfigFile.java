/*
 * Stores each zeus config item as its own file. For example, item "hosts" lives at
 * CACHE_DIR/network_hosts.conf.
 */
package com.brivatix.network.zeus;

import java.io.File;

import zeus.ConfigFile;

public class ZeusConfigFile implements ConfigFile {
  private String getFileName(String configName) {
    return "network_" + configName + ".conf";
  }

  @Override public String getConfigItem(String configName) {
    // A missing or unreadable file returns "".
    return FileUtil.readAsString(getConfigFileParth(configName));
  }

  @Override public void setConfigItem(String configName, String configValue) {
    // The boolean result of the write is ignored, so a failed save is not reported to the caller.
    FileUtil.writeToFile(getConfigFileParth(configName), configValue);
  }

  private String getConfigFileParth(String configName) {
    return FileUtil.CACHE_DIR + File.separator + getFileName(configName);
  }
}
