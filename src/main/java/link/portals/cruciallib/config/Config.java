/*
 * Keeps one YAML file in the plugin's data folder paired with an in-memory Bukkit configuration
 * that is loaded when the object is built. Every getter reads only the in-memory copy, while set
 * writes to it and then saves the whole file at once. reloadConfig replaces the in-memory copy
 * from disk and, when the plugin jar has a resource of the same name, attaches it as defaults.
 * saveDefaultConfig copies that resource out when no file exists yet. Save and create failures are
 * logged as console warnings through ChatUtil and are never thrown to the caller.
 */
package link.portals.cruciallib.config;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import link.portals.cruciallib.util.ChatUtil;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Highly customizable Config class. Methods for the file and file configuration, creating &
 * reloading a config and basic utilty methods for common YAML value types including lists.
 * Additional keys retrieval methods.
 */
public class Config {

    /**
     * Target file, fixed at construction; createConfig, saveConfig and reloadConfig all use this
     * same path.
     */
    private File file;
    /**
     * Live configuration; reloadConfig replaces this reference, so a FileConfiguration taken
     * earlier from getFileConfiguration goes stale after a reload.
     */
    private FileConfiguration configuration;
    /**
     * Base name without extension; ".yml" is appended both for the file on disk and for the jar
     * resource lookup.
     */
    private String name;
    private Plugin plugin;

    public Config(Plugin plugin, String name) {
        this.name = name;
        this.plugin = plugin;
        // The name gets ".yml" appended, so the name "messages" resolves to messages.yml inside
        // the plugin's data folder.
        this.file = new File(plugin.getDataFolder() + File.separator, name+".yml");
        // If the file is not there yet, Bukkit returns an empty configuration, so the getters
        // still work before createConfig or saveDefaultConfig runs.
        this.configuration = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Gets the path of a plugin's config file.
     * @return The path of the plugin's file.
     */
    public String getPath() {
        return this.file.getPath();
    }

    /**
     * Gets the file.
     * @return The plugin file.
     */
    public File getFile() {
        return this.file;
    }

    /**
     * Gets the file's configuration.
     * @return The configuration of the file.
     */
    public FileConfiguration getFileConfiguration() {
        return this.configuration;
    }

    /**
     * Gets a boolean whether the file exists.
     * @return True or False whether the file exists.
     */
    public boolean getFileExists() {
        return this.file.exists();
    }

    /**
     * Gets the path and sets value for the specified config key.
     * @param path The path of the config key.
     * @param value The value to be in the config key.
     * @param <T> Object to be set as value.
     */
    public <T> void set(String path, T value) {
        this.configuration.set(path, value);
        // Each call rewrites the entire file, so n calls in a row cause n full writes.
        saveConfig();
    }

    /**
     * Gets an object from the config.
     * @param path The path of the config key.
     * @param <T> The object to be grabbed from the path.
     * @return The object that is stored in this config.
     */
    public <T> T get(String path) {
        // The cast is unchecked, so a stored value of the wrong type only fails with a
        // ClassCastException where the caller assigns the result.
        return (T) this.configuration.get(path);
    }

    /**
     * Gets a list of objects from the config.
     * @param path The path of the config key.
     * @return The list in the given config key.
     */
    public List<?> getList(String path) { return this.configuration.getList(path); }

    /**
     * Gets a string from the config.
     * @param path The path of the config key.
     * @return The string in the given config key.
     */
    public String getString(String path) {
        // Null when the path is missing and no default covers it.
        return this.configuration.getString(path);
    }

    /**
     * Gets a list of strings from the config.
     * @param path The path of the config key.
     * @return The list of strings in the given config key.
     */
    public List<String> getStringList(String path) {
        // Bukkit gives an empty list rather than null for a missing path.
        return this.configuration.getStringList(path);
    }

    /**
     * Gets a boolean from the config.
     * @param path The path of the config key.
     * @return The boolean in the given config key.
     */
    public Boolean getBoolean(String path) {
        // Bukkit returns primitive false for a missing path, and autoboxing means the result is
        // never null.
        return this.configuration.getBoolean(path);
    }

    /**
     * Gets a list of booleans from the config.
     * @param path The path of the config key.
     * @return The list of booleans in the given config key.
     */
    public List<Boolean> getBooleanList(String path) {
        return this.configuration.getBooleanList(path);
    }

    /**
     * Gets an int from the config.
     * @param path The path of the config key.
     * @return The int in the given config key.
     */
    public Integer getInt(String path) {
        // A missing path yields 0 rather than null, so 0 cannot tell "unset" from a stored zero.
        return this.configuration.getInt(path);
    }

    /**
     * Gets a list of ints from the config.
     * @param path The path of the config key.
     * @return The list of ints in the given config key.
     */
    public List<Integer> getIntList(String path) {
        return this.configuration.getIntegerList(path);
    }

    /**
     * Gets a double from the config.
     * @param path The path of the config key.
     * @return The double in the given config key.
     */
    public Double getDouble(String path) {
        // Like getInt, a missing path comes back as 0.0.
        return this.configuration.getDouble(path);
    }

    /**
     * Gets a list of doubles from the config.
     * @param path The path of the config key.
     * @return The list of doubles in the given config key.
     */
    public List<Double> getDoubleList(String path){ return this.configuration.getDoubleList(path); }

    /**
     * Gets a boolean of whether or not a path within this config exists.
     * @param path The path of the config key.
     * @return True or False whether the path within the file exists.
     */
    public boolean getPathExists(String path) { return this.configuration.contains(path);
    }

    /**
     * Creates a new config file in the plugin folder if there isn't one already.
     */
    public void createConfig() {
        if(!getFileExists()) {
            try {
                // Saving writes whatever the in-memory configuration holds, so the new file
                // contains earlier set values or is empty.
                this.configuration.save(this.file);
                this.file.createNewFile();
            }
            // if there's an IO exception or a security risk error occurs
            catch(Exception e) {
                // The file stays absent; callers get no signal beyond the log line.
                ChatUtil.sendConsoleWarningMsg("Could not create config "+getPath());
            }
        }
    }

    /**
     * If the configuration is modified it saves the whole config.
     */
    public void saveConfig() {
        try {
            // Writes the current in-memory state, including edits made directly on
            // getFileConfiguration() that bypassed set.
            this.configuration.save(this.file);
        }
        catch(Exception e) {
            ChatUtil.sendConsoleWarningMsg("Could not save config "+getPath());
        }
    }

    /**
     * Reloads the config file from the plugin folder.
     */
    public void reloadConfig() {
        // Any in-memory change that was not saved is discarded here.
        this.configuration = YamlConfiguration.loadConfiguration(this.file);
        // Look for defaults in the jar
        InputStream defConfigStream = this.plugin.getResource(this.name+".yml");
        // A null stream means the jar has no matching resource, so the configuration is left
        // without defaults.
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            // With defaults attached, getters fall back to jar values for keys that are missing
            // from the file.
            this.configuration.setDefaults(defConfig);
        }
    }

    /**
     * Saves a default config from the jar if there's no file found.
     */
    public void saveDefaultConfig() {
        if (!this.file.exists()) {
            // Runs before the copy below, so the in-memory configuration comes from the
            // still-missing file and reaches the jar values only through defaults until the next
            // reload.
            reloadConfig();
            // Passing false never overwrites an existing file.
            this.plugin.saveResource(this.name+".yml", false);
        }
    }

    /**
     * Returns a list of all the keys in the config
     * @param deep get a deep or shallow level of keys. True for deep, False for shallow.
     * @return A list of keys in the config.
     */
    public List<String> getKeys(boolean deep) {
        // A new list is built, so changing it never touches the configuration's key set.
        List<String> list = new ArrayList<String>();
        // Shallow gives only top-level keys; with a section "a" that holds a child "b", shallow
        // yields [a] and deep yields [a, a.b].
        for(String key : this.configuration.getKeys(deep)) {
            list.add(key);
        }
        return list;
    }
}
