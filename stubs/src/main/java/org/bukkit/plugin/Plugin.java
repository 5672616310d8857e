// Stand-in for the Bukkit API's Plugin.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();

    void onEnable();

    void onDisable();
}
