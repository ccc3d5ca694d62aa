/*
 * A deferred factory for a view-backed layout node. When invoked it builds a ViewFactoryHolder
 * from the context, the view factory, the composition parent, the saveable registry and the type
 * id, with view cast to LayoutOwner, and returns that holder's layoutNode.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.ui.viewinterop.ViewFactoryHolder

class ViewFactoryLayoutNodeLambda(
    val context: Context,
    val factory: Function1<Context, View>,
    stateRegistry: androidx.compose.runtime.a,
    val owner: SaveableRegistry,
    val typeId: Int,
    val view: View
) : Function0<Any?> {
    val stateRegistry: CompositionParent = stateRegistry

    override fun invoke(): Any {
        return ViewFactoryHolder(
            context,
            factory,
            stateRegistry,
            owner,
            typeId,
            (view as LayoutOwner)
        ).layoutNode
    }

}
