/*
 * Contract for a host that hands a layout tree its shared services: autofill, clipboard, focus,
 * drag and drop, haptics, input mode, pointer icons, text input and toolbar, software keyboard,
 * fonts, graphics, semantics, snapshots, density, layout direction, locales, window info and the
 * root LayoutNode.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface PlatformHost {
    Autofill getAutofill();

    AutofillManager getAutofillManager();

    AutofillTree getAutofillTree();

    Clipboard getClipboard();

    ClipboardManager getClipboardManager();

    CoroutineContext getCoroutineContext();

    Density getDensity();

    DragAndDropManager getDragAndDropManager();

    FocusOwner getFocusOwner();

    FontFamilyResolver getFontFamilyResolver();

    FontLoader getFontLoader();

    GraphicsContext getGraphicsContext();

    HapticFeedback getHapticFeedBack();

    InputModeManager getInputModeManager();

    LayoutDirection getLayoutDirection();

    LocaleList getLocaleList();

    PlacementScope getPlacementScope();

    PointerIconService getPointerIconService();

    RectManager getRectManager();

    RetainedValuesStore getRetainedValuesStore();

    LayoutNode getRoot();

    SemanticsOwner getSemanticsOwner();

    SharedDrawScope getSharedDrawScope();

    boolean getShowLayoutBounds();

    SnapshotObserver getSnapshotObserver();

    SoftwareKeyboardController getSoftwareKeyboardController();

    WindowInfo getWindowInfo();

    ViewConfiguration getViewConfiguration();

    Listener getAccessibilityManager();

    TextInputService getTextInputService();

    TextToolbar getTextToolbar();

    /**
     * Only setter the interface declares, paired by name with getShowLayoutBounds.
     */
    void setShowLayoutBounds(boolean z);

}
