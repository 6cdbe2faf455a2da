/*
 * cruciallib's jobs, called on the Fullbright plugin as the console server loads it: a YAML file
 * in the plugin's data folder, reloading with the jar's defaults, failures logged, and chat.
 */
package link.portals.cruciallib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import link.portals.cruciallib.config.Config;
import link.portals.cruciallib.util.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import site.crisis.fullbright.TestServer;

/**
 * Each test starts its own server in a fresh temporary folder, so no file written by one test
 * reaches another. Making a ConsoleServer sets Bukkit's static server, so the newest server
 * answers every static Bukkit call.
 */
public class CrucialLibTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the server and empties the plugin's data folder, which start-up filled. */
    private TestServer startWithoutDataFolder() throws Exception {
        // Constructing the server loads and enables the plugin from target/classes, and that
        // start-up writes config.yml into the plugin's data folder.
        TestServer server = new TestServer(folder.getRoot());
        // config.yml must go first, because File.delete will not remove a folder that still holds
        // a file; it returns false rather than throwing.
        new File(server.plugin.getDataFolder(), "config.yml").delete();
        server.plugin.getDataFolder().delete();
        return server;
    }

    @Test
    public void configKeepsValuesInYamlFile() throws Exception {
        Plugin plugin = startWithoutDataFolder().plugin;
        // Two Config objects share the name "settings". The second calls createConfig only after
        // the first has written values, which checks that createConfig keeps a file that already
        // exists.
        Config config = new Config(plugin, "settings");
        Config empty = new Config(plugin, "settings");
        config.createConfig();
        assertTrue(config.getFileExists());
        // No explicit save follows these calls, yet the fresh Config below reads the values back,
        // so each set writes the file.
        config.set("name", "Alex");
        config.set("a.b", 7);
        config.set("ratio", 0.5);
        config.set("on", true);
        config.set("list", Arrays.asList("x", 2, 2.5, true));
        empty.createConfig();

        // A new Config reads the file again, so the assertions below test the YAML round trip
        // rather than objects held in memory.
        Config read = new Config(plugin, "settings");
        assertEquals("Alex", read.getString("name"));
        assertEquals(Integer.valueOf(7), read.get("a.b"));
        assertEquals(Integer.valueOf(7), read.getInt("a.b"));
        assertEquals(0.5, read.getDouble("ratio"), 0);
        assertTrue(read.getBoolean("on"));
        assertEquals(Arrays.asList("x", 2, 2.5, true), read.getList("list"));
        // The typed list getters keep only items that convert. From [x, 2, 2.5, true], the string
        // list holds all four as text, the boolean list only true, the int list 2 and 2 (2.5
        // counts as 2), and the double list 2.0 and 2.5.
        assertEquals(Arrays.asList("x", "2", "2.5", "true"), read.getStringList("list"));
        assertEquals(Arrays.asList(true), read.getBooleanList("list"));
        assertEquals(Arrays.asList(2, 2), read.getIntList("list"));
        assertEquals(Arrays.asList(2.0, 2.5), read.getDoubleList("list"));
        assertTrue(read.getPathExists("a.b"));
        // This is false even though section a exists, because only the full path counts.
        assertFalse(read.getPathExists("a.c"));
        // A missing path reads as null for text and lists, false, 0 and 0.0, but the string list
        // is empty rather than null.
        assertNull(read.getString("missing"));
        assertNull(read.getList("missing"));
        assertFalse(read.getBoolean("missing"));
        assertEquals(Integer.valueOf(0), read.getInt("missing"));
        assertEquals(0.0, read.getDouble("missing"), 0);
        assertTrue(read.getStringList("missing").isEmpty());
        // Keys come back in file order. With deep set, a nested key appears as a dotted path right
        // after its section.
        assertEquals(Arrays.asList("name", "a", "ratio", "on", "list"), read.getKeys(false));
        assertEquals(Arrays.asList("name", "a", "a.b", "ratio", "on", "list"), read.getKeys(true));
    }

    @Test
    public void reloadDropsUnsavedChangesAndUsesJarDefaults() throws Exception {
        Config config = new Config(startWithoutDataFolder().plugin, "config");
        config.saveDefaultConfig();
        // target/classes holds the plugin's resources, so this file is the default that
        // saveDefaultConfig copies.
        byte[] jarCopy = Files.readAllBytes(new File("target/classes/config.yml").toPath());
        // The copy must match the resource text exactly, comments and layout included.
        assertEquals(new String(jarCopy, "UTF-8"), new String(Files.readAllBytes(config.getFile().toPath()), "UTF-8"));
        // The file becomes a single edited key, which shows whether later reads come from the file
        // or from the defaults.
        Files.write(config.getFile().toPath(), "msg-toggle: edited\n".getBytes("UTF-8"));
        // A second saveDefaultConfig must leave the edited file alone.
        config.saveDefaultConfig();
        // This changes the in-memory configuration without saving, and reloadConfig must discard
        // the change.
        config.getFileConfiguration().set("msg-toggle", "unsaved");
        config.reloadConfig();
        assertEquals("edited", config.getString("msg-toggle"));
        // msg-enabled is absent from the edited file, so its value comes from the jar's
        // config.yml, which acts as the defaults.
        assertEquals("&e{PLAYER} enabled fullbright!", config.getString("msg-enabled"));
    }

    @Test
    public void failedCreateAndSaveAreLoggedNotThrown() throws Exception {
        TestServer server = startWithoutDataFolder();
        // A plain file where the data folder should be means nothing can be created beneath it, so
        // both creating and saving the config fail.
        server.plugin.getDataFolder().createNewFile();
        Config config = new Config(server.plugin, "settings");
        config.createConfig();
        config.set("a", 1);
        // Neither call throws. Each failure prints as a warning through Bukkit's logger, in call
        // order. Checking with endsWith ignores the start-up output.
        assertTrue(server.output().endsWith("[WARNING] Could not create config " + config.getPath() + "\n"
                + "[WARNING] Could not save config " + config.getPath() + "\n"));
    }

    @Test
    public void chatUtilReachesSenderEveryoneAndLog() throws Exception {
        TestServer server = new TestServer(folder.getRoot());
        // handle runs one line directly and, unlike run, does not disable the plugins afterwards.
        server.server.handle("join Alex");
        Player alex = Bukkit.getPlayer("Alex");
        // sendMsg passes '&' codes through untranslated.
        ChatUtil.sendMsg(alex, "&cplain");
        // Only '&' before a valid code is translated, so "&c" becomes §c while " & " and "&z" stay
        // as typed.
        ChatUtil.sendColorMsg(alex, "&cRed & &zkept");
        ChatUtil.sendMultiMsg(alex, new String[] {"one", "&atwo"});
        // Translation lower-cases the code, so "&B" arrives as §b.
        ChatUtil.sendColoredMultiMsg(alex, new String[] {"&aone", "&Btwo"});
        // A broadcast reaches each online player and then the console, so it prints twice.
        ChatUtil.broadcastMsg("all");
        ChatUtil.broadcastColorMsg("&eall");
        // Console messages go through the logger and gain a "[LEVEL]" prefix.
        ChatUtil.sendConsoleInfoMsg("info");
        ChatUtil.sendConsoleWarningMsg("warning");
        assertTrue(server.output().endsWith(String.join("\n", "Alex joined the game", "[Alex] &cplain",
                "[Alex] \u00a7cRed & &zkept", "[Alex] one", "[Alex] &atwo", "[Alex] \u00a7aone", "[Alex] \u00a7btwo",
                "[Alex] all", "all", "[Alex] \u00a7eall", "\u00a7eall", "[INFO] info", "[WARNING] warning\n")));
    }
}
