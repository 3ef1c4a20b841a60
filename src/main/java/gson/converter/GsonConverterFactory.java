/*
 * Creates Gson-based converters: a builds a request-body converter and b a response-body
 * converter, each using the Gson adapter for the requested type.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import eo.k1_2;
import eo.p_2;
import eo.q_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converter factory that uses Gson to convert request and response bodies for any type.
 */
public final class GsonConverterFactory extends p_2 {
  private final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override public final q_2 a(Type type) {
    TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter(gson, adapter);
  }

  @Override public final q_2 b(Type type, Annotation[] annotations,
      k1_2 retrofit) {
    // The annotations and the third argument are ignored; only the type picks the adapter, which
    // Gson caches per type.
    TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter(gson, adapter);
  }
}
