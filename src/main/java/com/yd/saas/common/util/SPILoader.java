package com.yd.saas.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads the class names registered for a service (classes marked with @SPI) from every
 * META-INF/services/&lt;service name&gt; file the class loader sees, without loading the classes.
 */
public final class SPILoader {

    private static final String PREFIX = "META-INF/services/";

    public static Iterable<String> loadServiceNames(ClassLoader classLoader, Class<?> service) {
        Set<String> names = new LinkedHashSet<>();
        ClassLoader loader = classLoader != null ? classLoader : SPILoader.class.getClassLoader();
        try {
            Enumeration<URL> files = loader.getResources(PREFIX + service.getName());
            while (files.hasMoreElements()) {
                readNames(files.nextElement(), names);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * One name per line; '#' starts a comment.
     */
    private static void readNames(URL file, Set<String> names) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comment = line.indexOf('#');
                String name = (comment >= 0 ? line.substring(0, comment) : line).trim();
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
    }
}
