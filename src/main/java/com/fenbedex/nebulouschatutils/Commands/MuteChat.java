/*
 * Toggles a chat mute flag each time the command runs and announces the new state to online
 * players. The flag is a public static field, so every instance, and any code that reads
 * MuteChat.isChatMuted, sees the same value. An optional first argument selects silent mode, which
 * tells only holders of the mutechat notify permission, or anonymous mode, which leaves out the
 * executor's name.
 */
package com.fenbedex.nebulouschatutils.Commands;

import com.fenbedex.nebulouschatutils.Main;
import com.fenbedex.nebulouschatutils.Utils.TextHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteChat implements CommandExecutor {

    public static boolean isChatMuted = false;
    private Main plugin;

    /**
     * In silent mode the executor is always named and isAnonymous is ignored, and otherwise every
     * online player gets the message.
     */
    private void muteMsg(String status, String cmdExecutor, Boolean isSilent, Boolean isAnonymous){
        String message;
        if (isSilent){
            for (Player p : plugin.getServer().getOnlinePlayers()){
                if (p.hasPermission("nebulouschatutils.notify.mutechat")) {
                    p.sendMessage(TextHandler.format("&bN&9CU&8» &7The global chat has been "+status+" &7by &b"+cmdExecutor+"&7. &4&l(&c&lSilent&4&l)"));
                }
            }
        } else {
            if (isAnonymous) {
                message = "&bN&9CU&8» &7The global chat has been " +status+ "&7.";
            } else {
                message = "&bN&9CU&8» &7The global chat has been "+status+" &7by &b" + cmdExecutor + "&7.";
            }
            for (Player p : plugin.getServer().getOnlinePlayers()){
                p.sendMessage(TextHandler.format(message));
            }
        }
    }

    public MuteChat(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String args[]){

        if (plugin.getConfig().getBoolean("modules.mutechat.enabled")){
            String cmdExecutor;
            if (sender instanceof Player){
                cmdExecutor = sender.getName();
            } else {
                cmdExecutor = "Console";
            }

            Boolean isAnonymous = false;
            Boolean isSilent = false;

            // Only args[0] is checked, so '-s' and '-a' cannot both apply and any later arguments
            // are ignored.
            if (args.length > 0){
                if (args[0].equalsIgnoreCase("-s")){
                    isSilent = true;
                }
                if (args[0].equalsIgnoreCase("-a")){
                    isAnonymous = true;
                }
            }

            // There is no explicit on or off argument: running the command while chat is muted
            // unmutes it, and the reverse.
            if (isChatMuted) {
                MuteChat.isChatMuted = false;
                muteMsg("&aunmuted", cmdExecutor, isSilent, isAnonymous);
            } else {
                MuteChat.isChatMuted = true;
                muteMsg("&cmuted", cmdExecutor, isSilent, isAnonymous);
            }
            return true;
        }
        sender.sendMessage(TextHandler.format("&cThis module has been disabled in the config"));
        return true;
    }
}
