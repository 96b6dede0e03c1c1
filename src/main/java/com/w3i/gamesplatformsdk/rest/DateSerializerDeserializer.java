/*
 * Converts java.util.Date to and from the JSON text form "/Date(millis)/" so Gson can handle
 * dates. serialize writes the epoch milliseconds inside that wrapper, and deserialize reads the
 * digits back out of the first parenthesised group. deserialize returns null rather than throwing
 * when no group is found or the digits cannot be parsed.
 */
package com.w3i.gamesplatformsdk.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.w3i.gamesplatformsdk.Log;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles conversions between "Date" objects in java and "Date" objects for json.
 */
public class DateSerializerDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
	
	public static final SimpleDateFormat DATE_FORMAT = 
		new SimpleDateFormat("yyMMddHHmmssZ"); 
  
	@Override
  public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // Grabs the millis value between the parentheses,
      // assuming that the piece of Date Json looks like: "/Date(1312327192000)/"
      String JSONDateToMilliseconds = "\\((\\d*)\\)";

      Pattern pattern = Pattern.compile(JSONDateToMilliseconds);

      Matcher matcher = pattern.matcher(json.getAsJsonPrimitive().getAsString());
      
      // find() takes the first "(digits)" anywhere in the string, so "/Date(1312327192000)/"
      // yields group "1312327192000" and any surrounding text is ignored.
      if (matcher.find()) {
        String result = matcher.group(1);
        
        // Because \d* also matches an empty "()", the group can be "", and parseLong then throws;
        // it also throws for digit runs beyond the long range.
        try {
          return new Date( Long.parseLong(result) );
        } catch( NumberFormatException ex ){
          String msg = ex.getMessage()
            + "\nTime in millis being parsed: " 
            + result;

          Log.e(msg);

          return null;
        }
      }
      else {
        return null;
      }
   	}
		
	@Override
	public JsonElement serialize(Date date, Type typeOfT, JsonSerializationContext context) {
		// For example, a Date whose getTime() is 1312327192000 becomes the string
		// "/Date(1312327192000)/", which deserialize reads back to the same millisecond value.
		return new JsonPrimitive("/Date(" + date.getTime() + ")/");
	}
}
