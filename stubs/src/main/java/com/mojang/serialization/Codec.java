// Stand-in for DataFixerUpper (not served here): turns a value into the stand-in's NBT (plain
// numbers and maps) and back.
package com.mojang.serialization;

public interface Codec<A> {

  Codec<Integer> INT =
      new Codec<>() {
        @Override
        public DataResult<Integer> decode(Object input) {
          return input instanceof Integer value
              ? DataResult.success(value)
              : DataResult.error("Not an int: " + input);
        }

        @Override
        public DataResult<Object> encode(Integer value) {
          return DataResult.success(value);
        }
      };

  DataResult<A> decode(Object input);

  DataResult<Object> encode(A value);

  /** A missing key is an error. */
  default MapCodec<A> fieldOf(String name) {
    return MapCodec.field(name, this, DataResult.error("No key " + name));
  }

  /** A missing key gives the default. */
  default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
    return MapCodec.field(name, this, DataResult.success(defaultValue));
  }
}
