// Stand-in of the Bukkit API (not the real one): the YAML text is snakeyaml's work.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	protected void loadFromString(String text) {
		Map<String, Object> loaded = new Yaml().load(text);
		root = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
