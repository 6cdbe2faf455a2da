/*
 * Stand-in for the Bukkit API's quit event: a player has left the server.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent {
    private final Player player;

    /** Makes the event of a player who quit. */
    public PlayerQuitEvent(Player player) {
        this.player = player;
    }

    /** @return The player who quit. */
    public Player getPlayer() {
        return player;
    }
}
