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

    /**
     * Gets a value, from the defaults when this configuration lacks the path.
     * @param path The dotted path, such as "a.b".
     * @return The value, or null.
     */
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    /**
     * Sets a value, making the sections on its path.
     * @param path The dotted path.
     * @param value The value.
     */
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

    /**
     * Tells whether a path has a value here or in the defaults.
     * @param path The dotted path.
     * @return True when it has one.
     */
    public boolean contains(String path) {
        return get(path) != null;
    }

    /**
     * Gets a value as text.
     * @param path The dotted path.
     * @return The text, or null.
     */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * Gets a boolean.
     * @param path The dotted path.
     * @return The boolean, or false.
     */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Gets a number as an int.
     * @param path The dotted path.
     * @return The int, or 0.
     */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Gets a number as a double.
     * @param path The dotted path.
     * @return The double, or 0.0.
     */
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * Gets a list.
     * @param path The dotted path.
     * @return The list, or null.
     */
    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    /**
     * Gets a list's items as text.
     * @param path The dotted path.
     * @return The texts, or an empty list.
     */
    public List<String> getStringList(String path) {
        return getList(path, item -> item == null ? null : item.toString());
    }

    /**
     * Gets a list's booleans.
     * @param path The dotted path.
     * @return The booleans, or an empty list.
     */
    public List<Boolean> getBooleanList(String path) {
        return getList(path, item -> item instanceof Boolean ? (Boolean) item : null);
    }

    /**
     * Gets a list's numbers as ints.
     * @param path The dotted path.
     * @return The ints, or an empty list.
     */
    public List<Integer> getIntegerList(String path) {
        return getList(path, item -> item instanceof Number ? ((Number) item).intValue() : null);
    }

    /**
     * Gets a list's numbers as doubles.
     * @param path The dotted path.
     * @return The doubles, or an empty list.
     */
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

    /**
     * Gets this configuration's keys; the defaults' are not among them.
     * @param deep False for the top-level keys, true for those of nested sections too, as "a.b".
     * @return The keys, in order.
     */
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

    /**
     * Sets the configuration that answers for paths missing here.
     * @param defaults The defaults.
     */
    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /**
     * Writes this configuration to a file, making its parent folders.
     * @param file The file.
     * @throws IOException When the file cannot be written.
     */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(saveToString());
        }
    }

    /**
     * Gets this configuration as the file's text.
     * @return The text.
     */
    public abstract String saveToString();
}
