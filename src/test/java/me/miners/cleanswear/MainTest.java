/*
 * Runs the plug-in end to end through the Server from org.bukkit. Each run enables it from the
 * test class path with its data under a temporary folder, feeds it lines (a leading slash marks a
 * command, anything else is chat) and returns everything printed. The folder lasts for one test
 * method, so a second run in the same test loads the config.yml that the first run saved.
 */
package me.miners.cleanswear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		Server server = new Server();
		server.enable(getClass().getClassLoader(), plugins.getRoot());
		server.run(new ByteArrayInputStream(lines.getBytes()));
		return out.toString();
	}

	private Path config() {
		return plugins.getRoot().toPath().resolve("CleanSwear/config.yml");
	}

	@Test
	public void enableWritesSampleEntriesThatChatReplacesInAnyCase() throws Exception {
		assertTrue(run("word/shere, CAN EVEN BE multiple words\n").contains("<Player> ReplacementHere, Replacement Here"));
		assertTrue(new String(Files.readAllBytes(config())).contains("\n- Can even be multiple words;Replacement Here\n"));
	}

	@Test
	public void addChangeAndRemoveChangeWhatChatBecomes() throws Exception {
		// Underscores in command arguments stand for spaces. After add bad_word nice_one, "a BAD
		// WORD" becomes "a nice one". The change command swaps in the new pair, and once remove
		// drops it, "a bad thing" passes through unchanged.
		String out = run("/nswear add bad_word nice_one\na BAD WORD\n/nswear change bad_word nice_one bad_thing other_thing\na BAD thing\n/nswear remove bad_thing other_thing\na bad thing\n");
		assertTrue(out.contains("<Player> a nice one\nChanged!\n<Player> a other thing\n"));
		assertTrue(out.contains("<Player> a bad thing"));
	}

	@Test
	public void helpHintsAndUsage() throws Exception {
		String out = run("/nswear help\n/nswear list\n/nswear add darn\n/nswear a b c d\n/nswear add a b c d\n/nswear\n");
		assertTrue(out.contains("/nswear change [WordBeingReplaced] [WordReplacingIt]"));
		assertTrue(out.contains("Go on... (do /nswear help if you're stuck)\nDon't forget"));
		assertEquals(2, out.split("do that in the config").length - 1);
		assertTrue(out.contains("\n/nswear help\n"));
	}

	@Test
	public void entriesAddedByCommandOrByHandAreKept() throws Exception {
		run("/nswear add darn heck\n");
		// Appends an entry by hand between runs, so the second enable must load it alongside the
		// entry the first run's command saved.
		Files.write(config(), "- gosh;golly\n".getBytes(), StandardOpenOption.APPEND);
		assertTrue(run("DARN it, GOSH\n").contains("<Player> heck it, golly"));
	}
}
