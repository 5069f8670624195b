/*
 * Gson adapter that reads JSON null and unparseable strings as 0, so a read never hands the model
 * a null Integer.
 */
package de.solmemex.browser.api.net.base;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        // A null is written as 0, and every value goes out as a JSON string, for example "5"
        // rather than 5.
        out.value(String.valueOf(value==null?0:value));
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        // Quoted numbers are parsed here, so "12" gives 12 and "12a" gives 0; unquoted numbers go
        // to nextInt below.
        if(in.peek()== JsonToken.STRING){
            try {
                return Integer.parseInt(in.nextString());
            } catch (NumberFormatException e) {
                return 0;
            }
        }else {
            return in.nextInt();
        }
    }
}
