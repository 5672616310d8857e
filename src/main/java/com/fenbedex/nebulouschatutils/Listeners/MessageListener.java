/*
 * Handles each asynchronous chat message in a fixed order: staff chat first, then the chat mute,
 * then mention notifications. The first two branches cancel the event and return. A staff-chat
 * message therefore skips the mute check, and neither kind reaches the mention step. The mute
 * state is a static flag shared with MuteChat.
 */
package com.fenbedex.nebulouschatutils.Listeners;

import com.fenbedex.nebulouschatutils.Commands.MuteChat;
import com.fenbedex.nebulouschatutils.Commands.StaffChat;
import com.fenbedex.nebulouschatutils.Main;
import com.fenbedex.nebulouschatutils.Utils.TextHandler;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class MessageListener implements Listener {

    /**
     * Looks up the plugin instance once per listener. It is used to read config values on every
     * chat event.
     */
    Plugin plugin = Main.getPlugin(Main.class);

    @EventHandler
    public void onSendMessage(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        String message = e.getMessage();

        // Staff chat messages are forwarded without the prefix and kept out of public chat
        if (plugin.getConfig().getBoolean("modules.staffchat.enabled") &&
                message.startsWith(plugin.getConfig().getString("modules.staffchat.prefix")) &&
                player.hasPermission("nebulouschatutils.staffchat.use")) {
            // Strips the configured prefix by its length, so with prefix "#" the text "#hello" is
            // forwarded as "hello".
            StaffChat.StaffChatSendMessage(message.substring(plugin.getConfig().getString("modules.staffchat.prefix").length()), player);
            e.setCancelled(true);
            return;
        }

        // Muted players get a notice sent only to themselves.
        if (MuteChat.isChatMuted && !player.hasPermission("nebulouschatutils.bypass.mutechat")) {
            e.setCancelled(true);
            player.sendMessage(TextHandler.format("&cThe chat is currently muted, so you cannot send any messages in chat."));
            return;
        }

        if (plugin.getConfig().getBoolean("modules.chat-ping.enabled")) {
            for (Player mentioned : e.getRecipients()) {
                // Case-insensitive substring test: for player Bob, the message "hey BOB!" pings
                // Bob.
                if (message.toLowerCase().contains(mentioned.getName().toLowerCase())) {
                    if (mentioned.hasPermission("nebulouschatutils.notify.mention")) {
                        mentioned.sendMessage(TextHandler.format("&e" + player.getName() + "&7 mentioned you in chat!"));
                        mentioned.playSound(mentioned.getLocation(), Sound.BLOCK_ANVIL_LAND, 10, -100);
                    }
                }
            }
        }


    }
}
