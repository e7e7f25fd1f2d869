// Stand-in for Bukkit's Server: loads a plug-in's jar and runs commands and chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = message -> System.out.println(message.replaceAll("\u00A7.", ""));
	private Map<String, Object> description;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()), new File("plugins"));
		server.run(System.in);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void enable(ClassLoader loader, File pluginsFolder) throws Exception {
		description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void run(InputStream input) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.startsWith("/")) {
				String[] words = line.substring(1).split(" ");
				Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(words[0]);
				if (command == null) {
					System.out.println("Unknown command.");
				} else if (!plugin.onCommand(console, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					// Bukkit sends the usage to the sender with <command> replaced by the label;
					// this stub prints it unchanged.
					System.out.println(command.get("usage"));
				}
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(line);
				pluginManager.callEvent(event);
				// Uses a fixed name, Player, where Bukkit uses the sender's name and the event's
				// format.
				System.out.println("<Player> " + event.getMessage());
			}
		}
		plugin.onDisable();
	}
}
