/*
 * Stand-in for a Minecraft server: run as "java -jar bukkit-stub.jar PLUGIN..." (jars or class
 * folders) from the folder that plays the server's, it loads the plugins and reads lines:
 * "join NAME [PERMISSION...]", "quit NAME", "as NAME COMMAND [ARG...]" (that player types it),
 * "stop" (as the end of input, disables every plugin), or a command typed at the console.
 * What a player is sent prints as "[NAME] message"; each effect it gains or loses prints too.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ConsoleServer {
    /** Where the console's messages, the players' messages and the log print. */
    final PrintStream out;
    final PluginManager pluginManager = new PluginManager();
    private final File pluginsFolder;
    private final CommandSender console;
    private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();
    /** Every player seen, online or not, by lower-case name, as a server keeps player data. */
    private final Map<String, ConsolePlayer> players = new HashMap<String, ConsolePlayer>();

    /** Makes the server in a folder, printing to {@code out}; Bukkit hands its calls to it. */
    public ConsoleServer(File folder, PrintStream out) {
        this.out = out;
        this.pluginsFolder = new File(folder, "plugins");
        this.console = out::println;
        Bukkit.server = this;
    }

    /** Runs the server in the current folder with the plugins given, reading standard input. */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        for (String path : args) {
            server.load(new File(path));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Loads a plugin's jar or class folder as a server does and enables it; @return The plugin. */
    public Plugin load(File path) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(path, pluginsFolder);
        loaders.add(loader);
        pluginManager.enablePlugin(loader.plugin);
        return loader.plugin;
    }

    /** Handles each line until "stop" or the end of input, then disables every plugin. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!handle(line)) break;
            } catch (RuntimeException e) {
                out.println("Could not run '" + line + "': " + e);
            }
        }
        for (PluginClassLoader loader : loaders) {
            pluginManager.disablePlugin(loader.plugin);
        }
    }

    /** Handles one typed line; @return False for "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                ConsolePlayer joined = players.computeIfAbsent(words[1].toLowerCase(), key -> new ConsolePlayer(words[1]));
                joined.permissions = new HashSet<String>(Arrays.asList(words).subList(2, words.length));
                joined.online = true;
                out.println(joined.name + " joined the game");
                break;
            case "quit":
            case "as":
                ConsolePlayer player = getPlayer(words[1]);
                if (player == null) {
                    out.println(words[1] + " is not online");
                } else if (words[0].equals("as")) {
                    dispatch(player, words[2], Arrays.copyOfRange(words, 3, words.length));
                } else {
                    player.online = false;
                    out.println(player.name + " left the game");
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                }
                break;
            default:
                dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return true;
    }

    /** Hands a command to the enabled plugin that declares it. */
    private void dispatch(CommandSender sender, String label, String[] args) {
        for (PluginClassLoader loader : loaders) {
            if (pluginManager.isPluginEnabled(loader.plugin) && loader.description.contains("commands." + label)) {
                loader.plugin.onCommand(sender, new Command(label), label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    ConsolePlayer getPlayer(String name) {
        ConsolePlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    int broadcast(String message) {
        int count = 1;
        for (ConsolePlayer player : players.values()) {
            if (player.online) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    /** A player of this server; it keeps its effects while offline. */
    private class ConsolePlayer implements Player {
        private final String name;
        private final Map<PotionEffectType, PotionEffect> effects = new HashMap<PotionEffectType, PotionEffect>();
        private Set<String> permissions;
        private boolean online;

        ConsolePlayer(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public String getName() {
            return name;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public boolean addPotionEffect(PotionEffect effect) {
            effects.put(effect.getType(), effect);
            out.println(name + " gains " + effect);
            return true;
        }

        public boolean hasPotionEffect(PotionEffectType type) {
            return effects.containsKey(type);
        }

        public void removePotionEffect(PotionEffectType type) {
            if (effects.remove(type) != null) out.println(name + " loses " + type);
        }
    }
}
