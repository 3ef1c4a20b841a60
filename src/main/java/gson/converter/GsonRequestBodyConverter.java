/*
 * Serialises a value to JSON with the type's Gson adapter, writing through a UTF-8 writer into an
 * in-memory buffer. It then wraps the buffered bytes with the fixed JSON media type.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import em.o_2;

import eo.q_2;

import in.f_2;
import in.g_2;
import in.j_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import um.d0_2;
import um.m0_2;

public final class GsonRequestBodyConverter implements q_2 {
    /**
     * Parsed once when the class loads and shared by every conversion.
     */
    private static final d0_2 MEDIA_TYPE = o_2.o("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<Object> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object o(Object value) throws IOException {
        g_2 buffer = new g_2();

        OutputStreamWriter writer = new OutputStreamWriter(
                new f_2(buffer),
                UTF_8
        );

        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JSON writer flushes the OutputStreamWriter into the buffer; reading the
        // content before this could miss characters still held in the writer.
        jsonWriter.close();

        d0_2 mediaType = MEDIA_TYPE;
        j_2 content = buffer.E();
        return new m0_2(mediaType, content, 1);
    }
}
