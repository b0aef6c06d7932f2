// Stand-in: the R8-renamed kotlinx.coroutines ThreadContextElement marker, as
// app/coroutine/context/ContextOperation kinds 9 and 10 test for it.
package threading

interface ThreadBoundElement : app.coroutine.context.ContextElementRef
