// Stand-in name k7.y_2: a kotlinx.coroutines type under its R8 name, named only by the else branch
// of app.core.FormatFunction (a merged library lambda `it as? y_2` that no app code reaches).
package k7

class y_2
