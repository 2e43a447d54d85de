// Stand-in for Minecraft (not served here): custom data, an unchangeable map in the stand-in's
// NBT (plain numbers and maps).
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;

public record class_9279(Map<String, Object> tag) {

  public static final class_9279 field_49302 = new class_9279(Map.of());

  public <T> DataResult<T> method_57446(MapCodec<T> codec) {
    return codec.decode(tag);
  }

  /** A copy with the value encoded in. */
  public <T> DataResult<class_9279> method_57447(class_2509 ops, MapCodec<T> codec, T value) {
    return codec.encode(value, tag).map(class_9279::new);
  }
}
