// Stand-in of the Bukkit API (not the real one): reads plugin.yml with snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream in) {
		map = new Yaml().load(in);
	}

	public String getName() { return (String) map.get("name"); }

	public String getMain() { return (String) map.get("main"); }

	public String getVersion() { return String.valueOf(map.get("version")); }

	public String getWebsite() { return (String) map.get("website"); }

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		Object authors = map.get("authors");
		return authors instanceof List ? (List<String>) authors : Collections.<String>emptyList();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) map.get("commands");
	}

	/** The default of a permission node: true, false, op or not op; an undeclared node is op. */
	@SuppressWarnings("unchecked")
	public String getPermissionDefault(String node) {
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) map.get("permissions");
		Map<String, Object> permission = permissions == null ? null : permissions.get(node);
		Object value = permission == null ? null : permission.get("default");
		return value == null ? "op" : value.toString().toLowerCase();
	}
}
