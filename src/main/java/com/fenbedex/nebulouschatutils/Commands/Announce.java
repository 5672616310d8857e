/*
 * Handles a command that sends a typed message to online players, with the first argument choosing
 * the header, the recipients and the sounds, and suggests the four type names on tab completion.
 * The remaining arguments are joined into one text, and each recipient gets it with PlaceholderAPI
 * placeholders filled in for that player.
 */
package com.fenbedex.nebulouschatutils.Commands;

import com.fenbedex.nebulouschatutils.Main;
import com.fenbedex.nebulouschatutils.Utils.TextHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Announce implements CommandExecutor, TabCompleter {

    private Main plugin;
    /**
     * Valid values for the first argument, used only for tab completion, since onCommand checks
     * each type by its own case-insensitive comparison.
     */
    private static final String[] types = {
        "announcement", "staff", "broadcast", "alert"
    };

    public Announce(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // A type and at least one word are needed; with fewer arguments the sender gets the usage
        // line.
        if (args.length < 2) {
            sender.sendMessage(TextHandler.format(
                "&4Error:&c Incorrect usage.\n" +
                "&cCorrect usage: &7/" + label + " <type> <announcement>"
            ));
            return true;
        }

        String type = args[0];
        String announcement = "";
        // Each word is followed by a space, so '/announce staff hi all' yields 'hi all ' with a
        // trailing space.
        for (int i = 1; i < args.length; i++) {
            announcement += args[i]+" ";
        }

        if (type.equalsIgnoreCase("announcement")){
            for (Player p : plugin.getServer().getOnlinePlayers()){
                p.sendMessage(TextHandler.format("&bNebulous&8» &7" + PlaceholderAPI.setPlaceholders(p, announcement)));
            }
            return true;
        }

        if (type.equalsIgnoreCase("staff")){
            for (Player p : plugin.getServer().getOnlinePlayers()){
                // The permission node is read from the config on each pass, so only players
                // holding the configured staff permission receive the message.
                if (p.hasPermission(plugin.getConfig().getString("modules.announce.staff-permission"))){
                    p.sendMessage(TextHandler.format("\n&c&lStaff Announcement&4&l> &e" + PlaceholderAPI.setPlaceholders(p, announcement) + "\n&7 "));
                }
            }
            return true;
        }

        if (type.equalsIgnoreCase("alert")){
            for (Player p : plugin.getServer().getOnlinePlayers()){
                p.sendMessage(TextHandler.format("\n&7[&4!&7] &4Alert &7[&4!&7] &c" + PlaceholderAPI.setPlaceholders(p, announcement) + "\n&7 "));
                p.playSound(p.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 10, -100);
            }
            return true;
        }

        if (type.equalsIgnoreCase("broadcast")){
            for (Player p : plugin.getServer().getOnlinePlayers()){
                p.sendMessage(TextHandler.format("&9&lBroadcast&7&l> &b" + PlaceholderAPI.setPlaceholders(p, announcement)));
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 100, 100);
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_SNARE, 100, -100);
            }
            return true;
        }
        // An unrecognized type sends nothing and still returns true, so Bukkit shows no usage
        // text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        // Keeps the types that start with the typed prefix, ignoring case; 'a' gives announcement
        // and alert, which the sort below reorders to alert, announcement.
        StringUtil.copyPartialMatches(args[0], Arrays.asList(types), completions);
        Collections.sort(completions);
        return completions;
    }
}
