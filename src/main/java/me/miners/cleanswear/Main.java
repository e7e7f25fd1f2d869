/*
 * Rewrites chat messages on a Bukkit server by applying a list of "pattern;replacement" rules,
 * which can be edited in the plugin config or with the nswear command. onEnable registers this
 * class as its own chat listener, then loads the rules from config and seeds two samples when the
 * list is empty. The asynchronous chat handler reads the rule list, and the command handler adds,
 * removes or rewrites its entries.
 */
package me.miners.cleanswear;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    
	/**
	 * loadConfig swaps this for a CopyOnWriteArrayList. Each entry holds a pattern and its
	 * replacement, split at the first semicolon.
	 */
	List<String> replacements = new ArrayList<String>();

	@Override
	public void onEnable() {
		System.out.println(" ");
		System.out.println(" ");
		System.out.println(" ");
		System.out.println(" ");
		System.out.println(" ");
		System.out.println("|-----------------------------------------|");
		System.out.println("|           Plugin Enabled!               |");
		System.out.println("|                                         |");
		System.out.println("|      Created By SampleCrafter           |");
		System.out.println("|                                         |");
		System.out.println("|           Plugin Enabled!               |");
		System.out.println("|-----------------------------------------|");
		System.out.println(" ");
		System.out.println(" ");
		System.out.println(" ");
		System.out.println(" ");
		System.out.println(" ");
		
		getServer().getPluginManager().registerEvents(this, this);
		
		loadConfig();
		
		Server server = getServer();
		ConsoleCommandSender console = server.getConsoleSender();
		console.sendMessage(ChatColor.DARK_RED + "Clean" + ChatColor.GREEN + "Swear " + ChatColor.RESET + "has been " + ChatColor.GREEN + ChatColor.BOLD + "enabled " + ChatColor.RESET + "and is (probably) working!"); 
	}

    @Override
	public void onDisable() {
    	Server server = getServer();
    	ConsoleCommandSender console = server.getConsoleSender();
		console.sendMessage(ChatColor.DARK_RED + "Clean" + ChatColor.GREEN + "Swear " + ChatColor.RESET + "has been " + ChatColor.RED + ChatColor.BOLD +  "disabled" + ChatColor.RESET + ".");
		saveConfig(); 
	}
    
    @EventHandler 
    public void onPlayerChat(AsyncPlayerChatEvent event) {
      String message = event.getMessage();
      // Each entry is "pattern;replacement", the pattern matched as a case-insensitive regex
      for (String currentreplacement : replacements) {
      	if (currentreplacement.contains(";")) {
      		// The pattern is the text before the first semicolon and the replacement is the text
      		// after it, so anything after a second semicolon is dropped. The -1 limit keeps a
      		// trailing empty field: "darn;" gives an empty replacement, while a plain split would
      		// give one element and index 1 would throw. quoteReplacement makes $ and \ literal.
      		// Rules run in list order, so each rule sees the output of the earlier ones.
      		message = message.replaceAll("(?i)" + currentreplacement.split(";")[0], Matcher.quoteReplacement(currentreplacement.split(";", -1)[1]));
      	}
      }
      event.setMessage(message);
    }
    
    public void loadConfig() {
		getConfig().options().copyDefaults(true); 
        // Copy-on-write lets the chat handler, which runs off the main thread, iterate over a
        // snapshot while commands add or remove entries, without a
        // ConcurrentModificationException.
        replacements = new CopyOnWriteArrayList<String>(getConfig().getStringList("replacements"));
        // An empty list in the config counts the same as a missing one, so the two sample rules
        // come back on every load until real rules replace them.
        if (replacements.isEmpty()) {
        	replacements.add("Word/sHere;ReplacementHere");
        	replacements.add("Can even be multiple words;Replacement Here");
        }
        getConfig().set("replacements", replacements);
        saveConfig();
	}

	public boolean onCommand(CommandSender commandsender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("nswear")){
			// Only nswear gets help and hints for one or two arguments. Three or more arguments
			// fall through to the checks below.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					commandsender.sendMessage(" ");
					commandsender.sendMessage(ChatColor.GREEN + "***************** "+ ChatColor.RED +"Clean" + ChatColor.GREEN + "Swear *****************");
			    	commandsender.sendMessage(ChatColor.AQUA + "Commands ");
			    	commandsender.sendMessage(" ");
			    	commandsender.sendMessage(ChatColor.GREEN + "/nswear add " + ChatColor.GREEN + "[WordToBeReplaced] [WordToReplaceIt]");
			    	commandsender.sendMessage(ChatColor.RED + "/nswear remove " + ChatColor.GREEN + "[WordBeingReplaced] [WordReplacingIt]");
			    	commandsender.sendMessage(ChatColor.GOLD + "/nswear change " + ChatColor.GREEN + "[WordBeingReplaced] [WordReplacingIt] [NewOrSameWordToBeReplaced] [NewOrSameWordToReplaceIt]");
			    	commandsender.sendMessage(ChatColor.GREEN + "******************* Plugin Coded by SampleCrafter *******************");
			    	return true;
				}
			    else {
			    	commandsender.sendMessage(ChatColor.GREEN + "Go on... (do /nswear help if you're stuck)");
			    	return true;
			    }
			}
			else if (args.length == 2) {
				commandsender.sendMessage(ChatColor.GREEN + "Don't forget to put the word it's going to replace that with at the end.");
				return true;
			}
		}
		
		if (args.length == 3) {
            if (args[0].equalsIgnoreCase("add")) {
            	// Underscores stand for spaces, so "no_way" adds a rule that matches "no way". The
            	// pattern part is still read as a regex.
            	args[1] = args[1].replace("_", " ");
            	args[2] = args[2].replace("_", " ");
            	replacements.add(args[1] + ";" + args[2]);
            	commandsender.sendMessage(ChatColor.RED + "'" + args[1] + "'" + ChatColor.RESET + " will now be replaced with " + ChatColor.GREEN + "'" + args[2] + ChatColor.RESET + "'!");
            	return true;
	        }
	        else if (args[0].equalsIgnoreCase("remove")) {
	        	args[1] = args[1].replace("_", " ");
	        	args[2] = args[2].replace("_", " ");
	        	// Removal needs the exact stored string, case included, and drops only the first
	        	// equal entry. The reply is sent even when nothing matched.
	        	replacements.remove(args[1] + ";" + args[2]);
	        	commandsender.sendMessage(ChatColor.RED + "'" + args[1] + "'" + ChatColor.RESET + " will no longer be replaced with " + ChatColor.GREEN + "'" + args[2] + ChatColor.RESET + "'.");
	        	return true;
	        }
		}
		// Four arguments, or six and more, land here. Exactly five go on to change.
		if (args.length > 3 && args.length != 5) {
			commandsender.sendMessage(ChatColor.GREEN + "If the thing you want to replace, or the thing you want to replace it with, is more than one word long, you need to do that in the config :)");
        	return true;
		}
        
        if (args.length == 5) {
	        if (args[0].equalsIgnoreCase("change")) {
	        	args[1] = args[1].replace("_", " ");
	        	args[2] = args[2].replace("_", " ");
	        	args[3] = args[3].replace("_", " ");
	        	args[4] = args[4].replace("_", " ");
	        	// Every entry equal to the old rule is replaced in its own position, so the rule
	        	// order is kept.
	        	Collections.replaceAll(replacements, args[1] + ";" + args[2], args[3] + ";" + args[4]);
	        	commandsender.sendMessage(ChatColor.GREEN + "Changed!");
	        	return true;
	        }
	        else {
	        	commandsender.sendMessage(ChatColor.GREEN + "If the thing you want to replace, or the thing you want to replace it with, is more than one word long, you need to do that in the config :)");
	        	return true;
	        }
        }
		// Returning false lets Bukkit show the command's usage text, for example with no arguments
		// or with three arguments and an unknown action.
		return false;
	}
}
