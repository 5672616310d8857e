/*
 * Enables the plug-in: it writes the default config when none is saved yet, binds each chat
 * command to a new handler object that is given this plug-in, and registers the chat listener.
 */
package com.fenbedex.nebulouschatutils;

import com.fenbedex.nebulouschatutils.Commands.Announce;
import com.fenbedex.nebulouschatutils.Commands.ClearChat;
import com.fenbedex.nebulouschatutils.Commands.MuteChat;
import com.fenbedex.nebulouschatutils.Commands.NebulousChatUtils;
import com.fenbedex.nebulouschatutils.Commands.StaffChat;
import com.fenbedex.nebulouschatutils.Listeners.MessageListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable(){
        saveDefaultConfig();

        // One Announce object serves /announce as both its executor and its tab completer.
        Announce announce = new Announce(this);
        // A name that is not declared in plugin.yml makes getCommand return null, so the line
        // would throw.
        getCommand("nebulouschatutils").setExecutor(new NebulousChatUtils(this));
        getCommand("announce").setExecutor(announce);
        getCommand("announce").setTabCompleter(announce);
        getCommand("clearchat").setExecutor(new ClearChat(this));
        getCommand("mutechat").setExecutor(new MuteChat(this));
        getCommand("staffchat").setExecutor(new StaffChat(this));

        getServer().getPluginManager().registerEvents(new MessageListener(), this);
    }
}
