// Stand-in for the outside library's ResourceMap: a small working replacement written from its callers here.
package com.jgoodies.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.jgoodies.common.base.Strings;
import com.jgoodies.common.resource.StringAndIconResourceAccessor;

/**
 * The resources of a class, read (UTF-8) from {@code <package>/resources/<SimpleName>.properties}
 * with the class's loader; a missing file gives an empty map. Keys missing here are looked up
 * in the parent. URL and icon values are resource paths relative to the properties file's folder,
 * or absolute from the class path root if they start with "/".
 */
public class ResourceMap implements StringAndIconResourceAccessor {

    private final ResourceMap parent;
    private final Class<?> resourceClass;
    private final Properties properties = new Properties();

    ResourceMap(ResourceMap parent, Class<?> resourceClass) {
        this.parent = parent;
        this.resourceClass = resourceClass;
        String path = "resources/" + resourceClass.getSimpleName() + ".properties";
        try (InputStream in = resourceClass.getResourceAsStream(path)) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the resources " + path + " of " + resourceClass.getName(), e);
        }
    }

    /** Returns the key's text formatted with the arguments, or null if no map in the chain has the key. */
    @Override
    public String getString(String key, Object... args) {
        String value = properties.getProperty(key);
        if (value == null) {
            return parent == null ? null : parent.getString(key, args);
        }
        return Strings.get(value, args);
    }

    /** Throws a NumberFormatException if the key is missing or its value is no integer. */
    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    /** Returns the URL of the resource that the key's value names, or null if the key or resource is missing. */
    public URL getURL(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            return parent == null ? null : parent.getURL(key);
        }
        return resourceClass.getResource(value.startsWith("/") ? value : "resources/" + value);
    }

    @Override
    public Icon getIcon(String key) {
        URL url = getURL(key);
        return url == null ? null : new ImageIcon(url);
    }

}
