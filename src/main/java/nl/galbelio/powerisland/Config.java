/*
 * Keeps three YAML files (config.yml, worlds.yml, islands.yml) in the plugin's data folder and
 * copies bundled defaults for any that are missing. loadConfig has to run first, because it sets
 * the static File and FileConfiguration fields that loadYamls and saveYamls use. The typed getters
 * and setters don't use those cached configurations: every call loads the named file from disk,
 * and each setter sets one path and writes the whole file back. saveYamls writes the cached
 * copies, which hold none of the setter writes made since the last loadYamls.
 */
package nl.galbelio.powerisland;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	/**
	 * The plugin supplies the data folder and bundled resources, and copy reads its description
	 * for the config.yml header.
	 */
	Main m;
	/**
	 * These static fields are shared by every Config instance, and each loadConfig call sets them
	 * again.
	 */
	static File configFile;
	static File worldsFile;
	static File islandsFile;
	static FileConfiguration config;
	static FileConfiguration worlds;
	static FileConfiguration islands;
	
	public Config(Main m){
		this.m = m;
	}
	
	
	
	public boolean loadConfig(){
		
		boolean firstRun = false;
		
		configFile = new File(m.getDataFolder(), "config.yml");
		worldsFile = new File(m.getDataFolder(), "worlds.yml");
		islandsFile = new File(m.getDataFolder(), "islands.yml");
		
		// Only config.yml decides the return value, and it is checked before firstRun() copies
		// anything, so it reports whether config.yml was absent on entry.
		if(!configFile.exists()){
			firstRun = true;
		}
		
		try {
			// Any exception while copying defaults is ignored here; a file that is still missing
			// then fails in loadYamls, which prints the error.
			firstRun();
		} catch (Exception e) {}
		
		// New objects mean a reload keeps no keys from an earlier load.
		config = new YamlConfiguration();
		worlds = new YamlConfiguration();
		islands = new YamlConfiguration();
		
		loadYamls();
		
		return firstRun;
	}
	
	/**
	 * A file is copied from the jar resource of the same name only when it is absent, so files
	 * already on disk keep their edits.
	 */
	private void firstRun() throws Exception {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			copy(m.getResource("config.yml"), configFile);
		}
		if (!worldsFile.exists()) {
			worldsFile.getParentFile().mkdirs();
			copy(m.getResource("worlds.yml"), worldsFile);
		}
		if (!islandsFile.exists()) {
			islandsFile.getParentFile().mkdirs();
			copy(m.getResource("islands.yml"), islandsFile);
		}
	}
	
	public void loadYamls() {
		try {
			config.load(configFile);
			worlds.load(worldsFile);
			islands.load(islandsFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveYamls() {
		try {
			config.save(configFile);
			worlds.save(worldsFile);
			islands.save(islandsFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The stream is copied in 1024-byte chunks and both streams are closed once copying succeeds.
	 * Any file whose name contains "config.yml" first gets two comment lines with the plugin's
	 * name and version.
	 */
	protected void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];

			if (file.getName().contains("config.yml")) {
				out.write(("#name:" + m.pdf.getName() + "\n").getBytes());
				out.write(("#version:" + m.pdf.getVersion() + "\n").getBytes());
			}

			int len;

			// read returns -1 at end of stream, and the loop also stops on a zero-length read.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// getString
	public String getString(String file, String field){
		
		// The result is null when the field is absent, and also when the file fails to load,
		// because the error is ignored and the configuration stays empty.
		String value = "";
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
		} catch (Exception e) {
		}
		
		value = yamlConf.getString(field);
		
		return value;
	}
	/**
	 * The value passed in is returned even if loading or saving failed.
	 */
	public String setString(String file, String field, String value){
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
			yamlConf.set(field, value);
			yamlConf.save(yamlFile);
		} catch (Exception e) {
		}
		
		return value;
	}
	
	// getBoolean
	public boolean getBool(String file, String field){
		
		boolean value = false;
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
		} catch (Exception e) {
		}
		
		// getBoolean gives false for an absent field.
		value = yamlConf.getBoolean(field);
		
		return value;
	}
	
	// getInt
	public int getInt(String file, String field){
		
		int value = 0;
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// getInt gives 0 for an absent field, so callers can't tell a missing key from a stored 0.
		value = yamlConf.getInt(field);
		
		return value;
	}
	public void setInt(String file, String field, int value){
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
			yamlConf.set(field, value);
			yamlConf.save(yamlFile);
		} catch (Exception e) {
		}
	}
	
	// getFloat
	public float getFloat(String file, String field){
		
		float value = 0;
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The value is read as a string and parsed, so a YAML 1.5 becomes "1.5" and then 1.5f. An
		// absent field gives null, and Float.parseFloat(null) throws NullPointerException.
		value = Float.parseFloat(yamlConf.getString(field));
		
		return value;
	}
	
	// getList
	public List<String> getList(String file, String field){
		
		List<String> value = null;
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
			// value stays null only if the load throws; otherwise getStringList returns a list
			// that is empty when the field is absent.
			value = yamlConf.getStringList(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	/**
	 * The stored list is replaced as a whole by value.
	 */
	public void setList(String file, String field, List<String> value){
		
		File yamlFile = new File(m.getDataFolder(), file);
		FileConfiguration yamlConf = new YamlConfiguration();
		
		try {
			yamlConf.load(yamlFile);
			yamlConf.set(field, value);
			yamlConf.save(yamlFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
