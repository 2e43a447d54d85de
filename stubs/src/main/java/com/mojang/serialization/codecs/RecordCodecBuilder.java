// Stand-in for DataFixerUpper (not served here): builds a codec for a record of two fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Builds a record codec from exactly two fields, decoded in order and passed to the constructor;
 * DataFixerUpper's group takes up to sixteen.
 */
public final class RecordCodecBuilder<O, F> {

  private final MapCodec<F> field;
  private final Function<O, F> getter;

  public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
    this.field = field;
    this.getter = getter;
  }

  public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
    return builder.apply(new Instance<>()).codec();
  }

  public static final class Instance<O> {

    public <A, B> Group<O, A, B> group(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
      return new Group<>(first, second);
    }
  }

  public record Group<O, A, B>(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {

    public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
      return new MapCodec<>() {
        @Override
        public DataResult<O> decode(Map<String, Object> input) {
          return first.field.decode(input)
              .flatMap(a -> second.field.decode(input).map(b -> constructor.apply(a, b)));
        }

        @Override
        public DataResult<Map<String, Object>> encode(O value, Map<String, Object> prefix) {
          return first.field.encode(first.getter.apply(value), prefix)
              .flatMap(map -> second.field.encode(second.getter.apply(value), map));
        }
      };
    }
  }
}
