/*
 * The plugin's jobs, each typed into the console server as a user would: start-up, the toggle,
 * enable and disable, setting another player, the help, quitting and stopping.
 */
package site.crisis.fullbright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import site.crisis.fullbright.api.FullbrightAPI;

/**
 * Each test runs a fresh server in its own temporary folder, where the plugin's data folder is
 * plugins/Fullbright. For this reason, configure must run before the server that is meant to read
 * the file starts.
 */
public class FullbrightTest {
    /**
     * This is the help menu's heading, in dark aqua (§3). Tests append it to an expected refusal
     * to check that help follows the error.
     */
    private static final String HELP = "\u00a73-- Help menu --\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * run types the lines and then ends the input, which disables the plugins. It returns
     * everything printed, start-up messages included.
     */
    private String run(String... lines) throws Exception {
        return new TestServer(folder.getRoot()).run(lines);
    }

    /** Writes the plugin's config.yml into its data folder with one line changed. */
    private void configure(String line, String changed) throws Exception {
        // Starting from the jar's config text keeps every other setting at its default. replace
        // swaps each occurrence of line, and if line is not found the file is written unchanged.
        String config = new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), StandardCharsets.UTF_8);
        File file = new File(folder.getRoot(), "plugins/Fullbright/config.yml");
        // The folder has to be made here, because before the first server start it does not exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.replace(line, changed).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstStartCopiesConfigAndLaterStartUsesEditedMessage() throws Exception {
        // With no config in plugins/Fullbright, start-up copies the default and reports it.
        assertTrue(run().contains("The config was not found. A new one has been created"));
        assertTrue(new File(folder.getRoot(), "plugins/Fullbright/config.yml").isFile());
        configure("&e{PLAYER} toggled fullbright!", "&a{PLAYER} flipped it");
        // This second server reads the edited file. For a player's own toggle "{PLAYER}" becomes
        // "You", and "&a" becomes §a.
        String out = run("join Alex fullbright.access", "as Alex fullbright");
        assertTrue(out.contains("The config was found."));
        assertTrue(out.contains("[Alex] \u00a7aYou flipped it\n"));
    }

    @Test
    public void configEnabledFalseDisablesPlugin() throws Exception {
        configure("enabled: true", "enabled: false");
        // With enabled set to false, the plugin logs that it is disabled at start-up. Its command
        // is then unknown, because dispatch skips disabled plugins.
        String out = run("fullbright");
        assertTrue(out.contains("[INFO] This plugin has been disabled.\nUnknown command: fullbright\n"));
    }

    @Test
    public void toggleTurnsNightVisionOnAndOff() throws Exception {
        // Each toggle flips the effect: the first adds night vision and the second removes it.
        // Both send the toggled message.
        String out = run("join Alex fullbright.access", "as Alex fullbright", "as Alex fullbright");
        // The effect lasts 2147483647 ticks, which is Integer.MAX_VALUE, at amplifier 0.
        assertTrue(out.endsWith("Alex gains NIGHT_VISION (amplifier 0, 2147483647 ticks)\n[Alex] \u00a7eYou toggled fullbright!\n"
                + "Alex loses NIGHT_VISION\n[Alex] \u00a7eYou toggled fullbright!\n"));
    }

    @Test
    public void toggleRefusedForConsoleNoPermissionAndDisabledCommand() throws Exception {
        // The console may not toggle itself. Bob lacks fullbright.access because join grants only
        // the permissions listed after the name. Help follows each refusal.
        String out = run("fullbright", "join Bob", "as Bob fullbright");
        assertTrue(out.contains("\u00a7cConsole access is not allowed to this command.\n" + HELP));
        assertTrue(out.contains("[Bob] \u00a7cYou do not have permission to use this command.\n[Bob] " + HELP));
        // Setting access-cmds to false refuses both the toggle and enable, even for a permitted
        // player, and no help follows.
        configure("access-cmds: true", "access-cmds: false");
        out = run("join Alex fullbright.access", "as Alex fullbright", "as Alex fullbright enable");
        assertTrue(out.endsWith("[Alex] \u00a7cThis command is disabled.\n[Alex] \u00a7cThis command is disabled.\n"));
    }

    @Test
    public void enableAndDisableSetItAndOtherWordsGetHelp() throws Exception {
        // "ENABLE" is accepted in upper case. "on" is not an accepted word, so the last command
        // ends in the argument error followed by help.
        String out = run("join Alex fullbright.access", "as Alex fullbright ENABLE", "as Alex fullbright enable",
                "as Alex fullbright", "as Alex fullbright", "as Alex fullbright on");
        String gains = "Alex gains NIGHT_VISION (amplifier 0, 2147483647 ticks)\n";
        assertTrue(out.contains("Alex joined the game\n" + gains + "[Alex] \u00a7eYou enabled fullbright!\n"));
        // Enabled twice, yet listed once: one toggle turns it off, the next on.
        assertTrue(out.contains("Alex loses NIGHT_VISION\n[Alex] \u00a7eYou toggled fullbright!\n" + gains
                + "[Alex] \u00a7eYou toggled fullbright!\n[Alex] \u00a7cIncorrect arguments. Please use 'enable' or 'disable'\n[Alex] " + HELP));
    }

    @Test
    public void consoleAndAdminSetItForAnotherPlayer() throws Exception {
        // The console needs no permission to set another player. Admin types "alex", which still
        // finds Alex because player lookup ignores case.
        String out = run("join Alex", "join Admin fullbright.admin", "fullbright Alex enable", "as Admin fullbright alex disable");
        // Both sides get messages: the target first gets "You ..." and then the named line, and
        // the console or admin gets the named line. Disable messages are red (§c) and are sent to
        // the target before the effect is removed.
        assertTrue(out.contains("[Alex] \u00a7eYou enabled fullbright!\n\u00a7eAlex enabled fullbright!\n"
                + "[Alex] \u00a7eAlex enabled fullbright!\n[Alex] \u00a7cYou disabled fullbright!\nAlex loses NIGHT_VISION\n"
                + "[Admin] \u00a7cAlex disabled fullbright!\n[Alex] \u00a7cAlex disabled fullbright!\n"));
    }

    @Test
    public void settingAnotherPlayerRefusedWithItsMessage() throws Exception {
        // Bob has fullbright.access but not fullbright.admin, so setting Alex is refused. Nobody
        // never joined and Alex is offline after quitting, so both read as "could not be found".
        String out = run("join Alex", "join Bob fullbright.access", "as Bob fullbright Alex enable", "fullbright Alex on",
                "fullbright Nobody enable", "quit Alex", "fullbright Alex enable");
        assertTrue(out.contains("[Bob] \u00a7cYou do not have permission to use this command.\n"));
        assertTrue(out.contains("\u00a7cIncorrect arguments. Please use 'enable' or 'disable'\n" + HELP));
        assertTrue(out.contains("\u00a7cPlayer Nobody could not be found.\n" + HELP));
        assertTrue(out.contains("\u00a7cPlayer Alex could not be found.\n" + HELP));
        // Setting admin-cmds to false refuses even the console.
        configure("admin-cmds: true", "admin-cmds: false");
        assertTrue(run("join Alex", "fullbright Alex enable").endsWith("\u00a7cThis command is disabled.\n"));
        // out still holds only the first run, in which no refused attempt added night vision.
        assertFalse(out.contains("gains"));
    }

    @Test
    public void threeArgumentsShowHelp() throws Exception {
        assertTrue(run("fullbright a b c").contains(HELP + "\u00a7b/fullbright - Toggle fullbright\n"));
    }

    @Test
    public void quitDropsPlayerSoNextToggleTurnsItOn() throws Exception {
        // Quitting must drop Alex from the plugin's fullbright players, so after rejoining, the
        // toggle turns the effect on again instead of off.
        String out = run("join Alex fullbright.access", "as Alex fullbright", "quit Alex",
                "join Alex fullbright.access", "as Alex fullbright");
        // split yields one more piece than there are matches when text follows the last match, so
        // two gains give 3 - 1 = 2.
        assertEquals(2, out.split("Alex gains NIGHT_VISION").length - 1);
        // There is no "loses" line, because neither the quit nor either toggle removed the effect.
        assertFalse(out.contains("loses"));
    }

    @Test
    public void stopDisablesPlugin() throws Exception {
        TestServer server = new TestServer(folder.getRoot());
        // Loading by name through the plugin's class loader reaches the FullbrightAPI class that
        // the plugin runs with, whose static field it sets.
        Class<?> api = server.plugin.getClass().getClassLoader().loadClass(FullbrightAPI.class.getName());
        assertNotNull(api.getField("fullbrightPlayers").get(null));
        // stop ends the input loop, after which run disables every loaded plugin, and disabling
        // leaves fullbrightPlayers null.
        server.run("stop");
        assertNull(api.getField("fullbrightPlayers").get(null));
        // Bukkit reaches this server because it is the most recently constructed one.
        assertFalse(Bukkit.getPluginManager().isPluginEnabled(server.plugin));
    }
}
