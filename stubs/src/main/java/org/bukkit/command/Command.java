/*
 * Stand-in for the Bukkit API's command: the name of a command that a sender typed.
 */
package org.bukkit.command;

public class Command {
    private final String name;

    /** Makes a command of the name that plugin.yml declares. */
    public Command(String name) {
        this.name = name;
    }

    /** @return The command's name. */
    public String getName() {
        return name;
    }
}
