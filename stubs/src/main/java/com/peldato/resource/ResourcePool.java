/*
 * Stand-in for the platform class com.peldato.resource.ResourcePool. Texts come from every
 * resource-pool.properties on the class path (id=text, UTF-8); there is no art, so icons are
 * blank placeholders.
 */
package com.peldato.resource;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;

public class ResourcePool {
  public static final String RESOURCE_FILE = "resource-pool.properties";

  private static ResourcePool instance;

  private final Properties texts = new Properties();

  private ResourcePool() {
    try {
      Enumeration<URL> files = ResourcePool.class.getClassLoader().getResources(RESOURCE_FILE);
      while (files.hasMoreElements()) {
        try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
          texts.load(reader);
        }
      }
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  public static synchronized ResourcePool getInstance() {
    if (instance == null) {
      instance = new ResourcePool();
    }
    return instance;
  }

  /** The text of the id, or the id in brackets where no resource file holds it. */
  public String getString(int id) {
    return getString(id, "[" + id + "]");
  }

  public String getString(int id, String fallback) {
    return texts.getProperty(String.valueOf(id), fallback);
  }

  public String getMessage(int id, Object... args) {
    return MessageFormat.format(getString(id), args);
  }

  public ImageIcon getImageIcon(int id) {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "[" + id + "]");
  }
}
