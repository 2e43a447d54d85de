// Stand-in for DataFixerUpper (not served here): reads and writes fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {

  public abstract DataResult<A> decode(Map<String, Object> input);

  /** Returns a copy of prefix with the value's fields added. */
  public abstract DataResult<Map<String, Object>> encode(A value, Map<String, Object> prefix);

  public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
    return new RecordCodecBuilder<>(this, getter);
  }

  /** This codec as one that reads and writes a whole map. */
  @SuppressWarnings("unchecked")
  public Codec<A> codec() {
    MapCodec<A> fields = this;
    return new Codec<>() {
      @Override
      public DataResult<A> decode(Object input) {
        return input instanceof Map<?, ?> map
            ? fields.decode((Map<String, Object>) map)
            : DataResult.error("Not a map: " + input);
      }

      @Override
      public DataResult<Object> encode(A value) {
        return fields.encode(value, Map.of()).map(Function.identity());
      }
    };
  }

  static <A> MapCodec<A> field(String name, Codec<A> codec, DataResult<A> missing) {
    return new MapCodec<>() {
      @Override
      public DataResult<A> decode(Map<String, Object> input) {
        return input.containsKey(name) ? codec.decode(input.get(name)) : missing;
      }

      @Override
      public DataResult<Map<String, Object>> encode(A value, Map<String, Object> prefix) {
        return codec
            .encode(value)
            .map(
                encoded -> {
                  // Every field is written, even an optionalFieldOf field that holds its default,
                  // whereas DataFixerUpper leaves such a field out.
                  Map<String, Object> output = new LinkedHashMap<>(prefix);
                  output.put(name, encoded);
                  return output;
                });
      }
    };
  }
}
