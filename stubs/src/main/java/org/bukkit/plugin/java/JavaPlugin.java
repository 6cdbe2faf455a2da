/*
 * Stand-in for the Bukkit API's base class of a plugin: its data folder, resources, config.yml,
 * logger, and the hooks that the server calls.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    /** The loader that created this plugin; it knows the plugin's path and data folder. */
    private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
    private FileConfiguration config;

    /** Called when the plugin is enabled; does nothing unless overridden. */
    public void onEnable() {
    }

    /** Called when the plugin is disabled; does nothing unless overridden. */
    public void onDisable() {
    }

    /** Called when a sender types a command that the plugin declares; @return False unless overridden. */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    /** @return The server's logger. */
    public Logger getLogger() {
        return Bukkit.getLogger();
    }

    public File getDataFolder() {
        return loader.dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
        }
        return config;
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public InputStream getResource(String filename) {
        URL url = loader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        InputStream resource = getResource(resourcePath);
        if (resource == null) throw new IllegalArgumentException("The jar has no " + resourcePath);
        File target = new File(getDataFolder(), resourcePath);
        try (InputStream in = resource) {
            if (replace || !target.exists()) {
                target.getParentFile().mkdirs();
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            getLogger().warning("Could not save " + target + ": " + e);
        }
    }
}
