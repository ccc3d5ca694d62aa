/*
 * Static helpers that call newer Android view APIs directly. They read a display cutout's path,
 * pass view translation between Android and semantics nodes, create and drive EdgeEffect with
 * fallbacks to older calls, and turn off authentication on a notification action. Both translation
 * methods look nodes up by virtual id in the host's getCurrentNodes. sendTranslationRequests
 * builds one request per node that has text, and applyTranslationResponses passes each translated
 * text to the node's textSubstitution action.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Path;
import android.util.LongSparseArray;
import android.view.DisplayCutout;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;
import android.widget.EdgeEffect;

import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public abstract class ViewApiHelper {

    public static Path getCutoutPath(DisplayCutout displayCutout) {
        return displayCutout.getCutoutPath();
    }

    public static void applyTranslationResponses(TranslationViewHost autofillManager, LongSparseArray responses) {
        // Each failed check drops only the current response; the loop goes on with the next key.
        int n = responses.size();
        for (int i = 0; i < n; i++) {
            long id = responses.keyAt(i);
            ViewTranslationResponse response = (ViewTranslationResponse) responses.get(id);
            if (response == null) continue;
            TranslationResponseValue translationResponseValue = TranslationCompat.getTextValue(response);
            if (translationResponseValue == null) continue;
            CharSequence translatedText = translationResponseValue.getText();
            if (translatedText == null) continue;
            // The response key is the node's virtual id, narrowed to int for the lookup in current
            // nodes.
            SemanticsNodeEntry semanticsNode = (SemanticsNodeEntry) autofillManager.getCurrentNodes().get((int) id);
            if (semanticsNode == null) {
                continue;
            }
            SemanticsNodeData semanticsConfiguration = semanticsNode.node;
            if (semanticsConfiguration == null) {
                continue;
            }

            // A node without a textSubstitution action cannot take a translation, so its response
            // is ignored.
            SemanticsAction action = (SemanticsAction) FileUtils.getOrNull(semanticsConfiguration.config, SemanticsActions.textSubstitution);
            if (action == null) {
                continue;
            }
            Function1 function1 = (Function1) action.action;
            if (function1 != null) {
                // The translated text reaches the node wrapped in EntryData; a null action
                // function skips the node silently.
                function1.invoke(new EntryData(translatedText.toString()));
            }
        }
    }

    public static void sendTranslationRequests(TranslationViewHost autofillManager, long[] virtualIds, Consumer request) {
        for (long virtualId : virtualIds) {
            // Ids with no current node, or whose node has no data, produce no request.
            SemanticsNodeEntry semanticsNode = (SemanticsNodeEntry) autofillManager.getCurrentNodes().get((int) virtualId);
            if (semanticsNode == null) continue;
            SemanticsNodeData semanticsConfiguration = semanticsNode.node;
            if (semanticsConfiguration == null) continue;

            AutofillId autofillId = autofillManager.view.getAutofillId();
            long semanticsNodeId = semanticsConfiguration.id;
            // Each request pairs the host view's autofill id with the node's semantics id.
            ViewTranslationRequest.Builder translationRequest = (ViewTranslationRequest.Builder) new ViewTranslationRequest.Builder(
                    autofillId, semanticsNodeId);

            List contentDescription = (List) FileUtils.getOrNull(semanticsConfiguration.config, PropertyKeys.text);
            // A node without a text property produces no request, although the builder has already
            // been made.
            if (contentDescription == null) continue;

            // The text list is joined with newline separators, so entries a and b become a and b
            // on two lines.
            String contentDescriptionStr = ListUtils.joinToString(contentDescription, "\n", null, 62);
            translationRequest.setValue("android:text", TranslationRequestValue.forText(new EntryData(contentDescriptionStr)));

            // Each request goes to the consumer as soon as it is built, one per qualifying id.
            request.accept(translationRequest.build());
        }
    }

    public static EdgeEffect createEdgeEffect(Context context) {
        // Tries the constructor that takes an attribute set, with null attributes; any Throwable,
        // such as where that constructor is missing, falls back to the one-argument form.
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable t) {
            return new EdgeEffect(context);
        }
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        try {
            // If getDistance is missing or throws, the distance is reported as 0.
            return edgeEffect.getDistance();
        } catch (Throwable t) {
            return 0f;
        }
    }

    public static float onPullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            // onPullDistance returns the distance it consumed. If it fails, the older onPull still
            // applies the pull and 0 is returned as consumed.
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable t) {
            edgeEffect.onPull(deltaDistance, displacement);
            return 0f;
        }
    }

    public static void disableAuthentication(Notification.Action.Builder notificationActionBuilder) {
        // Lets the action be used without the device being unlocked first.
        notificationActionBuilder.setAuthenticationRequired(false);
    }
}
