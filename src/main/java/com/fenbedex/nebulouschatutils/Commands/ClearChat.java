/*
 * Handles a command that scrolls chat out of view for one named player or for everyone online,
 * then tells them who cleared it and why. All of this is gated by the config's clearchat enabled
 * flag, and global clearing also by its allow-global flag. Players with the clearchat bypass
 * permission are never cleared, and players with the notify permission get a separate report of
 * each clear.
 */
package com.fenbedex.nebulouschatutils.Commands;

import com.fenbedex.nebulouschatutils.Main;
import com.fenbedex.nebulouschatutils.Utils.TextHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChat implements CommandExecutor {

    private Main plugin;

    public ClearChat(Main plugin) {
        this.plugin = plugin;
    }

    private void clearChat(String executor, Player target, String msg){
        // Push earlier messages out of view before showing the notice
        for (int i = 0; i < 100; i++) {
            target.sendMessage("\n");
        }
        target.sendMessage(msg);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String args[]) {

        if (plugin.getConfig().getBoolean("modules.clearchat.enabled")){

            if (args.length < 1) {
                sender.sendMessage(TextHandler.format(
                    "&4Error:&c Incorrect usage.\n" +
                    "&cCorrect usage: &7/" + label + " <global/playername> [reason]"
                ));
                return true;
            }

            // A player sender is named in notices by their own name, and any other sender is shown
            // as Console.
            String cmdExecutor;
            if (sender instanceof Player){
                cmdExecutor = sender.getName();
            } else {
                cmdExecutor = "Console";
            }

            String reason = "";
            Boolean anonymous = false;

            // Arguments after the target form the reason, each prefixed by a space, while an '-a'
            // anywhere among them hides the executor's name; for example 'bob spam -a now' gives
            // reason ' spam now' and anonymous true.
            if (args.length > 1) {
                for (int i = 1; i < args.length; i++) {
                    if (!args[i].equalsIgnoreCase("-a")){
                        reason += " "+args[i];
                    } else {
                        anonymous = true;
                    }
                }
            }

            // With that example the player sees 'Your chat has been cleared for reason: spam now'
            // once the period is appended by the caller.
            String clearMsg = TextHandler.format("&aYour chat has been cleared");
            if (!anonymous){
                clearMsg += TextHandler.format(" by &2"+cmdExecutor+"&a");
            }
            if (!reason.equalsIgnoreCase("")) {
                clearMsg += TextHandler.format(" for reason:&e" + reason + "&a");
            }

            // The literal 'global' is checked before any player lookup, so a player named global
            // cannot be targeted alone.
            if (args[0].equalsIgnoreCase("global")){

                if (plugin.getConfig().getBoolean("modules.clearchat.allow-global")) {
                    for (Player p : plugin.getServer().getOnlinePlayers()) {
                        if (!p.hasPermission("nebulouschatutils.bypass.clearchat")) {
                            clearChat(cmdExecutor, p, clearMsg + ".");
                        }
                    }
                } else {
                    sender.sendMessage(TextHandler.format("&cGlobal chat cleaning has been disabled in the config."));
                    return true;
                }

                // This loop runs after the clearing loop, so notify holders who were cleared still
                // see the report below the blank lines.
                for (Player p : plugin.getServer().getOnlinePlayers()) {
                    if (p.hasPermission("nebulouschatutils.notify.clearchat")) {
                        p.sendMessage(TextHandler.format("&cChat has been cleared globally by &4"+cmdExecutor+"&c."));
                    }
                }
                return true;
            }

            // getPlayerExact needs the full online name, matched without regard to case, so a
            // partial name falls through to the not-found error.
            Player target = plugin.getServer().getPlayerExact(args[0]);
            if (target != null){
                // A target holding the bypass permission is left alone and no report is sent, yet
                // the command still returns true.
                if (!target.hasPermission("nebulouschatutils.bypass.clearchat")) {

                    clearChat(cmdExecutor, target, clearMsg + ".");

                    for (Player p : plugin.getServer().getOnlinePlayers()) {
                        if (p.hasPermission("nebulouschatutils.notify.clearchat")) {
                            p.sendMessage(TextHandler.format("&4" + cmdExecutor + "&c has cleared &4" +
                                target.getName() + "&c's chat."));
                        }
                    }
                }
                return true;
            }

            sender.sendMessage(TextHandler.format("&4Error:&c Could not find player &7"+args[0]+"&c."));
            return true;
        }
        sender.sendMessage(TextHandler.format("&cThis module has been disabled in the config"));
        return true;
    }
}
