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

    /** Marks a plugin enabled, then calls its onEnable. */
    public void enablePlugin(Plugin plugin) {
        enabled.add(plugin);
        plugin.onEnable();
    }

    /** Calls onDisable of an enabled plugin once and marks it disabled. */
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }

    /** @return True while the plugin is enabled. */
    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    /** Registers the @EventHandler methods of a listener, which get events while its plugin is enabled. */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Hands an event to each handler whose parameter takes it. */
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
