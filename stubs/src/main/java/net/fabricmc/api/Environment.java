// Stand-in for Fabric Loader (not served here): marks a class as meant for one side only.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Environment {

  EnvType value();
}
