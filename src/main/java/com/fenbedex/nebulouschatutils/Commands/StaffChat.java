/*
 * Relays a player's message to every online player with the staffchat use permission, either
 * through the command or through the static StaffChatSendMessage method.
 */
package com.fenbedex.nebulouschatutils.Commands;

import com.fenbedex.nebulouschatutils.Main;
import com.fenbedex.nebulouschatutils.Utils.TextHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChat implements CommandExecutor {

    /**
     * Static so that StaffChatSendMessage can use it without an instance; it is set only when a
     * StaffChat is constructed, so that method needs a construction first.
     */
    private static Main plugin;

    public StaffChat(Main plugin){
        StaffChat.plugin = plugin;
    }

    public static void StaffChatSendMessage(String message, Player player){
        for (Player p : Bukkit.getOnlinePlayers()){
            if (p.hasPermission("nebulouschatutils.staffchat.use")) {
                // The config template is formatted first and {PLAYER} and {MESSAGE} are
                // substituted afterwards, so the player's text never passes through
                // TextHandler.format.
                p.sendMessage(TextHandler.format(plugin.getConfig().getString("messages.StaffChatMessage")).replace("{PLAYER}",player.getName()).replace("{MESSAGE}",message));
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String args[]) {
        if (!plugin.getConfig().getBoolean("modules.staffchat.enabled")){
            sender.sendMessage(TextHandler.format("&cThis module has been disabled in the config"));
            return true;
        }

        if(!(sender instanceof Player)){
            sender.sendMessage(TextHandler.format("&cA console cannot use the staffchat."));
            return true;
        }

        Player player = (Player) sender;

        if (args.length < 1) {
            sender.sendMessage(TextHandler.format(
            "&4Error:&c Incorrect usage.\n" +
            "&cCorrect usage: &7/" + label + " <message>"
            ));
            return true;
        }

        String message = "";
        // Joining starts at args[0], so the whole argument list becomes the message, ending in a
        // trailing space.
        for (int i = 0; i < args.length; i++) {
            message += args[i]+" ";
        }

        StaffChatSendMessage(message, player);
        return true;
    }

}
