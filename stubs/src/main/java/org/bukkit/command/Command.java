/*
 * Stand-in for the Bukkit API's command: the name of a command that a sender typed.
 */
package org.bukkit.command;

public class Command {
    private final String name;

    /**
     * Makes a command of the given name.
     * @param name The command's name, as plugin.yml declares it.
     */
    public Command(String name) {
        this.name = name;
    }

    /**
     * Gets the command's name.
     * @return The name.
     */
    public String getName() {
        return name;
    }
}
