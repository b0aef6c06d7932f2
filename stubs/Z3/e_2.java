// Stand-in name Z3.e_2: kotlin's Result helpers under their R8 name: B = throwOnFailure. Hands on to kotlin.
package Z3;

public final class e_2 {
    private e_2() {}

    public static void B(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
