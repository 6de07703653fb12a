/*
 * Stand-in for the platform class com.peldato.config.domain.ConfigContext: the dimension values a
 * config value is read and written at. The dimensions named at construction take the session's
 * values: USER the login name, any other the system property "peldato." plus the lower-case
 * dimension name, or "default".
 */
package com.peldato.config.domain;

import java.util.EnumMap;
import java.util.Map;

public class ConfigContext {
  private final Map<ConfigDimension, String> values = new EnumMap<>(ConfigDimension.class);

  public ConfigContext(ConfigDimension... dimensions) {
    for (ConfigDimension dimension : dimensions) {
      values.put(dimension, dimension == ConfigDimension.USER ? System.getProperty("user.name")
          : System.getProperty("peldato." + dimension.name().toLowerCase(), "default"));
    }
  }

  public void setValue(ConfigDimension dimension, String value) {
    values.put(dimension, value);
  }

  public String getValue(ConfigDimension dimension) {
    return values.get(dimension);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
