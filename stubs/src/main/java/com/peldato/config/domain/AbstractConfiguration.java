/*
 * Stand-in for the platform class com.peldato.config.domain.AbstractConfiguration: a scope's
 * parameters, read and written through a ConfigFramework at the configuration's context.
 */
package com.peldato.config.domain;

import com.peldato.util.logging.LogHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractConfiguration {
  protected static final DimensionSet POOL = new DimensionSet(ConfigDimension.POOL);
  protected static final DimensionSet POOL_USER = new DimensionSet(ConfigDimension.POOL, ConfigDimension.USER);

  private final ConfigFramework configFramework;
  private final DimensionValue scope;
  private final ConfigContext context = new ConfigContext(ConfigDimension.POOL, ConfigDimension.USER);
  private final Map<Enum<?>, Parameter> parameters = new HashMap<>();
  private final Map<Enum<?>, Object> unsavedValues = new LinkedHashMap<>();

  protected AbstractConfiguration(ConfigFramework configFramework, DimensionValue scope) {
    this.configFramework = configFramework;
    this.scope = scope;
  }

  protected abstract DimensionPath createDimensionPath(Enum key, ConfigValueKey definition);

  /** Registers one parameter per key, described by the key's ConfigValueKey. */
  protected void initializeParameters(Enum<?>[] keys) throws ItacConfigException {
    for (Enum<?> key : keys) {
      ConfigValueKey definition;
      try {
        definition = key.getDeclaringClass().getField(key.name()).getAnnotation(ConfigValueKey.class);
      } catch (NoSuchFieldException ex) {
        throw new ItacConfigException(key.name(), ex);
      }
      Parameter parameter = new Parameter(scope, key.name(), definition, createDimensionPath(key, definition));
      configFramework.registerParameter(parameter);
      parameters.put(key, parameter);
    }
  }

  /** The stored value of the key at the current context, or the default where none is stored. */
  protected Object loadValue(Enum<?> key, Object defaultValue) {
    try {
      Object value = configFramework.getValue(parameters.get(key), context);
      return value != null ? value : defaultValue;
    } catch (ItacConfigException ex) {
      LogHandler.error("AbstractConfiguration.loadValue " + key, ex);
      return defaultValue;
    }
  }

  /** Keeps the value until saveValues writes it. */
  protected void setValue(Enum<?> key, Object value) {
    unsavedValues.put(key, value);
  }

  /** Writes the values set since the last save at the current context. */
  protected void saveValues() throws ItacConfigException {
    try {
      for (Map.Entry<Enum<?>, Object> entry : unsavedValues.entrySet()) {
        configFramework.setValue(parameters.get(entry.getKey()), context, entry.getValue());
      }
    } finally {
      unsavedValues.clear();
    }
  }

  public DimensionValue getScope() {
    return scope;
  }

  public ConfigContext getContext() {
    return context;
  }

  public ConfigFramework getConfigFramework() {
    return configFramework;
  }
}
