/*
 * String-keyed map that serves as the value tree of a CustomConfig file. Typed getters cast or
 * parse the stored values. Nested objects are turned into ConfigMap instances on demand through a
 * JSON round trip.
 */
package pelvaZo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.simple.JSONObject;

public class ConfigMap extends HashMap<String, Object> 
{
	/**
	 * Special override of a hashmap that allows for it to be saved and loaded as a file.
	 */
	private static final long serialVersionUID = 3302241561427540047L;
	public ConfigMap()
	{
		
	}
	
	/**
	 * Gson reads nested objects under Object values as generic maps, so this re-serialises the
	 * entry and parses it as a ConfigMap. It then stores the result back, so later calls and edits
	 * share one instance.
	 */
	public ConfigMap GetMap(String key)
	{
		JSONObject jsonObj = new JSONObject((Map) get(key));
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(jsonObj.toJSONString());
		Gson gson = new Gson();
		String everything = gson.toJson(je);
		ConfigMap fixedMap = gson.fromJson(everything, 
				new TypeToken<ConfigMap>(){}.getType());
		UpdateMap(key, fixedMap);
		return (ConfigMap) get(key);
		
	}
	
	public List<String> GetStringList(String key)
	{
		return (List<String>) get(key);
	}
	
	public String GetString(String key)
	{
		return (String) get(key);
	}
	
	public Integer GetInt(String key)
	{
		// Expects a string value, e.g. "10" gives 10. Non-numeric text or a non-string value
		// throws.
		return Integer.parseInt((String) get(key));
	}
	
	public Boolean GetBool(String key)
	{
		// Gives true only for "true" in any case, and false for any other text.
		return Boolean.parseBoolean((String) get(key));
	}
	
	public void PutMap(String key)
	{
		ConfigMap newMap = new ConfigMap();
		put(key, newMap);
	}
	
	public void UpdateMap(String key, ConfigMap newMap)
	{
		put(key, newMap);
	}
	
	public void PutStringList(String key, List<String> val)
	{
		put(key, val);
	}
	
	public void PutString(String key, String val)
	{
		put(key, val);
	}
	
	public ConfigMap getRandomMap()
	{
		// An empty map gives size 0, and nextInt(0) throws.
		int i = new Random().nextInt(this.size());
		Set<String> keys = this.keySet();
		return GetMap((String) keys.toArray()[i]);
	}
}
