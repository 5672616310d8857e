// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml, then takes console lines
// (join NAME [PERMISSION ...], chat NAME TEXT, tab NAME /COMMAND ARGS, or a console command).
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    /** Loads and enables the plug-in, with its data folder under dir; everything received is printed to out. */
    public Server(File dir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        console = new CommandSender("Console", null, out);
        // Each new Server overwrites the static one that Bukkit hands out, whereas the Bukkit
        // API's Bukkit.setServer refuses to replace a server once one is set.
        Bukkit.server = this;
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
            PluginCommand command = new PluginCommand((String) entry.getValue().get("permission"));
            commands.put(entry.getKey(), command);
            for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", List.of())) {
                commands.put((String) alias, command);
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(String.valueOf(yml.get("version"))), new File(dir, "plugins/" + yml.get("name")));
        pluginManager.enablePlugin(plugin);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Handles one console line. */
    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        String rest = words.length > 2 ? line.split(" ", 3)[2] : "";
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1].toLowerCase(), new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)), out));
        } else if (words[0].equals("chat") && words.length > 2) {
            Player player = getPlayerExact(words[1]);
            if (rest.startsWith("/")) {
                dispatch(player, rest.substring(1).split(" "));
                return;
            }
            // The event is fired synchronously on the calling thread here, whereas Bukkit fires
            // player chat off the main thread.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest, new LinkedHashSet<>(players.values()));
            pluginManager.callEvent(event);
            for (Player recipient : event.isCancelled() ? List.<Player>of() : event.getRecipients()) {
                // Recipients get the raw text in a fixed "<name> text" form, whereas Bukkit builds
                // the line from the event's format and message.
                recipient.sendMessage("<" + player.getName() + "> " + rest);
            }
        } else if (words[0].equals("tab") && words.length > 2) {
            String[] args = rest.substring(1).split(" ", -1);
            out.println(commands.get(args[0]).tabComplete(getPlayerExact(words[1]), args[0], Arrays.copyOfRange(args, 1, args.length)));
        } else {
            dispatch(console, (line.startsWith("/") ? line.substring(1) : line).split(" "));
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("."), System.out);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.run(in.nextLine());
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }
}
