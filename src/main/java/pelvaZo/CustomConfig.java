package pelvaZo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.simple.JSONObject;

public class CustomConfig
{
    CommandPlugin plugin;
    File configFile;    
    FileWriter fwri;
    String Name;
    
    /**
     * Empty until getCurrentData succeeds; a failed read leaves the previous values in place.
     */
    public ConfigMap ConfigValues = new ConfigMap(); 
    
    /**
     * Only creates the data folder; nothing is loaded until getCurrentData is called.
     */
    public CustomConfig(CommandPlugin plugin, String Name)
    {
    	plugin.getDataFolder().mkdirs();
        this.plugin = plugin;
        this.Name = Name;
    }
        
    /**
     * Reads the current config file.
     * @return returns if data was successfully read.
     */
    public boolean getCurrentData()
    {
        configFile = new File(plugin.getDataFolder(), Name + ".json");
        // A missing file lands in the catch and returns false with a stack trace.
        try (BufferedReader br = new BufferedReader(new FileReader(configFile)))
        {
			StringBuilder sb = new StringBuilder();
			String line = br.readLine();

			while (line != null)
			{
				sb.append(line);
				sb.append(System.lineSeparator());
				line = br.readLine();
			}
			String everything = sb.toString();
			Gson gson = new Gson();
			// An empty file makes Gson return null: like a failed read, it keeps the values.
			ConfigMap read = gson.fromJson(everything, 
			        new TypeToken<ConfigMap>(){}.getType());
			if (read == null)
				return false;
			ConfigValues = read;
			return true;
		}
        catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
    }
    
    /**
     * Saves the data to the config file.
     * @return returns if data was successfully saved.
     * */
    public boolean saveCurrentData()
    {
        try 
        {
            configFile = new File(plugin.getDataFolder(), Name + ".json");
            configFile.createNewFile();//Works even if the file exists.
            
            // FileWriter truncates the file, so a failure partway leaves it empty or partial.
            fwri = new FileWriter(configFile);
            // Goes through json-simple and back through Gson only to get pretty-printed output; a
            // Gson parse error is not an IOException and escapes this method.
            JSONObject configObj = new JSONObject(ConfigValues);
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(configObj.toJSONString());
            String prettyJsonString = gson.toJson(je);
            
            fwri.write(prettyJsonString);
            fwri.close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
