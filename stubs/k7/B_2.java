// Stand-in name k7.B_2: kotlinx.coroutines.CoroutineScope under its R8 name (the real interface).
package k7;

public interface B_2 extends kotlinx.coroutines.CoroutineScope {
}
