/*
 * Stand-in for the platform class com.peldato.config.domain.Parameter: one key of a configuration
 * scope, as registered with the config framework.
 */
package com.peldato.config.domain;

public class Parameter {
  private final DimensionValue scope;
  private final String name;
  private final ConfigValueKey definition;
  private final DimensionPath dimensionPath;

  public Parameter(DimensionValue scope, String name, ConfigValueKey definition, DimensionPath dimensionPath) {
    this.scope = scope;
    this.name = name;
    this.definition = definition;
    this.dimensionPath = dimensionPath;
  }

  public DimensionValue getScope() {
    return scope;
  }

  public String getName() {
    return name;
  }

  public DimensionPath getDimensionPath() {
    return dimensionPath;
  }

  @Override
  public String toString() {
    return definition.path().isEmpty() ? name : definition.path() + "/" + name;
  }
}
