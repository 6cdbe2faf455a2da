/*
 * Stand-in for the Bukkit API's plugin: what the server and the project call on one.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    /**
     * Called when the plugin is enabled.
     */
    void onEnable();

    /**
     * Called when the plugin is disabled.
     */
    void onDisable();

    /**
     * Gets the plugin's own folder, plugins/NAME in the server's folder.
     * @return The data folder.
     */
    File getDataFolder();

    /**
     * Opens a file of the plugin's own jar or class folder.
     * @param filename The file's path in the jar.
     * @return The file's content, or null when the jar has no such file.
     */
    InputStream getResource(String filename);

    /**
     * Copies a file of the plugin's jar into its data folder, making folders.
     * @param resourcePath The file's path in the jar and in the data folder.
     * @param replace Whether an existing file is replaced.
     */
    void saveResource(String resourcePath, boolean replace);

    /**
     * Gets config.yml of the data folder, with the jar's config.yml as defaults.
     * @return The configuration.
     */
    FileConfiguration getConfig();
}
