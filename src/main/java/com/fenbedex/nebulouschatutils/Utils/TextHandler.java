/*
 * Converts ampersand colour codes into Minecraft chat colour codes.
 */
package com.fenbedex.nebulouschatutils.Utils;

import org.bukkit.ChatColor;

public class TextHandler {
    public static String format(String in){
        return ChatColor.translateAlternateColorCodes('&', in);
    }
}
