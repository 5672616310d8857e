// Stand-in for the Bukkit API's PluginCommand: a command of plugin.yml with its permission.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private final String permission;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String permission) {
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage("You do not have permission to use /" + label + ".");
        } else {
            // The result of onCommand is dropped here, whereas Bukkit prints the command's usage
            // text when it is false.
            executor.onCommand(sender, this, label, args);
        }
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, label, args);
    }
}
