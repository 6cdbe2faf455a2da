/*
 * Stand-in for the Bukkit API's plugin class loader: it reads a plugin's plugin.yml from a jar or
 * class folder and creates the main class that it names. The plugin's classes come from that path
 * first, so that its static state starts fresh at each load.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginClassLoader extends URLClassLoader {
    /** The plugin's plugin.yml. */
    public final YamlConfiguration description;
    /** The plugin's data folder. */
    final File dataFolder;
    /** The plugin's main class, as this loader created it. */
    public final JavaPlugin plugin;

    /** Reads the plugin.yml of a jar or class folder and creates the main class it names. */
    public PluginClassLoader(File path, File pluginsFolder) throws IOException, ReflectiveOperationException {
        super(new URL[] {path.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
        URL yml = findResource("plugin.yml");
        if (yml == null) throw new IOException(path + " holds no plugin.yml");
        description = YamlConfiguration.loadConfiguration(yml.openStream());
        dataFolder = new File(pluginsFolder, description.getString("name"));
        plugin = (JavaPlugin) loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }
}
