/*
 * Writes a Map element as a plain JSON object by copying each item's key and value into a HashMap
 * and passing that to the generator, so the output is keyed by name rather than being a list of
 * items.
 */
package com.ibm.bpm.rest.serializer;

import com.ibm.bpm.rest.v1.data.common.Item;
import com.ibm.bpm.rest.v1.data.common.Map;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Description : Serializer for Map element
 * 
 */
public class MapJsonSerializer extends JsonSerializer<Map> {
	private final static Logger log = Logger.getLogger(MapJsonSerializer.class.getName());
	
	@Override
	public void serialize(Map value, JsonGenerator generator, SerializerProvider serializer)
			throws IOException, JsonProcessingException {
		
		log.entering(this.getClass().getName(), "serialize");
		
		// Duplicate keys keep the last item: items (a,1) then (a,2) give {"a":2}. Output order
		// follows the HashMap, not the item order.
		java.util.Map tempHM = new HashMap();
		for (Item item: value.getItem()) {
			tempHM.put(item.getKey(), item.getValue());
		}
		generator.writeObject(tempHM);
		
		log.exiting(this.getClass().getName(), "serialize");

	}

}
