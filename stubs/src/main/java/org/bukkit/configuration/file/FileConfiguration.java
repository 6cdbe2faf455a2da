/*
 * Stand-in for the Bukkit API's file configuration: values by dotted path into nested sections,
 * each a Map, with a configuration of defaults that answers for a path missing here. A path
 * missing from both reads as null, false, 0, 0.0 or an empty list.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public abstract class FileConfiguration {
    /** The top-level section. */
    protected Map<String, Object> root = new LinkedHashMap<String, Object>();
    private FileConfiguration defaults;

    /** @return The value at a dotted path such as "a.b", from the defaults when missing here, or null. */
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    /** Sets a value, making the sections on its path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        section.put(keys[keys.length - 1], value);
    }

    /** @return True when the path has a value here or in the defaults. */
    public boolean contains(String path) {
        return get(path) != null;
    }

    /** @return The value as text, or null. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** @return The boolean, or false. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** @return The number as an int, or 0. */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** @return The number as a double, or 0.0. */
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /** @return The list, or null. */
    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    /** @return The list's items as text, or an empty list. */
    public List<String> getStringList(String path) {
        return getList(path, item -> item == null ? null : item.toString());
    }

    /** @return The list's booleans, or an empty list. */
    public List<Boolean> getBooleanList(String path) {
        return getList(path, item -> item instanceof Boolean ? (Boolean) item : null);
    }

    /** @return The list's numbers as ints, or an empty list. */
    public List<Integer> getIntegerList(String path) {
        return getList(path, item -> item instanceof Number ? ((Number) item).intValue() : null);
    }

    /** @return The list's numbers as doubles, or an empty list. */
    public List<Double> getDoubleList(String path) {
        return getList(path, item -> item instanceof Number ? ((Number) item).doubleValue() : null);
    }

    /** The items of a list that convert, converted; null means an item does not. */
    private <T> List<T> getList(String path, Function<Object, T> convert) {
        List<T> result = new ArrayList<T>();
        List<?> list = getList(path);
        if (list == null) return result;
        for (Object item : list) {
            T converted = convert.apply(item);
            if (converted != null) result.add(converted);
        }
        return result;
    }

    /** @return This configuration's keys, not the defaults': the top-level ones, and with deep those of nested sections too, as "a.b". */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        addKeys(keys, root, "", deep);
        return keys;
    }

    private static void addKeys(Set<String> keys, Map<?, ?> section, String prefix, boolean deep) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            String key = prefix + entry.getKey();
            keys.add(key);
            if (deep && entry.getValue() instanceof Map) addKeys(keys, (Map<?, ?>) entry.getValue(), key + ".", true);
        }
    }

    /** Sets the configuration that answers for paths missing here. */
    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /** Writes this configuration to a file, making its parent folders. */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(saveToString());
        }
    }

    /** @return This configuration as the file's text. */
    public abstract String saveToString();
}
