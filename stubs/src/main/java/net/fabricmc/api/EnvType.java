// Stand-in for Fabric Loader (not served here): the side a class is meant for.
package net.fabricmc.api;

public enum EnvType {
  CLIENT
}
