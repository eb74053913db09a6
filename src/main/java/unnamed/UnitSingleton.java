/*
 * Holds a shared INSTANCE whose toString returns "kotlin.Unit".
 */
package unnamed;

/**
 * 单元单例。
 */
public final class UnitSingleton {
  @Override
  @ExposedMemberMarker
  public String toString() {
    return "kotlin.Unit";
  }
  
  public static final UnitSingleton INSTANCE = new UnitSingleton();
  
  
}
