/*
 * Reads one JSON value from a response body with the type's Gson adapter and fails if anything
 * other than the end of the document follows. It closes the body whether reading succeeds or
 * throws.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import eo.q_2;

import java.io.IOException;

import um.t0_2;

public final class GsonResponseBodyConverter implements q_2 {

    private final Gson gson;
    private final TypeAdapter<Object> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object o(Object value) throws IOException {
        t0_2 responseBody = (t0_2) value;
        JsonReader jsonReader = gson.newJsonReader(responseBody.a());

        try {
            Object result = adapter.read(jsonReader);
            // Trailing data after the first value, such as a second object, fails rather than
            // being silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            responseBody.close();
        }
    }
}
