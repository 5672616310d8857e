// Stand-in for the Bukkit API's Player: a sender that also hears sounds, printed as "[NAME] sound SOUND".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final Location location = new Location();

    public Player(String name, Set<String> permissions, PrintStream out) {
        super(name, permissions, out);
    }

    public Location getLocation() {
        return location;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }
}
