/*
 * Stand-in for the Bukkit API's plugin manager: it enables and disables plugins and hands each
 * event to the @EventHandler methods of the listeners of enabled plugins.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Plugin> enabled = new ArrayList<Plugin>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

    /**
     * Marks a plugin enabled, then calls its onEnable.
     * @param plugin The plugin to enable.
     */
    public void enablePlugin(Plugin plugin) {
        enabled.add(plugin);
        plugin.onEnable();
    }

    /**
     * Calls onDisable of an enabled plugin once and marks it disabled.
     * @param plugin The plugin to disable.
     */
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }

    /**
     * Tells whether a plugin is enabled.
     * @param plugin The plugin.
     * @return True while it is enabled.
     */
    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    /**
     * Registers the @EventHandler methods of a listener.
     * @param listener The listener.
     * @param plugin The plugin it belongs to; its handlers get events while it is enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /**
     * Hands an event to each handler whose parameter takes it.
     * @param event The event.
     */
    public void callEvent(Object event) {
        for (Map.Entry<Listener, Plugin> entry : listeners.entrySet()) {
            if (!isPluginEnabled(entry.getValue())) continue;
            for (Method method : entry.getKey().getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1
                        && parameters[0].isInstance(event)) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not pass " + event + " to " + method, e);
                    }
                }
            }
        }
    }
}
