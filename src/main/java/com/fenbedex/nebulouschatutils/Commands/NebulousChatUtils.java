/*
 * Handles the plugin's main command, showing the version when given no arguments, listing
 * subcommands for 'help', and rereading the config and restarting the plugin for 'reload'.
 */
package com.fenbedex.nebulouschatutils.Commands;

import com.fenbedex.nebulouschatutils.Main;
import com.fenbedex.nebulouschatutils.Utils.TextHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class NebulousChatUtils implements CommandExecutor {

    private Main plugin;

    public NebulousChatUtils(Main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String args[]){

        if (args.length < 1) {
            // The version is appended outside the format call, so it goes in as plain text between
            // the two formatted parts.
            sender.sendMessage(TextHandler.format("&bNebulous&9ChatUtils &8- &7version ")+plugin.getDescription().getVersion() + TextHandler.format("\n&9For help, type &b/"+label+" help"));
            return true;
        }

        String subcmd = args[0];

        if (subcmd.equalsIgnoreCase("reload")) {
            // The config is reloaded before the plugin is disabled and enabled again, and the
            // success text is read afterwards, so it comes from the freshly loaded config.
            plugin.reloadConfig();
            plugin.getServer().getPluginManager().disablePlugin(plugin);
            plugin.getServer().getPluginManager().enablePlugin(plugin);
            sender.sendMessage(TextHandler.format("&bN&9CU&8» " + plugin.getConfig().getString("messages.reloadSuccessful")));

            return true;
        }

        if (subcmd.equalsIgnoreCase("help")) {
            sender.sendMessage(
                TextHandler.format("&bNebulous&9ChatUtils &8- &7version ")+plugin.getDescription().getVersion() +
                TextHandler.format("\n&b/ncu help: &7Shows this help message." +
                "\n&b/ncu reload: &7Reloads the plugin")
            );
            return true;
        }

        sender.sendMessage(TextHandler.format("&bN&9CU&8» &7Unknown subcommand. Type &9/"+label+" help&7 to see available subcommands."));
        return true;

    }
}
