// Stand-in name Z6.e_2: kotlin.jvm.functions.Function2 under its R8 name (the real interface).
package Z6;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
