/*
 * Stand-in for the platform class com.peldato.resource.ResourceString: a resource id that shows
 * its text.
 */
package com.peldato.resource;

public class ResourceString {
  private final int id;

  public ResourceString(int id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return ResourcePool.getInstance().getString(id);
  }
}
