/*
 * Stand-in for the Bukkit API's plugin: what the server and the project call on one.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    /** Called when the plugin is enabled. */
    void onEnable();

    /** Called when the plugin is disabled. */
    void onDisable();

    /** @return The plugin's own folder, plugins/NAME in the server's folder. */
    File getDataFolder();

    /** @return A file of the plugin's own jar or class folder, or null when there is none. */
    InputStream getResource(String filename);

    /** Copies a file of the plugin's jar into its data folder, making folders. */
    void saveResource(String resourcePath, boolean replace);

    /** @return config.yml of the data folder, with the jar's config.yml as defaults. */
    FileConfiguration getConfig();
}
