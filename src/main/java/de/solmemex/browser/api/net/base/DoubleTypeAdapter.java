/*
 * Gson adapter that writes doubles as JSON strings and reads them from strings or numbers, turning
 * unparseable text into 0.0 instead of failing.
 */
package de.solmemex.browser.api.net.base;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(String.valueOf(value));
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // nextString also accepts a numeric token, so 1.5 and "1.5" both give 1.5, while "abc"
            // falls into the catch and gives 0.0.
            return Double.parseDouble(in.nextString());
        } catch (NumberFormatException e) {
            return 0.00D;
        }
    }
}
