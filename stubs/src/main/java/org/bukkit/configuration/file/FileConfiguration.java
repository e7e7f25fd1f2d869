// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	/**
	 * Keys are flat here, while Bukkit treats dots in a path as nested sections.
	 */
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			values = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
	}

	// No defaults are set: there are none to copy.
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return new ArrayList<String>((List<String>) values.getOrDefault(path, new ArrayList<String>()));
	}

	// Keeps the list itself: later changes to it are saved.
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml(options).dump(values).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
